/*
 * Shows one promoted picture in a dialog. loadSingleWall opens a progress dialog, stores the app
 * id and builds the image options, then loadListData sends a GET request. When the reply's rc is
 * "0", the reply is saved through JsonData and showDialog displays the first list entry. Tapping
 * the picture opens its apkUrl and sends a click record; the close button clears the list and
 * calls onClosed. The static loadDialog, options and ListData are shared across these steps.
 */
package com.valtaren.ad.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.callevex.egamesmsoffline.R;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.valtaren.ad.Icallback.IDispatcherCallback;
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
import org.json.JSONObject;

public class SingleImageActivity {
	public static final String TAG = SingleImageActivity.class.getSimpleName();
	public static DisplayImageOptions options;
	static ProgressDialog loadDialog;
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and shared by every listener, so a URI fades in only the first time it is shown
		 * in the process. Loading the same loadUrl twice animates once. The list only grows.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * Must run first, because it creates the loadDialog and options that the later steps use. The
	 * app id goes into ListData.AppID, which is later sent with the list request and the click
	 * record.
	 */
	public static void loadSingleWall(final Context ctx,String appid,final IDispatcherCallback callback){
		loadDialog = DialogHelper.showProgressDialog(ctx, ctx.getString(ResourceHelper.getString(ctx, "dialog_loading")));//悬浮框
		loadDialog.show();
		ListData.AppID=appid;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.egame_sdk_icon_pay_more)
				.showImageOnFail(R.drawable.egame_sdk_icon_arrow_right)	
		 		.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		
		
		loadListData(ctx,callback);

	}
	
	private static void showDialog(final Context ctx,final IDispatcherCallback callback){
		
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// alert's own view. Because it is not cancelable, it closes only through the close button.
		final AlertDialog dlg = new AlertDialog.Builder(ctx).create();
		//设置点击空白的地方不会消失
		dlg.setCancelable(false);
		dlg.show();
		Window window = dlg.getWindow();
		final ImageView image_show;
		// isLocationResource chooses between resources referenced through R and resources looked
		// up by name through ResourceHelper. Each branch shows a local drawable until ImageLoader
		// replaces it.
		if(UrlParams.isLocationResource){
			window.setContentView(R.layout.rk_adsigleimage_location_layout);
			image_show = (ImageView) window.findViewById(R.id.fee_two_layout);
			image_show.setImageResource(R.drawable.egame_sdk_icon_pay_alipay);
		}else{
			window.setContentView(ResourceHelper.getLayout(ctx, "rk_adheader_layout"));
			image_show = (ImageView) window.findViewById(ResourceHelper.getId(ctx, "image_show"));
			image_show.setImageResource(ResourceHelper.getDrawable(ctx, "ic_launcher"));
		}
		
		
		ImageButton btn_close;
		if(UrlParams.isLocationResource){
			btn_close = (ImageButton) window.findViewById(R.id.two_tip);
		}else{
			btn_close = (ImageButton) window.findViewById(ResourceHelper.getId(ctx, "close_image"));
		}
		
		btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.cancel();
				ListData.dataList.clear();
				callback.onClosed();
			}
		});
		
		loadDialog.cancel();
		// Only the first list entry is used: its loadUrl is the picture, and its apkUrl is opened
		// on tap.
		ImageLoader.getInstance().displayImage(ListData.dataList.get(0).get("loadUrl"), image_show, options , new AnimateFirstDisplayListener());
		image_show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageUtil.goBrowser(ctx, ListData.dataList.get(0).get("apkUrl"));
				// 发送点击记录
				QhttpClient.sendCilickData(ctx, ListData.AppID, 0);
			}
		});
	}
	
	
	private static void loadListData(final Context ctx,final IDispatcherCallback callback) {
		/**
		 * 发送get请求
		 */
		QhttpClient.get(UrlParams.s_SingleUrl, UrlParams.listP(ctx, ListData.AppID), new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// If no network is reported here, or if rc is not "0", a toast is shown and the
				// progress dialog closes, but callback receives no call.
				if(!NetUtils.IsHaveInternet(ctx)){
					ToastUtils.showToast(ctx.getString(ResourceHelper.getString(ctx, "connectHttp_error")), ctx, 2);
					loadDialog.cancel();
				}else{
					try {
						MyLog.LogI(TAG, "下载的数据", response.toString()+",rc = "+response.getString("rc"), MyLog.getLineNumber());
						if(!"0".equals(response.getString("rc"))){
							ToastUtils.showToast(response.getString("msg"), ctx, 2);
							loadDialog.cancel();
						}else{
							//保存数据
							JsonData.SaveJSONArray(response);
							loadDialog.cancel();
							
							showDialog(ctx,callback);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.d("TAG", "ImageViewLoder exception = "+e.toString());
						onFailure(statusCode, headers, e, response);
					}
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
				loadDialog.cancel();
				callback.onError();
			}

			// Failures with a String body are forwarded with a null JSON object, so both kinds of
			// failure end in onError.
			@Override
			public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
				onFailure(statusCode, headers, error, (JSONObject) null);
			}
		});
	}

	

	
}
