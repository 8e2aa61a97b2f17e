/*
 * Holds a single lazily created instance that passes calls straight to EgamePay. initEgame
 * forwards the context to EgamePay.init, and egamePay hands over the activity, the parameter map
 * and the listener unchanged.
 */
package com.valtaren.paysdk.egame;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;

/**
 * 
 * <p>富游计费方式
 * 
 */
public class PaymentEgame {

	private static PaymentEgame pay;

	private PaymentEgame() {
	}

	/**
	 * 单例
	 */
	public static PaymentEgame getInstance() {
		// The instance is created on the first call and reused afterwards.
		if (pay == null)
			pay = new PaymentEgame();

		return pay;
	}

	public void initEgame(Context context){
		EgamePay.init(context);
	}
	/**
	 * 富游支付
	 * 
	 * @param act
	 * @param mEgamePayListener
	 */
	public void egamePay(Activity act, HashMap<String, String> payParams,
			EgamePayListener mEgamePayListener) {
		EgamePay.pay(act, payParams, mEgamePayListener);
	}
}
