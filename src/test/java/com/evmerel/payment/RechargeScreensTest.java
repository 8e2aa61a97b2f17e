/*
 * Drives the card, channel-choice and pay-result screens under Robolectric and reads the result
 * each one hands back to its caller. Every screen is built from an intent carrying an OrderInfo
 * and an optional payment_type, and the test then pumps the main looper through waitUntil until
 * the screen finishes. The answers come from static switches on PaymentService, PayTask and
 * PayActivity, so the order of steps inside each test matters and unpaidAgain puts the switches
 * back afterwards.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evmerel.payment.model.OrderInfo;
import com.raldanex.org.GameTestBase;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.PaymentService;

public class RechargeScreensTest extends GameTestBase {
	@After
	public void unpaidAgain() {
		// These switches are static and outlive the test, so they are reset here or a paid answer
		// would leak into the next test.
		PaymentService.setCardAnswer("1", "0");
		PayTask.setPaid(false);
		PayActivity.setPaid(false);
	}

	private Intent intent(Class<?> screen, String paymentType) {
		OrderInfo order = new OrderInfo();
		order.setAppId("90005");
		order.setUserId("u1");
		order.setPackageN(app.getPackageName());
		return new Intent(app, screen).putExtra("orderInfo", order).putExtra("payment_type", paymentType);
	}

	private static String payResult(Activity activity) {
		// Assumes the screen set a result intent whose pay_result bundle holds a pay_result
		// string; a screen that finished without one makes this throw.
		return shadowOf(activity).getResultIntent().getBundleExtra("pay_result").getString("pay_result");
	}

	private CardActivity card() {
		CardActivity card = Robolectric.buildActivity(CardActivity.class, intent(CardActivity.class, null)).setup().get();
		((EditText) card.findViewById(id("card_number"))).setText("13800000000000000");
		((EditText) card.findViewById(id("card_passwd"))).setText("123456789012345678");
		// The click only starts the payment, so callers wait for the screen to finish before
		// reading its result.
		card.findViewById(id("submit_game_card")).performClick();
		return card;
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	@Test
	public void rechargeCardReturnsItsResult() throws Exception {
		PaymentService.setCardAnswer("0", "0");
		CardActivity paid = card();
		waitUntil(paid::isFinishing);
		assertEquals("success", payResult(paid));

		// With no active network the same card submission is expected to end in fail, even though
		// PaymentService still holds the answer that gave success above.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CardActivity offline = card();
		waitUntil(offline::isFinishing);
		assertEquals("fail", payResult(offline));

		CardActivity back = Robolectric.buildActivity(CardActivity.class, intent(CardActivity.class, null)).setup().get();
		back.onBackPressed();
		// Backing out before any submission is expected to set result code 4.
		assertEquals(4, shadowOf(back).getResultCode());
	}

	@Test
	public void chosenChannelReturnsItsResult() throws Exception {
		RechargeChoiceActivity cancelled = Robolectric.buildActivity(RechargeChoiceActivity.class,
				intent(RechargeChoiceActivity.class, "支付宝")).setup().get();
		waitUntil(cancelled::isFinishing);
		assertEquals("cancel", payResult(cancelled));

		PayTask.setPaid(true);
		RechargeChoiceActivity paid = Robolectric.buildActivity(RechargeChoiceActivity.class,
				intent(RechargeChoiceActivity.class, "支付宝")).setup().get();
		waitUntil(paid::isFinishing);
		assertEquals("success", payResult(paid));

		PayActivity.setPaid(true);
		RechargeChoiceActivity union = Robolectric.buildActivity(RechargeChoiceActivity.class,
				intent(RechargeChoiceActivity.class, "银联支付")).setup().get();
		// The 银联支付 choice starts PayActivity for a result instead of finishing itself, so the test
		// waits for that start request.
		waitUntil(() -> shadowOf(union).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult plugin = shadowOf(union).getNextStartedActivityForResult();
		// Robolectric records started activities without running them, so the test builds
		// PayActivity from the recorded intent and feeds its result back to the choice screen by
		// hand.
		PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, plugin.intent).setup().get();
		shadowOf(union).receiveResult(plugin.intent, shadowOf(payActivity).getResultCode(),
				shadowOf(payActivity).getResultIntent());
		assertEquals("success", payResult(union));

		RechargeChoiceActivity unknown = Robolectric.buildActivity(RechargeChoiceActivity.class,
				intent(RechargeChoiceActivity.class, "未知")).setup().get();
		// An unknown payment type is expected to leave the choice screen with the result code held
		// in the static mRechargeResult.
		assertEquals(RechargeChoiceActivity.mRechargeResult, shadowOf(unknown).getResultCode());
	}

	@Test
	public void paidOrderIsShownThenClosed() {
		DetectPayResultActivity result = Robolectric.buildActivity(DetectPayResultActivity.class,
				intent(DetectPayResultActivity.class, null)).setup().get();
		android.view.ViewGroup content = result.findViewById(android.R.id.content);
		assertEquals("支付成功", ((TextView) content.getChildAt(0)).getText().toString());
		assertFalse(result.isFinishing());
		// Advancing the main looper clock by SHOW_MILLIS runs the delayed close.
		ShadowLooper.idleMainLooper(DetectPayResultActivity.SHOW_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(result.isFinishing());
	}
}
