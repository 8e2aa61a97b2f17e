/*
 * Translates purchase SDK callbacks into IDispatcherCallback calls. Only onInitFinish and
 * onBillingFinish do anything; the other overrides are empty.
 */
package com.valtaren.paysdk.mm;

import android.content.Context;

import com.valtaren.ad.utils.MyLog;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class IAPListener implements OnPurchaseListener {

	private static final String TAG = "ValtarenPay..";
	private Context context;

	private IDispatcherCallback callback;

	public IAPListener(Context context, IDispatcherCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap result) {
		MyLog.d(TAG, "billing finish, status code = " + code);
		// Codes 102, 104 and 1001 are handled as success. If result is present, paySuccess
		// receives an empty providerId and the TradeID entry as the order id. A null result gives
		// paySendMsgTimeOut, and any other code gives payFail.
		switch (code) {
		case 102:
		case 104:
		case 1001:
			if (result != null) {
				String orderId = (String) result.get("TradeID");
				// 通知游戏 道具购买成功
				callback.paySuccess("", orderId);
			} else {
				// 通知游戏 道具购买发送短信超时
				callback.paySendMsgTimeOut();
			}
			break;
		default:
			// 支付失败，调用失败接口
			callback.payFail();
			break;
		}
	}

	@Override
	public void onInitFinish(int code) {
		MyLog.d(TAG, "Init finish, status code = " + code);
		// Only code 1000 counts as a successful init; every other code calls initFail.
		if (code == 1000) {
			// 初始化成功
			callback.initSuccess();
		} else {
			// 初始化失败
			callback.initFail();

		}

	}

	@Override
	public void onQueryFinish(int code, HashMap result) {

	}

	@Override
	public void onUnsubscribeFinish(int code) {

	}

}
