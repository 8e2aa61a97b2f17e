/*
 * Maps a result code string to its message with fixed comparisons, checked in order.
 */
package com.evmerel.payment.util;

/** The payment result codes the screens report, and their messages. */
public class Constants {
	/**
	 * Calling equals on the literal keeps a null code from throwing; null and any unlisted code
	 * get the last, catch-all message.
	 */
	public static String getErrorMsg(String code) {
		if ("9000".equals(code)) {
			return "支付成功";
		} else if ("1000".equals(code)) {
			return "支付参数错误";
		} else if ("4000".equals(code)) {
			return "支付失败";
		} else if ("4006".equals(code)) {
			return "订单支付失败";
		} else if ("6001".equals(code)) {
			return "用户取消支付";
		}
		return "未知错误";
	}
}
