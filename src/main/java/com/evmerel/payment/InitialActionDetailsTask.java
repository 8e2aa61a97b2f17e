/*
 * Queries the server in the background for promotional actions, using the request pairs built by
 * PaymentActionDetailsInit, and then parses the JSON reply on the UI thread. A success reply
 * copies several fields into static OrderInfo fields and records the real-name flag on the account
 * manager. When the game is in the foreground, it also opens PaymentActionActivity with the raw
 * reply plus the owner's appId, uid, package name and SDK version code. The untyped AsyncTask
 * overrides only cast and forward to the typed overloads. The owner's fields are read after the
 * request returns, so they must stay set while the task runs.
 */
package com.evmerel.payment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoPluginManager;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * The Class InitialActionDetailsTask.
 */
public class InitialActionDetailsTask extends AsyncTask{
	
	private  final static  String TAG ="PaymentActionDetailsInit";
	
	/**
	 * Supplies the Context for the network agent and the account manager, and the identity values
	 * that are copied into the launch intent.
	 */
	private PaymentActionDetailsInit owner;
    
    /**
     * Creates the task for the given initializer.
     *
     * @param activity the initializer that started the query
     */
    protected InitialActionDetailsTask(PaymentActionDetailsInit activity) {
    	owner = activity;
    }

    @Override
    protected Object doInBackground(final Object... args) {
        // execute receives the NameValuePair array built by PaymentActionDetailsInit as its
        // varargs, so this cast holds for that caller.
        return doInBackground((NameValuePair[]) args);
    }

    /**
     * Sends the action query request.
     *
     * @param params the request parameters
     * @return the raw response, or null on failure
     */
    protected String doInBackground(NameValuePair... params) {
        final NetworkRequestAgent agent = new NetworkRequestAgent(owner.context);
        // Stays null when sendRequest throws, and onPostExecute then does nothing.
        String response = null;
        try {
            response = agent.sendRequest("https://pay.example/vcoin/queryActivity" , params);
            Log.e(TAG, "---------------doInBackground11==" + response);
        } catch (Exception e) {
                Log.e(TAG, "-------doInBackground==" + response);
            e.printStackTrace();
        }
        return response;

    }

    @Override
    protected void onPostExecute(final Object result) {
        onPostExecute((String) result);
    }

    protected void onPostExecute(String response) {
        try {
            if(response!= null){
                JSONObject json = new JSONObject(response);
                // A missing respCode throws here, the outer catch swallows it, and no activity
                // opens.
                String resp_code = json.getString("respCode");

                boolean isRealNameAuth = false;
                // The fields are read in order, so if payChannels is missing, the event flag is
                // already updated, the later fields keep their old static values, and
                // isRealNameAuth stays false.
                try{
                OrderInfo.vcoineventpoint = json.getBoolean("vcoineventpoint");
                OrderInfo.payChannel = json.getString("payChannels");
                OrderInfo.custService = json.getString("custService");
                isRealNameAuth = json.getString("isRealNameAuth").equals("1");
                }catch (Exception e) {
                    e.printStackTrace();
                }
 
                // Only "200" and "201" count as success; any other code ends the task silently.
                if("200".equals(resp_code) || "201".equals(resp_code)){
                    BBKAccountManager am = new BBKAccountManager(owner.context );
                    am.setIsRealNameAuth(isRealNameAuth);
                    // open the activity inside the installed plugin APK when it is running
                    Intent intent;
                    boolean mApkPluginStarted = am.getApkPluginStarted();
                    if(VivoPluginManager.checkIfAPKExits(owner.context) && mApkPluginStarted){
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.vivo.sdkplugin","com.evmerel.payment.PaymentActionActivity");
                        intent.setComponent(comp);
                    }else{
                        intent = new Intent(owner.context,
                                PaymentActionActivity.class);
                    }
                    // Needed because owner.context need not be an Activity, and starting an
                    // activity from a non-Activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The whole reply travels as text, and PaymentActionActivity parses it again
                    // from this extra.
                    intent.putExtra("actionRecord", response);
                    intent.putExtra("appId", owner.appId);
                    intent.putExtra("uid", owner.uid);
                    intent.putExtra("gamePackageName", owner.gamePackageName);
                    intent.putExtra("sdkVersionCode", owner.sdkVersionCode);
                    // When the game is in the background, the reply is dropped with no retry.
                    if(UtilTool.isGameOnForeground(owner.context)){
                        owner.context.startActivity(intent);
                    }else{
                        Log.d(TAG, "game is note onForeground, do not show action activity");
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    @Override
    protected void onPreExecute() {
    }
}
