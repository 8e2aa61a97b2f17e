/*
 * Gives the inherited PaymentHelper the asset name and package name of the UnionPay plug-in,
 * treats the app as always installed and reports no update URL.
 */
package com.belvitro.iqoo.payment.uppay;

import android.app.Activity;
import android.content.Context;

import com.belvitro.iqoo.payment.payment.PaymentHelper;

public class UppayHelper extends PaymentHelper {
	public UppayHelper(Activity effectiveActivity) {
		super(effectiveActivity);
	}

	protected String getAssetsName() {
		return "UPPayPluginEx.apk";
	}

	protected String getAppPackageName() {
		return "com.unionpay.uppay";
	}

	@Override
	protected boolean isMobileInstallApp(Context context) {
		return true;
	}

	protected String detectForUpdate(String url) {
		return null;
	}

}
