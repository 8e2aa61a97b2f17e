package com.valtaren.paysdk.mm;

/**
 * 
 * <p>支付的回调
 * 
 */
public interface IDispatcherCallback {
	/** 初始化成功 */
	void initSuccess();

	/** 初始化失败 */
	void initFail();

	/** 充值成功
	 * @param providerId 短代号，没有的话传 "" 或 NULL
	 * @param orderId 订单号，必填
	 * */
	void paySuccess(String providerId,String orderId);

	/** 充值失败 */
	void payFail();
	
	/** 短信发送超时 */
	void paySendMsgTimeOut();

}
