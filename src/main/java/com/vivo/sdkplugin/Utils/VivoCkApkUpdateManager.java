/*
 * Checks for an update to com.vivo.sdkplugin through the CheckUpdateManager singleton and reports
 * the outcome to an OnCheckUpdateListener. checkUnionApkUpdate shows a loading dialog and sets up
 * the singleton and its callbacks. It then either starts a check or, when showDialog reports a
 * dialog already up, reports that at once. The inner callbacks dismiss the loading dialog and
 * forward results; an init failure or a back press on the loading dialog finishes the host
 * activity. Every loading-dialog show and dismiss is skipped unless isActivityValid passes.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.vivo.upgrade.CheckUpdateManager;

public class VivoCkApkUpdateManager {

    public static final String UNION_APK_PKGNAME = "com.vivo.sdkplugin";

    public Context mContext;
    public OnCheckUpdateListener mOnCheckUpdateListener;

    /**
     * showUpdateDialog receives whether an update dialog is on screen. onUpdateDialogDismiss is
     * called only when the check ends with UPGRADE_UNUSABLE_CODE.
     */
    public interface OnCheckUpdateListener {
        void showUpdateDialog(boolean isVisibility);
        void onUpdateDialogDismiss();
    }

    public VivoCkApkUpdateManager(Context context,OnCheckUpdateListener onCheckUpdateListener) {
        this.mContext = context;
        this.mOnCheckUpdateListener = onCheckUpdateListener;
        progressDialog = new VivoProgressDialog(mContext, "正在初始化，请稍后");
        progressDialog.setOnKeyListener(new UpdateKeyListener());
    }

    /**
     * True while the activity is neither finishing nor, on API 17 and up, destroyed. isDestroyed
     * does not exist below JELLY_BEAN_MR1, so older devices check finishing only. A context that
     * is not an Activity fails the cast and gives false.
     */
    private boolean isActivityValid() {
        boolean result = true;
        try {
            Activity activity = (Activity) mContext;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = !activity.isFinishing();
                if (!result) {
                    Log.i("VivoCkApkUpdateManager",
                            "Activity is invalid. isFinishing-->" + activity.isFinishing());
                }
            } else {
                result = !(activity.isDestroyed() || activity.isFinishing());
                if (!result) {
                    Log.i("VivoCkApkUpdateManager",
                            "Activity is invalid. isDestoryed-->" + activity.isDestroyed()
                                    + " isFinishing-->" + activity.isFinishing());
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }
    public void checkUnionApkUpdate() {
        safeShowLoadingDialog();
        CheckUpdateManager.getInstance().init(mContext, UNION_APK_PKGNAME,
                new UpgradeInitCallback());
        // Callbacks are registered before checkUpdate runs, so its result reaches
        // CheckFinishCallback.
        CheckUpdateManager.getInstance().setControlDialogShow(true,
                new DialogShowCallback());
        boolean updateDialogHasShow = CheckUpdateManager.getInstance().showDialog();
        CheckUpdateManager.getInstance().setCheckFinishCallBack(new CheckFinishCallback());
        // When showDialog reports a dialog already shown, no new check is made: the loading dialog
        // goes and the listener is told directly.
        if (!updateDialogHasShow) {
            CheckUpdateManager.getInstance().checkUpdate(mContext, false);
        } else {
            safeDismissLoadingDialog();
            mOnCheckUpdateListener.showUpdateDialog(updateDialogHasShow);
        }
        VivoLog.e("updateDialogHasShow:" + updateDialogHasShow);

    }

    //弹窗异常回调接口---------------------------------------------------------------------------
    private class UpgradeInitCallback implements InitUpgradeCallback {
        @Override
        public void onInitDialogFailed() {
            // A dialog setup failure abandons the check and closes the host activity.
            VivoLog.e(UpdateUtil.TAG,"---workingDialog onInitDialogFailed:显示活动窗口出现异常,更新请求失败");
            safeDismissLoadingDialog();
            ((Activity) mContext).finish();
        }
    }
    //弹窗回调接口---------------------------------------------------------------------------
    private class DialogShowCallback implements DialogNotShowListener {
        @Override
        public  void onDialogShow(Dialog dialog, boolean showDialog) {
            VivoLog.e(UpdateUtil.TAG, "---workingDialog: AppUpgradeManager " + showDialog);
            mOnCheckUpdateListener.showUpdateDialog(showDialog);
        }
    }

    //检查更新回调接口---------------------------------------------------------------------------
    private class CheckFinishCallback implements UpgradeCheckCallback {
        /**
         * 检测更新结束 回调方法
         */
        @Override
        public void onCheckFinish(int resultCode) {
            VivoLog.e("VivoCkApkUpdateManager", "---UpgradeCheck: 是否有新版本" + resultCode );
            safeDismissLoadingDialog();
            // Any other result code only removes the loading dialog; the listener hears nothing.
            if (resultCode == UpgradeCheckCallback.UPGRADE_UNUSABLE_CODE) {
                mOnCheckUpdateListener.onUpdateDialogDismiss();
            }
        }
    }

    private VivoProgressDialog progressDialog;

    public void safeShowLoadingDialog() {
        if (isActivityValid()) {
            progressDialog.show();
        }
    }

    public void safeDismissLoadingDialog() {
        if (isActivityValid()) {
            progressDialog.dismiss();
        }
    }
    public class UpdateKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back during loading finishes the host activity; returning false leaves the event
            // unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                VivoLog.e("VivoCkApkUpdateManager", "---onKey() enter: " + keyCode);
                dialog.dismiss();
                ((Activity) mContext).finish();
            }
            return false;
        }
    }

}
