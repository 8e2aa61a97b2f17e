/*
 * Progress dialog whose style, layout and message view are all looked up by resource name through
 * MResource and which shows the given text; show() then fixes the window at 330 by 55 dp.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

public class VivoProgressDialog extends Dialog 
{
	private Context context;
	private TextView messageView;
	
	public VivoProgressDialog(Context context, String strMessage)
	{
		super(context, MResource.getIdByName(context, "style", "CustomProgressDialog"));
		this.context = context;
		setContentView(MResource.getIdByName(context, "layout", "progress_bar_layout"));
		messageView = (TextView) findViewById(MResource.getIdByName(context, "id", "vivo_loading_msg"));
		messageView.setText(strMessage);
	}
	
	public void show()
	{
		super.show();
		// Sizes are set after super.show() and converted from dp to pixels by
		// FunctionUtils.dipToPix.
		WindowManager.LayoutParams layPara = getWindow().getAttributes();
		layPara.width = FunctionUtils.dipToPix(context, 330);
		layPara.height = FunctionUtils.dipToPix(context, 55);
		getWindow().setAttributes(layPara);
	}

}
