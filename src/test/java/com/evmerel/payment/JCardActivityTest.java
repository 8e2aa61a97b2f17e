/*
 * Opens JCardActivity with an OrderInfo extra, fills its number and password fields and taps
 * submit, checking the validation toasts, the failure dialog and the returned order.
 * PaymentService.setCardAnswer fixes the service's answer code and balance; unpaidAgain restores
 * "1", "0", the refusal answer, after every test.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.evmerel.payment.model.OrderInfo;
import com.raldanex.org.GameTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaymentService;

public class JCardActivityTest extends GameTestBase {
	/**
	 * Both values have 16 digits, the length the screen requires.
	 */
	private static final String NUMBER = "1234567890123456";
	private static final String PASSWORD = "6543210987654321";

	@After
	public void unpaidAgain() {
		PaymentService.setCardAnswer("1", "0");
	}

	private JCardActivity open() {
		OrderInfo order = new OrderInfo();
		order.setAppId("90005");
		order.setUserId("u1");
		order.setPackageN(app.getPackageName());
		Intent intent = new Intent(app, JCardActivity.class).putExtra("orderInfo", order);
		return Robolectric.buildActivity(JCardActivity.class, intent).setup().get();
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private void submit(JCardActivity card, String number, String password) {
		card.cardNumberInput.setText(number);
		card.cardPasswordInput.setText(password);
		// Clearing submitting lets each helper call act as a fresh tap, since a second tap within
		// a second is ignored.
		card.submitting = false;
		card.findViewById(id("submit_game_card")).performClick();
	}

	private String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null until a showing dialog carries pay_fail_msg, so polling callers can compare
		// without a null check.
		if (dialog == null || !dialog.isShowing() || dialog.findViewById(id("pay_fail_msg")) == null) {
			return null;
		}
		return ((TextView) dialog.findViewById(id("pay_fail_msg"))).getText().toString();
	}

	@Test
	public void cardIsCheckedBeforeItIsCharged() {
		JCardActivity card = open();
		submit(card, "", PASSWORD);
		assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
		submit(card, NUMBER, "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// 15 digits fail the number-length check.
		submit(card, "123456789012345", PASSWORD);
		assertEquals("卡号应为16位", ShadowToast.getTextOfLatestToast());
		submit(card, NUMBER, "12345");
		assertEquals("密码应为16位", ShadowToast.getTextOfLatestToast());

		// The fields still hold NUMBER and "12345", so the first tap repeats the password-length
		// toast and the second, not reset, adds nothing: the count grows by exactly one.
		int toasts = ShadowToast.shownToastCount();
		card.submitting = false;
		card.findViewById(id("submit_game_card")).performClick();
		card.findViewById(id("submit_game_card")).performClick();
		assertEquals("a second tap within a second does nothing", toasts + 1, ShadowToast.shownToastCount());
		assertFalse(card.isFinishing());

		card.onBackPressed();
		// Back leaves the screen with result code 4.
		assertEquals(4, shadowOf(card).getResultCode());
	}

	@Test
	public void refusedCardShowsTheServicesReason() throws Exception {
		JCardActivity card = open();
		submit(card, NUMBER, PASSWORD);
		waitUntil(() -> "充值卡被拒绝，请检查卡号和密码".equals(dialogText()));
		// Dismissing the failure dialog keeps the card screen open for another try.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(id("pf_submit")).performClick();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		PaymentService.setCardAnswer("2", "0");
		submit(card, NUMBER, PASSWORD);
		waitUntil(() -> "卡内余额不足".equals(dialogText()));
		// An answer code other than those listed is shown as the dialog text itself.
		PaymentService.setCardAnswer("卡已过期", "0");
		submit(card, NUMBER, PASSWORD);
		waitUntil(() -> "卡已过期".equals(dialogText()));
		assertFalse(card.isFinishing());
	}

	@Test
	public void paidCardReturnsTheOrder() throws Exception {
		// Answer "0" pays: with balance "0" or null the screen finishes at once with RESULT_OK and
		// the order carrying the number and card type "100004"; with "12.50" it first shows the
		// balance and finishes only after pf_submit.
		PaymentService.setCardAnswer("0", "0");
		JCardActivity card = open();
		submit(card, NUMBER, PASSWORD);
		waitUntil(card::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
		OrderInfo paid = shadowOf(card).getResultIntent().getParcelableExtra("orderInfo");
		assertEquals(NUMBER, paid.getCard_num());
		assertEquals("100004", paid.getCard_type());

		PaymentService.setCardAnswer("0", null);
		JCardActivity noBalance = open();
		submit(noBalance, NUMBER, PASSWORD);
		waitUntil(noBalance::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(noBalance).getResultCode());

		PaymentService.setCardAnswer("0", "12.50");
		JCardActivity withBalance = open();
		submit(withBalance, NUMBER, PASSWORD);
		waitUntil(() -> "支付成功，卡内余额12.50元".equals(dialogText()));
		assertFalse(withBalance.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().findViewById(id("pf_submit")).performClick();
		idle();
		assertTrue(withBalance.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(withBalance).getResultCode());
	}
}
