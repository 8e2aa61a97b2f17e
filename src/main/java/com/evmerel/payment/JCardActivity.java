/*
 * Collects a game card number and password, checks them, and starts a card payment through
 * PaymentGW, which posts the outcome to PayResultHandler. onCreate takes the OrderInfo from the
 * "orderInfo" intent extra and wires the views and the listener helpers. onClick validates the
 * input and copies it into that OrderInfo, and startCardPayment sends it. returnPayResult is the
 * single exit: it hands the OrderInfo back through setResult and finishes. The submitting flag
 * throttles the submit button, so a quick double tap cannot send two payments.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitro.iqoo.payment.payment.PaymentGW;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.MResource;

import java.util.Timer;

public class JCardActivity extends BaseActivity implements View.OnClickListener {

  public static final String TAG = "JCardActivity";

  /**
   * While true, taps on the submit button are ignored; onClick sets it before validating anything.
   */
  boolean submitting = false;

  /**
   * Both lengths are exact requirements, not minimums, so a 15 or 17 character value is rejected.
   */
  private int cardNumLength = 16;
  private int cardPwdLength = 16;

  /**
   * Read from the intent in onCreate; onClick and returnPayResult dereference it, so the launching
   * screen must supply it.
   */
  OrderInfo orderInfo;
  private String cardType;
  Context context;

  boolean finishing = false;

  private Button submitButton;

  EditText cardNumberInput;
  EditText cardPasswordInput;

  ImageView cardNumberDeleteButton,cardPasswdDeleteButton,cardPasswdEyeButton;

  /**
   * Passed to PaymentGW.payment, which reports the payment outcome to it.
   */
  private Handler resultHandler=new PayResultHandler(this);

  private void startCardPayment() {

    Log.d(TAG, "start card payment,amount=" + orderInfo.getCard_amount()
        + ",card num=" + orderInfo.getCard_num() + ",card type="
        + orderInfo.getCard_type());

   String initCardPayDesc= getString(ResourceUtil.getStringId(getApplication(), "bbk_game_card"));

    //发送支付请求
    final PaymentGW mPaymentGW = new PaymentGW(this, initCardPayDesc);
    try {
      // A failure here shows a toast and leaves the activity open, so the user can submit again.
      mPaymentGW.payment(this, resultHandler, orderInfo);
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(
          this,
          getString(ResourceUtil.getStringId(getApplication(), "bbk_msg_server_failed")),
          Toast.LENGTH_LONG).show();
    }
    // Recorded whether or not the payment call threw.
    PaymentUsageUtils.saveUsageData(JCardActivity.this,
        "cardpay_submit",
        "2");

  }

  final void returnPayResult(int result_code) {
    if(OrderInfo.logOnOff){ Log.d(TAG, "returnPayResult result_code=" + result_code
        + ",orderInfo=" + orderInfo); }
    // The returned OrderInfo carries no result code, so the caller reads the outcome only from
    // result_code.
    orderInfo.setResult_code(null);
    Intent intent = new Intent();
    intent.putExtra("orderInfo", orderInfo);
    setResult(result_code, intent);
    finish();
  }

  @Override
  public void onBackPressed() {
    PaymentUsageUtils.saveUsageData(JCardActivity.this,
        "cardpay_cancel",
        "2");
    // Back counts as a cancel and leaves through the same exit, with code 4.
    returnPayResult(4);
  }

  @Override
  public void onClick(View v) {

    boolean valid = false;

    //预防用户重复点击
    if (v == submitButton && !submitting) {
      // The timer starts before validation, so even a rejected tap sets submitting and starts the
      // one-second wait.
      new Timer().schedule(new ResetSubmitTask(this), 1000L); //一秒后重新启用按钮
      submitting = true;

      // Spaces are removed anywhere in the number, so "1234 5678 9012 3456" becomes 16 digits. The
      // password is only trimmed at its ends, so inner spaces count toward its length.
      final String card_number = cardNumberInput.getText().toString().trim().replace(" ","");
      final String card_pwd = cardPasswordInput.getText().toString().trim();
      String cardnum = card_number.trim().replace(" ","");
      if (UtilTool.checkStringNull(cardnum)) {
        Toast.makeText(
            this,
            getString(ResourceUtil.getStringId(getApplication(), "bbk_card_num_empty")),
            Toast.LENGTH_SHORT).show();
      } else if (UtilTool.checkStringNull(card_pwd)) {
        Toast.makeText(
            this,
            getString(ResourceUtil.getStringId(getApplication(), "bbk_card_pwd_empty")),
            Toast.LENGTH_SHORT).show();
      } else if (cardnum.length() != cardNumLength) {
        Toast.makeText(
            this,
            getString(ResourceUtil
                .getStringId(getApplication(), "bbk_card_num_le_len"),
                cardNumLength + ""), Toast.LENGTH_SHORT)
            .show();
      } else if (card_pwd.trim().length() != cardPwdLength) {
        Toast.makeText(
            this,
            getString(ResourceUtil.getStringId(getApplication(), "bbk_card_pwd_le_len"),
                cardPwdLength + ""), Toast.LENGTH_SHORT)
            .show();

      } else {
        valid = true;
      }

      if (valid) {
        // Stores the space-free number, while the text in the field stays as typed.
        orderInfo.setCard_num(card_number);
        orderInfo.setCard_pwd(card_pwd);
        orderInfo.setCard_type(cardType);
        startCardPayment();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_game_card"));

    context = this;

    orderInfo = (OrderInfo) getIntent().getParcelableExtra("orderInfo");
    TextView cardTitleTextView = (TextView)findViewById(MResource.getIdByName(this, "id", "card_pay_title"));
    // The static recharge flag picks the title text.
    if(!OrderInfo.mIsRecharge){
        cardTitleTextView.setText(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
    } else {
        cardTitleTextView.setText(ResourceUtil.getStringId(getApplication(), "bbk_recharge_title"));
    }
    LinearLayout mTitleLeftButton=(LinearLayout)findViewById(MResource.getIdByName(this, "id", "titleLeftBtn"));
    ImageView mTitleBackImg=(ImageView)findViewById(MResource.getIdByName(this, "id", "title_back"));
    mTitleLeftButton.setOnClickListener(new TitleLeftClickListener(this));
    mTitleBackImg.setOnClickListener(new TitleBackClickListener(this));
    cardNumberInput = (EditText) findViewById(ResourceUtil.getId(getApplication(), "card_number"));
    cardNumberDeleteButton = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "card_number_delete"));
    cardPasswdDeleteButton = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "card_passwd_delete"));
    cardPasswdEyeButton = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "card_passwd_eye"));
    cardPasswordInput = (EditText) findViewById(ResourceUtil
        .getId(getApplication(), "card_passwd"));
    submitButton = (Button) findViewById(ResourceUtil
        .getId(getApplication(), "submit_game_card"));
    submitButton.setOnClickListener(this);

    // Fixed card type, copied into the OrderInfo on every valid submit.
    cardType = "100004";
    //注册输入框文本变化监听器
    cardPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
    cardNumberInput.addTextChangedListener(new CardNumberTextWatcher(this));
    cardNumberDeleteButton.setOnClickListener(new CardNumberClearListener(this));
    cardPasswdDeleteButton.setOnClickListener(new PasswordClearListener(this));
    cardPasswdEyeButton.setOnClickListener(new PasswordVisibilityListener(this));

    // Logged every time the activity is created.
    PaymentUsageUtils.saveUsageData(JCardActivity.this,
        "cardpay_show",
        "2");
  }
}
