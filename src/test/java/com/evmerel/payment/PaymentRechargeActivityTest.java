/*
 * Opens PaymentRechargeActivity with a "payment_params" Bundle, waits for the channel list to load
 * from PaymentService and drives each channel: choosing a row and submitting starts that channel's
 * screen for result, and the test feeds results back with receiveResult. Outcomes are read from
 * the "pay_info" Bundle in the result intent and from ACTION_RECHARGE_RESULT broadcasts. serviceUp
 * restores service availability, the refused card answer and the unpaid WXPay flag after each
 * test, since several tests change them.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evmerel.payment.payment.VivoPaymentManager;
import com.raldanex.org.GameTestBase;
import com.tencent.mm.sdk.modelpay.WXPay;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PaymentService;

public class PaymentRechargeActivityTest extends GameTestBase {
	@After
	public void serviceUp() {
		PaymentService.setAvailable(true);
		PaymentService.setCardAnswer("1", "0");
		WXPay.setPaid(false);
	}

	/**
	 * Leaving out uid makes the params incomplete, which the first test expects to end the screen
	 * at once.
	 */
	private PaymentRechargeActivity open(boolean withUid) {
		Bundle params = new Bundle();
		params.putString("package", app.getPackageName());
		if (withUid) {
			params.putString("uid", "u1");
		}
		params.putString("token", "t1");
		params.putString("sk", "k1");
		params.putString("appId", "90005");
		Intent intent = new Intent(app, PaymentRechargeActivity.class).putExtra("payment_params", params);
		return Robolectric.buildActivity(PaymentRechargeActivity.class, intent).setup().get();
	}

	private PaymentRechargeActivity openWithChannels() throws Exception {
		PaymentRechargeActivity recharge = open(true);
		// The list gets its adapter only once channels load, so the helper waits for it.
		waitUntil(() -> recharge.channelListView.getAdapter() != null);
		return recharge;
	}

	private static Bundle payInfo(Activity activity) {
		return shadowOf(activity).getResultIntent().getBundleExtra("pay_info");
	}

	/**
	 * Checks a row, taps submit and takes the next intent started for result, so each call
	 * consumes exactly one started intent.
	 */
	private Intent choose(PaymentRechargeActivity recharge, int position) {
		recharge.channelListView.setItemChecked(position, true);
		recharge.submitButton.performClick();
		return shadowOf(recharge).getNextStartedActivityForResult().intent;
	}

	private void answer(PaymentRechargeActivity recharge, Intent started, String result) {
		Bundle bundle = new Bundle();
		bundle.putString("pay_result", result);
		// Mimics a pay screen returning RESULT_OK with pay_result nested in a Bundle under the
		// same key.
		shadowOf(recharge).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("pay_result", bundle));
	}

	@Test
	public void missingParamsFailAndTellTheGame() {
		PaymentRechargeActivity recharge = open(false);
		// Missing params finish the screen with result code 0, code 1000 and the params-error
		// message, plus a broadcast telling the game code 1000 without success.
		assertTrue(recharge.isFinishing());
		assertEquals(0, shadowOf(recharge).getResultCode());
		assertEquals("1000", payInfo(recharge).getString("result_code"));
		assertEquals("支付参数错误", payInfo(recharge).getString("pay_msg"));
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		Intent told = broadcasts.get(broadcasts.size() - 1);
		assertEquals(VivoPaymentManager.ACTION_RECHARGE_RESULT, told.getAction());
		assertEquals("1000", told.getStringExtra("code"));
		assertFalse(told.getBooleanExtra("success", true));
	}

	@Test
	public void visitorIsWarnedFirst() {
		// The visitor flag must be written before opening, as the notice is shown during setup;
		// its negative button ends with code 6001.
		app.getSharedPreferences(BBKAccountManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(BBKAccountManager.KEY_VISITOR, true).commit();
		PaymentRechargeActivity recharge = open(true);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(String.valueOf(shadowOf(notice).getMessage()).contains("游客账号"));
		notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("6001", payInfo(recharge).getString("result_code"));
	}

	@Test
	public void channelsAreListedAndEachStartsItsScreen() throws Exception {
		PaymentRechargeActivity recharge = openWithChannels();
		// Six channels in this order: 0 支付宝, 1 银联支付, 2 JCardActivity, 3 CardActivity, 4 微信支付, 5
		// QQ钱包; the choose calls below depend on these positions.
		assertEquals(6, recharge.channelListView.getAdapter().getCount());
		View first = recharge.channelListView.getAdapter().getView(0, null, recharge.channelListView);
		assertEquals("支付宝", text(first, "ItemText"));
		assertEquals("满减", text(first, "mChannelType"));
		assertEquals("满50减5", text(first, "mChannelDesc"));
		View cardRow = recharge.channelListView.getAdapter().getView(2, null, recharge.channelListView);
		assertEquals("活动", text(cardRow, "mChannelType"));
		// Reusing row 0's view for row 1 must rewrite the name and hide the type label, which row
		// 1 lacks, or the old label would remain.
		View recycled = recharge.channelListView.getAdapter().getView(1, first, recharge.channelListView);
		assertEquals("银联支付", text(recycled, "ItemText"));
		assertEquals(View.GONE, recycled.findViewById(app.getResources().getIdentifier("mChannelType", "id",
				app.getPackageName())).getVisibility());

		// The two card channels open their own screens directly, while the other channels all go
		// through RechargeChoiceActivity with payment_type naming the channel.
		assertEquals(JCardActivity.class.getName(), choose(recharge, 2).getComponent().getClassName());
		assertEquals(CardActivity.class.getName(), choose(recharge, 3).getComponent().getClassName());
		Intent union = choose(recharge, 1);
		assertEquals(RechargeChoiceActivity.class.getName(), union.getComponent().getClassName());
		assertEquals("银联支付", union.getStringExtra("payment_type"));
		assertEquals("QQ钱包", choose(recharge, 5).getStringExtra("payment_type"));
		assertEquals("微信支付", choose(recharge, 4).getStringExtra("payment_type"));

		// A "success" answer stores 7 as the last pay channel, starts DetectPayResultActivity and
		// finishes the list.
		answer(recharge, union, "success");
		assertEquals(7, app.getSharedPreferences(BBKAccountManager.PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(BBKAccountManager.KEY_LAST_PAY_CHANNEL, 0));
		assertEquals(DetectPayResultActivity.class.getName(),
				shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
		assertTrue(recharge.isFinishing());
	}

	private void toldGameItWasPaid(PaymentRechargeActivity recharge, Intent started, Activity payScreen)
			throws Exception {
		// Waits until the pay screen finishes, forwards its own result code and intent, then runs
		// DetectPayResultActivity, which must broadcast success with code 9000 and uid u1 to the
		// game's package only.
		waitUntil(payScreen::isFinishing);
		shadowOf(recharge).receiveResult(started, shadowOf(payScreen).getResultCode(),
				shadowOf(payScreen).getResultIntent());
		Intent detect = shadowOf(recharge).getNextStartedActivity();
		assertEquals(DetectPayResultActivity.class.getName(), detect.getComponent().getClassName());
		Robolectric.buildActivity(DetectPayResultActivity.class, detect).setup();
		Intent told = lastRechargeBroadcast();
		assertTrue(told.getBooleanExtra("success", false));
		assertEquals("9000", told.getStringExtra("code"));
		assertEquals("u1", told.getStringExtra("uid"));
		assertEquals(app.getPackageName(), told.getPackage());
	}

	private Intent lastRechargeBroadcast() {
		// Keeps the last matching broadcast; null when none was sent.
		Intent last = null;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if (VivoPaymentManager.ACTION_RECHARGE_RESULT.equals(sent.getAction())) {
				last = sent;
			}
		}
		return last;
	}

	@Test
	public void gameCardPaidFromTheRechargeScreenIsToldToTheGame() throws Exception {
		PaymentRechargeActivity recharge = openWithChannels();
		Intent started = choose(recharge, 2);
		JCardActivity card = Robolectric.buildActivity(JCardActivity.class, started).setup().get();
		card.cardNumberInput.setText("1234567890123456");
		card.cardPasswordInput.setText("6543210987654321");
		card.findViewById(app.getResources().getIdentifier("submit_game_card", "id", app.getPackageName()))
				.performClick();
		// The default refused answer only shows a dialog and leaves the card screen open.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertFalse("a refused card stays on the card screen", card.isFinishing());

		// Now paid; submitting is cleared so the second tap is not ignored as a repeat.
		PaymentService.setCardAnswer("0", "0");
		card.submitting = false;
		card.findViewById(app.getResources().getIdentifier("submit_game_card", "id", app.getPackageName()))
				.performClick();
		toldGameItWasPaid(recharge, started, card);
	}

	@Test
	public void weChatPaidFromTheRechargeScreenIsToldToTheGame() throws Exception {
		// Set before the choice screen is built, so that screen pays and finishes by itself.
		WXPay.setPaid(true);
		PaymentRechargeActivity recharge = openWithChannels();
		Intent started = choose(recharge, 4);
		toldGameItWasPaid(recharge, started,
				Robolectric.buildActivity(RechargeChoiceActivity.class, started).setup().get());
	}

	@Test
	public void backFromAPayScreenKeepsTheChannelList() throws Exception {
		PaymentRechargeActivity recharge = openWithChannels();
		Intent cardStarted = choose(recharge, 3);
		CardActivity card = Robolectric.buildActivity(CardActivity.class, cardStarted).setup().get();
		// Backing out of CardActivity and then RechargeChoiceActivity forwards their results, yet
		// the list stays open and visible and no recharge broadcast is sent.
		card.onBackPressed();
		shadowOf(recharge).receiveResult(cardStarted, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		Intent choiceStarted = choose(recharge, 0);
		RechargeChoiceActivity choice = Robolectric.buildActivity(RechargeChoiceActivity.class, choiceStarted).setup().get();
		choice.onBackPressed();
		shadowOf(recharge).receiveResult(choiceStarted, shadowOf(choice).getResultCode(),
				shadowOf(choice).getResultIntent());
		assertFalse(recharge.isFinishing());
		assertEquals(View.VISIBLE, recharge.channelListView.getVisibility());
		assertEquals(null, lastRechargeBroadcast());
	}

	private String text(View row, String id) {
		return ((TextView) row.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()))).getText()
				.toString();
	}

	@Test
	public void failedCancelledOrAbandonedRechargeReportsItsCode() throws Exception {
		// Each case needs its own screen because a fail or cancel answer ends it: fail gives 4000,
		// cancel 6001, and the back key on the list also 6001.
		PaymentRechargeActivity failed = openWithChannels();
		answer(failed, choose(failed, 0), "fail");
		assertEquals("4000", payInfo(failed).getString("result_code"));

		PaymentRechargeActivity cancelled = openWithChannels();
		answer(cancelled, choose(cancelled, 0), "cancel");
		assertEquals("6001", payInfo(cancelled).getString("result_code"));

		PaymentRechargeActivity abandoned = openWithChannels();
		abandoned.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("6001", payInfo(abandoned).getString("result_code"));
	}

	@Test
	public void serviceDownShowsRetryWhichAsksAgain() throws Exception {
		// With the service down the retry layout appears with the connection-failed text; once it
		// is back up, tapping retry loads the list and hides retry again.
		PaymentService.setAvailable(false);
		PaymentRechargeActivity recharge = open(true);
		waitUntil(() -> recharge.retryLayout.getVisibility() == View.VISIBLE);
		assertEquals("连接服务器失败", recharge.errorText.getText().toString());
		PaymentService.setAvailable(true);
		recharge.retryLayout.performClick();
		waitUntil(() -> recharge.channelListView.getAdapter() != null);
		assertEquals(View.GONE, recharge.retryLayout.getVisibility());
	}
}
