/*
 * WebView subclass that passes each scroll change to one optional listener after the base class
 * has handled it.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VivoWebView extends WebView 
{
	private ScrollInterface scrollListener;
	
	public VivoWebView(Context context) 
	{
		// All three constructors hand the application context, not the given one, to WebView.
		super(context.getApplicationContext());
		
	}

	public VivoWebView(Context context, AttributeSet attrs) 
	{
		super(context.getApplicationContext(), attrs);
	}

	public VivoWebView(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		super(context.getApplicationContext(), attrs, defStyleAttr);
	}
	
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);	
		// With no listener set, scroll changes are handled by WebView alone; setting a new
		// listener replaces the old one.
		if(scrollListener != null)
		{
			scrollListener.onSChanged(l, t, oldl, oldt);
		}
	}

	public void setOnCustomScroolChangeListener(ScrollInterface t)
	{
		this.scrollListener = t;
	}
	
	/**
	 * WebView滚动的接口
	 *
	 */
	public interface ScrollInterface 
	{
		public abstract  void onSChanged(int l, int t, int oldl, int oldt);
	}

}
