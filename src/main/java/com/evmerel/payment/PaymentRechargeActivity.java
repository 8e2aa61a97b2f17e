/*
 * Builds an order from the launching intent's "payment_params" bundle and the account manager,
 * requests the recharge channel list in the background, and starts the activity for the chosen
 * payment type when the user submits. onActivityResult turns that child's outcome into a result
 * bundle, reports it through paymentManager.rechargeResult and finishes. Failed validation and the
 * back key also end through failForPay, so the caller always receives a result. orderInfo,
 * paymentType and payChannelType are the state that links these steps to the listeners and task
 * that receive this activity.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaymentRechargeActivity extends BaseActivity {
	public static int mRechargeResult = 17;
	private static final String TAG = "PaymentRechargeActivity";

	RelativeLayout titleLayout;
	RelativeLayout submitBtnLayout;
	LinearLayout loadingLayout;
	LinearLayout channelListLayout;
	LinearLayout retryLayout;
	RelativeLayout dlgChannelListLayout;
	TextView errorText;
	Context context;
	ArrayList channels;
	OrderInfo orderInfo;
	Button submitButton;
	InfoAdapter channelAdapter;
	ListView channelListView;
	private VivoPaymentManager paymentManager;
	BBKAccountManager accountManager;
	public static final int MSG_UPDATE_DLG_HEIGHT = 1;
	String paymentType;
	/**
	 * Stays 0 until a channel is chosen, and saveChannelType ignores 0, so paying before any
	 * choice leaves the stored last channel unchanged.
	 */
	int payChannelType = 0;

	// Background drawable of a channel list row, chosen by its position
	static int getBackgroundDrawableId(PaymentRechargeActivity activity, int position) {
		// Positions past 5 leave 0, which setBackgroundResource treats as clearing the background.
		// Positions 3 and 4 both map to bbk_background_icon31.
		int drawable = 0;
		switch (position) {
		case 0:
			drawable = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon1");
			break;
		case 1:
			drawable = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon2");
			break;
		case 2:
			drawable = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon3");
			break;
		case 3:
			drawable = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon31");
			break;
		case 4:
			drawable = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon31");
			break;
		case 5:
			drawable = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon33");
			break;
		default:
			break;
		}
		return drawable;
	}

	private void saveChannelType(int channelType){
		Log.d(TAG, "saveChannelType, paytype="+channelType);
		// Zero is skipped so that a missing choice never overwrites the channel remembered in the
		// account manager.
		if (channelType != 0){
			this.accountManager.setLastSelectPayChannel(channelType);
		}
		
	}

	private void returnPayResult(int resCode, Bundle bundle) {
		if (OrderInfo.logOnOff) {
			Log.d(TAG, "returnPayResult result_code=" + resCode + ",orderInfo=" + this.orderInfo);
		}
		// Every outcome ends here: the bundle travels under "pay_info" and finish() follows, so
		// callers must do no further UI work after this call.
		Intent data = new Intent();
		data.putExtra("pay_info", bundle);
		setResult(resCode, data);
		finish();
	}

	// Starts the activity that handles the selected payment type
	static void doPayment(PaymentRechargeActivity activity) {
		try {
			if (OrderInfo.logOnOff) {
				Log.d(TAG, "doPayment payment_type=" + activity.paymentType + ",getTicketAmount="
						+ activity.orderInfo.getTicketAmount() + ",getPrice=" + activity.orderInfo.getPrice());
			}
			// Types are matched case-insensitively against localized resource strings, so
			// paymentType must hold the same text getPayTypeName produces. If nothing matches,
			// including a null paymentType, no activity starts and this screen stays open.
			if (activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_card"))
					.equalsIgnoreCase(activity.paymentType)) {
				Intent intent = new Intent(activity, CardActivity.class);
				intent.putExtra("orderInfo", activity.orderInfo);
				// Card flows use request code 4 and the other channels use
				// RechargeChoiceActivity.mRechargeResult. onActivityResult compares the result
				// code, not the request code, against these same two values.
				activity.startActivityForResult(intent, 4);
			} else if (activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_game_card"))
					.equalsIgnoreCase(activity.paymentType)) {
				Intent intent = new Intent(activity, JCardActivity.class);
				intent.putExtra("gamecard", true);
				intent.putExtra("orderInfo", activity.orderInfo);
				activity.startActivityForResult(intent, 4);
			} else if (activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_uppay"))
					.equalsIgnoreCase(activity.paymentType)
					|| activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_alipay"))
							.equalsIgnoreCase(activity.paymentType)
					|| activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_tencent"))
							.equalsIgnoreCase(activity.paymentType)
					|| activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_weixin"))
							.equalsIgnoreCase(activity.paymentType)) {
				Intent intent = new Intent(activity, RechargeChoiceActivity.class);
				intent.putExtra("orderInfo", activity.orderInfo);
				intent.putExtra("payment_type", activity.paymentType);
				activity.startActivityForResult(intent, RechargeChoiceActivity.mRechargeResult);
			}
		} catch (Exception e) {
			Log.e(TAG, "occur exception in starting payment", e);
			e.printStackTrace();
			// Any exception from resolving strings or starting the activity ends the order with
			// code "4000" and the system-error message.
			activity.failForPay("4000",
					activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_sys_error")));
		}
	}

	// Display name of a payment channel type
	static String getPayTypeName(PaymentRechargeActivity activity, int payType) {
		// Unlisted types such as 3 or 6 return null. For example, payType 7 returns the bbk_weixin
		// string.
		String name = null;
		switch (payType) {
		case 1:
			name = activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_alipay"));
			break;
		case 2:
			name = activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_uppay"));
			break;
		case 4:
			name = activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_card"));
			break;
		case 5:
			name = activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_game_card"));
			break;
		case 7:
			name = activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_weixin"));
			break;
		case 8:
			name = activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_tencent"));
			break;
		default:
			Log.e(TAG, "unsupport type");
			break;
		}
		return name;
	}

	public boolean detectPayConditions(OrderInfo orderInfo) {
		// Package and uid come first from the bundle, with a fallback. Token, sk and appId come
		// first from the account manager, with the bundle as fallback. Only a missing package,
		// uid, sk, or a missing token when a bundle exists returns false. A missing appId is only
		// logged. Any exception is caught and the method still returns true.
		try {
			Bundle bundle = getIntent().getBundleExtra(
					"payment_params");
			String value = null;
			if (bundle != null) {
				value = bundle.getString("package");
				Log.d(TAG, "package param=" + value);
			}

			if (UtilTool.checkStringNull(value)) {
				// With no package in the bundle, the package name comes from VivoMakeDiffUtil for
				// this context.
				value = VivoMakeDiffUtil.getPackageName(this.context);
			}

			if (UtilTool.checkStringNull(value)) {
				Log.d(TAG, "miss param=packagename");
				return false;
			}
			orderInfo.setPackageN(value);
			// The resolved package and uid are written back into the account manager, so later
			// reads there see the values used for this order.
			this.accountManager.setGamePackageName(value);
			
			value = null;
			if (bundle != null) {
				value = bundle.getString("uid");
				Log.d(TAG, "uid param=" + value);
			}
			
			if (UtilTool.checkStringNull(value)){
				value = this.accountManager.getmainOpenId();
			}
			Log.d(TAG, "uid=" + value);
			if (UtilTool.checkStringNull(value)) {
				Log.d(TAG, "miss param=userId");
				return false;
			}
			orderInfo.setUserId(value);
			this.accountManager.setmainOpenId(value);
			boolean visitor = this.accountManager.getVisitor();
			// The visitor flag becomes "0" or "1". onCreate shows the notice dialog when it is
			// "1".
			if (visitor == false){
				value = "0";
			}else{
				value = "1";
			}
			
			Log.d(TAG, "visitor=" + value);
			if (UtilTool.checkStringNull(value)){
				Log.d(TAG, "miss param=visitor");
				return false; 
			}
			orderInfo.setVisitor(value);
			value = this.accountManager.getMainToken();
			Log.d(TAG, "token present=" + !UtilTool.checkStringNull(value));
			// When the account has no token and the bundle is null, no token is set and validation
			// still continues.
			if (!UtilTool.checkStringNull(value)) {
				orderInfo.setToken(value);
			} else if (bundle != null) {
				String token = bundle.getString("token");
				Log.d(TAG, "token param present=" + !UtilTool.checkStringNull(token));
				if (UtilTool.checkStringNull(token)) {
					Log.d(TAG, "miss param=token");
					return false;
				}
				orderInfo.setToken(token);
			}
			value = this.accountManager.getLoginSk();
			Log.d(TAG, "user key present=" + !UtilTool.checkStringNull(value));
			if (!UtilTool.checkStringNull(value)) {
				orderInfo.setSk(value);
			} else {
				if (bundle != null) {
					value = bundle.getString("sk");
				}
				// With no bundle, value still holds the empty account key, so this check fails and
				// validation stops.
				if (UtilTool.checkStringNull(value)) {
					Log.d(TAG, "miss param=sk");
					return false;
				}
				orderInfo.setSk(value);
			}

			value = this.accountManager.getAppId();
			if (!UtilTool.checkStringNull(value)) {
				orderInfo.setAppId(value);
			} else {
				if (bundle != null) {
					value = bundle.getString("appId");
				}
				if (!UtilTool.checkStringNull(value)){
					orderInfo.setAppId(value);
				}else{
					Log.d(TAG, "miss param=appid");
				}				
			}
		}catch(Exception e){
			Log.e(TAG, "occur exception in detect pay condition,error=" + e.getMessage());
		}
		return true;
	}

	public void failForPay(String resCode, String msg) {
		Log.d(TAG, "failForPay pay_msg=" + msg + ",rescode=" + resCode);
		// Result keys are spelled as callers read them, including "blance". Codes used in this
		// class are "1000" for invalid parameters, "4000" and "4006" for payment failures, and
		// "6001" for cancellation.
		Bundle bundle = new Bundle();
		bundle.putString("transNo", this.orderInfo.getTransNo());
		bundle.putString("result_code", resCode);
		bundle.putBoolean("pay_result", false);
		bundle.putString("pay_msg", msg);
		bundle.putString("uid", this.orderInfo.getUserId());
		bundle.putLong("blance", this.orderInfo.getBlance());
		// The failure goes to the payment manager before the activity result is set, so both
		// receivers learn of it.
		this.paymentManager.rechargeResult(this.orderInfo.getUserId(), false, resCode, msg, this.orderInfo.getPackageN());
		returnPayResult(RESULT_CANCELED, bundle);
	}

	public void initialRechargeChannels() {
		Log.d(TAG, "initialRechargeChannels");
		try {
			DeviceInfo deviceInfo = new DeviceInfo(this.context);
			// Eight request pairs describe the SDK, device, app, package and user. appId may be
			// null when detectPayConditions could not resolve it.
			NameValuePair[] nameValuePairs = { new BasicNameValuePair(
					"version", "2.0.9"),
					new BasicNameValuePair("sdkVersion", deviceInfo.getVersionNeme()), 
					new BasicNameValuePair("model", deviceInfo.getDeviceModel()), 
					new BasicNameValuePair("imei", deviceInfo.getDeviceId()),
					new BasicNameValuePair("appId", this.orderInfo.getAppId()), 
					new BasicNameValuePair("packageName", this.orderInfo.getPackageN()), 
					new BasicNameValuePair("uid", this.orderInfo.getUserId()),
					new BasicNameValuePair("origin", VivoMakeDiffUtil.getValOrigin(this.context))};
			// onCreate switches logOnOff on before this runs, so these pairs are logged on every
			// launch.
			if (OrderInfo.logOnOff) {
				for (int i = 0; i < nameValuePairs.length; i++) {
					Log.e(TAG, "nameValuePairs" + i + "=" + nameValuePairs[i]);
				}
			}

			// The channel request runs asynchronously. The catch only covers building and starting
			// it, not failures inside the task.
			new RechargeChannelsTask(this).execute(nameValuePairs);
		} catch (Exception e) {
			Log.e(TAG, "send recharge channels failed, error=" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		// A non-null Intent carries a "pay_result" bundle from the child screen. A null Intent
		// means the outcome must be read from orderInfo's result code.
		if (data != null) {
			if ((resultCode != RechargeChoiceActivity.mRechargeResult)
					&& (resultCode != 4)) {
				Bundle bundle = data.getBundleExtra("pay_result");
				if (bundle.getString("pay_result").equalsIgnoreCase("success")) {
					saveChannelType(this.payChannelType);
					// On success, no result is set here. The order is passed to
					// DetectPayResultActivity, and this activity finishes.
					Intent intent = new Intent(this, DetectPayResultActivity.class);
					intent.putExtra("orderInfo", this.orderInfo);
					startActivity(intent);
					finish();
				} else if (bundle.getString("pay_result").equalsIgnoreCase("fail")) {
					saveChannelType(this.payChannelType);
					failForPay("4000", Constants.getErrorMsg("4006"));
				} else if (bundle.getString("pay_result").equalsIgnoreCase("cancel")) {
					// Cancel reports "6001" and, unlike the fail branch, does not remember the
					// channel.
					failForPay("6001", Constants.getErrorMsg("4006"));
				}
			}
		} else {
			// "9000" on orderInfo is the only success path when no Intent came back. Any other
			// value ends with "4006".
			if ("9000".equals(this.orderInfo.getResult_code())) {
				saveChannelType(this.payChannelType);
				Bundle bundle = new Bundle();
				bundle.putString("uid", this.orderInfo.getUserId());
				bundle.putString("result_code", "9000");
				bundle.putString("pay_msg", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_succ")));
				bundle.putBoolean("pay_result", true);
				bundle.putLong("blance", this.orderInfo.getBlance());
				this.paymentManager.rechargeResult(this.orderInfo.getUserId(), true, "9000", "", this.orderInfo.getPackageN());
				returnPayResult(RESULT_OK, bundle);
			} else {
				failForPay("4006", Constants.getErrorMsg("4006"));
			}
			// The code is cleared so that a later return without data cannot be read as the same
			// success.
			this.orderInfo.setResult_code(null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoMakeDiffUtil.setOritation(this);
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_recharge"));
		this.context = this;
		this.channels = new ArrayList();
		// paymentManager and orderInfo must exist before validation, because failForPay reads
		// both.
		this.paymentManager = VivoPaymentManager.getInstance(this.context);
		this.accountManager = new BBKAccountManager(this);
		this.orderInfo = new OrderInfo();
		if (!detectPayConditions(this.orderInfo)) {
			failForPay("1000", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_invalid_param")));
			// On invalid parameters, the activity returns before any view is bound, since
			// failForPay has already finished it.
			return;
		} else {
			OrderInfo.mIsRecharge = true;
			// logOnOff is static, so this enables logging for every later OrderInfo use in the
			// process.
			this.orderInfo.logOnOff = true;
			if ((this.orderInfo != null) && (this.orderInfo.getVisitor().equals("1"))){
				// The two listeners are field initializers, which run before onCreate, so they are
				// non-null here.
				TempNoticeDialog tempONoticeDialog = new TempNoticeDialog(this.context,
						3,this.positiveClickListener,this.cancelClickListener);
				tempONoticeDialog.show();
			}
		}

		this.loadingLayout = ((LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "loading_layout")));
		this.channelListLayout = ((LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "channel_list_layout")));
		this.retryLayout = ((LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "retry_layout")));
		this.dlgChannelListLayout = ((RelativeLayout) findViewById(ResourceUtil.getId(getApplication(), "dlg_channel_list")));
		this.titleLayout = ((RelativeLayout) findViewById(ResourceUtil.getId(getApplication(), "title_layout")));
		this.submitBtnLayout = ((RelativeLayout) findViewById(ResourceUtil.getId(getApplication(), "layout_submit_btn")));
		this.errorText = ((TextView) findViewById(ResourceUtil.getId(getApplication(), "error_text")));
		ImageView backButton = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "btn_back"));
		this.submitButton = ((Button) findViewById(ResourceUtil.getId(getApplication(), "btn_submit")));
		this.channelListView = ((ListView) findViewById(ResourceUtil.getId(getApplication(), "channel_list")));
		// List layout changes are passed to LayoutChangeListener with this activity.
		this.channelListView.addOnLayoutChangeListener(new LayoutChangeListener(this));
		
		// 点击加载重试
		this.retryLayout.setOnClickListener(new RetryClickListener(this));
		
		backButton.setOnClickListener(new BackClickListener(this));
		
		this.submitButton.setOnClickListener(new SubmitClickListener(this));
		
		// Channels are requested only after every view and listener is bound.
		initialRechargeChannels();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is consumed and reported as a "6001" cancellation, replacing the default
		// finish with one that returns a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			failForPay("6001", Constants.getErrorMsg("6001"));
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	private TempNoticeDialog.PositiveClickListener positiveClickListener = new PositiveClickListenerImpl(this);
	
	private TempNoticeDialog.CancelClickListener cancelClickListener = new CancelClickListenerImpl(this);

	/**
	 * Each item is a HashMap read by the keys "ItemText", "ItemImage", "type" and "desc". A row
	 * without "ItemImage" is shown as an empty placeholder.
	 */
	static class InfoAdapter extends BaseAdapter {
		private ArrayList items;
		private Context context;
		private PaymentRechargeActivity activity;
		public InfoAdapter(PaymentRechargeActivity activity, Context context, ArrayList list) {
			this.activity = activity;
			this.context = context;
			this.items = list;
		}
	
		public int getCount() {
			return this.items.size();
		}

		public Object getItem(int position) {
			Log.d(TAG, "getItem=" + this.items.get(position) + ",position=" + position);
			return this.items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflated rows keep their looked-up child views in a ViewHolder tag, so recycled rows
			// skip the findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.activity.getApplication(), "bbk_select_item"),
						null);
			
				ViewHolder holder = new ViewHolder();
				holder.itemText = ((TextView) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ItemText")));
				holder.itemImage = ((ImageView) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ItemImage")));
				holder.channelType = ((TextView) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "mChannelType")));
				holder.channelDesc = ((TextView) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "mChannelDesc")));
				holder.cTypeBackground = ((ImageView) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "mCTypeBackground")));
				holder.backgroundLayout = ((RelativeLayout) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "BackgroundId")));
				convertView.setTag(holder);
			}
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Because rows are recycled, each branch resets the texts and visibilities it
			// controls.
			if (((HashMap) this.items.get(position)).get("ItemImage") != null) {
				holder.itemText.setText(((HashMap) this.items
						.get(position)).get("ItemText") + "");
				holder.itemImage.setVisibility(View.VISIBLE);
				// The value goes through a string before parsing, so an Integer or a numeric
				// String both work. Anything else throws NumberFormatException.
				int imageId = Integer.parseInt(((HashMap) this.items.get(position))
						.get("ItemImage")
						+ "");
				holder.itemImage.setImageResource(imageId);

				int type = 0;
				Object typeObj = ((HashMap) this.items
						.get(position)).get("type");
				// A missing "type" counts as 0 and hides the badge. A present value must be an
				// Integer, or the cast throws.
				if (typeObj != null) {
					type = ((Integer) typeObj).intValue();
				}
				if (type > 0) {
					holder.channelType.setVisibility(View.VISIBLE);
					holder.cTypeBackground.setVisibility(View.VISIBLE);
					// Type 1 shows the reduce label, 2 the red-package label and 3 the action
					// label. Other positive types show the badge without setting its text.
					if (type == 1) {
						holder.channelType
								.setText(this.context
										.getResources()
										.getString(
												ResourceUtil.getStringId(this.activity.getApplication(), "bbk_caction_type_reduce")));

					} else if (type == 2) {
						holder.channelType
								.setText(this.context
										.getResources()
										.getString(
												ResourceUtil.getStringId(this.activity.getApplication(), "bbk_caction_type_red_package")));

					} else if (type == 3) {
						holder.channelType.setText(this.context
								.getResources()
								.getString(
										ResourceUtil.getStringId(this.activity.getApplication(), "bbk_caction_type_action")));

					}

					String desc = (String) ((HashMap) this.items
							.get(position)).get("desc");
					// A blank or whitespace-only description is shown as empty text.
					if ((desc != null) && (!desc.trim().equals(""))) {
						holder.channelDesc.setText(desc);
					} else {
						holder.channelDesc.setText("");
					}
				} else {
					holder.channelType.setVisibility(View.GONE);
					holder.cTypeBackground.setVisibility(View.GONE);
					holder.channelDesc.setText("");
				}
			} else {
				holder.itemImage.setVisibility(View.INVISIBLE);
				// Placeholder rows disable their background layout.
				holder.backgroundLayout.setEnabled(false);
				holder.itemText.setText("");
				holder.channelDesc.setText("");
			}

			// Every row's background is chosen by its position, whether or not it holds a channel.
			holder.backgroundLayout.setBackgroundResource(PaymentRechargeActivity.getBackgroundDrawableId(this.activity, position));
			return convertView;
		}
	}
}
