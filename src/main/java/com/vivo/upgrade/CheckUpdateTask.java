/*
 * Runs one update check off the main thread. doInBackground performs the system check when one is
 * set up, and otherwise the app check; onPostExecute then hands app results to CheckAppUpdate on
 * the main thread. Whether the task finishes or is cancelled, it ends by calling
 * CheckUpdateManager.checkFinish. Through TaskCallBack, the CheckAppUpdate it creates can publish
 * status codes, which become toasts, and can ask whether the task was cancelled.
 */
package com.vivo.upgrade;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.vivo.upgrade.net.NetConnectTask;
import com.vivo.upgrade.utils.DebugLog;
import com.vivo.upgrade.utils.Reflact;

class CheckUpdateTask extends AsyncTask<Void, Integer, Void> implements TaskCallBack {

    private static final String TAG = "Upgrade.CheckUpdateTask";

    private CheckSystemUpdate mCheckSystemUpdate;

    private Context mContext;

    private boolean mHasSystemUpdate = false;// 是否需要系统升级

    private CheckAppUpdate mCheckAppUpdate;

    private static final boolean TEMP_NON_CHECK_SYSTEM_UPDATE = false;

    /**
     * Throws IllegalArgumentException for a null context; the initiative flag is passed straight
     * to CheckAppUpdate.
     */
    public CheckUpdateTask(Context context, boolean initiative) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.mContext = context;
        mCheckAppUpdate = new CheckAppUpdate(mContext, this, initiative);
    }

    protected void setControlDialog(boolean isControl, CheckUpdateManager.OnUpdateDialogDismissListener listener) {
        if (mCheckAppUpdate != null) {
            mCheckAppUpdate.setControlShowDialog(isControl, listener);
        } else {
            DebugLog.e(TAG, "setControlDialog: mCheckAppUpdate is null");
        }
    }

    protected boolean showDialog() {
        if (mCheckAppUpdate != null) {
            return mCheckAppUpdate.showDialog();
        } else {
            DebugLog.e(TAG, "showDialog: mCheckAppUpdate is null");
            return false;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (mCheckSystemUpdate != null) {
            mHasSystemUpdate = mCheckSystemUpdate.checkSystemUpdate();
        }
        if (!mHasSystemUpdate) {
            mCheckAppUpdate.checkAppUpdate();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // A cancelled task still reports completion, so the manager's CheckFinished callback
        // fires, but it skips the app result handling.
        if (isCancelled()) {
            // 任务已被取消
            CheckUpdateManager.getInstance().checkFinish();
            DebugLog.i(TAG, "this task is canceled");
            return;
        }
        if (!mHasSystemUpdate && mCheckAppUpdate != null) {
            mCheckAppUpdate.onPostExecute();
        }
        CheckUpdateManager.getInstance().checkFinish();
    }

    @Override
    protected void onCancelled(Void result) {
        onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values != null && values[0] != null) {
            int id = getResIdByCode(values[0]);
            if (id <= 0) {
                Toast.makeText(mContext, "something is error", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, id, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPublishProgress(int values) {
        publishProgress(values);
    }

    /**
     * Maps status codes to message names. 200 and any unlisted code give the latest-version text,
     * the refused and server-error codes share the server-error text, and the network-error code
     * has its own.
     */
    private int getResIdByCode(int code) {
        int ret = 0;
        switch (code) {
        case 200:
            ret = Reflact.getIdByName(mContext, "string", "vivo_upgrade_msg_latest_version");
            break;
        case NetConnectTask.CONN_REFUSED:
        case NetConnectTask.CONN_SERVER_ERROR:
            ret = Reflact.getIdByName(mContext, "string", "vivo_upgrade_msg_server_error");
            break;
        case NetConnectTask.CONN_NETWORK_ERROR:
            ret = Reflact.getIdByName(mContext, "string", "vivo_upgrade_msg_network_error");
            break;
        default:
            ret = Reflact.getIdByName(mContext, "string", "vivo_upgrade_msg_latest_version");
            break;
        }
        return ret;
    }

    @Override
    public boolean isTaskCanceled() {
        return isCancelled();
    }

    public void dismissDialog() {
        if (mCheckAppUpdate != null) {
            mCheckAppUpdate.dismissDialog();
        }
    }

}
