/*
 * Starts a UnionPay payment. startpayment stores the activity, order and handler, sets payment
 * type 2 and calls the inherited prepareForPayment. doPayment passes the sign string and the
 * order's use mode to the UnionPay plug-in's PayActivity. Exceptions in either step are posted to
 * the handler as code 1, with the system error text and "#9999".
 */
package com.belvitro.iqoo.payment.uppay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.belvitro.iqoo.payment.payment.PaymentType;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.UtilTool;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class Uppay extends PaymentType {

    public Uppay(Activity mContext) {
        this.context = mContext;
        paymentHelper = new UppayHelper(mContext);
    }

    @Override
    public boolean doPayment(String sign) {
        try {

            Log.d("Uppay", "order_sign="+sign+",useMode="+orderInfo.getUseMode());
            // The sign is handed over as it is, without the JSON parsing the QQ path does.
            UPPayAssistEx.startPayByJAR(context, PayActivity.class, null, null,
                    sign, orderInfo.getUseMode());
        } catch (Exception e) {
            e.printStackTrace();
            UtilTool.handlerMessage(this.callback,1, context.getResources()
                    .getString(
                            ResourceGetter.getStringResource(context
                                    .getApplication(), "bbk_pay_sys_error"))+"#9999");
        }
        // Always returns false, even after the plug-in starts.
        return false;
    }

    @Override
    public void startpayment(Activity mContext, Handler mHandler,
            OrderInfo mOrderInfo) {
        this.context = mContext;
        this.orderInfo = mOrderInfo;
        this.callback = mHandler;
        try {
            // Type code stored on the inherited field before prepareForPayment runs.
            paymentType = 2;
            prepareForPayment();
        } catch (Exception e) {
            e.printStackTrace();
            UtilTool.handlerMessage(this.callback,1, context.getResources()
                    .getString(
                            ResourceGetter.getStringResource(context
                                    .getApplication(), "bbk_pay_sys_error"))+"#9999");
        }
    }

}
