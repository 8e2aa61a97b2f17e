/*
 * A LinearLayout that holds one child view per feed image. addData asks the adapter for the view
 * and maps it by the image's Uri, and removeView(Uri) uses that map to drop it again. setAdapter
 * must be called before addData. After onDestroy the map is null, so neither add nor remove may
 * follow.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.adapter.MyFeedPicAdapter;
import com.vivo.sdkplugin.model.MFeedImageInfo;

import java.util.HashMap;
import java.util.Map;

public class VivoGridView extends LinearLayout {

	private Map viewMap;

	public VivoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViewMap();
	}

	public VivoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewMap();
	}

	public VivoGridView(Context context) {
		super(context);
		initViewMap();
	}

	private void initViewMap() {
		this.viewMap = new HashMap();
	}

	private MyFeedPicAdapter adapter;

	public void setAdapter(MyFeedPicAdapter adapter) {
		this.adapter = adapter;
	}

	public void addData(MFeedImageInfo data) {
		// The adapter gets the child count plus one as its position, for example 3 when two views
		// exist.
		int childCount = this.getCount() + 1;
		VivoLog.e("VivoGridView", " --------before "+ " childCount:"+ this.getCount()
				+" viewIndex: "+childCount);
		adapter.setData(data);
		View view = adapter.getView(childCount, null, null);
		addView(view);
		// A repeated Uri replaces the mapping, so the earlier view stays in the layout but can no
		// longer be removed by Uri.
		viewMap.put(data.getUri(), view);
		VivoLog.e("VivoGridView", " --------add view : " + view);
		VivoLog.e("VivoGridView", " --------after "+ " childCount: "+ this.getCount()
				+" viewIndex: "+childCount);
	}

	public int getCount() {
		return getChildCount();
	}

	public void onDestroy() {
		viewMap.clear();
		viewMap = null;
	}

	public void removeView(Uri uri) {
		VivoLog.e("VivoGridView", " --------before uri: "+uri+" childCount: "+ this.getCount());
		View view = (View) viewMap.get(uri);
		VivoLog.e("VivoGridView", " --------delete view : " + view);
		// Passing a View selects the ViewGroup overload, not this method.
		this.removeView(view);
		viewMap.remove(uri);
		VivoLog.e("VivoGridView", " --------after "+ " childCount: "+ this.getCount());
	}
}
