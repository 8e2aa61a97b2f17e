/*
 * Drives the plugin's launch flow. checkUnionApk asks GetAppVersionManager for version data under
 * a loading dialog. VersionCheckCallback then does one of three things: it requests the user state
 * from GetUserInfoManager, installs the bundled APK, or opens the uninstall screen for
 * com.vivo.sdkplugin. The user-state answer reaches the same callback and opens the login or
 * payment screen, only while the host app's task is on top. Three install prompts share the
 * updateDialog field. The optional prompts stay hidden for three days after the user last
 * declined, a time kept in BBKAccountManager. mContext is cast to Activity on several paths, so it
 * must be an Activity.
 */
package com.vivo.sdkplugin.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.GetAppVersionManager;
import com.vivo.sdkplugin.GetUserInfoManager;
import com.vivo.sdkplugin.SelfUpdateDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoApkInstallRecevier;
import com.vivo.sdkplugin.activity.LoginActivity;
import com.vivo.sdkplugin.model.MAppUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class VivoCkApkInsManager {
	public static final String KEY_SWITCH_ACCOUNT = "switchAccount";

	public Context mContext;
	/**
	 * A single instance answers both the version check and the user-info request, so both results
	 * land in the same inner class.
	 */
	private VersionCheckCallback versionCallback;
	
	/**
	 * Shared by showInstallDialog and both single-pay prompts. Each builds a new dialog only when
	 * this one is null or not showing, and the click listeners dismiss whatever dialog it holds at
	 * click time.
	 */
	SelfUpdateDialog updateDialog = null;
    BBKAccountManager accountManager;
    MAppUpdateInfo updateInfo;
 
    public  boolean isSetAllowed = false;
	

	public VivoCkApkInsManager(Context context) {
		this.mContext = context;
		versionCallback = new VersionCheckCallback();
        accountManager = new BBKAccountManager(mContext);
        // Created once here and reused by every show and dismiss call; pressing back on it closes
        // the dialog and finishes the host activity.
        progressDialog = new VivoProgressDialog(mContext, "正在初始化，请稍后");
        progressDialog.setOnKeyListener(new LoadingKeyListener());
    }


    public void getIsOldUser() {
        VivoLog.e("VivoCkApkInsManager", "---isOldUser() enter-------cancelLoad: " );
        // The answer comes back through versionCallback, not as a return value.
        GetUserInfoManager manager = new GetUserInfoManager(mContext, versionCallback);
        manager.getUserInfo();
    }

    /**
     * 检查合并apk是否需要安装，及是否更新
     */
    public void checkUnionApk() {
        GetAppVersionManager manager = new GetAppVersionManager(mContext, versionCallback);
        manager.getAPPVersionInfo();
        // Shown after the request starts; onCheckListener dismisses it before doing anything else.
        safeShowLoadingDialog();
    }

    //版本检测回调VersionCheckCallback---------------------------------------------------------------

    private class VersionCheckCallback implements GetAppVersionManager.CheckUpdateListener,
            GetUserInfoManager.GetUserInfoListener {

        /**
         * 新用户跳转至登录页
         */
        @Override
        public void startSDKLogin() {
            VivoLog.e("VivoCkApkInsManager", "------startSDKLogin() enter--------");
            startLoginActivity();
        }

        /**
         * 老用户跳转至支付页
         */
        @Override
        public void startSDKSinglePay(Bundle bundle) {
            VivoLog.e("VivoCkApkInsManager", "------startSDKSinglePay() enter--------");
            startSinglePayActivity(bundle);
        }

        @Override
        public void onLoginCancel() {
            VivoLog.e("VivoCkApkInsManager", "------VersionCheckCallback onLoginCancel() enter--");
            safeDismissLoadingDialog();
        }

        /**
         * 依据返回结果判断联运SDK apk是否需要安装或更新
         *
         * @param  result  0表示无需安装联运apk，
         *                 <0 需要安装apk，
         *                 >0 apk已安装，值为联运SDK的版本
         */
        @Override
        public void onCheckListener(int state,String result,String pkgName) {
            // Dismissed before any branch so the spinner is gone whichever path follows, including
            // the failure path that finishes the activity.
            safeDismissLoadingDialog();

            if(state == PluginCheckUpdateManager.REQUEST_RESULT_SUCCESS) {
                // result must be a decimal integer string; anything else makes parseInt throw
                // NumberFormatException and none of the branches runs.
                if (Integer.parseInt(result) == 0) {
                    //表示无需安装联运apk
                    VivoLog.e("VivoCkApkInsManager", "onCheckListener");
                    getIsOldUser();
                } else if (Integer.parseInt(result) < 0) {
                    //表示需要安装联运apk
                    VivoLog.e("VivoCkApkInsManager", "isUnionApkInstalled: false");
                    int unionApkState = Integer.parseInt(result);
                    // Only -2 starts the install. Any other negative value, such as -1, ends here
                    // with the loading dialog gone and no further step.
                    if (unionApkState == -2) {
                        installPluginApk();
                    }

                } else {
                    //表示已安装联运apk,此服务器返回值为联运SDK的版本
                    VivoLog.e("VivoCkApkInsManager", "isUnionInstalled: true");
                    int version = Integer.parseInt(result);
                    // A returned version equal to or above SDK_VERSION_NUM continues to the user
                    // check. A lower one opens the system uninstall screen for com.vivo.sdkplugin
                    // and the flow stops here.
                    if (VivoPayManager.SDK_VERSION_NUM == version
                            || VivoPayManager.SDK_VERSION_NUM < version) {
                        getIsOldUser();
                    } else {
                        Intent intent =new Intent(Intent.ACTION_DELETE);
                        intent.setData(Uri.parse("package:com.vivo.sdkplugin"));
                        mContext.startActivity(intent);
                    }
                }
            } else {
                // Any state other than REQUEST_RESULT_SUCCESS closes the host activity.
                VivoLog.e("VivoCkApkInsManager", "检查更新请求失败");
                ((Activity)mContext).finish();
            }
        }

    }

	final void startLoginActivity() {
		VivoLog.e("VivoCkApkInsManager", "------startSDKLogin() enter--------");
		// When the host app's task is not on top, nothing is launched and no message is shown.
		boolean isInForeground = isGameOnForeground();
		VivoLog.e("VivoCkApkInsManager", "---当前游戏是否在前台： " + isInForeground);
		if (isInForeground ) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
	}

	final void startSinglePayActivity(Bundle bundle) {
		VivoLog.e("VivoCkApkInsManager", "------startSDKSinglePay() enter--------");
		boolean isInForeground = isGameOnForeground();
		VivoLog.e("VivoCkApkInsManager", "---当前游戏是否在前台： " + isInForeground);
		if (isInForeground) {
			Intent intent = new Intent();
			// ComponentName(Context, String) takes the package name from mContext, so
			// PAYMENT_ACTIVITY_NAME must name a class in that same app.
			intent.setComponent(new ComponentName(mContext, PAYMENT_ACTIVITY_NAME));
			// The caller's bundle is passed on whole under the key payment_params.
			intent.putExtra("payment_params", bundle);
			((Activity) mContext).startActivity(intent);
		}
	}

	/**
	 * 依据更新等级显示安装提醒，等级3为强制升级
	 */
	final void showInstallDialog(MAppUpdateInfo info) {
		safeDismissLoadingDialog();
		// While a prompt is already showing, the call does nothing at all.
		if (updateDialog == null || !updateDialog.isShowing()) {
			int level;
			// A null info or an empty level counts as level 1; a non-numeric level makes parseInt
			// throw.
			if (info != null && !TextUtils.isEmpty(info.level)) {
				level = Integer.parseInt(info.level);
			} else {
				level = 1;
			}
			String negativeText = "稍后再说";
			int dialogType;
			// Level 3 is the forced case: exit button, dialog type 2, not cancelable, and shown
			// regardless of the three-day rule. Every other level, for example 1 or 2, gets type 1
			// and a "later" button.
			if (level == 3) {
				negativeText = "退出";
				dialogType = 2;
			} else {
				dialogType = 1;
			}
			updateDialog = new SelfUpdateDialog(mContext, "立即安装无需下载", negativeText, dialogType);
			updateDialog.setPositiveClickListener(new InstallPositiveListener());
			updateDialog.setCancelable(level != 3);
			updateDialog.setNegativeClickListener(new InstallNegativeListener(level));
			// If the activity is finishing, the dialog is built but neither shown nor replaced by
			// the login screen.
			if (!((Activity) mContext).isFinishing()) {
				if (level == 3) {
					VivoLog.e("----强制升级显示--------");
					updateDialog.show();
				} else if (shouldShowNotice()) {
					VivoLog.e("----第一次或者过3天后显示-------");
					updateDialog.show();
				} else {
					VivoLog.e("---不显示安装页面-------");
					startLoginActivity();
				}
			}
		}
	}

	/**
	 * installPluginApk sleeps three seconds after a successful copy, so the dialog stays up on the
	 * UI thread until that pause ends.
	 */
	private class InstallPositiveListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			VivoLog.e("VivoCkApkInsManager", "------installPluginApk()------- ");
			installPluginApk();
			updateDialog.dismiss();
		}
	}

	/**
	 * level is captured when the dialog is built, so a click follows the level of that dialog.
	 */
	private class InstallNegativeListener implements View.OnClickListener {
		private int level;

		public InstallNegativeListener(int level) {
			this.level = level;
		}

		@Override
		public void onClick(View view) {
			updateDialog.dismiss();
			if (level == 3) {
				((Activity) mContext).finish();
			} else {
				// Storing now as the last notice time keeps optional prompts hidden for the next
				// three days.
				accountManager.setlastNoticeTime(System.currentTimeMillis());
				startLoginActivity();
			}
		}
	}
		
	/**
     * 3天提示Notice显示
     */
	final boolean shouldShowNotice() {
		boolean result = true;
		// Elapsed milliseconds since the refusal time that BBKAccountManager stored.
		long lastTime = accountManager.getlastNoticeTime();
		long time = System.currentTimeMillis() - lastTime;
		VivoLog.e("VivoCkApkInsManager", "-----time------" + time);
	
		// 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, small enough for int math. An elapsed time
		// from 1 to 259,199,999 hides the prompt; a refusal one day ago gives 86,400,000 and
		// false. Exactly 0, 259,200,000 or more, or a negative value from a stored time in the
		// future all give true.
		if ((time > 0) && (time < 3 * 24 * 60 * 60 * 1000)) {
			VivoLog.e("VivoCkApkInsManager", "------未到3天--------");
			result = false;
		} else if(time == 0) {
			VivoLog.e("VivoCkApkInsManager", "------第一次进来,时间为0-------");
			result = true;
		} else {
			VivoLog.e("VivoCkApkInsManager", "------3天已过--------");
			result = true;
		}
		return result;
	}
	
    @SuppressLint("NewApi")
    public void installPluginApk() {
        // The bundled asset is copied into the app's private files directory, replacing any
        // earlier copy, before the installer is opened.
        String fileName = "VivoUnionApk.apk";
        File apkDir = mContext.getFilesDir();
        File apkFile = new File(apkDir, fileName);
        boolean success = copyApkFromAssets(mContext, "VivoUnionApk.apk", apkFile.getAbsolutePath());
        if(success){
            // The directory is made searchable and the file readable by all, so the package
            // installer, running as another process, can open the file URI.
            apkDir.setExecutable(true, false);
            apkFile.setReadable(true, false);
            // The static flag on VivoApkInstallRecevier is raised before the installer screen
            // opens.
            VivoApkInstallRecevier.isAlertInstall=true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
            try {
				// The calling thread pauses three seconds after the install screen is requested;
				// when called from a dialog button, that is the UI thread. A failed copy skips
				// both the installer and the pause.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
    }
    /**
     * Returns true only after the whole asset has been written; a missing asset or any create,
     * read, write or close error is printed and gives false.
     */
    public boolean copyApkFromAssets(Context context, String fileName, String path) {
        boolean copyIsFinish = false;
        try {
            InputStream is = context.getAssets().open(fileName);
            File file = new File(path);
            // The return value is ignored: an existing file is kept, then truncated when the
            // output stream opens.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            try {
                // Copies in 1024-byte chunks until read returns -1; a 2,500-byte asset is written
                // as 1024, 1024 and 452 bytes.
                while ((i = is.read(temp)) > 0) {
                    fos.write(temp, 0, i);
                }
            } finally {
                // Both streams are closed even when a write fails; the exception still reaches the
                // catch below and the result stays false.
                fos.close();
                is.close();
            }
            copyIsFinish = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyIsFinish;
    }

    /**
     * Only the first, most recent of up to five returned tasks is checked. The result is true when
     * its top activity belongs to the package VivoMakeDiffUtil reports for mContext, and false
     * when it does not or when the list is empty.
     */
    public boolean isGameOnForeground() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(5);
        if (!taskInfos.isEmpty()) {
            ComponentName componentName = taskInfos.get(0).topActivity;
            String topPackageName = componentName.getPackageName();
            VivoLog.e("VivoCkApkInsManager", "---topActivity-------:" + componentName + " topPackageName:" + topPackageName);
            if (topPackageName.equals(VivoMakeDiffUtil.getPackageName(mContext))) {
                return true;
            }
        }
        return false;
    }



    private VivoProgressDialog progressDialog;
    
    public void safeShowLoadingDialog() {
        progressDialog.show();
    }

    public void safeDismissLoadingDialog() {
        progressDialog.dismiss();
    }

    public class  LoadingKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(
                DialogInterface dialog,
                int keyCode,
                KeyEvent event) {
            // Back on the loading dialog abandons the flow by finishing the host activity;
            // returning false leaves the key event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                VivoLog.e("VivoCkApkInsManager", "---onKey() enter: " + keyCode);
                dialog.dismiss();
                ((Activity) mContext).finish();
            }
            return false;
        }
    }
    /**
     * 显示静默安装提醒(如果需要)
     *
     */
    public void showSinglePayUpdateDialog(final Bundle bundle) {
        Log.d("VivoCkApkInsManager", "showSinglePayUpdateDialog");
        // Optional install prompt shown before a single payment, cancelable and with a "later"
        // button. When the three-day rule hides it, the payment screen opens straight away with
        // the same bundle.
        if (updateDialog == null || !updateDialog.isShowing()) {
            updateDialog
                = new SelfUpdateDialog(
                    mContext,
                    "立即安装无需下载",
                    "稍后再说",
                    1
            );
            updateDialog.setPositiveClickListener(new SinglePayPositiveListener());
            updateDialog.setCancelable(true);
            updateDialog.setNegativeClickListener(new SinglePayNegativeListener(bundle));
            if (!((Activity)mContext).isFinishing()) {
        		if(shouldShowNotice()) {
        			VivoLog.e("----第一次或者过3天后显示-------");
        			updateDialog.show();
                } else {
                	VivoLog.e("---不显示安装页面-------");			
        			startSinglePayActivity(bundle);
                }
            }
        }
    }
    private class SinglePayPositiveListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        	VivoLog.e("VivoCkApkInsManager", "------installPluginApk()------- ");
        	// Installing takes the place of payment; this button does not open the payment screen.
        	installPluginApk();
            updateDialog.dismiss();
        }
    }
    private class SinglePayNegativeListener implements View.OnClickListener {
        private Bundle bundle;
        public SinglePayNegativeListener(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onClick(View view) {
            // When the activity is finishing, the click does nothing and the dialog stays.
            // Otherwise payment opens, the refusal time is stored, and the dialog closes.
            if (!((Activity) mContext).isFinishing()) {
            	startSinglePayActivity(bundle);
            	accountManager.setlastNoticeTime(System.currentTimeMillis());
            	updateDialog.dismiss();
            }
        }

    }

    /**
     * 显示强制升级提醒
     *
     */
    public void showSinglePayUpdateDialogForced(final Bundle bundle) {
        Log.d("VivoCkApkInsManager", "showSinglePayUpdateDialogForced");
        // Forced prompt with no three-day rule and no finishing check; being non-cancelable, it
        // leaves only install or exit.
        if (updateDialog == null || !updateDialog.isShowing()) {
            updateDialog
                = new SelfUpdateDialog(
                    mContext,
                    "立即安装无需下载",
                    "退出",
                    2
            );
            updateDialog.setPositiveClickListener(new ForcedPositiveListener());
            updateDialog.setCancelable(false);
            updateDialog.setNegativeClickListener(new ForcedNegativeListener());
            // The body text comes from the string resource named bbk_pay_plugin_dialog_text,
            // looked up by name through ResourceUtil.
            updateDialog.setContentText(mContext, mContext.getString(ResourceUtil
                    .getStringId(mContext, "bbk_pay_plugin_dialog_text")));
            updateDialog.show();
        }
    }
    private class ForcedPositiveListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                VivoLog.e("VivoCkApkInsManager", "------installPluginApk()------- ");
                installPluginApk();
                updateDialog.dismiss();
            }
    }
    private class ForcedNegativeListener implements View.OnClickListener {

        public ForcedNegativeListener() {
        }

        @Override
        public void onClick(View view) {
            // Exit ends the host activity with the payment not started.
            updateDialog.dismiss();
            ((Activity) mContext).finish();
    }

    }
	
	
	/**
	 * Joined with mContext's package name in startSinglePayActivity.
	 */
	private static final String PAYMENT_ACTIVITY_NAME = "com.belvitro.iqoo.payment.PaymentActivity";
}
