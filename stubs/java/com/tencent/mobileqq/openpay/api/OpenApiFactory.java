package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * Stand-in for the QQ wallet SDK, which no package registry serves. QQ (package
 * com.tencent.mobileqq) is another program, a payment service that is not rebuilt here: a sent
 * PayApi is answered at once through the request's callback scheme, as QQ would answer, with an
 * Intent that handleIntent reads back. The answer is unpaid (cancelled, retCode -1) unless a
 * test's own call to setPaid(true) says the next payments are paid. QQ supports payments from
 * version code PAY_VERSION on.
 */
public class OpenApiFactory {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final int PAY_VERSION = 100;
	public static final int CANCELLED = -1;
	private static boolean paid;
	private static PayApi lastSent;

	public static IOpenApi getInstance(final Context context, final String appId) {
		return new IOpenApi() {
			@Override
			public boolean isMobileQQInstalled() {
				return qq() != null;
			}

			@Override
			public boolean isMobileQQSupportApi(String api) {
				PackageInfo info = qq();
				return "pay".equals(api) && info != null && info.versionCode >= PAY_VERSION;
			}

			@Override
			public boolean execApi(PayApi api) {
				if (!isMobileQQInstalled() || !api.checkParams()) {
					return false;
				}
				lastSent = api;
				Uri answer = Uri.parse(api.callbackScheme + "://pay").buildUpon()
						.appendQueryParameter("appId", appId).appendQueryParameter("serialNumber", api.serialNumber)
						.appendQueryParameter("retCode", String.valueOf(paid ? 0 : CANCELLED)).build();
				Intent intent = new Intent(Intent.ACTION_VIEW, answer);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IOpenApiListener listener) {
				Uri data = intent.getData();
				if (data == null || data.getQueryParameter("retCode") == null) {
					return false;
				}
				PayResponse response = new PayResponse();
				response.apiName = "pay";
				response.serialNumber = data.getQueryParameter("serialNumber");
				response.retCode = Integer.parseInt(data.getQueryParameter("retCode"));
				response.retMsg = response.isSuccess() ? "" : "cancelled";
				listener.onOpenResponse((BaseResponse) response);
				return true;
			}

			private PackageInfo qq() {
				try {
					return context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
			}
		};
	}

	/** The last payment request that QQ was sent, or null. */
	public static PayApi getLastSent() {
		return lastSent;
	}

	/** For tests only: whether QQ takes the payment. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
