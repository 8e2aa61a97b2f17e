/*
 * Footer for VivoFootRefreshListView, inflated from the vivo_listview_footer layout with its views
 * found by name through MResource. The content view's layout params carry two values: the footer's
 * height, which hide and show switch between 0 and wrap_content, and the bottom margin, which the
 * list reads and writes as the pulled-up distance. setState chooses between the hint text and the
 * progress bar for the three STATE_ constants. A new footer starts hidden.
 */
package com.evmerel.payment.dealRecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

public class VivoListViewFooter extends LinearLayout {
	/**
	 * Values passed to setState; any other value is treated like STATE_NORMAL.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private Context context;

	private View contentView;
	private View progressBar;
	private TextView hintView;

	public VivoListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public VivoListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private int getResourceId(String name){
		return MResource.getIdByName(context, "id", name);
	}

	private void init(Context context) {
		this.context = context;
		
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(MResource.getIdByName(this.context, "layout", "vivo_listview_footer"), null);
		addView(moreView);
		// Set after addView so the inflated layout spans the footer's full width.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(getResourceId("xlistview_footer_content"));
		progressBar = moreView.findViewById(getResourceId("xlistview_footer_progressbar"));
		hintView = (TextView) moreView.findViewById(getResourceId("xlistview_footer_hint_textview"));
		// Starts collapsed until setPullLoadEnable(true) or a loading state calls show.
		hide();
	}

	private String getStringResource(String name){
		return context.getString(MResource.getIdByName(context, "string", name));
	}
	
	public int getBottomMargin() {
		// This margin is the pull distance that the list view's touch handling and scroll
		// animation read.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * hide footer when disable pull load more
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Only the height changes; the bottom margin is kept.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * show footer
	 */
	public void show() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * Swaps hint and progress bar without touching the text or height, unlike setState.
	 */
	public void loading() {
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		
	}

	public void normal() {
		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored, so with a margin of 10 a computed -10 leaves it at 10.
		if(height >= 0) {
			LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
			lp.bottomMargin = height;
			contentView.setLayoutParams(lp);
		}
	}
	
	public void setState(int state) {
		// Both indicators are hidden first so each branch only turns on what it needs.
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(getStringResource("xlistview_footer_hint_ready"));
			// READY and NORMAL both collapse the content to height 0; only LOADING expands it with
			// show.
			hide();
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
			show();
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(getStringResource("xlistview_footer_hint_normal"));
			hide();
		}
	}
	
}
