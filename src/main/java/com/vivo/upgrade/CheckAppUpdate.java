/*
 * Runs a two-phase update check for a task that reports through TaskCallBack. checkAppUpdate posts
 * the package, version code, device and network details in the background and keeps the answer
 * only when it is strictly newer. onPostExecute, on the UI thread, builds the dialog and either
 * shows it at once or keeps it back for showDialog when setControlShowDialog turned control on.
 * Failures and "no update" are published as progress codes only for checks the user started.
 */
package com.vivo.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.vivo.upgrade.net.ConnectTask;
import com.vivo.upgrade.net.NetConnectTask;
import com.vivo.upgrade.net.NetUtils;
import com.vivo.upgrade.utils.DataLoader;
import com.vivo.upgrade.utils.DebugLog;
import com.vivo.upgrade.utils.ImeiUtis;
import com.vivo.upgrade.utils.Reflact;

import java.util.HashMap;

/**
 * Asks the update service whether a newer version of the checked package exists and offers it in
 * a dialog: update now opens the download address; level FORCE_LEVEL and above has no "later".
 */
class CheckAppUpdate {
	private static final String TAG = "Upgrade.CheckAppUpdate";
	static final int FORCE_LEVEL = 3;
	private final Context mContext;
	private final TaskCallBack mCallBack;
	private final boolean mInitiative;
	/**
	 * Set before the check runs; onPostExecute reads it to choose between showing the dialog at
	 * once and keeping it back.
	 */
	private boolean mIsControl;
	private CheckUpdateManager.OnUpdateDialogDismissListener mListener;
	private AppUpdateInfo mUpdateInfo;
	private AlertDialog mDialog;

	CheckAppUpdate(Context context, TaskCallBack callBack, boolean initiative) {
		mContext = context;
		mCallBack = callBack;
		mInitiative = initiative;
	}

	/** With isControl, a newer version's dialog is kept back until showDialog(). */
	void setControlShowDialog(boolean isControl, CheckUpdateManager.OnUpdateDialogDismissListener listener) {
		mIsControl = isControl;
		mListener = listener;
	}

	/** Shows the dialog kept back; true when there was one. */
	boolean showDialog() {
		// With no dialog, or one already showing, it returns false, so repeated calls show the
		// dialog at most once.
		if (mDialog == null || mDialog.isShowing()) {
			return false;
		}
		try {
			mDialog.show();
		} catch (RuntimeException e) {
			DebugLog.e(TAG, "the update dialog cannot be shown", e);
			// A failed show hands over to CheckUpdateManager.exitApp and reports false.
			CheckUpdateManager.getInstance().exitApp(mContext);
			return false;
		}
		return true;
	}

	/** Runs in the task's background: asks the service and keeps a newer version's record. */
	void checkAppUpdate() {
		final PackageInfo packageInfo = CheckUpdateManager.getInstance().getPackageInfo();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pkgName", packageInfo.packageName);
		params.put(DataLoader.APP_VERSION_CODE, String.valueOf(packageInfo.versionCode));
		params.put(DataLoader.MIEI_CODE_TAG, ImeiUtis.getImei(mContext));
		params.put(DataLoader.MODEL_NUMBER_TAG, Build.MODEL);
		params.put(DataLoader.ELAPSED_TIME_TAG, String.valueOf(SystemClock.elapsedRealtime()));
		params.put(DataLoader.PARAM_NETWORK_TYPE, NetUtils.getConnectionTypeName(mContext));
		params.put(DataLoader.PARAM_CHECK_BY_USER, mInitiative ? "1" : "0");
		params.put(DataLoader.ANDROID_VER, String.valueOf(Build.VERSION.SDK_INT));
		params.put(DataLoader.ANDROID_NAME, Build.VERSION.RELEASE);
		ConnectTask task = new ConnectTask(mContext, DataLoader.CHECK_APP_UPDATE_URL, params, ConnectTask.TYPE_POST);
		task.setNetResponseListener(new NetConnectTask.NetResponseListener() {
			@Override
			public void onResponse(boolean isCancel, String in, int connStatus) {
				// Drops the answer when the request or the owning task was cancelled, so no record
				// is kept and no progress is published.
				if (isCancel || mCallBack.isTaskCanceled()) {
					return;
				}
				if (connStatus != NetConnectTask.CONN_SUCCESS) {
					// No content counts as up to date and is published as 200, like an answer with
					// no newer version; other failure statuses are published as they are.
					publish(connStatus == NetConnectTask.CONN_NO_CONTENT ? 200 : connStatus);
					return;
				}
				AppUpdateInfo info = (AppUpdateInfo) new AppUpdateJsonParser().parseData(in);
				// Only a strictly higher vercode counts: installed 12 and served 12 publishes 200,
				// while served 13 keeps the record.
				if (info != null && info.vercode > packageInfo.versionCode) {
					mUpdateInfo = info;
				} else {
					publish(200);
				}
			}
		});
		task.connect();
	}

	private void publish(int code) {
		// Background checks stay silent; only a check the user started reports codes.
		if (mInitiative) {
			mCallBack.onPublishProgress(code);
		}
	}

	/** Runs on the UI thread after the check: offers a newer version. */
	void onPostExecute() {
		if (mUpdateInfo == null) {
			return;
		}
		final AppUpdateInfo info = mUpdateInfo;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
				.setTitle(mContext.getString(Reflact.getIdByName(mContext, "string", "vivo_upgrade_app_new_version"),
						info.version))
				.setMessage(info.description)
				.setPositiveButton(Reflact.getIdByName(mContext, "string", "vivo_upgrade_update_now"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.durl));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							}
						});
		// E.g. level 3 or 4 gives no later button and a dialog that cannot be cancelled, while
		// level 2 gets both.
		boolean forced = info.level >= FORCE_LEVEL;
		if (!forced) {
			builder.setNegativeButton(Reflact.getIdByName(mContext, "string", "vivo_upgrade_update_later"), null);
			// Only a non-forced dialog clears mDialog on dismiss and notifies the listener; a
			// forced dialog keeps its reference.
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					mDialog = null;
					if (mListener != null) {
						mListener.onDialogDismiss();
					}
				}
			});
		}
		mDialog = builder.create();
		// A forced dialog ignores the back key, so only its update button closes it.
		mDialog.setCancelable(!forced);
		if (!mIsControl) {
			showDialog();
		}
	}

	void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
