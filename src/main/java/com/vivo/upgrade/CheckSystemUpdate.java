/*
 * Asks a system upgrade service whether the device firmware has an update, and can show a dialog
 * for it. checkSystemUpdate sends the device and app description built by getParams and keeps a
 * SystemUpdateInfo from the response body through a listener; its result is whatever that field
 * holds when connect returns. processSystemUpdate picks the state codes that warrant a dialog, and
 * showSystemUpdateDialog builds it, with code 201 making the dialog non-cancelable and its
 * secondary button an exit button.
 */
package com.vivo.upgrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.upgrade.net.ConnectTask;
import com.vivo.upgrade.net.NetConnectTask;
import com.vivo.upgrade.net.NetUtils;
import com.vivo.upgrade.utils.DebugLog;
import com.vivo.upgrade.utils.Reflact;
import com.vivo.upgrade.utils.Util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

class CheckSystemUpdate {
    private final String TAG = "Upgrade.CheckSystemUpdate";

    private final String ACTION_SYSTEM_UPDATE = "com.evmerel.action.SYSTEM_UPDATE";

    /** 接口版本 */
    private final String PROTOCAL_VERSION = "1";

    private Context mContext;

    private String mVerName;

    private int mVerCode = 0;

    private String mAppName;

    /**
     * Set only by the response listener and never cleared, so on a reused instance an earlier
     * result still makes checkSystemUpdate return true.
     */
    private SystemUpdateInfo mSystemUpdateInfo;

    CheckSystemUpdate(Context context, String appName, String verName, int verCode) {
        mContext = context;
        mAppName = appName;
        mVerName = verName;
        mVerCode = verCode;
    }

    public boolean checkSystemUpdate() {
        ConnectTask ct = new ConnectTask(mContext, "https://sysupgrade.example/checkapp/query", getParams(), 0);
        ct.setNetResponseListener(new NetConnectTask.NetResponseListener() {
            @Override
            public void onResponse(boolean isCancel, String in, int connStatus) {
                // Only statuses 300 and 206 pass this check, and 206 is skipped just below, so a
                // body is parsed only for 300.
                if ((connStatus != 300)
                        && (connStatus != 206)) {
                    return;
                }
                if (connStatus != 206) {
                    DebugLog.d(TAG, "checkSystemUpdate: connStatus = " + connStatus + " in = " + in);
                    // A null body, or the literal reply no_record in any letter case, means no
                    // update and leaves the field as it was.
                    if (in != null && !in.equalsIgnoreCase("no_record")) {
                        mSystemUpdateInfo = new SystemUpdateInfo(in);
                    }
                }
            }
        });

        ct.setConnectTimes(1);
        ct.connect();
        return mSystemUpdateInfo != null;
    }

    private String getProName() {
        return Util.getSystemModel().replace(" ", "");
    }

    private String getHardwareVersion() {
        return Util.getHardwareVersion();
    }

    private String getSoftVersion() {
        return Util.getSoftVersion();
    }

    /**
     * Joins the model without spaces, the customize value, and the hardware and software versions
     * with underscores. For example, model "AB 12", customize "x", hardware "h1" and software "s2"
     * give "AB12_x_h1_s2".
     */
    private String getSysVersion() {
        String ret = getProName() + "_";

        ret += Util.getCustomize() + "_";

        ret += getHardwareVersion() + "_";

        ret += getSoftVersion();
        DebugLog.d(TAG, "sysVersion:" + ret);

        return ret;
    }

    private String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Does nothing without a Context or for anything other than a SystemUpdateInfo. Only state
     * codes 201, 202 and 210 lead to a dialog; every other code is ignored.
     */
    private void processSystemUpdate(Object result) {
        if (null != mContext) {
            if (result instanceof SystemUpdateInfo) {
                SystemUpdateInfo upDateInfo = (SystemUpdateInfo) result;
                int stateCode = upDateInfo.getStateCode();
                if (stateCode == 201
                        || stateCode == 202
                        || stateCode == 210) {
                    showSystemUpdateDialog(upDateInfo);
                }
            }

        }
    }

    /**
     * Writes the inverse of keep into the private mShowing field declared by the dialog's
     * superclass, so keep true stores false there. Any reflection failure is only printed, and the
     * dialog is left unchanged.
     */
    private void keepDialog(DialogInterface dialog, boolean keep) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, !keep);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSystemUpdateDialog(SystemUpdateInfo result) {
        final int stateCode = result.getStateCode(); // 201:强制升级
        final String url = result.getUrl();
        String msg = result.getInstruction();
        int negBtnResId = Reflact.getIdByName(mContext, "string", "vivo_upgrade_system_update_later");
        // Resource ids are looked up by name at run time; code 201 replaces the "later" label with
        // the exit label.
        if (stateCode == 201) {
            negBtnResId = Reflact.getIdByName(mContext, "string", "vivo_upgrade_exit_app");
        }
        Dialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(Reflact.getIdByName(mContext, "string", "vivo_upgrade_system_app_new_version"))
                .setMessage(msg)
                .setPositiveButton(Reflact.getIdByName(mContext, "string", "vivo_upgrade_system_update_now"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (stateCode == 201) {
                                    keepDialog(dialog, true);
                                }
                                // The update broadcast is sent only when the server gave no url.
                                if (TextUtils.isEmpty(url)) {
                                    // let the system updater handle it
                                    mContext.sendBroadcast(new Intent(ACTION_SYSTEM_UPDATE));
                                    DebugLog.d(TAG, "sendBroadcast:SNSConstant.ACTION_SYSTEM_UPDATE");

                                }
                            }

                        })
                .setNegativeButton(negBtnResId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }

                }).create();

        // With code 201 the dialog cannot be cancelled with the back key; all other codes allow
        // it.
        if (stateCode == 201) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }
        dialog.show();
    }

    /**
     * Builds the query map. Each settings read has its own try, so a missing or failing setting
     * keeps its default (0 or null) without stopping the others.
     */
    private HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        long st1 = 0;
        try {
            // A non-zero st1 is turned into the time elapsed since that stored value: a stored
            // 5000 with elapsedRealtime at 65000 sends 60000. A stored 0 or a failed read sends 0.
            // st2 below works the same way.
            st1 = Settings.System.getLong(mContext.getContentResolver(), "st1");
            if (st1 != 0) {
                st1 = SystemClock.elapsedRealtime() - st1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sn1 = null;
        try {
            sn1 = Settings.System.getString(mContext.getContentResolver(), "sn1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        long st2 = 0;
        try {
            st2 = Settings.System.getLong(mContext.getContentResolver(), "st2");
            if (st2 != 0) {
                st2 = SystemClock.elapsedRealtime() - st2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sn2 = null;
        try {
            sn2 = Settings.System.getString(mContext.getContentResolver(), "sn2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int sf = 0;
        try {
            sf = Settings.System.getInt(mContext.getContentResolver(), "sf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("st1", String.valueOf(st1));
        params.put("sn1", sn1);
        params.put("st2", String.valueOf(st2));
        params.put("sn2", sn2);
        params.put("sf", String.valueOf(sf));
        params.put("nt", NetUtils.getConnectionTypeName(mContext));
        params.put("appName", mAppName);
        params.put("verCode", String.valueOf(mVerCode));
        params.put("verName", mVerName);
        params.put("proName", getProName());
        params.put("sysVersion", getSysVersion());
        params.put("language", getLanguage());

        params.put("pflag", PROTOCAL_VERSION);

        params.put("public_model", Build.MODEL);

        String emmcId = Util.getEmmcId();
        params.put("emmcid", emmcId);

        return params;

    }
}
