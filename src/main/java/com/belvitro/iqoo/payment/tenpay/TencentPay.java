/*
 * Starts a mobile QQ wallet payment in two steps. startpayment stores the activity, order and
 * result handler, sets payment type 8 and calls the inherited prepareForPayment. doPayment takes a
 * JSON sign, copies its fields into a PayApi request and hands it to mobile QQ through IOpenApi.
 * The handler and appId are kept in static fields so that VivoQQPayResultActivity can report the
 * outcome and rebuild the same API. Exceptions in either step are posted to the handler as code 1,
 * with the system error text and "#9999".
 */
package com.belvitro.iqoo.payment.tenpay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belvitro.iqoo.payment.payment.PaymentType;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.UtilTool;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import org.json.JSONObject;

public class TencentPay extends PaymentType {

	private String callbackScheme = "";
	/**
	 * Set only in doPayment, so IsMqqInstalled and IsMqqSupportPay can run only after doPayment
	 * has created it.
	 */
	private IOpenApi openApi;
	/**
	 * Static copy of the last parsed appId. VivoQQPayResultActivity reads it to obtain its own API
	 * instance.
	 */
	public static String appId;

	public TencentPay(Activity mContext) {
		this.context = mContext;
		paymentHelper = new TencentPayHelper(mContext);
	}

	// 判断qq是否安装
	public boolean IsMqqInstalled() {
		return openApi.isMobileQQInstalled();
	}

	// 判断qq是否支持api_pay
	public boolean IsMqqSupportPay() {
		return openApi.isMobileQQSupportApi("pay");
	}

	@Override
	public boolean doPayment(String sign) {
		try {
			callbackScheme = "qwalletvivospay" + context.getPackageName();
			Log.d("TencentPay", "call out tenpay activity result sign received");
			// Each getString or getLong below throws when its key is missing. That jumps to the
			// catch, which reports a system error.
			JSONObject jsonObject = new JSONObject(sign);
			PayApi api = new PayApi();
			api.appId = jsonObject.getString("appId");
			appId=api.appId;
			openApi = OpenApiFactory.getInstance(context,
					api.appId);
			// When mobile QQ is missing or lacks pay support, only a toast is shown and the
			// handler gets no message.
			if (IsMqqInstalled()) {
				if (IsMqqSupportPay()) {
					api.serialNumber = orderInfo.getRechargeOrderNumber();
					Log.d("TencentPay", "call out tenpay activity result callbackScheme="
							+ callbackScheme);
					
					api.callbackScheme = callbackScheme;
					api.tokenId = jsonObject.getString("tokenId");
					// An empty tokenId only shows a toast; the request is still built and
					// checkParams decides.
					if (TextUtils.isEmpty(api.tokenId)) {
						Toast.makeText(context, "tokenId is null.",
								Toast.LENGTH_LONG).show();
					}
					api.pubAcc = jsonObject.getString("pubAcc");
					api.pubAccHint = jsonObject.getString("pubAccHint");
					api.nonce = jsonObject.getString("nonce");
					api.timeStamp = jsonObject.getLong("timeStamp");
					api.bargainorId = jsonObject.getString("bargainorId");
					api.sigType = jsonObject.getString("sigType");
					api.sig = jsonObject.getString("sig");
					Log.d("TencentPay", "call out tenpay  api.checkParams()="+api.checkParams());
					// The request is sent only if checkParams accepts it; otherwise nothing
					// further happens.
					if (api.checkParams()) {
						openApi.execApi(api);
					}
				} else {
					Toast.makeText(
							context,
							ResourceGetter.getStringResource(
									context.getApplication(),
									"bbk_no_supportpay_qq"), Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(
						context,
						ResourceGetter.getStringResource(
								context.getApplication(), "bbk_no_installed_qq"),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(mTencentPayCallBack, 1, context.getResources()
					.getString(
							ResourceGetter.getStringResource(context,
									"bbk_pay_sys_error"))+"#9999");
		}
		// Returns false on every path; the outcome reaches the handler through
		// VivoQQPayResultActivity.
		return false;
	}

	protected Handler payHandler = new PayHandler(this);
	public static Handler mTencentPayCallBack = null;

	@Override
	public void startpayment(final Activity mContext,
			final Handler mHandler, OrderInfo mOrderInfo) {
		this.context = mContext;
		this.orderInfo = mOrderInfo;
		this.callback = mHandler;
		// Static copy so the separately created result activity can post to it; each startpayment
		// call replaces it.
		mTencentPayCallBack = mHandler;
		try {
			// Type code stored on the inherited field before prepareForPayment runs.
			paymentType = 8;
			prepareForPayment();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(mTencentPayCallBack, 1, mContext.getResources()
					.getString(
							ResourceGetter.getStringResource(mContext,
									"bbk_pay_sys_error"))+"#9999");
		}
	}

}
