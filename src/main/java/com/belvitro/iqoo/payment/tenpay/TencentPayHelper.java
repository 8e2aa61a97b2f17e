/*
 * Gives the inherited PaymentHelper the asset file name and package name of the tenpay service,
 * reports the app as always installed and returns no update URL.
 */
package com.belvitro.iqoo.payment.tenpay;

import android.app.Activity;
import android.content.Context;

import com.belvitro.iqoo.payment.payment.PaymentHelper;

public class TencentPayHelper extends PaymentHelper {
	public TencentPayHelper(Activity effectiveActivity) {
		super(effectiveActivity);
	}

	@Override
	protected boolean isMobileInstallApp(Context context) {
		return true;
	};

	protected String detectForUpdate(String url) {
		return null;
	}

	protected String getAssetsName() {
		return "TenpayService.apk";
	}

	protected String getAppPackageName() {
		return "com.tenpay.android.service";
	}

}
