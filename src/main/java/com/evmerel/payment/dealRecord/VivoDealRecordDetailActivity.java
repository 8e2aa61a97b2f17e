/*
 * Detail screen for one transaction record. onCreate takes an MDealRecordInfo from the launching
 * Intent under the "dealItem" extra, looks up its views by name through MResource and copies the
 * record's strings into them. The record's type picks the label set: "1" gives consumption labels,
 * and any other value gives recharge labels with the ticket row hidden. If no record arrived, the
 * views keep whatever the layout defines and only the title back controls do anything.
 */
package com.evmerel.payment.dealRecord;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.activity.VivoGameSDKBaseActvitiy;

public class VivoDealRecordDetailActivity extends VivoGameSDKBaseActvitiy implements DialogInterface.OnKeyListener{
	
	private static final String TAG = "VivoDealRecordDetailActivity";
	private Context context; 
	
	private TextView orderNumView;
	private TextView accountTitleView;
	private TextView accountView;
	private TextView descTitleView;
	private TextView descView;
	private TextView amountTitleView;
	private TextView amountView;
	private LinearLayout ticketLayout;
	private TextView ticketTitleView;
	private TextView ticketAmountView;
	private TextView timeTitleView;
	private TextView timeView;
	
    private LinearLayout  titleLeftLayout;
    private Button titleLeftBtn;

    private MDealRecordInfo dealInfo;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoLog.i(TAG, "**********onCreate*************");
		setContentView(MResource.getIdByName(this.getApplication(), "layout", "vivo_deal_record_detail_layout"));
		
		Intent intent = getIntent();
		// The record is read only when the extra is present; otherwise dealInfo stays null and the
		// whole fill-in block below is skipped.
		if (intent != null & intent.getSerializableExtra("dealItem") != null) {
			// The cast expects the extra to be an MDealRecordInfo; any other Serializable stored
			// there would throw ClassCastException.
			dealInfo = (MDealRecordInfo) intent.getSerializableExtra("dealItem");
		}

		context = this;
		titleLeftLayout = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(), "id", "titleLeftBtn_layout"));
		titleLeftBtn = (Button) findViewById(MResource.getIdByName(this.getApplication(), "id", "titleLeftBtn"));
		// The back button and its surrounding layout each get a listener built with this activity.
		titleLeftBtn.setOnClickListener(new DetailBackClickListener(this));
		titleLeftLayout.setOnClickListener(new DetailLayoutClickListener(this));
		
		orderNumView = (TextView)findViewById(MResource.getIdByName(context, "id", "deal_record_order_num"));
		accountTitleView = (TextView)findViewById(MResource.getIdByName(context, "id", "vivo_recharge_account_title"));
		accountView = (TextView)findViewById(MResource.getIdByName(context, "id", "vivo_recharge_account"));
		
		descTitleView = (TextView)findViewById(MResource.getIdByName(context, "id", "vivo_goods_des_title"));
		descView = (TextView)findViewById(MResource.getIdByName(context, "id", "vivo_goods_des"));
		
		amountTitleView = (TextView)findViewById(MResource.getIdByName(context, "id", "vivo_pay_money_title"));
		amountView = (TextView)findViewById(MResource.getIdByName(context, "id", "vivo_pay_money"));
		
		// ticketLayout wraps the ticket title and amount, so hiding it removes both.
		ticketLayout = (LinearLayout)findViewById(MResource.getIdByName(context, "id", "vivo_pay_quan_layout"));
		ticketTitleView = (TextView)findViewById(MResource.getIdByName(context, "id", "vivo_pay_quan_title"));
		ticketAmountView = (TextView)findViewById(MResource.getIdByName(context, "id", "vivo_pay_quan"));
		
		timeTitleView = (TextView)findViewById(MResource.getIdByName(context, "id", "vivo_pay_time_title"));
		timeView = (TextView)findViewById(MResource.getIdByName(context, "id", "vivo_pay_time"));
		
		if (dealInfo != null) {
			String type = dealInfo.getType();
			
			// Every value is set, even for recharge records; the ticket amount is then hidden
			// along with its row.
			orderNumView.setText(dealInfo.getOrderNum());
			accountView.setText(dealInfo.getAccount());
			descView.setText(dealInfo.getDesc());
			amountView.setText(dealInfo.getAmount());
			ticketAmountView.setText(dealInfo.getTicketAmount());
			timeView.setText(dealInfo.getTime());
			
			// A null or empty type fails the first test and lands in the recharge branch, just
			// like any value other than "1", such as "2".
			if(!TextUtils.isEmpty(type) && type.equals("1")){
				//消费详情文案处理
				accountTitleView.setText("消费帐号");
				descTitleView.setText("商品名称");
				amountTitleView.setText("消费金额");
				ticketTitleView.setText("消费礼券");
				timeTitleView.setText("消费时间");
			}else{
				//充值详情文案处理
				accountTitleView.setText("充值帐号");
				descTitleView.setText("支付渠道");
				amountTitleView.setText("充值金额");
				// Recharge records get no ticket label; the row is hidden instead.
				ticketLayout.setVisibility(View.GONE);
				timeTitleView.setText("充值时间");
			}
		}
	}

	/**
	 * Returning false leaves every dialog key event to normal handling.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
	
}
