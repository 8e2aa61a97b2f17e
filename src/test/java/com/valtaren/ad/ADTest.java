/*
 * Drives the ad module end to end through a started game. The ad wall and the interstitial are
 * opened through the game class or ADManager, and their requests are answered by AdService. The
 * tests then read back the views, started intents, toasts, and the clicks and balance that
 * AdService recorded. Each test notes the click count or callback list before acting, so earlier
 * calls in the same run do not count. UrlParams' URLs are static fields that two tests break and
 * then restore, and waitUntil is used wherever the answer arrives later than the call.
 */
package com.valtaren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanex.org.GameTestBase;
import com.raldanex.org.ZNM2;
import com.valtaren.ad.Icallback.IDispatcherCallback;
import com.valtaren.ad.data.ListData;
import com.valtaren.ad.http.UrlParams;
import com.valtaren.ad.manager.ADManager;
import com.valtaren.ad.ui.ADWallActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AdService;

public class ADTest extends GameTestBase {
	/**
	 * Events from recorder in arrival order. It starts empty in each test because JUnit builds a
	 * new test object for every test method.
	 */
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Turns each wall or interstitial callback into a string, with finish carrying the response's
	 * rc field, so one assertEquals can compare the whole sequence.
	 */
	private final IDispatcherCallback recorder = new IDispatcherCallback() {
		public void onFinish(JSONObject response) { heard.add("finish " + response.optString("rc")); }
		public void onError() { heard.add("error"); }
		public void onClosed() { heard.add("closed"); }
	};

	/**
	 * setup() runs create, start and resume, so the returned wall is already showing.
	 */
	private ADWallActivity openWall(Intent intent) {
		return Robolectric.buildActivity(ADWallActivity.class, intent).setup().get();
	}

	@Test
	public void adWallListsTheAdsAndOpensTheTappedOne() throws Exception {
		ZNM2 game = startGame("46000");
		ZNM2.showADWall();
		idle();
		// showADWall starts ADWallActivity with an intent carrying the app id; Robolectric only
		// records that start, so the test builds the wall from this intent itself.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals("90005", started.getStringExtra("appid"));
		ADWallActivity wall = openWall(started);
		ListView list = wall.findViewById(wall.getResources().getIdentifier("list", "id", wall.getPackageName()));
		// The list is filled only after the answer arrives, so the test waits for an adapter
		// holding both ads instead of checking right after setup.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("跑酷", ((TextView) row.findViewById(wall.getResources().getIdentifier("gameName", "id",
				wall.getPackageName()))).getText().toString());
		assertEquals("200金币", ((TextView) row.findViewById(wall.getResources().getIdentifier("gamePoint", "id",
				wall.getPackageName()))).getText().toString());

		// Clicks recorded so far, so the wait below counts only the two this test makes.
		int clicks = AdService.getClicks().size();
		list.performItemClick(row, 1, 1);
		assertEquals("http://ad.example/apk/2.apk", shadowOf(wall).getNextStartedActivity().getDataString());
		// The row's load_apk button opens the same APK as tapping the row, and each of the two
		// actions reports its own click.
		row.findViewById(wall.getResources().getIdentifier("load_apk", "id", wall.getPackageName())).performClick();
		assertEquals("http://ad.example/apk/2.apk", shadowOf(wall).getNextStartedActivity().getDataString());
		waitUntil(() -> AdService.getClicks().size() == clicks + 2);
		// The first of the two new clicks is recorded as 1, the position that was tapped.
		assertEquals(Integer.valueOf(1), AdService.getClicks().get(clicks));

		// A back key with a null event still finishes the wall.
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(wall.isFinishing());
	}

	@Test
	public void adWallTellsItsCallbackAndShowsFailures() throws Exception {
		ZNM2 game = startGame("46000");
		// Calling ADManager directly lets the test pass recorder, whose events the game path would
		// not expose.
		ADManager.getInstance(game).showADWallView(game, "90005", recorder);
		ADWallActivity wall = openWall(shadowOf(game).getNextStartedActivity());
		wall.findViewById(wall.getResources().getIdentifier("back", "id", wall.getPackageName())).performClick();
		assertTrue(wall.isFinishing());
		// Leaving through the back button fires only onClosed; neither finish nor error is
		// reported.
		assertEquals(List.of("closed"), heard);

		// An app id the service does not know ends in the failure toast instead of a list.
		ADManager.getInstance(game).showADWallView(game, "unknown", recorder);
		openWall(shadowOf(game).getNextStartedActivity());
		waitUntil(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));

		// s_ListUrl is a static that every later request reads, so it is changed only inside try
		// and put back in finally.
		String listUrl = UrlParams.s_ListUrl;
		UrlParams.s_ListUrl = listUrl + "-gone";
		int toasts = ShadowToast.shownToastCount();
		try {
			ADManager.getInstance(game).showADWallView(game, "90005", recorder);
			openWall(shadowOf(game).getNextStartedActivity());
			// The wall's progress dialog closes on failure; after that, exactly one new toast must
			// have been shown.
			waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
		} finally {
			UrlParams.s_ListUrl = listUrl;
		}

		// With no active network, the wall shows the network toast during setup and never sets an
		// adapter.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ADManager.getInstance(game).showADWallView(game, "90005", recorder);
		ADWallActivity offline = openWall(shadowOf(game).getNextStartedActivity());
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		ListView list = offline.findViewById(offline.getResources().getIdentifier("list", "id", offline.getPackageName()));
		assertEquals(null, list.getAdapter());
	}

	@Test
	public void interstitialShowsTheFirstAdUntilClosed() throws Exception {
		ZNM2 game = startGame("46000");
		ZNM2.showADInterstitial();
		int imageShow = game.getResources().getIdentifier("image_show", "id", game.getPackageName());
		// The interstitial is an AlertDialog whose image_show view exists only once the ad has
		// loaded.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(imageShow) != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		int clicks = AdService.getClicks().size();
		dialog.findViewById(imageShow).performClick();
		assertEquals("http://ad.example/apk/1.apk", shadowOf(game).getNextStartedActivity().getDataString());
		waitUntil(() -> AdService.getClicks().size() == clicks + 1);
		// The interstitial shows the first ad, so its click is recorded as 0.
		assertEquals(Integer.valueOf(0), AdService.getClicks().get(clicks));

		ADManager.getInstance(game).showADInterstitialView(game, "90005", recorder);
		// Each show builds a new dialog, so the wait looks for one other than the first.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(imageShow) != null);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// close_image dismisses the dialog, empties the shared ListData.dataList and calls
		// onClosed; the first interstitial was opened without recorder, so only one event is
		// heard.
		second.findViewById(game.getResources().getIdentifier("close_image", "id", game.getPackageName())).performClick();
		assertFalse(second.isShowing());
		assertTrue(ListData.dataList.isEmpty());
		assertEquals(List.of("closed"), heard);

		ADManager.getInstance(game).showADInterstitialView(game, "unknown", recorder);
		waitUntil(() -> "应用未注册".equals(ShadowToast.getTextOfLatestToast()));

		String singleUrl = UrlParams.s_SingleUrl;
		UrlParams.s_SingleUrl = singleUrl + "-gone";
		try {
			ADManager.getInstance(game).showADInterstitialView(game, "90005", recorder);
			// A broken single-ad URL makes the interstitial call onError, and no dialog is left
			// showing.
			waitUntil(() -> heard.contains("error"));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			UrlParams.s_SingleUrl = singleUrl;
		}
	}

	@Test
	public void loginSendsTheGameItsFactsAndTheAdConfig() throws Exception {
		byte[] certificate = { 1, 2, 3 };
		// Gives the package a known signing certificate, so the expected sign can be computed from
		// the same bytes.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(certificate) };
		startGame("46001");
		ZNM2.qqLoginIn();
		waitUntil(() -> nativeCalls().contains("native setADConfig(true, true)"));
		// The expected sign is the MD5 of the certificate as 32 lowercase hex digits; signum 1
		// keeps the BigInteger positive, and %032x restores any leading zeros.
		String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(certificate)));
		assertTrue(nativeCalls(), nativeCalls().contains("native yanzhengCode(telecom, " + sign
				+ ", 1.0, 860000000000001, liantong)"));
	}

	/** Waits for the service's answer to reach the main looper, without running it. */
	private static void awaitAnswer() throws InterruptedException {
		// Polls every 20 ms while nothing is queued and gives up after 250 tries, about 5 seconds,
		// without reporting a timeout.
		for (int i = 0; i < 250 && shadowOf(android.os.Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void goldFromTheAdWallSpendsTheBalance() throws Exception {
		startGame("46000");
		// A balance of 150 is spent in full and given to the player as 150 gold, leaving 0.
		AdService.setBalance(150);
		ZNM2.takeGoldFromADWall();
		waitUntil(() -> nativeCalls().contains("native givePlayerGoldByScore(150)"));
		assertEquals(0, AdService.getBalance());

		AdService.setBalance(10000);
		ZNM2.takeGoldFromADWall();
		// idle sends the request, awaitAnswer waits until its answer is queued, and the next idle
		// delivers it; with 10000 no gold is given and the balance is untouched.
		idle();
		awaitAnswer();
		idle();
		assertEquals(10000, AdService.getBalance());

		// the balance is spent elsewhere between the check and the spend: the spend is refused
		AdService.setBalance(70);
		ZNM2.takeGoldFromADWall();
		idle();
		awaitAnswer();
		// The balance drops to 0 after the check's answer is queued but before idle hands it on,
		// so the spend that follows finds nothing to take.
		AdService.setBalance(0);
		idle();
		awaitAnswer();
		idle();
		assertFalse(nativeCalls().contains("givePlayerGoldByScore(70)"));
		assertFalse(nativeCalls().contains("givePlayerGoldByScore(10000)"));
	}
}
