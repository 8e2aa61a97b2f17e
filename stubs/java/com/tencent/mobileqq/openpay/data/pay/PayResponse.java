package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/** Stand-in for the QQ wallet SDK's payment answer (see OpenApiFactory): retCode 0 is paid. */
public class PayResponse extends BaseResponse {
	public String serialNumber;

	public boolean isSuccess() {
		return retCode == 0;
	}
}
