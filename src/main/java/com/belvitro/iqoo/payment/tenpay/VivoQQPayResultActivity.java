/*
 * Receives the payment result from mobile QQ. onCreate rebuilds the open API from
 * TencentPay.appId, lets it parse the launching intent and finishes at once. A successful
 * PayResponse is sent to TencentPay.mTencentPayCallBack as what 0 with "支付成功#9000". Any other pay
 * response is sent as code 1 with the cancel text and "#6001".
 */
package com.belvitro.iqoo.payment.tenpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.evmerel.payment.util.UtilTool;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * qq 钱包
 * 支付结果回调
 */

public class VivoQQPayResultActivity extends Activity implements IOpenApiListener {

	private IOpenApi openApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(ResourceGetter.getLayoutResource(getApplication(), "bbk_popwin_s"));
	    
	    // Depends on TencentPay.doPayment having stored appId earlier in the same process.
	    openApi = OpenApiFactory.getInstance(this, TencentPay.appId);

		if (openApi != null) {
			// Passes this activity as the listener, so the parsed result arrives in
			// onOpenResponse.
			openApi.handleIntent(getIntent(), this);
		}
		// Finishes right after handling, so the layout shows only briefly.
		this.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest one.
		setIntent(intent);
		if (openApi != null){
			openApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onOpenResponse(BaseResponse response) {

		String dataMessage = "";
	    Log.d("VivoQQPayResultActivity", 
                "=======onCreate==call back tenpay response =" + response);
		
		// A null response or a response that is not a PayResponse is only logged, and the handler
		// gets no message.
		if (null != response) {
		
			if (response instanceof PayResponse) {

				
				PayResponse payResp = (PayResponse) response;
				
				dataMessage = " apiName:" + payResp.apiName + " serialnumber:"
						+ payResp.serialNumber + " isSucess:"
						+ payResp.isSuccess() + " retCode:" + payResp.retCode
						+ " retMsg:" + payResp.retMsg;
				
				Log.d("VivoQQPayResultActivity", 
		                "=======onOpenResponse==call back tenpay message11 =" + dataMessage 
		                + ",=" + payResp.isSuccess());
				Message message = new Message();
				// Every unsuccessful result, whatever its retCode, is reported as a cancel with
				// code 1. Only success uses what 0.
				if(payResp.isSuccess()){
					message.what = 0;
					message.obj = "支付成功#9000";
					// Posts to the static handler that TencentPay.startpayment stored.
					TencentPay.mTencentPayCallBack.sendMessage(message);
				}else{
					UtilTool.handlerMessage(TencentPay.mTencentPayCallBack, 1, getResources().getString(ResourceGetter.getStringResource(this, "bbk_pay_cancel"))+"#6001");
				}
				
				Log.d("VivoQQPayResultActivity", 
		                "=======onOpenResponse==call back tenpay message22 =" + dataMessage);
			} else {
				dataMessage = "response is not PayResponse.";
			}
			Log.d("VivoQQPayResultActivity", 
	                "=======onCreate==call back tenpay message =" + dataMessage);

		}

	}

	 
}
