/*
 * Starts the query for promotional actions as soon as the object is built. Both constructors copy
 * the context, appId, uid and the account manager's package name and SDK code into fields. They
 * then call actionDetailsPairs, which builds seven request pairs and executes
 * InitialActionDetailsTask with this object as owner. The task later reads these fields for the
 * network call and the launch intent, so they are all set before execution.
 */
package com.evmerel.payment;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoPluginManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Payment action details.
 */
public class PaymentActionDetailsInit {
    Context context;
    String uid;
    /**
     * Sent as the uid request pair, while uid is the value the task forwards; both constructors
     * give them the same value.
     */
    private String uidValue;
    String appId;
    private BBKAccountManager accountManager;
    String gamePackageName;
    int sdkVersionCode;

    public PaymentActionDetailsInit(Context context, String appId, String uidvalue) {
        this.context = context;
        new Handler();
        this.accountManager = new BBKAccountManager(this.context);
        // Read once here, so later changes to the stored values do not reach this query.
        this.gamePackageName = accountManager.getGamePackageName();
        this.sdkVersionCode = accountManager.getSdkVerCode();
        this.appId = appId;
        this.uidValue = uidvalue;
        this.uid = uidvalue;
        // Any failure while building or starting the request is printed and dropped, so the caller
        // cannot detect it.
        try {
            actionDetailsPairs();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
        
    public PaymentActionDetailsInit(Context context, String appId, String uid, boolean bool) {
        this.context = context;
        new Handler();
        this.accountManager = new BBKAccountManager(this.context);
        this.gamePackageName = accountManager.getGamePackageName();
        this.sdkVersionCode = accountManager.getSdkVerCode();
        this.appId = appId;
        this.uid = uid;
        this.uidValue = uid;
        try {
                actionDetailsPairs();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
public void actionDetailsPairs() {
        InitialActionDetailsTask actionexcute;
        DeviceInfo di = new DeviceInfo(context);
        try {
            // Size 7 matches indices 0 to 6, so adding a pair needs a larger array.
            NameValuePair[] nameValuePairs = new NameValuePair[7];
            nameValuePairs[0] = new BasicNameValuePair("version", "2.0.9");
            nameValuePairs[1] = new BasicNameValuePair("appId", appId);
            nameValuePairs[2] = new BasicNameValuePair("model", di.getDeviceModel());
            nameValuePairs[3] = new BasicNameValuePair("imei", di.getDeviceId());
            // The calling app's own package, separate from the gamePackageName read from the
            // account manager.
            String pkgName = context.getPackageName();
            nameValuePairs[4] = new BasicNameValuePair("packageName", pkgName);
			
            // origin "1" when the installed plugin APK is present and started
            boolean mApkPluginStarted = new BBKAccountManager(context).getApkPluginStarted();
            // The same two conditions InitialActionDetailsTask checks when it chooses which
            // activity to launch.
            if(VivoPluginManager.checkIfAPKExits(context) && mApkPluginStarted){
                Log.d("PaymentActionDetailsInit", "origin apk");
                nameValuePairs[5] = new BasicNameValuePair("origin", "1");
            }else{
                nameValuePairs[5] = new BasicNameValuePair("origin",VivoMakeDiffUtil.getValOrigin(context));
            }
		 
            nameValuePairs[6] = new BasicNameValuePair("uid", uidValue);
            
            if(OrderInfo.logOnOff){
            for (int i = 0; i < nameValuePairs.length; i++) {
                Log.e("PaymentActionDetailsInit", "---------------nameValuePairs" +i + "=" + nameValuePairs[i]);
            }
            }
		   
            actionexcute = new InitialActionDetailsTask(PaymentActionDetailsInit.this);           
                        // AsyncTask.execute must run on the main thread, so these constructors
                        // must be called there too; the array arrives as the task's varargs.
                        actionexcute.execute(nameValuePairs);
        } catch (Exception e) {
            Log.e("PaymentActionDetailsInit", "send initial payment failed,error=" + e.getMessage());
            e.printStackTrace();
            // The rethrow reaches the constructor's catch, which prints it and returns normally.
            throw e;
        }
    }
}
