/*
 * Screen that lists the current account's transaction records. onCreate binds the layout, the
 * title back controls and a VivoFootRefreshListView backed by VivoFootRefreshAdapter, then calls
 * sendDealRequest. The request builds the same key/value pairs twice: as an array for sending and
 * as a map for signing. It then hands the array to DealRecordTask. The package-private static
 * helpers let other classes in this package end the list's loading states and switch between the
 * list and the empty view for a given activity instance. Pull-to-refresh is turned off, so only
 * the footer's load-more path stays enabled on the list.
 */
package com.evmerel.payment.dealRecord;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.UtilTool;
import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.activity.VivoGameSDKBaseActvitiy;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VivoDealRecordActivity extends VivoGameSDKBaseActvitiy implements DialogInterface.OnKeyListener{
	
	private static final String TAG = "VivoDealRecordActivity";
	/**
	 * Set to this activity in onCreate; the adapter casts it back to Activity.
	 */
	Context context; 
	VivoFootRefreshListView listView;
	VivoFootRefreshAdapter adapter;
	
	/**
	 * Handed to the adapter in onCreate before anything assigns it here, so the adapter starts
	 * with zero rows.
	 */
	List dealList;
	/**
	 * Page number sent with each query, starting at the first page.
	 */
	int pageNum = 1;
	private BBKAccountManager accountManager;
	private TextView nodataTextView;
	
	 private LinearLayout  titleLeftLayout;
	 private Button titleLeftBtn;
	RelativeLayout nodataLayout;
	protected ProgressDialog rogressDialog;
	
	/**
	 * Turning off load-more also hides the footer, so an empty screen cannot trigger onLoadMore.
	 */
	final void showNoData(){
		nodataLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		listView.setPullLoadEnable(false);
	}
	
	// ends both the pull-refresh and the load-more state of the list
	static void stopListLoading(VivoDealRecordActivity activity) {
		// Each call does nothing unless the list is in that state, so both can be called whichever
		// one started the load.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
	
	// shows the empty view with the load failure message
	static void showLoadFailure(VivoDealRecordActivity activity) {
		activity.showNoData();
		activity.nodataTextView.setText("加载失败，请稍后重试");
	}
	
	// hides the empty view and shows the list again
	static void showListView(VivoDealRecordActivity activity) {
		// Does not re-enable load-more, which showNoData turned off.
		activity.nodataLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoLog.i(TAG, "**********onCreate*************");
		// Layout and view ids are looked up by name through MResource, so setContentView must run
		// before any findViewById below.
		setContentView(MResource.getIdByName(this.getApplication(), "layout", "vivo_deal_record_layout"));
		context = this;
		nodataTextView = (TextView)this.findViewById(MResource.getIdByName(this.getApplication(), "id", "vivo_deal_nodata_textview"));
		titleLeftLayout = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(), "id", "titleLeftBtn_layout"));
		titleLeftBtn = (Button) findViewById(MResource.getIdByName(this.getApplication(), "id", "titleLeftBtn"));
		// The back button and its surrounding layout each get their own listener built with this
		// activity.
		titleLeftBtn.setOnClickListener(new TitleBackClickListener(this));
		titleLeftLayout.setOnClickListener(new TitleLayoutClickListener(this));
		
		accountManager = new BBKAccountManager(context);
		adapter = new VivoFootRefreshAdapter(context);
	
		nodataLayout = (RelativeLayout)this.findViewById(MResource.getIdByName(context, "id", "vivo_deal_nodata_layout"));
		listView = (VivoFootRefreshListView)this.findViewById(MResource.getIdByName(context, "id", "vivo_foot_listview"));
		// setAdapter also attaches the list's footer, so it has to run before data or load-more
		// settings are applied.
		listView.setAdapter(adapter);
		adapter.setData(dealList);
		
		// Pulling down still stretches the header, but a release never starts a refresh and the
		// header content stays invisible.
		listView.setPullRefreshEnable(false);
		listView.setPullRefreshListener(new DealRecordPullListener(this));
		listView.setOnItemClickListener(new DealItemClickListener(this));
		
		// The first page is requested as soon as the views exist.
		sendDealRequest(); 
	}
	
	/**
	 * Returning false leaves every dialog key event, back included, to normal handling.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

	public void sendDealRequest() {
		// With no network the empty view shows a message and nothing is sent.
		int netState = NetworkRequestAgent.getConnectionType(VivoDealRecordActivity.this);
		if(netState == NetworkRequestAgent.CONNECTION_NONE) {
			showNoData();
			nodataTextView.setText("网络超时");
		}else {
			try {
				// Eleven slots: the eight request fields, then yid, xid and signMethod, filled in
				// that order.
				NameValuePair[] reqParams = new NameValuePair[11];
				
				// Holds the same pairs as reqParams up to yid and is the input for yid and xid;
				// xid and signMethod are never put into it.
				HashMap<String, String> params = new HashMap<String, String>();
				DeviceInfo deviceInfo = new DeviceInfo(context);
				reqParams[0] = new BasicNameValuePair("version", "2.0.9");
				params.put("version", "2.0.9");
				
				reqParams[1] = new BasicNameValuePair("appId", accountManager.getAppId());
				params.put("appId", accountManager.getAppId());
				
				reqParams[2] = new BasicNameValuePair("packageName", VivoMakeDiffUtil.getPackageName(context));
				params.put("packageName", VivoMakeDiffUtil.getPackageName(context));
				
				reqParams[3] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
				params.put("model", deviceInfo.getDeviceModel());
				
				reqParams[4] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
				params.put("imei", deviceInfo.getDeviceId());
				
				reqParams[5] = new BasicNameValuePair("uid", accountManager.getmainOpenId());
				params.put("uid", accountManager.getmainOpenId());
				
				reqParams[6] = new BasicNameValuePair("username", accountManager.getAccountNum());
				params.put("username", accountManager.getAccountNum());
				
				// pageNum+"" turns, for example, 1 into "1" for both collections.
				reqParams[7] = new BasicNameValuePair("pageNum", pageNum+"");
				params.put("pageNum", pageNum+"");
				
				// Computed over the eight entries already in params together with the account's
				// login key, so it must come before yid itself is added.
				String yid = UtilTool.generateSignture(params, accountManager.getLoginSk());
				reqParams[8] = new BasicNameValuePair("yid", yid);
				params.put("yid", yid);
				
				// Computed from the query URL and params after yid was added, so yid is part of
				// its input.
				reqParams[9] = new BasicNameValuePair("xid", Vw.getValueForPostRequest("https://pay.example/vcoin/transaction/query", params));
				reqParams[10] = new BasicNameValuePair("signMethod", "MD5");
				
				
				// The filled array goes to DealRecordTask, built with this activity.
				DealRecordTask dealTask = new DealRecordTask(this);
				dealTask.execute(reqParams);
				
			} catch (Exception e) {
				// Any exception while building the request ends the list's loading states and
				// shows the load-failure view in place of the list.
				Log.e(TAG, "send initial payment failed,error=" + e.getMessage());
				e.printStackTrace();
				stopListLoading(this);
				showLoadFailure(this);
			}
		}
	}
	
	
}
