/*
 * Loads the ordered list of payment channels and their icons from resources, remembers the last
 * chosen channel in private preferences, and queries two remote endpoints. One endpoint returns
 * per-channel minimum amounts that the static detectMinPayAmount later checks against, and the
 * other returns update details wrapped in AppUpdateInfo. The channel list, the reordered display
 * list and the minimum-amount JSON are static, so every instance and the static check share
 * whatever the latest constructor or query stored. The two query methods rethrow failures
 * unwrapped through sneakyThrow, while the other methods log and fall back to a default.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.Log;

import com.evmerel.payment.model.AppUpdateInfo;
import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.payment.PaymentHelper;
import com.evmerel.payment.provider.ReportCollectMsgTask;
import com.evmerel.payment.selfupdate.CheckForUpdateTask;
import com.evmerel.payment.util.UtilTool;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * activity controller,for configuration and other things
 * 
 */
public class PaymentActivityController {

	private Activity activity = null;

	/**
	 * Display order of channel names. It starts as the same array as paymentChannels, and
	 * updateSelectItem replaces it with a reordered copy, so paymentChannels keeps the resource
	 * order.
	 */
	private static String[]  payTypes = null;

	private static String[]  paymentChannels = null;

	/**
	 * Icon resources read with the same type argument as paymentChannels; getPayIconId indexes it
	 * with positions found in paymentChannels.
	 */
	private TypedArray payIcons = null;

	private AppUpdateInfo updateInfo = null;

	/**
	 * Parsed reply of the minimum-fee query, or null when no query has succeeded; a null value
	 * makes detectMinPayAmount accept any amount.
	 */
	private static JSONObject  minPayAmounts = null;

	private SharedPreferences prefs = null;

	private SharedPreferences.Editor   prefsEditor = null;

	public PaymentActivityController(Activity act) {
		this.activity = act;
		prefs = act.getSharedPreferences("payment_pref", Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// These fields are static, so constructing a controller overwrites the channel list seen
		// by all other instances and by the static methods.
		paymentChannels = UtilTool.getPaymentChannalByType(act,1);
		payTypes = paymentChannels;
		payIcons = UtilTool.getPaymentChannalIconsByType(act,1);
	}

	/**
	 * find payment index by keywords
	 * @param type
	 * @return
	 */
	private static int  findPayTypeIndex(String type,int defaultValue){
		int defaultId = defaultValue;
		try{
			// The loop does not stop at a match, so with duplicate names the last matching index
			// wins. A null type or channel list throws inside the try, and the default is
			// returned.
			for(int i =0; i < paymentChannels.length;i++){
				if(type.equals(paymentChannels[i])){
					defaultId = i;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return defaultId;
	}



	/**
	 * 检测支付金额是否超限
	 * @param selectedIndex
	 * @param payAmount
	 * @return
	 */
	public static  boolean  detectMinPayAmount(int selectedIndex, double payAmount){
		boolean result = true;
		Log.d("PaymentActivityController", "detectMinPayAmount,minPayAmount=" + minPayAmounts);
		try{
			if(minPayAmounts != null){
				// Channels 7 and 8 share the tenpay key; any other index leaves minPayAmount null
				// and the amount is accepted.
				int channel =  selectedIndex;
				String minPayAmount = null;
				// A key absent from the JSON makes getString throw, and the catch turns that into
				// a true result.
				switch(channel){
				case 1:  //支付宝
					minPayAmount = minPayAmounts.getString("alipay");
					break;
				case 2: //银联
					minPayAmount = minPayAmounts.getString("unionpay");
					break;
				case 4:
					minPayAmount = minPayAmounts.getString("cardpay");
					break;
				case 7: //微信 
				case 8:  // 微信2
					minPayAmount = minPayAmounts.getString("tenpay");
					break;
				}
				if(!UtilTool.checkStringNull(minPayAmount) ){
					// US symbols make '.' the decimal separator whatever the device locale, so a
					// value like "0.01" parses the same everywhere.
					DecimalFormat myformat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
					double minAmount = myformat.parse(minPayAmount).doubleValue();
					// The minimum itself is rejected: with a minimum of "10", a payment of 10.0
					// gives false and 10.01 gives true.
					if(minAmount >= payAmount ){
						result = false;
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			Log.e("PaymentActivityController","occur exception in detect min pay amount ,error="
			+ex.getMessage());
		}
		return result;
	}

	//查询最小支付金额限制
	public  void  detectForMinPayAmount(){
		try{
			NetworkRequestAgent agent = new NetworkRequestAgent(activity);
			DeviceInfo deviceInfo = new DeviceInfo(activity);
			String url = "https://payment.example/pay/queryMinFee";
			BasicNameValuePair  versionValuePair = new BasicNameValuePair("version", "2.0.9");
			BasicNameValuePair  imeiValuePair = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
			BasicNameValuePair  modelValuePair = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
			String  jsonContent = agent.sendRequest(url, versionValuePair, imeiValuePair, modelValuePair);
			// A null reply leaves the previous minPayAmounts in place; a reply without respCode
			// 200 clears it so no limit is applied.
			if(jsonContent != null){
				minPayAmounts = new JSONObject(jsonContent);
				if(minPayAmounts.has("respCode") && minPayAmounts.getInt("respCode") == 200){  //200 request success
				}else{
					minPayAmounts = null;  //重置为空
				}
			}
		}catch(Throwable ex){
			// Rethrows the original exception, checked ones such as JSONException included, even
			// though the method declares none.
			throw sneakyThrow(ex);
		}
	}
	
	
	/**
	 * 检测软件更新
	 * @return
	 */
	public  AppUpdateInfo detectForUpdate(){
		try{
			NetworkRequestAgent agent = new NetworkRequestAgent(activity);
			String url = "https://update.example/upapk/apk/query";
			PackageInfo packageInformation = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
			DeviceInfo deviceInfo = new DeviceInfo(activity);
			// The pairs go in alphabetical order of their keys.
			NameValuePair[] nameValuePairs = {
					new BasicNameValuePair("appName", packageInformation.packageName),
					new BasicNameValuePair("elapsedtime", String.valueOf(SystemClock.elapsedRealtime())),
					new BasicNameValuePair("flag", "0"),
					new BasicNameValuePair("imei", deviceInfo.getDeviceId()),
					new BasicNameValuePair("model", deviceInfo.getDeviceModel()),
					new BasicNameValuePair("verCode", String.valueOf(packageInformation.versionCode))};
			String response = agent.checkForPayAppUpdate(url, nameValuePairs);
			// With a null response the field keeps its earlier value, so a caller may get the
			// result of a previous query or null.
			if(response != null){
				updateInfo = new AppUpdateInfo(response);
			}
		}catch(Throwable ex){
			throw sneakyThrow(ex);
		}
		return updateInfo;
	}

	
	
	/**
	 * detect pay condition,including appId,product name and so on
	 * @param orderInfo
	 * @return
	 */
	public boolean  detectPayConditions(OrderInfo orderInfo){
		boolean result = false;
		try{
			PaymentHelper  paymentHelper = new PaymentHelper(activity);
			// Any exception from the helper is logged and reported as false, so a failure counts
			// as unmet conditions.
			result = paymentHelper.detectPayParameter(orderInfo);
		}catch(Exception ex){
			Log.e("PaymentActivityController","occur exception in detect pay condition,error="
					+ex.getMessage());
		}
		return result;
	}

	/**
	 * to obtain pay icon
	 * @param type
	 * @return
	 */
	public   int  getPayIconId(String type,int channelId) {
		// channelId serves both as the fallback index when type is not found and as the fallback
		// resource id when that index holds no resource.
		int  defaultId = findPayTypeIndex(type, channelId);
		return payIcons.getResourceId(defaultId, channelId);
	}

	/**
	 * to obtain current index payment item text
	 * @param index
	 * @return
	 */
	public String  getPayType(int index){
		return payTypes[index];
	}
	
	public  void  updateSelectItem(String type,int defaultValue){
		Log.d("PaymentActivityController","pay_type=" + defaultValue);
		int selectedIndex = -1;
			// A match at index 0 is ignored because it is already first, and with duplicates the
			// last match is used. A null type makes equals throw out of this method.
			for(int i =0; i < payTypes.length;i++){
				if(type.equals(payTypes[i])){
					if(i != 0){ //first item
						selectedIndex = i;
					}
				}
			}
			// Moves the chosen name to the front and keeps the others in order: with ["a","b","c"]
			// and type "c" the list becomes ["c","a","b"].
			if(selectedIndex >= 0){
				String[]  paymentChannelsItemTempValues = new String[payTypes.length];
				int  itemIndex = 0;
				paymentChannelsItemTempValues[itemIndex] = payTypes[selectedIndex];
				++itemIndex;
				for(int i =0; i < payTypes.length;i++){
					if(i != selectedIndex){
						paymentChannelsItemTempValues[itemIndex] = payTypes[i];
						++itemIndex;
					}
				}
				payTypes = paymentChannelsItemTempValues;
			}
	}
	
	/**
	 * start update
	 */
	public void detectSelfUpdate(){
		CheckForUpdateTask  upateTask = new CheckForUpdateTask(activity,this);
		upateTask.execute((Void[])null);
	}
	
	/**
	 * handle pay failed in update feature
	 */
	
	public   void   failByUPdate(){
	}
	
	public  void  uploadEventMsg(Context context){
		// Reporting runs only while the static OrderInfo.vcoineventpoint flag is set.
		if(OrderInfo.vcoineventpoint){
			ReportCollectMsgTask reportCollectMsgTask = new ReportCollectMsgTask(context);
			reportCollectMsgTask.execute((Void[])null);
		}
	}
	
	
	public String  loadPaymentType(){
		String  defaultType = null;
		try{
			defaultType = prefs.getString("last_payment_type", null);
			Log.d("PaymentActivityController", "load,last_payment_type=" + defaultType);
		}catch(Exception ex){
			Log.e("PaymentActivityController","occur exception in load this payment type,error="
					+ex.getMessage());
			ex.printStackTrace();
		}
		return defaultType;
	}
	
	public   void  savePaymentType(String type){
		try{
			Log.d("PaymentActivityController", "save,last_payment_type=" + type);
			prefsEditor.putString("last_payment_type",type);
			// commit writes synchronously, and its boolean result is not checked.
			prefsEditor.commit();
		}catch(Exception ex){
			Log.e("PaymentActivityController","occur exception in save this payment type,error="
					+ex.getMessage());
			ex.printStackTrace();;
		}
	}

	/**
	 * rethrows any throwable, checked ones included, without wrapping it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable is thrown as is. The RuntimeException return
		// type lets callers write throw sneakyThrow(ex), so the compiler treats the call as ending
		// the method.
		throw (T) thrown;
	}
	
}
