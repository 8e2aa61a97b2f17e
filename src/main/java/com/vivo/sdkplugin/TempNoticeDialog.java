/*
 * An alert dialog whose message string is looked up by name: the visitor text for TYPE_VISITOR and
 * the general notice for any other type. The positive button calls the positive listener, while
 * the negative button and a cancel both call the cancel listener.
 */
package com.vivo.sdkplugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.sdkplugin.Utils.MResource;

/**
 * A notice before going on with the account as it is: TYPE_VISITOR warns that a visitor
 * account's purchases are kept only on this phone. Confirm goes on; cancel or back does not.
 */
public class TempNoticeDialog extends AlertDialog {
	public static final int TYPE_VISITOR = 3;

	/**
	 * Both listeners are called without a null check, so neither may be null while the dialog can
	 * be clicked or cancelled.
	 */
	public TempNoticeDialog(Context context, int type, final PositiveClickListener positive,
			final CancelClickListener cancel) {
		super(context);
		setMessage(context.getString(MResource.getIdByName(context, "string",
				type == TYPE_VISITOR ? "vivo_temp_notice_visitor" : "vivo_temp_notice")));
		setButton(BUTTON_POSITIVE, context.getString(MResource.getIdByName(context, "string", "vivo_temp_notice_ok")),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						positive.onPositiveClick();
					}
				});
		setButton(BUTTON_NEGATIVE, context.getString(MResource.getIdByName(context, "string", "vivo_temp_notice_cancel")),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						cancel.onCancelClick();
					}
				});
		// A cancel bypasses the button listeners, so this routes it to the same cancel callback as
		// the negative button.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				cancel.onCancelClick();
			}
		});
	}

	/** Hears the TempNoticeDialog's confirm button. */
	public interface PositiveClickListener {
		void onPositiveClick();
	}

	/** Hears the TempNoticeDialog's cancel button, or its dismissal by the back key. */
	public interface CancelClickListener {
		void onCancelClick();
	}
}
