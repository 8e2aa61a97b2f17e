/*
 * Process-wide entry point that owns the current CheckUpdateTask and the app's callbacks. init
 * validates and stores the package, its PackageInfo and the exit callback, and prepares the shared
 * preferences. checkUpdate then replaces any running task with a new one that carries the latest
 * dialog-control settings. The task reports back through checkFinish, and exitApp tries to
 * force-stop the package before falling back to the app's own exit callback.
 */
package com.vivo.upgrade;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.upgrade.utils.SharePreferenceManager;

import java.lang.reflect.Method;

public class CheckUpdateManager {
	private static CheckUpdateManager mManger;
	private Context mContext;
	private PackageInfo mPackageInfo;
	private String mPackageName;
	private ExitApp mExitApp;
	private CheckFinished mCheckFinished;
	private CheckUpdateTask mCheckUpdateTask;
	private boolean mIsControlDialogShow;
	private OnUpdateDialogDismissListener mListener;

	public interface ExitApp {
		void onExit();
	}

	public interface CheckFinished {
		void onCheckFinished();
	}

	public interface OnUpdateDialogDismissListener {
		void onDialogDismiss();
	}

	/**
	 * Created lazily on the first call; every later call returns that same instance.
	 */
	public static CheckUpdateManager getInstance() {
		if (mManger == null) {
			mManger = new CheckUpdateManager();
		}
		return mManger;
	}

	/**
	 * Arguments are checked and the package is looked up before any field is written. A failing
	 * call therefore throws IllegalArgumentException and leaves the values from an earlier init in
	 * place.
	 */
	public void init(Context context, String pkn, ExitApp exitApp) {
		if (context == null) {
			throw new IllegalArgumentException("context can't be null");
		}

		if (TextUtils.isEmpty(pkn)) {
			throw new IllegalArgumentException("packageName can't be empty");
		}

		if (exitApp == null) {
			throw new IllegalArgumentException("exitApp can't be null");
		}

		try {
			mPackageInfo = context.getPackageManager().getPackageInfo(pkn, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalArgumentException("this package not found " + pkn);
		}
		mContext = context;
		mPackageName = pkn;
		mExitApp = exitApp;
		SharePreferenceManager.getInstance().init(context);
	}

	public PackageInfo getPackageInfo() {
        return mPackageInfo;
    }

	/**
	 * A task that is still live is cancelled before the new one starts, so only the newest task
	 * reaches the app-update result handling. The thread pool executor lets the task run alongside
	 * other AsyncTasks instead of queueing behind them.
	 */
	public void checkUpdate(Context context, boolean isInitiative) {
        if (mCheckUpdateTask != null && !mCheckUpdateTask.isCancelled()) {
            mCheckUpdateTask.cancel(true);
        }
        mCheckUpdateTask = new CheckUpdateTask(context, isInitiative);
        mCheckUpdateTask.setControlDialog(mIsControlDialogShow, mListener);
        mCheckUpdateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

	public void setCheckFinishCallBack(CheckFinished cb) {
		mCheckFinished = cb;
	}

	public void cancelCheck() {
		if (mCheckUpdateTask != null && !mCheckUpdateTask.isCancelled()) {
			mCheckUpdateTask.cancel(true);
		}
	}

    public void dismissDialog() {
        if (mCheckUpdateTask != null) {
            mCheckUpdateTask.dismissDialog();
        }
    }

	/**
	 * Calls the hidden forceStopPackage through reflection on the package given to init. If the
	 * method is missing or the call throws, the ExitApp callback runs instead.
	 */
	public void exitApp(Context context) {
		try {
			ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			Class<?> mClass = Class.forName("android.app.ActivityManager");
			Method method = mClass.getMethod("forceStopPackage", String.class);
			method.invoke(mActivityManager, mPackageName);
		} catch (Exception e) {
			e.printStackTrace();
			mExitApp.onExit();
		}
	}

	public void checkFinish() {
		if (mCheckFinished != null) {
			mCheckFinished.onCheckFinished();
		}
	}

	/**
	 * New settings take effect only with the next checkUpdate call; a live task is cancelled
	 * rather than updated.
	 */
	public void setControlDialogShow(boolean isControlDialogShow, OnUpdateDialogDismissListener listener) {
		this.mIsControlDialogShow = isControlDialogShow;
		this.mListener = listener;
		if (mCheckUpdateTask != null && !mCheckUpdateTask.isCancelled()) {
			mCheckUpdateTask.cancel(true);
		}
	}

	/**
	 * Returns false when no check has been started yet.
	 */
	public boolean showDialog() {
		if (mCheckUpdateTask != null) {
			return mCheckUpdateTask.showDialog();
		}
		return false;
	}
}
