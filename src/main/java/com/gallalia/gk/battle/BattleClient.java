/*
 * Singleton client that links a host game Activity to a companion game-center service through a
 * bound IBattleClient binder. initBattleClient must run first: it stores the Activity and target
 * class, installs a process-killing crash handler, builds the shared handler, and then either
 * launches the game center or refreshes a server-side open flag cached in SharedPreferences and
 * stages a bundled APK. register reads the launch intent and binds the service. Once
 * onServiceConnected stores the static proxy, the score, room, player and participant calls
 * forward to it. startGameCenterActivity checks the open flag, offers the staged APK when the
 * installed companion is older or absent, and otherwise starts the companion's main activity.
 */
package com.gallalia.gk.battle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.gallalia.gk.DataReceiverService;
import com.gallalia.gk.IBattleClient;
import com.gallalia.gk.InstallReceiver;
import com.gallalia.gk.R;
import com.gallalia.gk.battle.listener.MessageReceivedListener;
import com.gallalia.gk.battle.model.Participant;
import com.gallalia.gk.battle.model.Player;
import com.gallalia.gk.battle.widgt.ProgressDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BattleClient {
	private Player mPlayer;
	/**
	 * Assigned only in onServiceConnected; every forwarding method dereferences it, so those
	 * methods need a connected service.
	 */
	private static IBattleClient mBattleClient = null;
	private int mBattleVersion;
	private boolean mRegisterSuccess;
	private static BattleClient self;
	private Activity mContext;
	public Class<Activity> mActivityClass;
	/**
	 * When true, the next initBattleClient or non-game-launch register opens the game center once
	 * and clears the flag.
	 */
	public static boolean isGameCenterRunning = false;
	/**
	 * Lazily creates the single shared instance on first call.
	 */
	public static BattleClient getInstance() {
		if (self == null) {
			self = new BattleClient();
		}
		return self;
	}

	public boolean isOpenGameCenter;
	public void initBattleClient(Activity context,
			Class activityClass,
			boolean disableFloatWindow) {
		this.mContext = context;
		this.mActivityClass = activityClass;
		this.mDisableFloatWindow = disableFloatWindow;
		// Installed before anything else so an uncaught exception on any thread ends the process
		// through restartHandler.
		Thread.setDefaultUncaughtExceptionHandler(restartHandler);// 错误信息捕获器赋予主线程
		// The no-arg Handler binds to the calling thread's looper, so this method must run on a
		// looper thread. Message 0 reports init completion to the listener held by
		// DataReceiverService; message 1 swaps any open dialog for a non-cancelable progress
		// dialog over mAct, skipped when that Activity is finishing.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					DataReceiverService.mMessageReceivedListener.onInitCompleted(true);
					break;
				case 1:
					if (!mAct.isFinishing()) {
						BattleClient.getInstance().closeDialog();
						dialog = new ProgressDialog(mAct);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setTips("正在提交结果，请稍候...");
						dialog.show();
					}
					break;
				}
			}
		};
		    closeDialog();
			// A pending game-center request is served now, without consulting the cached open
			// flag.
			if(isGameCenterRunning){
				startGameCenterActivity();
				isGameCenterRunning = false;
			}else{
				// The "isOpen" key caches the server flag. A cached false starts a background
				// refresh and returns early, skipping APK staging; a missing key also refreshes
				// but continues; a cached true skips the network.
				SharedPreferences sharePreferences = mContext.getSharedPreferences("typ", Context.MODE_PRIVATE);
				if(sharePreferences.contains("isOpen")){
					isOpenGameCenter = sharePreferences.getBoolean("isOpen", false);
					if(!isOpenGameCenter){
						new Thread(){
							@Override
							public void run() {
								getIsOpenGameCenterFromServe();
							}
						}.start();
						return;
					}
				}else{
					new Thread(){
						@Override
						public void run() {
							getIsOpenGameCenterFromServe();
						}
					}.start();
				}
			
				// Stages the bundled APK at the path that checkApkVersionCode and installAPK later
				// read.
				String filepath = context.getFilesDir().getAbsolutePath() + "/bibi.apk";
				File file = new File(filepath);
				file.delete();
				if(!file.exists()){
					copyApkFile(file, context);
				}
			}
	}
	public static final String FLAG_START_GAME = "rkgk_flag_start_game";
	
	/**
	 * Sends a 32-byte buffer, 628 in the first int and zeros after it, to the current room;
	 * BattleData creates a Room if none exists yet.
	 */
	public void readyFight(){
		try {
			ByteBuffer bb = ByteBuffer.allocate(4 * 8);
			bb.putInt(628);         
		    mBattleClient.sendMyScore(bb.array(), BattleData.getInstance().getCurrentRoom().getRoomId(), null);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Toast text shown while the game center is closed; replaced by the server's open_time value
	 * after a successful fetch.
	 */
	private String mTip = "网络不给力，请在更好的网络环境下尝试。谢谢您的支持！";
	/**
	 * Runs on a worker thread. It reads TYP_APPID and TYP_CHANNEL from manifest metadata, appends
	 * them as query parameters, reads the whole response, and parses it as JSON. open_status goes
	 * to both the prefs and the field, and open_time goes to mTip. Any failure (missing metadata,
	 * network or JSON) is only logged and leaves the earlier values in place.
	 */
	private void getIsOpenGameCenterFromServe() {
		HttpURLConnection connection = null;
		BufferedReader bd = null;
		try {
			int appID = mContext.getApplicationContext().getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("TYP_APPID");
			String channel = mContext.getApplicationContext().getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.get("TYP_CHANNEL").toString();
			URL realUrl = new URL(mUrl.concat("&appid=").concat(appID+"").concat("&channel=").concat(channel));
			connection = (HttpURLConnection) realUrl
					.openConnection();
			connection.connect();
			bd = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String result = "";
			String temp = "";
			// Lines are joined without separators, which JSON parsing tolerates.
			while ((temp = bd.readLine()) != null) {
				result = result.concat(temp);
			}
			bd.close();
			JSONObject json = new JSONObject(result);
			SharedPreferences sharePreferences = mContext.getSharedPreferences("typ", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharePreferences.edit();
			edit.putBoolean("isOpen", json.getBoolean("open_status"));
			edit.commit();
			isOpenGameCenter = json.getBoolean("open_status");
			mTip = json.getString("open_time");
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bd != null) bd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) connection.disconnect();
		}
	
	}
	
	/**
	 * Streams the raw resource in 1 KB chunks. openFileOutput resolves the bare file name inside
	 * getFilesDir, which matches the path the caller built. The inner finally closes both streams
	 * even if a write fails; IOException is only logged.
	 */
	@SuppressLint("WorldReadableFiles")
	private void copyApkFile(File file, Context context) {
		try {
			InputStream is = context.getResources().openRawResource(R.raw.typ);
			file.createNewFile();
			FileOutputStream fos = context.openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);
			byte[] temp = new byte[1024];
			int i = 0;

			try {
				// read returns -1 at end of stream, which ends the loop.
				while ((i = is.read(temp)) > 0) {
					fos.write(temp, 0, i);
				}
			} finally {
				fos.close();
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private static final String mUrl = "http://vs.battle.example/api/?method=channel_switch.channel_open";
	/**
	 * A null intent falls back to the Activity's own launch intent.
	 */
	public void register(Activity context,
			MessageReceivedListener listener,
			Intent intent) {
		if (intent == null)
			intent = context.getIntent();
		System.out.println("//////////////////////register//////////////////////: " + intent.getBooleanExtra(FLAG_START_GAME, false));
		closeDialog();
		boolean isStartFromBiBi = intent.getBooleanExtra(FLAG_START_GAME, false);
		// Only a launch carrying FLAG_START_GAME records battleversion (default 0), registers the
		// listener and binds the service.
		if (isStartFromBiBi) {
			setBattleVersion(intent.getIntExtra("battleversion", 0));
			DataReceiverService.registerMessageReceivedListener(listener);
			registerActivity(context);
		} else if(isGameCenterRunning){
			startGameCenterActivity();
			isGameCenterRunning = false;
		}
	}
	
	/**
	 * Checks run in order: a closed flag shows mTip and returns; a null activity class returns; a
	 * launched installer returns; only then is the companion's MainActivity started explicitly.
	 */
	public void startGameCenterActivity() {

		  System.out.println("//////////////////////startGameCenterActivity//////////////////////: " + isOpenGameCenter);
		  if (!isOpenGameCenter) {
		   if (mContext != null)
		    Toast.makeText(mContext, mTip, Toast.LENGTH_LONG).show();
		   return;
		  }

		  try {
		   if (mActivityClass == null)
		    return;
		   if (installAPK(mContext, mActivityClass.getName()))
		    return;
		  } catch (IOException e1) {
		   e1.printStackTrace();
		  }

		  Intent intent = new Intent();
		  ComponentName comp = new ComponentName("com.gallalia.gk", "com.gallalia.gk.app.MainActivity");
		  intent.setComponent(comp);
		  intent.setAction("android.intent.action.VIEW");
		  // Extra layout: [0] host package, [1] game Activity class, [2] app id as text, [3]
		  // channel. If the package lookup fails, these stay "0" and "".
		  String[] gameInfos = new String[4];
		  gameInfos[0] = mContext.getPackageName();
		  gameInfos[1] = mActivityClass.getName();
		  int appID = 0;
		  String channel = "";
		  try {
		   appID = mContext.getApplicationContext().getPackageManager()
		     .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("TYP_APPID");
		   channel = mContext.getApplicationContext().getPackageManager()
		     .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.get("TYP_CHANNEL").toString();
		  } catch (PackageManager.NameNotFoundException e) {
		   e.printStackTrace();
		  }
		  gameInfos[2] = appID + "";
		  gameInfos[3] = channel;
		  intent.putExtra("gameInfos", gameInfos);
		  mContext.startActivity(intent);
	}
	
	/**
	 * Returns true, meaning install needed, unless an installed package with the companion's name
	 * has a versionCode at least that of the staged archive. An unreadable archive counts as
	 * version 0. For example, installed 5 with archive 7 gives true; installed 7 with archive 7
	 * gives false; not installed gives true.
	 */
	private boolean checkApkVersionCode(Context context){
		boolean result = true;
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		String filepath = context.getFilesDir().getAbsolutePath() + "/bibi.apk";
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo oldPackageInfo = packages.get(i);
			if(oldPackageInfo.packageName.equals("com.gallalia.gk")){
				PackageManager pm = context.getPackageManager();
				PackageInfo newPackageInfo = pm.getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES);
				int newVersionCode = newPackageInfo == null ? 0 : newPackageInfo.versionCode;
				
				XLog.d("newVersionCode = " + newVersionCode);
				if(oldPackageInfo != null){
					//系统中存在一水的相同包名App的oldVersionCode
					int oldVersionCode = oldPackageInfo.versionCode;
					
					XLog.d("oldVersionCode = " + oldVersionCode);
					if(oldVersionCode >= newVersionCode){
						result = false;
						break;
					}else{
						//需要更新
						break;
					}
				}else{
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * When an install is needed, it records the game package and activity in InstallReceiver, then
	 * opens the system installer on the staged file in a new task. It returns true so the caller
	 * stops, and false when no install is needed.
	 */
	private boolean installAPK(Context context, String activityName) throws IOException {
		boolean isApkAvailable = true;
		if(checkApkVersionCode(context)){
			//需要安装
			String filepath = context.getFilesDir().getAbsolutePath() + "/bibi.apk";
			File file = new File(filepath);
			
			InstallReceiver.setGameInfo(context.getPackageName(), activityName);
			Intent install = new Intent();
			install.setAction("android.intent.action.VIEW");
			install.setDataAndType(Uri.parse("file://" + filepath), "application/vnd.android.package-archive");
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
			isApkAvailable = true;
		}else{
			//不需要安装
			isApkAvailable = false;
			
		}
		return isApkAvailable;
	}

	/**
	 * Null until initBattleClient; unBindService and submitBattleScore post to it.
	 */
	public static Handler handler;

	/**
	 * One dialog at a time across the process; closeDialog dismisses and clears it.
	 */
	private static ProgressDialog dialog;
	/**
	 * Kills its own process and then exits, so nothing after the failure keeps running.
	 */
	private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable exception) {
			System.out.println("/////捕获到未知异常，彻底退出程序/////");
			exception.printStackTrace();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);// 关闭应用
		}
	};

	/**
	 * Activity that made the first bind; reused for later unbinds and as the progress dialog's
	 * owner.
	 */
	private static Activity mAct;
	private boolean mNetError = false;;
	private boolean mDisableFloatWindow;

	/**
	 * On the first registration, or while no proxy exists, it records act, marks registration
	 * pending, and binds. Later calls rebind and immediately push float-window visibility through
	 * the existing proxy.
	 */
	private void registerActivity(Activity act) {
		if (mAct == null || mBattleClient == null) {
			mRegisterSuccess = false;
			mAct = act;
			act.bindService(new Intent("com.gallalia.gk.IBattleClient"), serviceConnection,
					Context.BIND_AUTO_CREATE);
		} else {
			if (mBattleClient.asBinder().isBinderAlive()) {
				try {
					act.unbindService(serviceConnection);
					act.bindService(new Intent("com.gallalia.gk.IBattleClient"),
							serviceConnection, Context.BIND_AUTO_CREATE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				act.bindService(new Intent("com.gallalia.gk.IBattleClient"),
						serviceConnection, Context.BIND_AUTO_CREATE);
			} else {
				act.bindService(new Intent(
						"com.gallalia.gk.IBattleClient"), serviceConnection,
						Context.BIND_AUTO_CREATE);
			}
			try {
				mBattleClient.setFloatWindowVisiable(mDisableFloatWindow ?false :true);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	public void unBindService() {
		// Unbinds after 500 ms on the shared handler; errors such as not being bound are only
		// logged.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mAct != null) {
					try {
						mAct.unbindService(serviceConnection);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}, 500);
	}

	/**
	 * Returns "" when the remote call fails.
	 */
	public String getRKUid() {
		String myUID = "";
		XLog.d("/////////////获取UID////////////");
		try {
			myUID = mBattleClient.getPlayer();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return myUID;
	}

	/**
	 * Keeps one Player and refreshes its uid from the service on every call.
	 */
	public Player getPlayer() {
		if (mPlayer == null) {
			mPlayer = new Player();
		}
		mPlayer.setRkUid(getRKUid());
		return mPlayer;
	}

	/**
	 * Returns null when the remote call fails.
	 */
	public String getRoomID() {
		String strRoomID = null;
		try {
			strRoomID = mBattleClient.getRoomID();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return strRoomID;
	}

	/**
	 * Shows the progress dialog through message 1 and hides the float window before submitting;
	 * the dialog stays until closeDialog runs.
	 */
	protected void submitBattleScore(String battleResult) {
		try {
			handler.sendEmptyMessage(1);
			mBattleClient.setFloatWindowVisiable(false);
			mBattleClient.submitBattleScore(battleResult);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void closeDialog() {
		XLog.d("////////////关闭对话框///////////");
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 上报当前比赛的进度信息。
	 */
	public void sendMessage(byte[] message, String roomID, List<String> destnation) {
		try {
			// Forwards the bytes unchanged through the same remote call readyFight uses.
			mBattleClient.sendMyScore(message, roomID, null);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


	protected void updateLocalBattleScore(int myCurrentScore,
			int othersCurrentScore) {
		try {
			// No remote call is made when the float window is disabled.
			if(!mDisableFloatWindow){
				mBattleClient.updataFloatWindowScore(myCurrentScore, othersCurrentScore);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Expects a JSON object whose "data" array holds objects with avatar, name, uid and seatid. An
	 * empty array yields an empty list. Bad JSON, a missing key or a remote failure yields null,
	 * never a partial list.
	 */
	public ArrayList<Participant> getParticipants(){
		ArrayList<Participant> parts = null;
		try {
			JSONArray arr = (JSONArray) new JSONObject(mBattleClient.getParticipants()).get("data");
			parts = new ArrayList<Participant>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject one = arr.getJSONObject(i);
				Participant p = new Participant();
				p.setAvatar(Uri.parse(one.getString("avatar")));
				p.setNickname(one.getString("name"));
				p.setRkUid(one.getString("uid"));
				p.setSeat_id(one.getString("seatid"));
				parts.add(p);
			}
		} catch (Exception e) {
			e.printStackTrace();
			parts = null;
		}
		return parts;
	}

	public int getBattleVersion() {
		return mBattleVersion;
	}

	private void setBattleVersion(int battleVersion) {
		this.mBattleVersion = battleVersion;
	}

	/**
	 * Shared by every bind and unbind in this class, so unbinding needs this same instance.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// A RemoteException here, which a dead binder raises, is only logged.
			try {
				mBattleClient.setFloatWindowVisiable(false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			XLog.d("//////////BattleClient \u5bb8\u8336\u7e5b\u93ba\u30e6\u6e47\u9354\ufffd///////");
			// Replaces the static proxy, then registers null game info and applies the
			// float-window settings. Registration is marked successful even if those calls failed.
			mBattleClient = IBattleClient.Stub.asInterface(service);
			try {
				mBattleClient.registerGameInfo(null);
				mBattleClient.setFloatWindowVisiable(mDisableFloatWindow ? false : true);
				mBattleClient.disableFloatWindow(mDisableFloatWindow);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			mRegisterSuccess = true;
		}
	};

}
