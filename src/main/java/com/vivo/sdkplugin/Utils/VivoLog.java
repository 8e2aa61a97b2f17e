package com.vivo.sdkplugin.Utils;

import android.util.Log;

/**
 * Log 显示信息
 */
public class VivoLog
{
	//是否Debug
	public static final boolean DEBUG = true;
	
	//默认Log名称
	public static final String	DEFAULT_TAG				= "VIVO_Plugin_APK";

	/**
	 * Log.d 以调试模式显示信息
	 * @param tag
	 * @param msg
	 */
	public static void d(String tag, String msg)
	{
		// DEBUG is a compile-time constant. Set to false, every wrapper becomes a no-op.
		if(DEBUG){
			Log.d(tag, msg);
		}
	}

	/**
	 * Log.e 以异常错误模式显示信息
	 * @param msg
	 */
	public static void e(String msg)
	{
		if(DEBUG){
			// Goes out under DEFAULT_TAG through e(tag, msg), which checks DEBUG again.
			VivoLog.e(DEFAULT_TAG, msg);
		}
	}
	

	/**
	 * Log.e 以异常错误模式显示信息
	 * @param tag
	 * @param msg
	 */
	public static void e(String tag, String msg)
	{
		if(DEBUG){
			Log.e(tag, msg);
		}
	}
	
	public static void e(Thread thread)
	{
		if(DEBUG){
			VivoLog.e(DEFAULT_TAG,
				"－－－－Thread－－－id: " + thread.getId()
				+" name:" + thread.getName());
		}
	}

	/**
	 * Log.i 以相关信息模式显示信息
	 * @param tag
	 * @param msg
	 */
	public static void i(String tag, String msg)
	{
		if(DEBUG){
			Log.i(tag, msg);
		}
	}
	
}
