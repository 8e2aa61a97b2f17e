/*
 * Shows promotional actions from a server reply as a dialog over an otherwise plain activity.
 * onCreate reads the extras put by InitialActionDetailsTask and pushes the uid, appId, SDK code
 * and package name into the account manager. It then parses the reply's items array into Action
 * objects, dropping those the user marked not to show again. One remaining action opens a detail
 * dialog, several open a list dialog, and none finishes the activity. actionDialog holds the
 * single current dialog; each show method dismisses and replaces it, and the click, key and layout
 * listeners are helper classes given this activity.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.payment.action.Action;
import com.evmerel.payment.action.ActionAdapter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OnKeyListener and OnClickListener callbacks here do nothing; the dialogs use their own
 * listener classes.
 */
public class PaymentActionActivity extends Activity implements DialogInterface.OnKeyListener, View.OnClickListener {
    ListView actionListView;
    ActionAdapter actionAdapter;
    Context context = this;
    /**
     * Filled only in onCreate, in the order of the reply's items; index 0 is what the single
     * dialog shows.
     */
    private ArrayList actions = new ArrayList();
    /**
     * At most one dialog is kept, because both show methods dismiss and clear the previous one
     * first.
     */
    Dialog actionDialog;
    private BBKAccountManager accountManager;
    private TextView titleView = null;
    private TextView dateView = null;
    private TextView objectView = null;
    private TextView descView = null;
    String gamePackageName;
    /**
     * Starts from the account manager's stored value; the intent's value is used only when that
     * stored value is 0.
     */
    private int sdkVersionCode;

    private final static String TAG = "PaymentActionActivity";

    public PaymentActionActivity() {
        new ActionInitHelper(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // The orientation is set before the layout is inflated.
        VivoMakeDiffUtil.setOritation(this);
        setContentView(ResourceUtil.getLayoutId(getApplication(),
                "bbk_popwin"));
        context.getSystemService(Context.ACTIVITY_SERVICE);

        new Handler();
        if (null != actionDialog && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
        }
        accountManager = new BBKAccountManager(context);
        sdkVersionCode = accountManager.getSdkVerCode();
        Bundle bundle = this.getIntent().getExtras();
        Log.d(TAG, "bundle=" + bundle);
        // Without extras, nothing is shown and the activity is not finished.
        if (null != bundle) {
            String actionRecord = bundle.getString("actionRecord");
            String appId = bundle.getString("appId");
            String uid = bundle.getString("uid");
            // Only a null uid is skipped, so an empty string still replaces the stored main open
            // id; appId below must be non-empty instead.
            if(null != uid)
                accountManager.setmainOpenId(uid);

            if (!TextUtils.isEmpty(appId)) {
                accountManager.setAppId(appId);
            }
            
            gamePackageName = bundle.getString("gamePackageName");
            // Example: a stored 0 and an extra of 25 store and use 25, while a stored 30 is kept
            // and the extra is ignored.
            if (sdkVersionCode == 0) {
                sdkVersionCode = bundle.getInt("sdkVersionCode");
                accountManager.setSdkVerCode(sdkVersionCode);
            }
            // InitialActionDetailsTask puts no "package" extra, so this step is skipped on that
            // launch path.
            String packageName = bundle.getString("package");
            if (!UtilTool.checkStringNull(packageName)) {
                accountManager.setGamePackageName(packageName);
            }
            if (null != actionRecord) {
                String date = null, object = null, desc = null, title = null, actionId= null; 
                // One try covers the whole parse. A missing top-level field leaves actions empty,
                // so the activity finishes. A bad item stops the loop but keeps the actions added
                // before it.
                try {
                    JSONObject json = new JSONObject(actionRecord);
                    // Refreshes the same static fields that InitialActionDetailsTask set from this
                    // reply.
                    OrderInfo.vcoineventpoint = json.getBoolean("vcoineventpoint");
                    OrderInfo.payChannel = json.getString("payChannels");
                    OrderInfo.custService = json.getString("custService");

                    JSONArray arys = new JSONArray();
                    arys = json.getJSONArray("items");
                    for (int i = 0; i < arys.length(); i++) {
                        // json is reused for each item, so the top-level object is no longer
                        // reachable after the first pass.
                        json = arys.getJSONObject(i);
                        actionId = json.getString("activityId");
                        // skip actions the user already chose not to see again for this package
                        boolean isChecked = UtilTool.getShprefsaAtionRecord(context, actionId + VivoMakeDiffUtil.getPackageName(context));
                        Log.d(TAG, "isChecked=" + isChecked);
                        if (!isChecked) {
                            

                            Action action = new Action();
                            
                            action.setActionId(actionId);
                            title = json.getString("title");
                            action.setTitle(title);
                            date = json.getString("date");
                            action.setDate(date);
                            object = json.getString("object");
                            action.setObject(object);
                            desc = json.getString("desc");
                            action.setDesc(desc);
                            // appId comes from the extras and may be null.
                            action.setAppId(appId);
                            actions.add(action);
                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (null != uid)
                accountManager.setmainOpenId(uid);
                // Example: four items with three suppressed leave one action, so the detail dialog
                // opens.
                if (actions.size() == 1) {
                    showSingleActionDlg();
                } else if (actions.size() > 1) {
                    showMultiActionDlg();
                } else if (actions.size() == 0) {
                    // When every item is suppressed or none is present, the popup closes at once.
                    finish();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves the key event unconsumed.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back closes the activity and reports the event as handled; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    public void showMultiActionDlg() {
        if (actionDialog != null) {
            if (actionDialog.isShowing()) {
                actionDialog.dismiss();
            }
            actionDialog = null;
        }

        // Inflated without a parent, because the view becomes the dialog's content.
        final View view = ViewGroup.inflate(this, ResourceUtil
                .getLayoutId(getApplication(), "vivo_multiaction_dlg"), null);
        ImageView cancelBtn = (ImageView) view.findViewById(ResourceUtil.getId(getApplication(),
                "multiaction_cancel"));
        actionListView = (ListView) view.findViewById(ResourceUtil.getId(getApplication(),
                "action_list"));
        // The adapter is built from the full filtered list.
        actionAdapter = new ActionAdapter(context, actions);
        actionListView.setAdapter(actionAdapter);
        actionListView.addOnLayoutChangeListener(new ActionListLayoutListener(this));

        // Both dialog kinds log the same usage event when they are shown.
        PaymentUsageUtils.saveUsageData(this, "popups_show", "1");

        cancelBtn.setOnClickListener(new MultiActionCancelListener(this));
        // The style, layouts and ids are looked up by name at run time through ResourceUtil.
        actionDialog = new Dialog(context, ResourceUtil.getStyleId(context,
                "dialog"));
        actionDialog.setContentView(view);
        actionDialog.setOnKeyListener(new MultiActionKeyListener(this));
        // The width is set after show() and uses the same dimension for both dialogs.
        actionDialog.show();
        Window dialogWindow = actionDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDimensionPixelSize(
                ResourceUtil.getDimenId(context, "bbk_multiaction_dlg_width"));
        dialogWindow.setAttributes(lp);
    }

    public void showSingleActionDlg() {
        if (actionDialog != null) {
            if (actionDialog.isShowing()) {
                actionDialog.dismiss();
            }
            actionDialog = null;
        }

        final View view = ViewGroup.inflate(this, ResourceUtil
                .getLayoutId(getApplication(), "bbk_action_details_dialog"), null);

        titleView = (TextView) view.findViewById(ResourceUtil.getId(getApplication(),
                "action_title_id"));
        dateView = (TextView) view.findViewById(ResourceUtil.getId(getApplication(),
                "action_context_date_id"));
        objectView = (TextView) view.findViewById(ResourceUtil.getId(getApplication(),
                "action_context_object_id"));
        descView = (TextView) view.findViewById(ResourceUtil.getId(getApplication(),
                "action_context_desc_id"));

        // Needs at least one action; onCreate calls this only when exactly one remains.
        Action action = (Action) actions.get(0);
        final String actionId = action.getActionId();
        titleView.setText(action.getTitle());
        dateView.setText(action.getDate());
        objectView.setText(action.getObject());
        descView.setText(action.getDesc());

        final CheckBox noTipCheckBox = (CheckBox) view.findViewById(ResourceUtil.getId(
                getApplication(), "action_read_and_accept_id"));
        ImageView cancelBtn = (ImageView) view.findViewById(ResourceUtil.getId(getApplication(),
                "action_cancel_id"));
        TextView okBtn = (TextView) view.findViewById(ResourceUtil.getId(getApplication(),
                "action_details_ok_id"));
        Log.d(TAG, "mNoTipCheckbox" + noTipCheckBox.isChecked());

        PaymentUsageUtils.saveUsageData(this, "popups_show", "1");

        // A stored package name wins, and the extra's value is used only when none is stored.
        if (TextUtils.isEmpty(accountManager.getGamePackageName())) {
            if (!TextUtils.isEmpty(gamePackageName))
                accountManager.setGamePackageName(gamePackageName);
        }

        // Both listeners get the shown action's id and the same checkbox, so they act on that one
        // action.
        noTipCheckBox.setOnCheckedChangeListener(new NoTipCheckedListener(this, noTipCheckBox, actionId));
        okBtn.setOnClickListener(new ActionConfirmListener(this, actionId, noTipCheckBox, action));

        cancelBtn.setOnClickListener(new ActionCancelListener(this));
        actionDialog = new Dialog(context, ResourceUtil.getStyleId(context,
                "dialog"));
        actionDialog.setContentView(view);
        actionDialog.setOnKeyListener(new ActionDialogKeyListener(this));
        actionDialog.show();
        Window dialogWindow = actionDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDimensionPixelSize(
                ResourceUtil.getDimenId(context, "bbk_multiaction_dlg_width"));
        dialogWindow.setAttributes(lp);
    }

    /**
     * Converts dp to pixels by scaling with the screen density and adding 0.5 before truncating:
     * density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1, returned as 21.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5f);
    }

    public void closeActionDetailsDialog() {
        // Only a showing dialog is dismissed and cleared, and the activity stays open.
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
        }
    }
}
