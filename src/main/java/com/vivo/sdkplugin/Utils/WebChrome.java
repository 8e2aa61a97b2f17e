/*
 * WebChromeClient that keeps the default WebView behavior for most callbacks, some of them only
 * logged under the onJsAlert tag, and changes two of them. Load progress is forwarded to the given
 * Handler as message code 55. A JavaScript confirm() is shown as a native AlertDialog whose
 * buttons or cancellation settle the JsResult. The one-argument constructor leaves the context
 * null, which turns the confirm dialog off.
 */
package com.vivo.sdkplugin.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class WebChrome extends WebChromeClient
{
	/**
	 * May be null; then progress updates are dropped.
	 */
	private Handler handler;
	/**
	 * Needed to build the confirm dialog; null when the Handler-only constructor is used.
	 */
	private Context context;
	
	public WebChrome (Handler handler)
	{
		this.handler = handler;
	}
	
	public WebChrome (Handler handler, Context context)
	{
		this.handler = handler;
		this.context = context;
	}
	
	/**
	 * This and the other overrides that only call super leave WebChromeClient's default behavior
	 * unchanged.
	 */
	public Bitmap getDefaultVideoPoster() 
	{
		
		return super.getDefaultVideoPoster();
	}

	public View getVideoLoadingProgressView() 
	{
		
		return super.getVideoLoadingProgressView();
	}

	public void getVisitedHistory(ValueCallback<String[]> callback) 
	{
		
		super.getVisitedHistory(callback);
	}

	public void onCloseWindow(WebView window) 
	{
		
		super.onCloseWindow(window);
	}

	@SuppressWarnings("deprecation")
	public void onConsoleMessage(String message, int lineNumber,String sourceID) 
	{
		
		super.onConsoleMessage(message, lineNumber, sourceID);
	}

	public boolean onConsoleMessage(ConsoleMessage consoleMessage) 
	{
		
		return super.onConsoleMessage(consoleMessage);
	}

	public boolean onCreateWindow(WebView view, boolean isDialog,boolean isUserGesture, Message resultMsg) 
	{
		Log.i("onJsAlert", "onCreateWindow");
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	public void onExceededDatabaseQuota(String url,String databaseIdentifier, long quota, long estimatedDatabaseSize,long totalQuota, WebStorage.QuotaUpdater quotaUpdater) 
	{
		
		super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
				estimatedDatabaseSize, totalQuota, quotaUpdater);
	}

	public void onGeolocationPermissionsHidePrompt() 
	{
		
		super.onGeolocationPermissionsHidePrompt();
	}

	public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) 
	{
		
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	public void onHideCustomView() 
	{
		Log.i("onJsAlert", "onHideCustomView");
		super.onHideCustomView();
	}

	public boolean onJsAlert(WebView view, String url, String message,JsResult result)
	{
		// The view and url are joined without separators in the log line; the alert itself is
		// still handled by the base class.
		Log.i("onJsAlert", "view" + view + "url" + url);
		return super.onJsAlert(view, url, message, result);
	}

	public boolean onJsBeforeUnload(WebView view, String url, String message,JsResult result) 
	{
		
		return super.onJsBeforeUnload(view, url, message, result);
	}

	public boolean onJsConfirm(WebView view, String url, String message,final JsResult result)
	{
		// Without a context no dialog can be built, so it returns false, the same as the base
		// default, and this client does not take over the confirm.
		if (context == null)
		{
			return false;
		}
		// Returning true tells WebView that this dialog owns the JsResult. The page's confirm()
		// waits until the result is settled through the OK or Cancel listener, or by cancelling the
		// dialog with back or a tap outside it.
		new AlertDialog.Builder(context)
				.setTitle("App Titler")
				.setMessage(message)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						// Cancelling settles the result as a cancel, so the waiting confirm()
						// returns false in the page.
						result.cancel();
					}
				})
				.setPositiveButton(android.R.string.ok,new ConfirmClickListener(this, result))
				.setNegativeButton(android.R.string.cancel,new CancelClickListener(this, result)).create().show();
		return true;
	}

	public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result) 
	{
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	public boolean onJsTimeout() 
	{
		return super.onJsTimeout();
	}

	public void onProgressChanged(WebView view, int newProgress) 
	{
		if (handler != null) 
		{
			// obtainMessage takes a pooled Message already targeted at this handler, so
			// sendMessage delivers it on the handler's looper thread.
			Message msg = handler.obtainMessage();
			// Receivers must check for code 55 to tell progress messages apart. msg.obj holds the
			// autoboxed Integer, so progress 80 arrives as Integer 80, in the 0 to 100 range
			// WebView reports.
			msg.what = 55;
			msg.obj = newProgress;
			handler.sendMessage(msg);
		}
	}

	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,WebStorage.QuotaUpdater quotaUpdater) 
	{
		super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
	}

	public void onReceivedIcon(WebView view, Bitmap icon)
	{
		super.onReceivedIcon(view, icon);
	}

	public void onReceivedTitle(WebView view, String title) 
	{
		super.onReceivedTitle(view, title);
	}

	public void onReceivedTouchIconUrl(WebView view, String url,boolean precomposed) 
	{
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}

	public void onRequestFocus(WebView view) 
	{
		Log.i("onJsAlert", "onRequestFocus");
		super.onRequestFocus(view);
	}

	/**
	 * Custom views such as fullscreen video are only logged here and then get the base default.
	 */
	public void onShowCustomView(View view, CustomViewCallback callback) 
	{
		Log.i("onJsAlert", "onShowCustomView");
		super.onShowCustomView(view, callback);
	}
}
