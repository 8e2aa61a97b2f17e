/*
 * Hosts the Cocos2d-x game as its Android activity and gives the native game code static entry
 * points for payments, ads, sharing, dialogs, guide video, recording and vibration. onCreate must
 * run first. It stores the activity in instance, builds the main-thread handler and the web-view
 * container, caches the channel, and starts the payment SDK chosen by the operator code from
 * CommonUtil.getTelNet. Most static entry points post a Runnable to that handler, so their UI work
 * runs on the main thread. Results go back to the game through native methods such as paySucess,
 * payFailed, setADConfig and givePlayerGoldByScore, while logpaydata carries purchase details from
 * pay to tellYouBuyed.
 */
package com.raldanex.org;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.valtaren.ad.manager.ADManager;
import com.valtaren.paysdk.egame.PaymentEgame;
import com.valtaren.paysdk.entity.RkPayInfos;
import com.valtaren.paysdk.mm.IDispatcherCallback;
import com.valtaren.paysdk.mm.PaymentMM;
import com.valtaren.paysdk.uni.PaymentUni;
import com.valtaren.paysdk.uni.RkPayCallback;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.draneria.whereareyou.R;
import com.draneria.znm.CommonUtil;
import com.draneria.znm.Constants;
import com.draneria.znm.PayData;
import com.draneria.znm.RecordThread;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.stat.StatService;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class ZNM2 extends Cocos2dxActivity implements VideoView.OnFinishListener{
	private static final int VIDEO_PLAYER_OVER = 0;
	private Boolean xiaomilogin;
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Set in onCreate and read by every static entry point through getInstance, so those methods
	 * assume the activity has already been created.
	 */
	static ZNM2 instance;
	Cocos2dxGLSurfaceView m_glSurfaceView;

	private static IWXAPI wxapi;
	private static IWeiboShareAPI mWeiboShareAPI = null;
	private static RecordThread record;
	private static String currentSceneName = "";
	private static int currentTime = 0;
	public static String uid;
	public static String iChannel;

	/**
	 * Created in onCreate on the main thread, so every Runnable posted to it, including the Thread
	 * objects built below, runs on the UI thread rather than on a new thread.
	 */
	private static Handler handler;
	/**
	 * Holds the last ulv, goodname and money given to pay or statisticsOther; tellYouBuyed reads
	 * them back when a carrier SDK reports a successful purchase.
	 */
	public static Properties logpaydata ;
    //指引视频
	VideoView videoView;
	ViewGroup group;
	public static ZNM2 getInstance(){
		return instance;
	}

	static {
		// Loads the native game library that implements the native methods declared in this class.
		System.loadLibrary("cocos2dcpp");
	}
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		uid = CommonUtil.getDeviceID(this);
		logpaydata = new Properties();
		// This full-screen frame layout, laid over the game view, is the container that openView
		// later fills with the web page and its background image.
		m_webLayout = new FrameLayout(this);
		addContentView(m_webLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
		group = (ViewGroup)getWindow().getDecorView();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The screen-bright wake lock keeps the display on during play; onPause releases and
		// clears it, and onResume builds a new one only when the field is null, so the lock from
		// onCreate is not acquired twice.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
		mWakeLock.acquire();
		//init stat service
		StatService.startStatService(this, "YOUR_MTA_APP_KEY", "1.7.2");
		handler = new Handler();
		// getChannel caches the TYP_CHANNEL meta-data in iChannel, which pay, payMobile189 and
		// shareTextAndImage later read directly without going through getChannel.
		this.getChannel();
		channelDiffrent();
	}
	// 设置次日 20:00 的提醒闹钟
	public void pushservice() {
		// Computes the delay in seconds so the alarm fires at 20:00 on the next calendar day. At
		// 10:30:00 delax is (10-20)*3600+1800 = -34200, then 86400+34200 = 120600 seconds, 33.5
		// hours ahead; at 21:00:00 it is 3600, then 82800 seconds, 23 hours ahead.
		long time = System.currentTimeMillis();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = mCalendar.get(Calendar.MINUTE);
		int sec = mCalendar.get(Calendar.SECOND);
		int delax = (hour - 20) * 60 * 60 + minute * 60 + sec;
		delax = 86400 - delax;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, delax);
		AlarmManager aManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		aManager.cancel((PendingIntent) null);
		Intent intent2 = new Intent(this, classAlarmReceiver.class);
		intent2.setAction("AlarmReceiver");
		// Request code 0 with the same receiver and action gives a matching PendingIntent on every
		// call, and AlarmManager.set replaces an alarm for a matching intent, so repeated calls
		// keep a single pending reminder.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent2, 0);
		aManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void channelDiffrent(){

		// WeChat is registered for every channel because shareTextAndImage uses wxapi on its
		// non-Weibo branch whatever the operator is.
		wxapi= WXAPIFactory.createWXAPI(this, Constants.getWXAPPID(),true);
		wxapi.registerApp(Constants.getWXAPPID());
		// Only codes 1, 2 and 3 start a carrier SDK; any other value leaves all three
		// uninitialized, and pay answers such a code with the insert-SIM prompt.
		int qdh = CommonUtil.getTelNet(this);
		if(1==qdh){
			cmccmmInit();
		}else if(2==qdh){
			unicomInit();
		}else if (3 == qdh){
			PaymentEgame.getInstance().initEgame(this);
		}
	}
	private void unicomInit(){
		PaymentUni.getInstance().unipayInit(this);
	}
	private void cmccmmInit(){
		// Success reports the purchase under the cmccmm label and failure calls the native
		// payFailed; the init and timeout callbacks are empty, so the game hears nothing in those
		// cases.
		PaymentMM.mmWeakPayInit(ZNM2.instance, new IDispatcherCallback() {

			@Override
			public void paySuccess(String exData, String tradeId) {
				ZNM2.getInstance().tellYouBuyed("cmccmm");
			}

			@Override
			public void payFail() {
				ZNM2.payFailed();
			}

			@Override
			public void initFail() {
				
			}

			@Override
			public void initSuccess() {
				
			}

			@Override
			public void paySendMsgTimeOut() {
				
			}
		});
	}
	public static void qqLoginIn(){
		// Maps the operator code to the label passed to the native yanzhengCode call; codes other
		// than 1 to 3 keep the default simcardtype text.
		int qdh = CommonUtil.getTelNet(ZNM2.getInstance());
		String  simstr = "simcardtype";
		if(qdh==3){
			simstr="dianxin";
		}else if(qdh==2){
			simstr="liantong";
		}else if(qdh==1){
			simstr="yidong";
		}
		yanzhengCode(ZNM2.getChannel(), CommonUtil.getSign(ZNM2.instance), ZNM2.getVersionName(), uid, simstr);
		// After the verification data is handed to native code, the ad configuration is requested
		// so setADConfig can reach the game once the ad server answers.
		ZNM2.isAD_OK();
	}
	public static String getChannel() {
		// A null or empty cached value triggers a fresh meta-data read, so an absent key is looked
		// up again on every call.
		if(iChannel==null||iChannel.equals("")){
			iChannel=CommonUtil.getMetaData(ZNM2.getInstance(), "TYP_CHANNEL");
		}
		return iChannel;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		m_glSurfaceView = glSurfaceView;
		System.out.println("~~~~~~ZNM2 Cocos2dxGLSurfaceView onCreateView() OK!");
		return glSurfaceView;
	}
	@Override
	protected void onPause() {
		super.onPause();
		EgameAgent.onPause(this);
		m_glSurfaceView.onPause();
		// The guide video exists only between playGuideVideo and onVideoFinish, so the null check
		// skips it the rest of the time.
		if (videoView != null) {
			videoView.pause();
		}
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock=null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EgameAgent.onResume(this);
		m_glSurfaceView.onResume();
		if (videoView != null) {
			videoView.resume();
		}
		if(mWakeLock==null){
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
			mWakeLock.acquire();
		}
	}

	private void initVideoView(String name) {
		Log.i("", "name="+name);
		// Builds a fresh VideoView on each call and attaches it to the window's decor view, above
		// all content; if the asset cannot be opened the exception is printed and the view is
		// still added.
		videoView = new VideoView(this);
		videoView.setOnFinishListener(this);
		try {
			AssetFileDescriptor afd = getAssets().openFd(name);
			videoView.setVideo(afd);

		} catch (IOException e) {
			e.printStackTrace();
		}

		group.addView(videoView);
		// Media-overlay z-order puts the video surface above the game's GL surface.
		videoView.setZOrderMediaOverlay(true);
	}

	@Override
	public void onVideoFinish() {
		// Removing the view and clearing the field lets onPause and onResume skip it; the native
		// videoPlayerOver then tells the game playback has ended.
		group.removeView(videoView);
		videoView = null;
		videoPlayerOver();
	}

	public void onInitCompleted( boolean result ) {
	}

	public void onStartGame() {
	}

	public static void vibratorStart(String vibratorTime) {
		Vibrator vib = (Vibrator) Cocos2dxActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		// The text is parsed as a duration in milliseconds; non-numeric text throws
		// NumberFormatException to the caller.
		vib.vibrate(Integer.parseInt(vibratorTime));
	}



	public static void beginRecord() {
		// Each call starts a new RecordThread and replaces the reference, so stopRecord pauses
		// only the latest one and needs beginRecord to have run first.
		record = new RecordThread();
		record.start();
	}// 开始录音


	public static void stopRecord() {

		record.pause();
	}// 停止录音

	public static void playGuideVideo(final String name) {
		if(instance != null){
			// The video view must be built on the UI thread, and the null check drops the request
			// when the activity has not been created yet.
			instance.runOnUiThread(new Runnable() {
				public void run() {
					getInstance().initVideoView(name);
				}
			});
		}
	}

	public static void showExitDialog() {
		// Posting this Thread to the handler runs its run method on the main thread, which the
		// dialog needs; the thread itself is never started.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(getInstance());
				builder.setMessage("确定退出游戏？");

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// finish is followed by System.exit(0), which ends the whole process
						// instead of leaving it in the background.
						ZNM2.getInstance().finish();
						System.exit(0);
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.create().show();
			}
		});

		handler.post(thread);
	}
	private static native void initsoundstate(int iplaying);


	public static void battleClientStartGameCenterActivity() {
	}

	public static void battleClientSendMessage(String msg) {
		// 请改成你的发送网络消息的函数;
	}

	public static void battleCenterSubmitBattleScore(String jiFen) {
		// 请改成你的提交积分的函数; 请以某种方式把 jiFen 传给你的服务器处理，以您的服务器数据库为准
	}

	public static void cleanApplicationData() {
		// Application data is cleared first, and only then is the confirmation dialog queued.
		DataCleanManager.cleanApplicationData(getInstance());
		getInstance().oneWordsConfirm("恭喜！成功重置数据。");
	}
    //获取Android软件版本号
	public static int getVersionCode() {
		return CommonUtil.getVersionCode(getInstance());
	}
	private static String getVersionName() {
		return CommonUtil.getVersion(getInstance());
	}
	public static boolean isConnectNetwork(String isNetWork){
		// The parsed number is discarded; the parse only throws NumberFormatException on
		// non-integer text, and the answer comes from CommonUtil.isNetworkAvailable.
		Integer.parseInt(isNetWork);
		return CommonUtil.isNetworkAvailable(getInstance());
    }
	public void oneWordsConfirm(final String words){

		// Posted to the main-thread handler so callers on any thread can show the message; the OK
		// button only dismisses the dialog.
		Thread thread = new  Thread(new Runnable() { 
			@Override 
			public void run() { 
				AlertDialog.Builder builder = new AlertDialog.Builder(getInstance());
				builder.setMessage(words);

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override 
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});


				builder.create().show();
			}      
		}); 

		handler.post(thread);
	}
	public static void setSomeSceneStartTimeAndSceneName(String sceneName) {
		// Stores seconds since the epoch cast to int together with the scene name; both are static
		// and overwritten on each call.
		currentTime = (int) (System.currentTimeMillis()/1000);
		currentSceneName = sceneName;
	}
	public static void checkisenterbattle(){
		// 请输入代码根据 自己的服务器 来判断用户是否可以进入对战系统
	}

	public static void sendBiData(String actionInfo) {

	}

	/**
	 * These native methods carry data from Java into the game: ad flags, player and battle info,
	 * verification data, purchase results, video completion and ad-wall gold.
	 */
	private static native void setADConfig(boolean banner , boolean offerwall);
	private static native void initMyAndEnemyInfo(String jsonString);
	private static native void onNetBattleInitCompleted();
	private static native void onNetBattleMessageReceived(String strGuiJi);
	private static native void setIFindRightLast(Boolean iFindRight);
	private static native void setMyAndEnemyInfo(String m, String e, String r);

	private static native void yanzhengCode(String code,String sign,String vc,String gongliao,String qdh);
	private static native void paySucess(String Channle);
	public static native void payFailed();
	public static native void stroySuccess();
	private static native void videoPlayerOver();
	private static native void givePlayerGoldByScore(int score);

	public static void statisticsOther(String ulv, String goodname, String money) {
		Log.i("", "statisticsName="+goodname);
		// Writes the same three keys that pay writes, so a later tellYouBuyed reports whichever of
		// the two calls came last.
		logpaydata.setProperty("ulv", ulv);
		logpaydata.setProperty("goodname", goodname);
		logpaydata.setProperty("money", money);
		Mta.onShop(logpaydata.getProperty("ulv"), logpaydata.getProperty("goodname"), logpaydata.getProperty("money"));
	}

	public static void openView(String webViewUrl){


		Thread thread = new  Thread(new Runnable() {
			@Override 
			public void run() { 
				// Builds a new web view on each call, with JavaScript on, file access off, zoom
				// enabled and an initial scale of 35 percent.
				m_webView = new WebView(getInstance());

				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.getSettings().setAllowFileAccess(false);
				m_webView.setWebChromeClient(new WebChromeClient());
				m_webView.getSettings().setSupportZoom(true);
				m_webView.getSettings().setBuiltInZoomControls(true);
				m_webView.setInitialScale(35);
				m_webView.getSettings().setPluginsEnabled(true);
				m_webView.getSettings().setPluginState(WebSettings.PluginState.ON);
				m_webView.loadUrl(webViewUrl);
				m_webView.requestFocus();
				m_webView.setWebViewClient(new WebViewClient() {  
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Links without tel: load in this same view; tel: links return true
						// without loading, so they are dropped instead of leaving the page.
						if(url.indexOf("tel:")<0){  
							view.loadUrl(url);  
						}  
						return true;  
					}  
				});

				// A transparent-background image stretched with FIT_XY sits in the container under
				// the page.
				m_imageView = new ImageView(getInstance());
				m_imageView.setImageResource(android.R.drawable.screen_background_light_transparent);//引用drawable文件作为背景图
				m_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				m_topLayout = new LinearLayout(getInstance());
				m_topLayout.setOrientation(LinearLayout.VERTICAL);
				m_relativeLayout = new RelativeLayout(getInstance());
				m_relativeLayout.setBackgroundColor(Color.TRANSPARENT);
				m_backButton = new ImageButton(getInstance());
				m_backButton.setBackgroundResource(R.drawable.gc_fault);//引用drawable文件作为背景

				// The back button aligns to the right edge of a relative layout that is itself a
				// child of the web view, so it floats over the page.
				RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				m_backButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						removeWebView();
					}
				});

				// The order of addView sets the stacking: the image goes in first, then the web
				// view on top of it.
				m_webLayout.addView(m_imageView);
				m_webView.addView(m_relativeLayout);
				m_relativeLayout.addView(m_backButton, rLayoutParams);
				m_webLayout.addView(m_webView);
			}      
		}); 

		handler.post(thread);
	}

	private static WebView m_webView;

	private static FrameLayout m_webLayout;
	private static RelativeLayout m_relativeLayout;

	private static LinearLayout m_topLayout;
	private static ImageButton m_backButton;
	private static ImageView m_imageView;

	public static void removeWebView(){
		// Detaches every view openView attached, each child before its parent, then destroys and
		// nulls m_webView, which onKeyDown uses to tell whether a page is open; all views must
		// already exist.
		m_relativeLayout.removeView(m_backButton);
		m_backButton.destroyDrawingCache();

		m_webLayout.removeView(m_imageView);
		m_imageView.destroyDrawingCache();

		m_webView.removeView(m_relativeLayout);
		m_relativeLayout.destroyDrawingCache();

		m_webLayout.removeView(m_webView);
		m_webView.destroy();
		m_webView = null;


	}

	@Override  
	public boolean onKeyDown(int keyCoder, KeyEvent event){
		// Volume keys are ignored here. For any other key while a page is open, Back with history
		// steps back one page and everything else closes the page. Returning false always lets the
		// default key handling run as well.
		if(keyCoder == KeyEvent.KEYCODE_VOLUME_UP
				||keyCoder == KeyEvent.KEYCODE_VOLUME_DOWN){
		}else{
			if(m_webView != null){
				if(m_webView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK){
					m_webView.goBack();
				}else{
					removeWebView();
				}
			}
		}
		return false;

	}
	public static void pay(final String ulv, final String goodname, final String money) {
		System.out.println("paydata ulv:"+ulv+" goodname:"+goodname+" money:"+money);

		// The purchase details are stored before the operator check so tellYouBuyed can report
		// them when the SDK calls back.
		logpaydata.setProperty("ulv", ulv);
		logpaydata.setProperty("goodname", goodname);
		logpaydata.setProperty("money", money);
		Thread thread = new  Thread(new Runnable() {
			@Override 
			public void run() { 
				// Code 1 pays through the MM SDK. Codes 3 and 2 use the egame and unicom SDKs
				// unless the channel is cmccmm, where the player is asked for another SIM and the
				// game gets payFailed. Any other code also fails with an insert-SIM prompt.
				int qdh = CommonUtil.getTelNet(ZNM2.getInstance());
				if (1 == qdh) {
						ZNM2.getInstance().payMobile10086(goodname);
				} else if(3 == qdh){
					if(ZNM2.iChannel.equals("cmccmm")){
						ZNM2.getInstance().oneWordsConfirm("请插入移动SIM卡");
						payFailed();
					}else{
						ZNM2.getInstance().payMobile189(goodname,money);
					}
				}else if(2 == qdh){
					if(ZNM2.iChannel.equals("cmccmm")){
						ZNM2.getInstance().oneWordsConfirm("请插入移动SIM卡");
						payFailed();
					}else{
						ZNM2.getInstance().payMobile10010(goodname,money);
					}
				} else {
					ZNM2.getInstance().oneWordsConfirm("请插入SIM卡");
					payFailed();
				}
			} 
		}); 

		handler.post(thread); 
	}
	public void tellYouBuyed(String Channle){
		// Native code is told first, then the success dialog is queued and the stored purchase
		// values are reported.
		paySucess(Channle);
		oneWordsConfirm("恭喜！购买成功。");
		Mta.onShop(logpaydata.getProperty("ulv"), logpaydata.getProperty("goodname"), logpaydata.getProperty("money"));
	}
	public void payMobile10086(final String goodname){
		// PayData turns the goods name into an MM pay code; the result arrives through the
		// callback registered in cmccmmInit.
		PaymentMM.mmWeakPay(ZNM2.getInstance(), PayData.getCmccmmPaycode(goodname));
	}
	public void payMobileCmGame(final String goodname){
	}
	public void payMobile10010(final String goodname,final String money){
		System.out.println("unicompay begin "+goodname+ PayData.getUnicomPaycode(goodname));
		RkPayInfos payInfo = new RkPayInfos();
		// getOutTradeNo gives each purchase a fresh 24-character order id.
		payInfo.set_orderId(getOutTradeNo(24));
		payInfo.set_payCode(PayData.getUnicomPaycode(goodname));
		payInfo.set_proName(PayData.getName(goodname));
		payInfo.set_proPrice(money);
		payInfo.set_thirdPayCode(null);
		PaymentUni.getInstance().unipay(getInstance(), payInfo, new RkPayCallback() {
			
			@Override
			public void onSuccess(int flag, String providerStr) {
				// Flag 1 reports success under the unicom label, flags 2 and 3 call payFailed, and
				// 4 or any other flag sends nothing to the game.
				if(flag==1){
					ZNM2.getInstance().tellYouBuyed("unicom");
				} else if(flag == 4) {

				} else {
					if (flag == 2){
						ZNM2.payFailed();
					} else if(flag == 3){
						ZNM2.payFailed();
					}
				}
			}
		});
	}

	public void payMobile189(final String goodname,final String money){
		// isown is true only for the telecom, telecom_san and jinli channels, and it selects which
		// telecom pay code PayData returns for the goods.
		Boolean isown = false;
		if(iChannel.equals("telecom")||iChannel.equals("telecom_san")||iChannel.equals("jinli"))	{
			isown = true;
		}
		HashMap<String, String> payParams = new HashMap<String, String>();  
	  	  payParams.put("toolsAlias", PayData.gettelecomPaycode(goodname,isown));
	  	  // Cancel and failure both end in the native payFailed; success reports the purchase
	  	  // under the telecom label.
	  	  PaymentEgame.getInstance().egamePay(getInstance(), payParams, new EgamePayListener() {  
	  	  	
	  	  	@Override  
	  	  	public void payCancel(Map<String, String> params) {
	  	  		System.out.println("egame payCancel");
	  	  		ZNM2.payFailed();
	  	  	}  
	  	  	
	  	  	@Override  
	  	  	public void payFailed(Map<String, String> params, int code) {  
	  	  		ZNM2.payFailed();
	  	  		System.out.println("egame failed"+params+code);
	  	  	}  
	  	  
	  	  	@Override  
	  	  	public void paySuccess(Map<String, String> payParams) {
	  	  		getInstance().tellYouBuyed("telecom");
	  	  		System.out.println("egame paySuccess");
	  	  	}  

	  	  });
	}
	private String getOutTradeNo(int nSize) {
          
          // A random UUID string is 36 characters; it is doubled until it reaches nSize and then
          // cut to exactly nSize. For 24 no doubling happens and the first 24 characters, hyphens
          // included, are kept; for 50 it grows to 72 and is cut to 50.
          String rtn=UUID.randomUUID().toString();

          while(rtn.length()<nSize){
              rtn+=rtn;
          }
          return  rtn.substring(0,nSize);
		  			
     }
	public static void  showADWall(){
		Thread thread = new  Thread(new Runnable() {
			@Override 
			public void run() { 
				// Shows the ad wall; all three callbacks are empty, so nothing is reported back to
				// the game.
				ADManager.getInstance(getInstance()).showADWallView(getInstance(), "90005", new com.valtaren.ad.Icallback.IDispatcherCallback() {

					@Override
					public void onFinish(JSONObject response) {
					}

					@Override
					public void onError() {
					}

					@Override
					public void onClosed() {
					}
				});
			}      
		}); 
		handler.post(thread);
	}
	public static void showADInterstitial(){
		Thread thread = new  Thread(new Runnable() {
			@Override 
			public void run() { 
				// Same pattern as showADWall but for an interstitial ad, again with no result
				// handling.
				ADManager.getInstance(getInstance()).showADInterstitialView(getInstance(), "90005", new com.valtaren.ad.Icallback.IDispatcherCallback() {

					@Override
					public void onFinish(JSONObject response) {
					}

					@Override
					public void onError() {
					}

					@Override
					public void onClosed() {
					}
				});
			}      
		}); 
		handler.post(thread);
	}
	private static void isAD_OK(){
		Thread thread = new  Thread(new Runnable() {
			@Override 
			public void run() { 
				ADManager.getInstance(getInstance()).loadADView(getInstance(), "90005", new com.valtaren.ad.Icallback.IDispatcherCallback() {
					@Override
					public void onFinish(JSONObject response) {
						try {
							// Only an rc of 0 passes the banner and offerwall flags from content
							// to the game; a missing key throws JSONException, which is printed,
							// and the game's settings stay unchanged.
							if(response.getString("rc").equals("0")){
								setADConfig(response.getJSONObject("content").getBoolean("banner"),response.getJSONObject("content").getBoolean("offerwall"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError() {
					}

					@Override
					public void onClosed() {
					}
				});
			}      
		}); 
		handler.post(thread);
	}
	public static void takeGoldFromADWall(){
		System.out.println("takeGoldFromADWall --");
		Thread thread = new  Thread(new Runnable() {
			@Override 
			public void run() { 
				ADManager.getInstance(getInstance()).checkPointWithTotalPoint(getInstance(), "90005", new com.valtaren.ad.Icallback.IDispatcherCallback() {

					@Override
					public void onFinish(JSONObject response) {
						try {
							System.out.println("takeGoldFromADWall --"+ response.toString());
							if(response.getString("rc").equals("0")){
								// Only a positive balance below 10000 is consumed. For a balance
								// of 250, 250 points are consumed, and only if that call returns
								// rc 0 does givePlayerGoldByScore(250) credit the player.
								final int score = response.getJSONObject("content").getInt("balance");
								
								if(score>0&&score<10000){
									ADManager.getInstance(getInstance()).consumedIntegral(getInstance(), "90005",score, new com.valtaren.ad.Icallback.IDispatcherCallback() {
										@Override
										public void onFinish(JSONObject response) {
											System.out.println("takeGoldFromADWall --"+ response.toString());
											try {
												if(response.getString("rc").equals("0")){
													givePlayerGoldByScore(score);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										@Override
										public void onError() {
										}
										@Override
										public void onClosed() {
											// The toast appears when the consumption call reports
											// closed; no gold is granted on that path.
											Toast.makeText(ZNM2.getContext(), "消费积分失败", Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError() {
					}

					@Override
					public void onClosed() {
					}
				});
			}      
		}); 

		handler.post(thread);
	}
    public static void openURL(String url){
		// Starts a standard VIEW intent for the parsed address, so whichever installed app handles
		// it opens the page.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        getInstance().startActivity(intent);
	}
	public static void shareTextAndImage(final String channel, final String text,final String filePath){
		Thread thread = new  Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override 
			public void run() { 
				// The sina channel posts text to Weibo with an optional image; every other channel
				// goes to WeChat.
				if(channel.equals("sina")){
					mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getInstance(), "YOUR_WEIBO_APP_KEY");
					mWeiboShareAPI.registerApp();
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					TextObject textObject = new TextObject();
					textObject.text = text;
					weiboMessage.textObject = textObject;
					// An empty path or a missing file sends the text alone.
					if(!filePath.equals("")){
						File imgFile = new File(filePath);
						if(imgFile.exists()){
							Bitmap bmp = BitmapFactory.decodeFile(filePath);
							// The image is scaled to a 160 by 96 thumbnail and the full bitmap is
							// recycled at once, since only the thumbnail is sent.
							Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 160, 96, true);
							bmp.recycle();
							ImageObject imageObject = new ImageObject();
							BitmapDrawable bitmapDrawable = new BitmapDrawable(thumbBmp);
							imageObject.setImageObject(bitmapDrawable.getBitmap());
							weiboMessage.imageObject = imageObject;
						}
					}

					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					// The current time in milliseconds serves as the transaction id.
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					mWeiboShareAPI.sendRequest(request);
				}else{
					if(!wxapi.isWXAppInstalled()){
						Toast.makeText(ZNM2.getContext(), "未安装微信客户端，无法分享。", Toast.LENGTH_SHORT).show();
					}else{
						File imgFile = new File(filePath);
						// Without an existing image file nothing is sent to WeChat and no message
						// is shown.
						if(imgFile.exists()){
							WXWebpageObject webpage = new WXWebpageObject();
							// The linked page depends on the channel: the three listed channels
							// get one page and all others the default page.
							if(iChannel.equals("nd91")||iChannel.equals("baiduduoku")||iChannel.equals("baidutieba")){
								webpage.webpageUrl = "http://game.example/baiduinfo/index.html";
							}else{
								webpage.webpageUrl = "http://game.example/info/index.html";
							}
							WXMediaMessage msg = new WXMediaMessage(webpage);
							Bitmap bmp = BitmapFactory.decodeFile(filePath);
							Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 160, 96, true);
							bmp.recycle();
							msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
							msg.title = "我在玩找你妹2015";
							msg.description = text;

							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = "share"+System.currentTimeMillis();
							req.message = msg;
							// haoyou sends to a chat session; any other non-sina channel posts to
							// the timeline.
							req.scene = channel.equals("haoyou")?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
							wxapi.sendReq(req);
						}
					}
				}
			}      
		}); 
		handler.post(thread);
	}
}
