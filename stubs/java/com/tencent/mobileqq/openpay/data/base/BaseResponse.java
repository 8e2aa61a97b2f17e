package com.tencent.mobileqq.openpay.data.base;

/** Stand-in for the QQ wallet SDK's answer (see OpenApiFactory). */
public class BaseResponse {
	public String apiName;
	public int retCode;
	public String retMsg;
}
