/*
 * Exercises ZNM2's static bridge methods one feature at a time: billing per SIM, stats events,
 * exit, the web layer, sharing, data cleaning, vibration, recording, the guide video, the daily
 * reminder and a few queries. Each test starts the game through startGame, calls the method, idles
 * the main looper so posted UI work runs, and then checks what Robolectric's shadows recorded or
 * what nativeCalls captured. Paid flags on Purchase, Utils and EgamePay are static, so every test
 * that sets one clears it in a finally block.
 */
package com.raldanex.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.draneria.znm.ZNM;
import com.tencent.stat.StatService;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import cn.egame.terminal.paysdk.EgamePay;
import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class ZNM2Test extends GameTestBase {

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a missing message into the text null instead of throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	private static StatService.Event lastEvent() {
		List<StatService.Event> events = StatService.getEvents();
		// Fails with an index error when no event has been recorded yet.
		return events.get(events.size() - 1);
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registers the package with the shadow PackageManager so the game's installed-app checks
		// find it.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void startTakesTheChannelAndInitializesTheSimsBilling() {
		ZNM2 game = startGame("46000");
		assertEquals("telecom", ZNM2.getChannel());
		assertSame(game, Purchase.initializedWith());
		assertSame(game, ZNM2.getContext());

		// A second start with another SIM initializes Utils, while Purchase still reports the
		// first game, so this start does not initialize Purchase again.
		ZNM2 unicom = startGame("46001");
		assertSame(unicom, Utils.initializedWith());
		assertSame(game, Purchase.initializedWith());

		ZNM2 telecom = startGame("46003");
		assertSame(telecom, EgamePay.initializedWith());
	}

	@Test
	public void buyingWithChinaMobileOrdersThroughMm() {
		startGame("46000");
		Purchase.setPaid(true);
		// The paid flag is cleared in finally so a throwing pay cannot leave later tests paid.
		try {
			ZNM2.pay("3", "gold_1", "2");
			idle();
		} finally {
			Purchase.setPaid(false);
		}
		// nativeCalls holds every line since the test began, so contains checks whether the call
		// happened at any point.
		assertTrue(nativeCalls().contains("native paySucess(cmccmm)"));
		assertEquals("恭喜！购买成功。", dialogMessage());
		StatService.Event event = lastEvent();
		assertEquals("onGameShop", event.name);
		// The item id and amount in the onGameShop event come from the second and third pay
		// arguments.
		assertEquals("gold_1", event.properties.getProperty("itemId"));
		assertEquals("2", event.properties.getProperty("amount"));

		// The same purchase with the flag cleared is expected to report payFailed to the native
		// game.
		ZNM2.pay("3", "gold_1", "2");
		idle();
		assertTrue(nativeCalls().contains("native payFailed()"));
	}

	@Test
	public void buyingWithUnicomPaysTheUnicomCodeOrRejectsAMissingField() {
		startGame("46001");
		Utils.setResult(Utils.SUCCESS);
		try {
			ZNM2.pay("1", "gold_2", "4");
			idle();
			assertTrue(nativeCalls().contains("native paySucess(unicom)"));

			// no_such_item is expected to be rejected with a toast instead of a native call.
			ZNM2.pay("1", "no_such_item", "4");
			idle();
			assertEquals("支付传参错误！", ShadowToast.getTextOfLatestToast());
		} finally {
			Utils.setResult(Utils.FAIL);
		}
		ZNM2.pay("1", "gold_2", "4");
		idle();
		assertTrue(nativeCalls().contains("native payFailed()"));
	}

	@Test
	public void buyingWithTelecomPaysThroughEgame() {
		startGame("46003");
		EgamePay.setPaid(true);
		try {
			ZNM2.pay("1", "life_1", "2");
			idle();
		} finally {
			EgamePay.setPaid(false);
		}
		assertTrue(nativeCalls().contains("native paySucess(telecom)"));
		// With EgamePay a missing item ends in payFailed rather than the toast shown on the 46001
		// path.
		ZNM2.pay("1", "no_such_item", "2");
		idle();
		assertTrue(nativeCalls().contains("native payFailed()"));
	}

	@Test
	public void buyingNeedsTheRightSim() {
		startGame("46001");
		// Forcing iChannel after start makes the channel disagree with the 46001 SIM, which is
		// expected to block the purchase with a dialog and payFailed.
		ZNM2.iChannel = "cmccmm";
		ZNM2.pay("1", "gold_1", "2");
		idle();
		assertEquals("请插入移动SIM卡", dialogMessage());
		assertTrue(nativeCalls().contains("native payFailed()"));

		// An empty operator string means no SIM, giving the insert-SIM dialog.
		startGame("");
		ZNM2.pay("1", "gold_1", "2");
		idle();
		assertEquals("请插入SIM卡", dialogMessage());
	}

	@Test
	public void statsEventsCarryTheirProperties() {
		startGame("46000");
		Mta.onUserUpgrade("7");
		assertEquals("onGameUserUpgrade", lastEvent().name);
		assertEquals("7", lastEvent().properties.getProperty("ulv"));
		// uid is expected to be the device id that startGame gave the phone.
		assertEquals("860000000000001", lastEvent().properties.getProperty("uid"));
		Mta.onGameRaid("12", "1");
		assertEquals("onGameRaid", lastEvent().name);
		assertEquals("12", lastEvent().properties.getProperty("raidid"));
		ZNM2.statisticsOther("3", "Hero_1", "6");
		assertEquals("onGameShop", lastEvent().name);
		assertEquals("Hero_1", lastEvent().properties.getProperty("itemId"));
		// statisticsOther also keeps its first argument as ulv in the static logpaydata.
		assertEquals("3", ZNM2.logpaydata.getProperty("ulv"));
	}

	@Test
	public void exitDialogFinishesOnConfirm() {
		ZNM2 game = startGame("46000");
		ZNM2.showExitDialog();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出游戏？", dialogMessage());
		// The negative button dismisses the dialog and leaves the game running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(game.isFinishing());

		ZNM2.showExitDialog();
		idle();
		// The positive button ends in System.exit, which ExitGuard turns into an exception so the
		// test process survives.
		ExitGuard.run(() -> {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
		});
		assertTrue(game.isFinishing());
	}

	@Test
	public void webLayerShowsAndGoesAway() {
		ZNM2 game = startGame("46000");
		ZNM2.openView("http://video.example/embed/znm3/");
		idle();
		FrameLayout webLayout = findWebLayout(game);
		// openView is expected to add a FrameLayout at content index 1 holding two children, with
		// the WebView second.
		assertEquals(2, webLayout.getChildCount());
		WebView web = (WebView) webLayout.getChildAt(1);
		assertEquals("http://video.example/embed/znm3/", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).setCanGoBack(true);
		ViewGroup bar = (ViewGroup) web.getChildAt(0);
		// The first child of the bar inside the WebView closes the layer and empties the layout.
		bar.getChildAt(0).performClick();
		assertEquals(0, webLayout.getChildCount());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Once the layer is closed, back no longer goes back in that WebView even though it could.
		assertEquals(0, shadowOf(web).getGoBackInvocations());

		ZNM2.openView("http://video.example/embed/znm3/");
		idle();
		WebView second = (WebView) webLayout.getChildAt(1);
		second.loadUrl("http://video.example/next");
		shadowOf(second).setCanGoBack(true);
		// While the page can go back, back steps through history and keeps the layer; once it
		// cannot, back removes the layer.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, shadowOf(second).getGoBackInvocations());
		assertEquals(2, webLayout.getChildCount());
		shadowOf(second).setCanGoBack(false);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(0, webLayout.getChildCount());
	}

	private static FrameLayout findWebLayout(ZNM2 game) {
		ViewGroup content = game.findViewById(android.R.id.content);
		return (FrameLayout) content.getChildAt(1);
	}

	@Test
	public void sharingHandsTheMessageToWeiboOrWechat() throws Exception {
		startGame("46000");
		File image = new File(app.getCacheDir(), "shot.png");
		// A small real PNG gives the share paths an image file to read.
		Bitmap bitmap = Bitmap.createBitmap(320, 192, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(image);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ZNM2.shareTextAndImage("haoyou", "来玩", image.getPath());
		idle();
		// Sharing to haoyou without com.tencent.mm installed is expected to end in a toast, not an
		// intent.
		assertEquals("未安装微信客户端，无法分享。", ShadowToast.getTextOfLatestToast());

		install("com.sina.weibo");
		// An empty image path sends text only; a real path adds the image bytes as imageData.
		ZNM2.shareTextAndImage("sina", "来玩", "");
		idle();
		Intent weibo = shadowOf(app).getNextStartedActivity();
		assertEquals("com.sina.weibo", weibo.getPackage());
		assertEquals("来玩", weibo.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(weibo.getByteArrayExtra("imageData"));
		ZNM2.shareTextAndImage("sina", "来玩", image.getPath());
		idle();
		assertNotNull(shadowOf(app).getNextStartedActivity().getByteArrayExtra("imageData"));

		install("com.tencent.mm");
		ZNM2.shareTextAndImage("haoyou", "来玩", image.getPath());
		idle();
		Intent friend = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", friend.getPackage());
		// haoyou maps to scene 0 and pengyouquan to scene 1 in the intent sent to com.tencent.mm.
		assertEquals(0, friend.getIntExtra("scene", -1));
		assertEquals("来玩", friend.getStringExtra("description"));
		assertEquals("http://game.example/info/index.html", friend.getStringExtra("webpageUrl"));
		ZNM2.shareTextAndImage("pengyouquan", "来玩", image.getPath());
		idle();
		assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("scene", -1));
		ZNM2.shareTextAndImage("haoyou", "来玩", "");
		idle();
		// With an empty image path nothing is started for com.tencent.mm at all.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void cleaningRemovesTheAppsData() throws Exception {
		startGame("46000");
		File file = new File(app.getFilesDir(), "save.dat");
		new FileOutputStream(file).close();
		File cached = new File(app.getCacheDir(), "c.tmp");
		new FileOutputStream(cached).close();
		app.getSharedPreferences("game", Context.MODE_PRIVATE).edit().putInt("level", 3).commit();
		ZNM2.cleanApplicationData();
		idle();
		assertFalse(file.exists());
		assertFalse(cached.exists());
		// Shared preferences count as removed when their XML file under the data directory is
		// gone.
		assertFalse(new File(app.getApplicationInfo().dataDir, "shared_prefs/game.xml").exists());
		assertEquals("恭喜！成功重置数据。", dialogMessage());
	}

	@Test
	public void vibratesForTheGivenTime() {
		startGame("46000");
		ZNM2.vibratorStart("300");
		assertEquals(300, shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds());
		new VibratorThread().run();
		// VibratorThread on its own is expected to vibrate for 2000 ms, replacing the 300 ms set
		// above.
		assertEquals(2000, shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds());
	}

	@Test
	public void recordingRunsUntilStopped() throws Exception {
		startGame("46000");
		ZNM2.beginRecord();
		Thread recorder = findRecorder();
		assertTrue(recorder.isAlive());
		ZNM2.stopRecord();
		// join with a 2 s limit gives the thread time to see the stop before the liveness check.
		recorder.join(2000);
		assertFalse(recorder.isAlive());

		// ZNM.LogToConsol and ZNM.StopRecord are expected to start and stop a RecordThread just as
		// beginRecord and stopRecord do.
		ZNM.LogToConsol("start");
		Thread fromZnm = findRecorder();
		assertTrue(fromZnm.isAlive());
		ZNM.StopRecord("stop");
		fromZnm.join(2000);
		assertFalse(fromZnm.isAlive());
	}

	private static Thread findRecorder() {
		// Scans all threads and returns the first live RecordThread, failing when there is none.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof com.draneria.znm.RecordThread && thread.isAlive()) {
				return thread;
			}
		}
		throw new AssertionError("no recording thread");
	}

	@Test
	public void guideVideoPlaysAndReportsItsEnd() {
		ZNM2 game = startGame("46000");
		// Every media source reports a 1000 ms duration and no preparation delay, so 2 s of looper
		// time covers the whole playback.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		int before = decor.getChildCount();
		ZNM2.playGuideVideo("guide.mp4");
		assertEquals(before + 1, decor.getChildCount());
		// The VideoView is appended to the decor view after its existing children.
		assertTrue(decor.getChildAt(before) instanceof VideoView);
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(before, decor.getChildCount());
		// At the end the view is removed and videoPlayerOver is sent to the native game.
		assertTrue(nativeCalls().contains("native videoPlayerOver()"));
	}

	@Test
	public void reminderIsSetForTomorrowEveningAndPostsItsNotification() throws Exception {
		ZNM2 game = startGame("46000");
		game.pushservice();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		// Day of year is compared against a Calendar advanced one day, so the check also holds
		// across a year boundary.
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));

		// Firing the scheduled PendingIntent is expected to post notification id 9.
		alarm.operation.send();
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(9));
	}

	@Test
	public void openUrlAndTheGamesQuestions() {
		startGame("46000");
		ZNM2.openURL("http://game.example/info/index.html");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://game.example/info/index.html", view.getDataString());

		// These answers come straight from ZNM2's static queries; isConnectNetwork follows the
		// active network and turns false once it is cleared.
		assertEquals(1, ZNM2.getVersionCode());
		assertEquals("telecom", ZNM2.getChannel());
		assertTrue(ZNM2.isConnectNetwork("1"));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(ZNM2.isConnectNetwork("1"));
	}
}
