/*
 * Listens for connectivity broadcasts and, when a connected wifi network is reported, reports
 * stored SDK events. onReceive hands message 0 to a worker thread, which is created on first use.
 * On that thread getAccountInfo calls queryValue, which turns every row of sdkeventinfo into a
 * JSON array string, and passes it as "sdkeventdata" to HttpConnectSDK.connect with a
 * ReportListener. The string fields carry state between calls on the same receiver instance.
 */
package com.belvitro.iqoo.payment.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belvitro.iqoo.payment.network.HttpConnectSDK;
import com.evmerel.payment.network.NetworkRequestAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class ManagePamentReceiver extends BroadcastReceiver {

    /**
     * The only message value the worker acts on; other values are ignored.
     */
    public final static int MSG_GET_ACCOUNT_INFO = 0;
    public final static String KEY_PARAM = "param";

    public final static String KEY_EVENT_ID = "eventid";

    public final static String PARAM_KEY_TIME = "time";

    public final static String PARAM_KEY_PACAKGEFROM = "pacakgefrom";

    public final static Uri SDKEVENTACCOUNTINFO_CONTENT_URI = Uri
            .parse("content://com.vivo.unionsdk.paymentinfo/sdkeventinfo");

    /**
     * Created by doInBackground on its first call and reused by later calls on this instance.
     */
    private HandlerThread handlerThread = null;

    private WorkerHandler workerHandler = null;

    Context context;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that calls
     * doInBackground.
     */
    Handler callbackHandler = null;
    
    public String mStringItem="";
    /**
     * Starts as "[" and queryValue only appends to it, so the text grows across calls on this
     * instance.
     */
    public String mStringTotal="[";
    public String mStringEventSDK="";

    // Reads the stored events and reports them unless there are none
    private void getAccountInfo() {
        Log.d("ManagePamentReceiver", "getAccountInfo()");
        mStringEventSDK = queryValue();
        Log.d("ManagePamentReceiver", "queryValue() = " + mStringEventSDK);
        // With no rows, queryValue returns "[" unchanged, so this test skips the report when the
        // table is empty. With two rows the string is "[obj1,obj2]".
        if (!mStringEventSDK.equals("[")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("sdkeventdata", mStringEventSDK);
            new HttpConnectSDK(context, null, null)
                    .connect("https://comm.inner.example/usrsys/reportUsrsys", map, 1, 1, null,
                    new ReportListener(this));
        }
    }
    
    /**
     * Stores the context, starts the worker thread once, then queues msg so the query and network
     * call run off the caller's thread.
     */
    public void doInBackground(int msg, Context context) {
        Log.d("ManagePamentReceiver", "doInBackground,msg=" + msg);
        this.context = context;
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("com.evmerel.sdkeventinfo");
            // The thread must be started before getLooper, which returns null for a thread not yet
            // started.
            this.handlerThread.start();
            this.workerHandler = new WorkerHandler(this,
                    this.handlerThread.getLooper());
        }

        if (callbackHandler == null) {
            callbackHandler = new CallbackHandler(this);
        }

        workerHandler.sendEmptyMessage(msg);
    }

    /**
     * Static nested class that holds an explicit receiver reference and runs on the worker looper.
     */
    private static class WorkerHandler extends Handler {

        private ManagePamentReceiver receiver;

        public WorkerHandler(ManagePamentReceiver receiver, Looper workerLoop) {
            super(workerLoop);

            this.receiver = receiver;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_ACCOUNT_INFO:
                    receiver.getAccountInfo();
                    break;
                default:
                    break;
            }

        }
    }

    private static class CallbackHandler extends Handler {

        private ManagePamentReceiver receiver;

        public CallbackHandler(ManagePamentReceiver receiver) {
            this.receiver = receiver;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        String action = intent.getAction();
        Log.d("ManagePamentReceiver", "MsgPushSerReceiver.onReceive, action=" + action);
        
        // Without this extra, the state is UNKNOWN and nothing runs. The action itself is only
        // logged, not checked.
        NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        NetworkInfo.State networkState = (networkInfo == null ? NetworkInfo.State.UNKNOWN: networkInfo.getState());
        // 网络连接是否连接上
        if (networkState.equals(NetworkInfo.State.CONNECTED)) {
            int flag = NetworkRequestAgent.getConnectionType(context);
            // Only a wifi connection starts the upload.
            if (flag == NetworkRequestAgent.CONNECTION_WIFI) {
                doInBackground(MSG_GET_ACCOUNT_INFO, this.context);

            }
        }
    }
    

 

    /**
     * Opens the event database and walks every row of sdkeventinfo. For each row it queries that
     * row again by _id and builds a JSON object of seven columns. Objects are joined with commas,
     * and "]" follows the last one, so rows 1 and 2 give "[" + obj1 + "," + obj2 + "]". Exceptions
     * from the outer query are printed, and the string built so far is returned.
     */
    public String queryValue() {

        Cursor sdkcursor=null;
        Cursor cursor=null;
        SQLiteDatabase sdkeventinfoFramedb = null;

        try{
            AccountEventInfoDbHelper helper = new AccountEventInfoDbHelper(context);
            sdkeventinfoFramedb = helper.getReadableDatabase();
            SQLiteQueryBuilder builder  = new SQLiteQueryBuilder();
            cursor = sdkeventinfoFramedb.query(AccountEventInfoDbHelper.TABLE_SDKACCOUNT_EVENTINFO, null, null, null, null, null, null);

            int count = cursor.getCount();
            
            if(cursor != null && count > 0){
                cursor.moveToFirst();
                
                // count is fixed before the loop. i picks the separator: a comma after every
                // object but the last, and "]" after the last.
                for(int i=0;i<count;i++){

                    try {
                      sdkcursor = sdkeventinfoFramedb.query( AccountEventInfoDbHelper.TABLE_SDKACCOUNT_EVENTINFO, null, 
                      "_id = ? ", new String[]{cursor.getString(cursor.getColumnIndex("_id"))}, 
                      null, null, null);
                  } catch (Exception e) {
                  }
                  
                    int item = sdkcursor.getCount();
                    

                    if(sdkcursor != null && item > 0){
                        sdkcursor.moveToFirst();
                        
                        JSONObject tempjson = new JSONObject();
                        try {
                            tempjson.put("eventid", sdkcursor.getString(sdkcursor.getColumnIndex("eventid")));
                            tempjson.put("imei", sdkcursor.getString(sdkcursor.getColumnIndex("imei")));
                            tempjson.put("starttime_param", sdkcursor.getString(sdkcursor.getColumnIndex("starttime_param")));
                            tempjson.put("endttime_param", sdkcursor.getString(sdkcursor.getColumnIndex("endttime_param")));
                            tempjson.put("model", sdkcursor.getString(sdkcursor.getColumnIndex("model")));
                            tempjson.put("packageName", sdkcursor.getString(sdkcursor.getColumnIndex("packageName")));
                            tempjson.put("version", sdkcursor.getString(sdkcursor.getColumnIndex("version")));
                            mStringItem=tempjson.toString();
                        } catch (Exception e) {
                                String stackTraceString = Log.getStackTraceString(e);
                                // If reading a column fails, the object is marked with eventid
                                // "000" and carries the stack trace under "param", so the row
                                // still appears in the array.
                                tempjson.put("eventid","000");
                                tempjson.put("param",stackTraceString);
                                mStringItem=tempjson.toString();
                        }
                        sdkcursor.close();
                    }
                    if (i < count-1) {
                        mStringTotal = mStringTotal + mStringItem + ",";
                    } else {
                        mStringTotal = mStringTotal + mStringItem + "]";
                    }

                    // Advances the outer cursor so the next pass reads the next row's _id.
                    cursor.moveToNext();

                }
            }
            
        }catch(Exception e){
            e.printStackTrace();
           
        }
        cursor.close();
        sdkeventinfoFramedb.close();
        
        return mStringTotal;
    }

}
