/*
 * Shows a server-fetched list of apps; tapping a row or its button opens the row's apkUrl in a
 * browser and reports the click. onCreate binds the layout, takes the caller's close callback out
 * of ActivityCallbackManager, reads the appid extra into ListData.AppID, and then requests the
 * list. Only after a response with rc "0" has been stored through JsonData.SaveJSONArray does
 * initView attach the adapter. The adapter and all click handlers read the static
 * ListData.dataList by position, which onDestroy empties.
 */
package com.valtaren.ad.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callevex.egamesmsoffline.R;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.valtaren.ad.Icallback.ActivityCallbackManager;
import com.valtaren.ad.Icallback.CallbackData;
import com.valtaren.ad.data.ListData;
import com.valtaren.ad.http.JsonData;
import com.valtaren.ad.http.QhttpClient;
import com.valtaren.ad.http.UrlParams;
import com.valtaren.ad.ui.helper.DialogHelper;
import com.valtaren.ad.ui.helper.ResourceHelper;
import com.valtaren.ad.utils.ImageUtil;
import com.valtaren.ad.utils.MyLog;
import com.valtaren.ad.utils.NetUtils;
import com.valtaren.ad.utils.ToastUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ADWallActivity extends Activity{

	ListView listView ;
	private Context instance;
	public static final String TAG = ADWallActivity.class.getSimpleName();
	ProgressDialog loadDialog;
	DisplayImageOptions options;
	private TextView tv_back;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout looked up by name below is applied in every case afterward, so ac_image_list
		// is the view tree that later lookups search.
		if(UrlParams.isLocationResource){
		setContentView(R.layout.activity_main);
		}
		setContentView(ResourceHelper.getLayout(this, "ac_image_list"));
		instance = this;
		getIntentValue();
		
		if(UrlParams.isLocationResource){
			tv_back = (TextView) findViewById(R.id.title);	
		}
		// Likewise, tv_back ends up as the view with the named id "back", whichever branch ran.
		tv_back = (TextView) findViewById(ResourceHelper.getId(this, "back"));	
		tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ADWallActivity.this.finish();
				CallbackData.wallCallback.onClosed();
			}
		});

		if(UrlParams.isLocationResource){
			listView =(ListView) findViewById(R.id.fee_info_layout);
		}
		listView =(ListView) findViewById(ResourceHelper.getId(this, "list"));
		System.out.println("ImageListActivity ---onCreate--");
		// initData must run before loadNetData, because the request parameters are built from
		// ListData.AppID.
		initData();
		loadNetData(instance);

	}
	/**获取intent中传递的登录回调接口的唯一标识，并通过CallbackManager根据这个标识获取回调接口的引用，用于后面返回数据**/
	private void getIntentValue() {
		// A missing extra yields 0. Only an id still registered is removed from the manager, so
		// each callback is handed out once. Otherwise the static wallCallback keeps whatever value
		// it already held.
		long id = getIntent().getLongExtra("callback_id", 0);
		boolean isExist = ActivityCallbackManager.isCallbackExist(id);
		if (isExist) {
			CallbackData.wallCallback = ActivityCallbackManager.removeCallback(id);
		}else{
			MyLog.LogE(TAG, "login callback isExist", isExist+"", MyLog.getLineNumber());
		}
	}

	private void initData() {
		// This is null when the intent has no appid extra. The value is static and is reused by
		// every click report sent later.
		ListData.AppID = getIntent().getStringExtra("appid");
		MyLog.LogI(TAG, "AppID值为：", ListData.AppID, MyLog.getLineNumber());
		// The two drawables are placeholders: one shown while a row image loads, the other when
		// loading fails. Loaded images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.egame_sdk_icon_pay_more)
				.showImageOnFail(R.drawable.egame_sdk_icon_arrow_right)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		System.out.println("---onResume--");
	}
	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("---onStrat--");
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("---onStop--");
	}
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("---onPause--");
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the adapter from the current ListData.dataList, so the rows reappear without a
		// new request.
		initView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("---onDestroy--");
		// Empties the shared static list so that a later instance starts with no rows from this
		// one.
		ListData.dataList.clear();
	}
	private void loadNetData(Context ctx){
		// Without a connection, the method only shows a toast and returns, so the list never gets
		// an adapter.
		if(!NetUtils.IsHaveInternet(instance)){
			ToastUtils.showToast(getString(ResourceHelper.getString(instance, "connectHttp_error")),instance, 2);
			return;
		}
		// Every outcome below cancels this dialog: a non-zero rc, success, a parse error, and both
		// failure callbacks.
		loadDialog = DialogHelper.showProgressDialog(instance, getString(ResourceHelper.getString(instance, "dialog_loading")));
		loadDialog.show();
		Log.e("TestClient", "params = "+UrlParams.listP(ctx, ListData.AppID).toString());

		QhttpClient.get(UrlParams.s_ListUrl, UrlParams.listP(ctx, ListData.AppID), new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					MyLog.LogI(TAG, "下载的数据", response.toString()+",rc = "+response.getString("rc"), MyLog.getLineNumber());
					// Any rc other than the string "0" is treated as a server error. A missing rc
					// makes getString throw, which takes the catch path instead.
					if(!"0".equals(response.getString("rc"))){
						loadDialog.cancel();
						ToastUtils.showToast(getString(ResourceHelper.getString(instance, "httpData_error")),instance, 2);
					}else{
						// Saving must happen before initView, because the new adapter counts and
						// reads its rows straight from ListData.dataList.
						JsonData.SaveJSONArray(response);
						loadDialog.cancel();
						initView();
					}
				} catch (JSONException e) {

					e.printStackTrace();
					// Sends parse errors through the same failure handling, so the dialog is
					// cancelled and the error toast is shown.
					onFailure(statusCode, headers, e, response);
				}


			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
				loadDialog.cancel();
				ToastUtils.showToast(getString(ResourceHelper.getString(instance, "httpData_error")),instance, 2);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
				// The cast selects the JSONObject overload above, so failures with a text body
				// share its dialog cancel and toast.
				onFailure(statusCode, headers, error, (JSONObject) null);
			}

		});					

	}

	private void initView(){

		// Each call sets a new adapter and listener, replacing any earlier ones.
		listView.setAdapter(new ItemAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes ListData.dataList directly, in the same order the adapter
				// displays the rows.
				ImageUtil.goBrowser(instance,ListData.dataList.get(position).get("apkUrl"));
				QhttpClient.sendCilickData(instance,ListData.AppID,position);
			}
		});
	}
	class ItemAdapter extends BaseAdapter {
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		@Override
		public int getCount() {
			return ListData.dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row's map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			ViewGroup view = (ViewGroup) convertView;

			// A row is inflated only when no recycled view is supplied. Its holder is stored as
			// the tag so that recycled rows skip the id lookups.
			if (convertView == null) {
				view = (ViewGroup) getLayoutInflater().inflate(ResourceHelper.getLayout(ADWallActivity.this, 
						"item_list_image"), null ,false);
				for(int i = 0;i<view.getChildCount();i++){
					System.out.println("chile : "+i+"  "+view.getChildAt(i));
					System.out.println(view.getChildAt(i).getTag());
				}
				holder = new ViewHolder();
				// Whichever branch runs must fill all five holder fields, because the binding code
				// below dereferences each of them.
				if(UrlParams.isLocationResource){
				holder.gameName = (TextView) view.findViewById(R.id.one_cancel);
				holder.gamePoint = (TextView) view.findViewById(R.id.other_pay_layout);
				holder.gameInfo = (TextView) view.findViewById(R.id.alipay);
				holder.image = (ImageView) view.findViewById(R.id.one_confirm);
				holder.load_apk = (Button) view.findViewById(R.id.morepay);
				}else{
				holder.gameName = (TextView) view.findViewById(ResourceHelper.getId(ADWallActivity.this, "gameName"));
				holder.gamePoint = (TextView) view.findViewById(ResourceHelper.getId(ADWallActivity.this, "gamePoint"));
				holder.gameInfo = (TextView) view.findViewById(ResourceHelper.getId(ADWallActivity.this, "gameInfo"));
				holder.image = (ImageView) view.findViewById(ResourceHelper.getId(ADWallActivity.this, "image"));
				holder.load_apk = (Button) view.findViewById(ResourceHelper.getId(ADWallActivity.this, "load_apk"));
				}
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.gameName.setText(ListData.dataList.get(position).get("name"));
			holder.gameInfo.setText(ListData.dataList.get(position).get("info"));
			// The point value and its unit name are joined with no separator; for example, "100"
			// and "coins" display as "100coins".
			holder.gamePoint.setText(ListData.dataList.get(position).get("point")
					+ ListData.dataList.get(position).get("pointName"));
			// The listener is replaced on every bind, so a recycled button acts on the row it now
			// shows rather than the one it was created for.
			holder.load_apk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageUtil.goBrowser(instance,ListData.dataList.get(position).get("apkUrl"));
					QhttpClient.sendCilickData(instance,ListData.AppID,position);
				}
			});

			// The image URL comes from the row's loadUrl key. The shared options supply the
			// placeholders and the caching.
			ImageLoader.getInstance().displayImage(ListData.dataList.get(position).get("loadUrl"), holder.image, options, animateFirstListener);
			return view;
		}

		private class ViewHolder {
			public TextView gameName;
			public TextView gamePoint;
			public TextView gameInfo;
			public Button load_apk;
			public ImageView image;

		}
	}
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * This static, synchronized list records every URI that has already faded in, across
		 * adapters and activity instances, until onBackPressed clears it.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Only the first completed load of a given URI fades in, over 500 ms. Later
					// loads of the same URI are not animated here.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		AnimateFirstDisplayListener.displayedImages.clear();
		super.onBackPressed();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// Returning false without calling super leaves the menu key unhandled by this
			// activity.
			return false;

		case KeyEvent.KEYCODE_BACK:
			// The back key is consumed here: the caller's callback is notified first, and then the
			// activity finishes.
			CallbackData.wallCallback.onClosed();
			ADWallActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
