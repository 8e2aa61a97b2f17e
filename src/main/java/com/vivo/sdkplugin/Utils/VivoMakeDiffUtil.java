/*
 * Helpers that decide, from the running package name alone, whether the code runs inside the
 * shared union APK or inside a game's own build, and then take one of two paths. Union-side
 * branches read game data through BBKAccountManager and report events through SendGameInfoManager.
 * The other side uses the context or VivoAccountManager directly. No state is kept here: each
 * branching method calls isUnionAPK again, so the answer follows whatever context is passed.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.payment.util.UtilTool;
import com.vivo.plugin.aidl.SendGameInfoManager;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

/**
 * 统一SDK与独立APK的区别通过此类来判断。
 */
public class VivoMakeDiffUtil 
{
	public static final String TAG = "VivoMakeDiffUtil";

	/**
	 * 统一APK的包名。
	 */
	public static final String UNION_APK_PKG_NAME = "com.vivo.sdkplugin";

	/**
	 * 判断是否是独立APK的类型。
	 * @param ctx 上下文
	 * @return true说明是统一的APK，false说明是独立的APK.
	 */
	public static boolean isUnionAPK(Context ctx)
	{
		String pkgName = ctx.getPackageName();
		boolean  isUionAPK = false;
		// Exact, case-sensitive comparison: a package such as com.vivo.sdkplugin.demo returns
		// false, and an empty name returns false before equals runs.
		if(!TextUtils.isEmpty(pkgName) && pkgName.equals(UNION_APK_PKG_NAME))
		{
			isUionAPK = true;
		}
		return isUionAPK;
	}

	/**
	 * 获取包名：统一APK时为游戏的包名，否则为自身的包名。
	 * @param ctx 上下文
	 * @return 包名
	 */
	public static String getPackageName(Context ctx)
	{
		String pkgName = "";
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			// In the union APK the context's package is the union package itself, so the game's
			// package is taken from BBKAccountManager instead.
			pkgName = new BBKAccountManager(ctx).getGamePackageName();
		}else{
			pkgName =  ctx.getPackageName();
		}
		return pkgName;
	}
	
	/**
	 * 判断方向。
	 * @param activity
	 */
	public static void setOritation(Activity activity)
	{
		if(VivoMakeDiffUtil.isUnionAPK(activity))
		{
			BBKAccountManager mgr = new BBKAccountManager(activity);
			int oritation = mgr.getOrientation();
			// Any value other than portrait, including landscape or undefined, falls through to
			// landscape.
			if (Configuration.ORIENTATION_PORTRAIT == oritation)
			{
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			
			VivoLog.e(TAG, "当前游戏包名： " + mgr.getGamePackageName() + " 方向是: " + oritation);
		}
	}
	
	/**
	 * 启动动作Activity.
	 * @param handler
	 * @param actityPageType
	 */
	public static void showActionActivity(Context ctx, Handler handler, int actityPageType)
	{
		// Fetched before branching because both runnables take the ActivityManager.
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			// The union path posts only when both checks pass; if the game is in the background or
			// the payment action is not on top, nothing is posted.
			if(UtilTool.isGameOnForeground(ctx))
			{
				//如果游戏在前台，则检测paymentactivity是否在前面，如果是都在前台。
				if(UtilTool.isPaymentActionOnTop(ctx))
				{
					//启动动作Activity
					handler.post(new ActionOnTopRunnable(activityManager,actityPageType));
				}
			}
		}else{
			if (UtilTool.isNeedStartActionActivity(ctx)) {
				// 启动动作Activity
				handler.post(new ActionStartRunnable(activityManager, ctx));
			}
		}
	}
	
	/**
	 * 版本	
	 * @param ctx
	 * @return
	 */
	public static String getSdkApkVersion(Context ctx)
	{
		String sdkVersion = "";
		
		// Both strings share the version number and differ only in the union_apk or union_sdk
		// prefix.
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			sdkVersion = "union_apk_2.0.9";
		}else{
			sdkVersion = "union_sdk_2.0.9";
		}
		
		return sdkVersion;
	}
	
	/**
	 * 获取要提交的渠道。
	 * 1:apk 0:sdk
	 * @param ctx
	 * @return
	 */
	public static String getValOrigin(Context ctx)
	{
		String valOrigin = "0";
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			valOrigin = "1";//apk
		}else{
			valOrigin = "0";//sdk
		}
		
		return valOrigin;
	}
	
	/**
	 * 数据库更新
	 */
	public static void onDBUpdate(Context ctx,SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only the independent build migrates the accountinfo table. oldVersion and newVersion are
		// not checked, so the same two columns are added on every upgrade.
		if(!VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			// Both ALTERs share one try: if the first throws, for example because pwd already
			// exists, the time column is not added and the exception is only logged.
			try
			{
				db.execSQL("ALTER TABLE accountinfo add column pwd varchar[50] ");
				db.execSQL("ALTER TABLE accountinfo add column  time varchar[50]");
			}catch(Exception e)
			{
				Log.i(TAG,"---- has catched-------");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 调用开始。
	 * @param ctx
	 */
	public static void startServiceSendGameInfo(Context ctx)
	{
		// Starting the assist service and resetting the game-killed flag happen in both builds,
		// before the branch that reports the login.
		BBKAccountManager accountManager = new BBKAccountManager(ctx);
		VivoAccountManager.startAssistService(ctx);//启动辅助服务。
		accountManager.setGameKilled(false);//设置游戏退出为启动状态
		if(VivoMakeDiffUtil.isUnionAPK(ctx)) //发送信息。
		{
			SendGameInfoManager.startServiceSendGameInfo(ctx);
		}else{
			// The independent build logs in through VivoAccountManager with the account number,
			// openId and token stored in BBKAccountManager.
			VivoAccountManager.getInstance(ctx).vivoAccountLogin(accountManager.getAccountNum(), 
					accountManager.getOpenId(), accountManager.getToken());
		}
	}
	
	/**
	 * 登录取消调用的方法。
	 * @param ctx
	 */
	public static void startServiceCancelLogin(Context ctx)
	{
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			SendGameInfoManager.startServiceCancelLogin(ctx);
		}else
		{
			VivoAccountManager.getInstance(ctx).vivoAccountLoginCancled();
		}
	}
	
	/**
	 * 发送支付信息。
	 * @param ctx
	 */
	public static void startServiceSendPayInfo(Context ctx)
	{
		// This and the next three senders are no-ops outside the union APK.
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			SendGameInfoManager.startServiceSendPayInfo(ctx);
		}
	}
	
	/**
	 * 发送单次支付信息。
	 * @param ctx
	 */
	public static void startServiceSendSinglePayInfo(Context ctx)
	{
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			SendGameInfoManager.startServiceSendSinglePayInfo(ctx);
		}
	}
	
	/**
	 * 发送充值信息。
	 * @param ctx
	 */
	public static void startServiceSendRechargeInfo(Context ctx)
	{
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			SendGameInfoManager.startServiceSendRechargeInfo(ctx);
		}
	}
	
	/**
	 * 取消强制更新。
	 * @param ctx
	 */
	public static void startServiceCancelForceUpdate(Context ctx)
	{
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			SendGameInfoManager.startServiceCancelForceUpdate(ctx);
		}
	}
	
	/**
	 * 开始更新检测。
	 */
	public static void checkUpdate(Context ctx,VivoCkApkUpdateManager.OnCheckUpdateListener updateListener)
	{
		VivoLog.i(TAG,"6666666666666666666");
		// The union APK runs a real update check whose result reaches updateListener through
		// ApkUpdateCallback. The independent build tells the listener directly with
		// showUpdateDialog(false), and only logs when the listener is null.
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			VivoCkApkUpdateManager updateMgr = new VivoCkApkUpdateManager(ctx,new ApkUpdateCallback(ctx,updateListener));
			updateMgr.checkUnionApkUpdate();
		}else{
			if(updateListener != null)
			{
				updateListener.showUpdateDialog(false);
			}else
			{
				VivoLog.e(TAG,"--------checkUpdateListener is null---------");
			}
		}
	}
	
	/**
	 * 从Login页面设置appId。
	 * @param ctx
	 * @param appId
	 */
	public static void setAppIdFromLoginActivity(Context ctx,String appId)
	{
		// appId is stored only in the union APK; the call is ignored otherwise, and
		// setSdkverFromLoginActivity follows the same rule.
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			BBKAccountManager mgr = new BBKAccountManager(ctx);
			mgr.setAppId(appId);
		}
	}
	
	/**
	 * 从Login类中设置sdkVerCode.
	 * @param ctx
	 * @param sdkVerCode
	 */
	public static void setSdkverFromLoginActivity(Context ctx,int sdkVerCode)
	{
		if(VivoMakeDiffUtil.isUnionAPK(ctx))
		{
			BBKAccountManager mgr = new BBKAccountManager(ctx);
			mgr.setSdkVerCode(sdkVerCode);
		}
	}
	
	/**
	 * 检测是否存在列。
	 * @param db
	 * @param tableName
	 * @param column
	 */
	public static boolean checkColumnExists(SQLiteDatabase db,String tableName,String column)
	{
		// Starts true and stays true if rawQuery throws, so a query failure reports the column as
		// present.
		boolean result = true;
		Cursor cursor = null;
		try
        {
			// Matches the table's CREATE statement in sqlite_master by substring, so column time
			// also matches a statement containing timestamp. A % or _ in the column name acts as a
			// LIKE wildcard.
			cursor = db.rawQuery("select * from sqlite_master  where name = ? and sql like ?"
	                        , new String [] {tableName , "%" + column + "%"});
	      // True only when at least one sqlite_master row matched.
	      result = null != cursor && cursor.moveToFirst();
        }catch(Exception e)
        {
        	Log.e(TAG,"checkColumnExists..." + e.getMessage());
        }finally{
        	if(null != cursor && !cursor.isClosed())
        	{
        		cursor.close();
        	}
        }
		Log.d(TAG,"checkColumnExists..." + column + ":" +result);
		return result;
	}
}
