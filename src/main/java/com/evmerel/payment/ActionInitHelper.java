/*
 * Constructing it resets the static promotion fields of OrderInfo; being static, they are shared
 * by every screen in the process.
 */
package com.evmerel.payment;

import com.evmerel.payment.model.OrderInfo;

/** Clears the promotion state of an earlier record before a promotions screen reads its own. */
public class ActionInitHelper {
	public ActionInitHelper(PaymentActionActivity activity) {
		OrderInfo.vcoineventpoint = false;
		OrderInfo.payChannel = null;
		OrderInfo.custService = null;
	}
}
