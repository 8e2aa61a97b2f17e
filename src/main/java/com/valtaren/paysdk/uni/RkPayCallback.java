/*
 * Callers get the SDK's result code, 1, 2 or 3, together with the pay code.
 */
package com.valtaren.paysdk.uni;

//支付回调
public interface RkPayCallback {
	void onSuccess(int resultCode, String payCode);
}
