/*
 * Shows the details page of one activity in a WebView. onCreate reads the activity id, title, app
 * id and game package name from the launching intent, sets up the title bar, back button and
 * WebView, and records the screen density. loadInitialDetails then builds an eight-field request
 * and starts InitialDetailsTask with it, showing a progress view in place of the WebView. The
 * launcher learns the outcome from the result: agreeBtnClick finishes with RESULT_OK, while back
 * and refuseBtnClick finish without setting one.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 展示活动详情
 * 
 */
public class PaymentDetailsActivity   extends BaseActivity implements  View.OnClickListener{

	private String  activityId = null;
	private Context context = this;
	private   String  title = null;
	private  String appId;
	private  String gamePackageName;
	private BBKAccountManager accountManager;
	LinearLayout  loadProgress = null;
	WebView    detailsWebView  = null;
	/**
	 * 显示环境的分辨率DPI
	 */
	private int densityDpi = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("PaymentDetailsActivity", "***********************onCreate");
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_action_details_context"));
		accountManager = new BBKAccountManager(this);
		Bundle  saveBundle =   getIntent().getExtras();
		// Without extras, all four values stay null.
		if(saveBundle != null){
			activityId = saveBundle.getString("activityId");
			title = saveBundle.getString("title");
			appId = saveBundle.getString("appId");
			gamePackageName = saveBundle.getString("gamePackageName");
		}
		Log.d("PaymentDetailsActivity", "***********************onCreate" + "=" + activityId +",mTitle=" + title+",mAppId=" + appId);
		((TextView)findViewById(ResourceUtil.getId(getApplication(), "title"))).setText(title);
		showTitleLeftButton(ResourceUtil.getStringId(getApplication(), "bbk_back"));
		// The title-bar back button is handled by BackButtonListener; the hardware back key is
		// handled by onBackPressed below.
		onTitleLeftButtonPressed(new BackButtonListener(this));
		loadProgress = (LinearLayout)findViewById(ResourceUtil.getId(getApplication(), "load_progress"));
		detailsWebView  = (WebView)findViewById(ResourceUtil.getId(getApplication(), "action_details_content"));
		detailsWebView.getSettings().setSupportZoom(false);
		detailsWebView.setWebChromeClient(new ProgressWebChromeClient());
		 //得到屏幕密度
		float  density = getResources().getDisplayMetrics().density;
		// Stored so loadInitialDetails can send it as the pixel parameter, for example "480".
		densityDpi = getResources().getDisplayMetrics().densityDpi;
		Log.d("PaymentDetailsActivity","initTitle===============" + density + ",mDensityDpi=" + densityDpi);
		// Must come after the views are found and densityDpi is set, since the request uses both.
		loadInitialDetails();
	}

	/**
	 * 查询活动详细信息
	 */
	private  void   loadInitialDetails(){
		// This method hides the WebView and shows the progress view, and nothing in it switches
		// them back.
		detailsWebView.setVisibility(View.GONE);
		loadProgress.setVisibility(View.VISIBLE);
		DeviceInfo deviceInfo = new DeviceInfo(context);
		NameValuePair[] nameValuePairs = null;
		try{
			 nameValuePairs = new NameValuePair[8];
			NameValuePair versionjV =  new   BasicNameValuePair("version", "2.0.9");
			NameValuePair appIdValuePair = new BasicNameValuePair("appId", appId);
			NameValuePair modelValuePair = new BasicNameValuePair("model",deviceInfo.getDeviceModel());
			NameValuePair imeiValuePair = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
			// When VivoMakeDiffUtil yields no package name, the one from the intent is sent
			// instead and is also given to the account manager.
			String packageName = VivoMakeDiffUtil.getPackageName(context);
			if(TextUtils.isEmpty(packageName)){
				packageName = gamePackageName;
				accountManager.setGamePackageName(gamePackageName);
			}
			NameValuePair packageValuePair = new BasicNameValuePair("packageName",packageName);
			String	 openId = accountManager.getmainOpenId();
			NameValuePair userIdValuePair = new BasicNameValuePair("uid", openId);
			NameValuePair activityIdVaInamePair = new BasicNameValuePair("activityId", activityId);
			NameValuePair pxValuePair = new BasicNameValuePair("pixel", densityDpi+"");
			nameValuePairs[0] = versionjV;
			nameValuePairs[1] = appIdValuePair;
			nameValuePairs[2] = modelValuePair;
			nameValuePairs[3] = imeiValuePair;
			nameValuePairs[4] = packageValuePair;
			nameValuePairs[5] = userIdValuePair;
			nameValuePairs[6] = activityIdVaInamePair;
			nameValuePairs[7] = pxValuePair;
			// Each pair is logged only while the static OrderInfo.logOnOff flag is on.
			if(OrderInfo.logOnOff) {
				for(int	 i=0;i<nameValuePairs.length;i++){
					Log.e("PaymentDetailsActivity","---------------nameValuePairs" + i+"="+nameValuePairs[i]);
				}
			}
			// The array is passed whole as the task's varargs parameters, with the eight slots in
			// the order assigned above.
			new InitialDetailsTask(this).execute(nameValuePairs);
		}catch(Exception ex){
			// On failure the error is only logged, leaving the progress view visible and the
			// WebView hidden.
			Log.e("PaymentDetailsActivity", "send initial payment failed,error=" +ex.getMessage());
			ex.printStackTrace();;
		}
	}


	@Override
	public void onClick(View view) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("PaymentDetailsActivity", "***********************onDestroy");
	}

	@Override
	protected void onPause() {
		Log.d("PaymentDetailsActivity", "***********************onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.d("PaymentDetailsActivity", "***********************onResume");
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// Finishes without calling setResult, so the launcher gets the default RESULT_CANCELED.
		finish();
	}
	
	
	public void  agreeBtnClick(){
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	public void  refuseBtnClick(){
		// Like the back key, this ends the activity without setting a result.
		finish();
	}

}
