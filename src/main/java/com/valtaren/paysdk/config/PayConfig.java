/*
 * Holds the compile-time payment settings; PaymentMM passes APPID and APPKEY to the purchase SDK
 * in its setAppInfo call.
 */
package com.valtaren.paysdk.config;

public class PayConfig {
	public static final String APPID = "YOUR_MM_APP_ID";
	public static final String APPKEY = "YOUR_MM_APP_KEY";
	public static final String payUrl = "";
	public static final String appId = "YOUR_EGAME_APP_ID";
	public static final String cpId = "YOUR_CP_ID";
	public static final String appName = "找你妹2014";
	public static final String companyName = "示例公司";
	public static final String telphone = "000-00000000";
	public static final String cpCode = "YOUR_CP_CODE";
}
