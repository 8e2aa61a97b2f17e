/*
 * Exercises code the plugin shares between its standalone and union builds: event upload on
 * network change, the build-dependent choices in VivoMakeDiffUtil, the pull-to-load list, two
 * views' listeners and relative-time wording. The union path is taken with UnionActivity, and the
 * standalone path with a plain Activity or the application. Uploads are read back from
 * ReportService, and account values are written to shared preferences and read through
 * BBKAccountManager.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.belvitro.iqoo.payment.util.AccountEventInfoDbHelper;
import com.evmerel.payment.dealRecord.VivoFootRefreshListView;
import com.evmerel.payment.util.UtilTool;
import com.raldanex.org.GameTestBase;
import com.vivo.sdkplugin.Utils.VivoDateUtils;
import com.vivo.sdkplugin.Utils.VivoLoginParentLayout;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoWebView;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ReportService;

public class SharedPartsTest extends GameTestBase {
	/**
	 * Callback events in arrival order, fresh for each test.
	 */
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Makes a connected network of the given type the active one and broadcasts the change with
	 * the network info as an extra, then runs the main looper so receivers handle it at once.
	 */
	private void connect(int type) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
		app.sendBroadcast(intent);
		idle();
	}

	@Test
	public void eventsAreUploadedOnceWifiConnects() throws Exception {
		int before = ReportService.getUploads().size();
		connect(ConnectivityManager.TYPE_WIFI);
		// Nothing should happen here, so the test sleeps to give any upload time to appear before
		// checking that none did.
		Thread.sleep(300);
		assertEquals("no rows, no upload", before, ReportService.getUploads().size());

		// Two event rows are stored first; they are sent only on the next Wi-Fi connection.
		AccountEventInfoDbHelper helper = new AccountEventInfoDbHelper(app);
		for (String event : new String[] { "login", "pay" }) {
			ContentValues row = new ContentValues();
			row.put("eventid", event);
			row.put("imei", "860000000000001");
			row.put("model", "phone");
			row.put("packageName", app.getPackageName());
			row.put("version", "1.0");
			helper.add(row);
		}
		connect(ConnectivityManager.TYPE_MOBILE);
		// A connectivity broadcast without the network extra must not upload either.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		Thread.sleep(300);
		assertEquals("no upload on mobile or without the network extra", before, ReportService.getUploads().size());

		connect(ConnectivityManager.TYPE_WIFI);
		// One upload holds both rows, in the order they were added.
		waitUntil(() -> ReportService.getUploads().size() == before + 1);
		JSONArray events = ReportService.getUploads().get(before);
		assertEquals(2, events.length());
		assertEquals("login", events.getJSONObject(0).getString("eventid"));
		assertEquals("pay", events.getJSONObject(1).getString("eventid"));
	}

	@Test
	public void standaloneAndUnionBuildsDiffer() {
		BBKAccountManager accounts = new BBKAccountManager(app);
		// Stored account details: the standalone login broadcast carries the number and token, and
		// only the union build applies the stored portrait orientation.
		app.getSharedPreferences(BBKAccountManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(BBKAccountManager.KEY_ACCOUNT_NUM, "13800000000").putString(BBKAccountManager.KEY_OPEN_ID, "o1")
				.putString(BBKAccountManager.KEY_TOKEN, "t1").putInt(BBKAccountManager.KEY_ORIENTATION,
						Configuration.ORIENTATION_PORTRAIT).commit();
		// The union build reports this game package, while the standalone build reports the app's
		// own package.
		accounts.setGamePackageName("com.example.game");

		Activity standalone = Robolectric.buildActivity(Activity.class).setup().get();
		// A plain activity has the app's own package, so every call here takes the standalone
		// path.
		assertEquals(app.getPackageName(), VivoMakeDiffUtil.getPackageName(standalone));
		assertEquals("0", VivoMakeDiffUtil.getValOrigin(standalone));
		assertEquals("union_sdk_2.0.9", VivoMakeDiffUtil.getSdkApkVersion(standalone));
		VivoMakeDiffUtil.setOritation(standalone);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, standalone.getRequestedOrientation());
		// In the standalone build, sending game info starts the assist service and broadcasts the
		// stored account; the last broadcast is that login.
		VivoMakeDiffUtil.startServiceSendGameInfo(standalone);
		assertEquals("com.vivo.sdkplugin.action.ASSIST_SERVICE", shadowOf(app).getNextStartedService().getAction());
		Intent login = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("13800000000", login.getStringExtra("accountNum"));
		assertEquals("t1", login.getStringExtra("token"));
		VivoMakeDiffUtil.startServiceSendPayInfo(standalone);
		VivoMakeDiffUtil.startServiceCancelForceUpdate(standalone);
		// In the standalone build, the pay-info and cancel-force-update calls start no service.
		assertNull(shadowOf(app).getNextStartedService());
		VivoMakeDiffUtil.setAppIdFromLoginActivity(standalone, "a1");
		VivoMakeDiffUtil.setSdkverFromLoginActivity(standalone, 7);
		// In the standalone build, the appId and sdk version from the login screen are not stored,
		// so accounts still reads empty and 0.
		assertEquals("", accounts.getAppId());
		assertEquals(0, accounts.getSdkVerCode());

		// UnionActivity reports the union APK's package, which switches every call below to the
		// union path.
		Activity union = Robolectric.buildActivity(UnionActivity.class).setup().get();
		assertEquals("com.example.game", VivoMakeDiffUtil.getPackageName(union));
		assertEquals("1", VivoMakeDiffUtil.getValOrigin(union));
		assertEquals("union_apk_2.0.9", VivoMakeDiffUtil.getSdkApkVersion(union));
		VivoMakeDiffUtil.setOritation(union);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, union.getRequestedOrientation());
		VivoMakeDiffUtil.startServiceSendPayInfo(union);
		// In the union build, each call starts the service with a type extra naming the request.
		assertEquals("payInfo", shadowOf(app).getNextStartedService().getStringExtra("type"));
		VivoMakeDiffUtil.startServiceCancelLogin(union);
		assertEquals("cancelLogin", shadowOf(app).getNextStartedService().getStringExtra("type"));
		VivoMakeDiffUtil.setAppIdFromLoginActivity(union, "a1");
		VivoMakeDiffUtil.setSdkverFromLoginActivity(union, 7);
		assertEquals("a1", accounts.getAppId());
		assertEquals(7, accounts.getSdkVerCode());
	}

	/**
	 * A one-activity task: its base and top are the same component.
	 */
	private static ActivityManager.RunningTaskInfo task(String packageName, String top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, top);
		task.baseActivity = task.topActivity;
		return task;
	}

	@Test
	public void promotionsScreenIsBroughtBackWhenItWasLeftBehind() {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The game is the front task, and the promotions screen sits in a task behind it.
		shadowOf(am).setTasks(List.of(task(app.getPackageName(), "com.raldanex.org.ZNM2"),
				task(app.getPackageName(), UtilTool.PAYMENT_ACTION_ACTIVITY)));
		VivoMakeDiffUtil.showActionActivity(app, new Handler(Looper.getMainLooper()), 1);
		idle();
		Intent start = shadowOf(app).getNextStartedActivity();
		// The promotions screen is started again with REORDER_TO_FRONT, which brings its existing
		// instance forward instead of creating another.
		assertEquals(UtilTool.PAYMENT_ACTION_ACTIVITY, start.getComponent().getClassName());
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

		// With the promotions screen already in the front task, nothing is started.
		shadowOf(am).setTasks(List.of(task(app.getPackageName(), UtilTool.PAYMENT_ACTION_ACTIVITY)));
		VivoMakeDiffUtil.showActionActivity(app, new Handler(Looper.getMainLooper()), 1);
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		// the union APK posts the runnable that moves the promotions task forward only while the
		// game is in front and the promotions screen is on top of a task
		new BBKAccountManager(app).setGamePackageName("com.example.game");
		Activity union = Robolectric.buildActivity(UnionActivity.class).setup().get();
		List<String> posted = new ArrayList<String>();
		// Records each posted runnable's class name instead of running it; post reaches
		// sendMessageAtTime with the runnable as the message's callback.
		Handler recorder = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(android.os.Message msg, long uptimeMillis) {
				posted.add(msg.getCallback().getClass().getSimpleName());
				return true;
			}
		};
		shadowOf(am).setTasks(List.of(task("com.example.game", "com.example.game.Main"),
				task(VivoMakeDiffUtil.UNION_APK_PKG_NAME, UtilTool.PAYMENT_ACTION_ACTIVITY)));
		VivoMakeDiffUtil.showActionActivity(union, recorder, 1);
		shadowOf(am).setTasks(List.of(task("com.example.other", "com.example.other.Main"),
				task(VivoMakeDiffUtil.UNION_APK_PKG_NAME, UtilTool.PAYMENT_ACTION_ACTIVITY)));
		VivoMakeDiffUtil.showActionActivity(union, recorder, 1);
		// Only the first call, made with the game in front, posted anything.
		assertEquals(List.of("ActionOnTopRunnable"), posted);
	}

	@Test
	public void accountTableGainsItsColumnsOnce() {
		// An in-memory database holding an accountinfo table without the later columns.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE accountinfo (_id INTEGER PRIMARY KEY, name varchar[50])");
		Activity union = Robolectric.buildActivity(UnionActivity.class).setup().get();
		// Called from the union build, the upgrade leaves the table as it was.
		VivoMakeDiffUtil.onDBUpdate(union, db, 1, 2);
		assertFalse(VivoMakeDiffUtil.checkColumnExists(db, "accountinfo", "pwd"));
		// From the standalone context, the 1-to-2 and 2-to-3 upgrades add pwd and time, but not
		// email.
		VivoMakeDiffUtil.onDBUpdate(app, db, 1, 2);
		VivoMakeDiffUtil.onDBUpdate(app, db, 2, 3);
		assertTrue(VivoMakeDiffUtil.checkColumnExists(db, "accountinfo", "pwd"));
		assertTrue(VivoMakeDiffUtil.checkColumnExists(db, "accountinfo", "time"));
		assertFalse(VivoMakeDiffUtil.checkColumnExists(db, "accountinfo", "email"));
		db.close();
	}

	@Test
	public void pullingUpPastFiftyPixelsLoadsMoreOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The list is put into the activity so it gets laid out and can scroll to its footer.
		VivoFootRefreshListView list = new VivoFootRefreshListView(activity);
		activity.setContentView(list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		list.setPullLoadEnable(true);
		list.setPullRefreshListener(new VivoFootRefreshListView.VivoPullRefreshListener() {
			public void onLoadMore() { heard.add("more"); }
			public void onRefresh() { heard.add("refresh"); }
		});
		idle();
		// Selecting the last row brings the footer into view, and idle lets that layout happen
		// before any pull.
		list.setSelection(list.getCount() - 1);
		idle();
		// A pull of 30, which is 54 px of finger travel, is too short to load more.
		pull(list, 30);
		assertEquals(List.of(), heard);
		pull(list, 100);
		// A second long pull while loading is under way does not load again; stopLoadMore ends the
		// load, so the next pull loads once more.
		pull(list, 100);
		assertEquals(List.of("more"), heard);
		list.stopLoadMore();
		pull(list, 100);
		assertEquals(List.of("more", "more"), heard);

		list.stopLoadMore();
		// With pull loading off, a long pull calls nothing.
		list.setPullLoadEnable(false);
		pull(list, 100);
		assertEquals(2, heard.size());
	}

	/** Drags the list up by pixels and lets go. */
	private static void pull(VivoFootRefreshListView list, int pixels) {
		// The finger starts at y 500 and moves up by 1.8 times pixels, so pull(list, 100) travels
		// 180 px.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 500 - pixels * 1.8f, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 500 - pixels * 1.8f, 0));
	}

	@Test
	public void layoutsReportTheKeyboardAndScrolling() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VivoLoginParentLayout layout = new VivoLoginParentLayout(activity);
		layout.setOnSizeChangeListener(isShow -> heard.add("keyboard " + isShow));
		// The first layout reports false, shrinking from 800 to 400 reports true, and growing back
		// reports false.
		layout.layout(0, 0, 480, 800);
		layout.layout(0, 0, 480, 400);
		layout.layout(0, 0, 480, 800);
		assertEquals(List.of("keyboard false", "keyboard true", "keyboard false"), heard);

		VivoWebView web = new VivoWebView(activity);
		// The listener receives the new and old vertical offsets, so a scroll from 0 to 40 reads
		// "40 from 0".
		web.setOnCustomScroolChangeListener((l, t, oldl, oldt) -> heard.add("scroll " + t + " from " + oldt));
		web.scrollTo(0, 40);
		assertEquals("scroll 40 from 0", heard.get(heard.size() - 1));
	}

	@Test
	public void timesAreWordedByTheirDistance() {
		// now is read before each call, so a few milliseconds pass; the extra 1000 ms in several
		// cases keeps the distance off an exact minute or hour.
		long now = System.currentTimeMillis();
		assertEquals("刚刚", VivoDateUtils.cmpCurTimeToLast(now - 59000));
		// A time in the future is worded like one that has just passed.
		assertEquals("刚刚", VivoDateUtils.cmpCurTimeToLast(now + 3600000));
		assertEquals("5分钟前", VivoDateUtils.cmpCurTimeToLast(now - 5 * 60000 - 1000));
		// 90 minutes reads as 2 hours, while 1 hour and 1 second reads as 1.
		assertEquals("2时前", VivoDateUtils.cmpCurTimeToLast(now - 5400000));
		assertEquals("1时前", VivoDateUtils.cmpCurTimeToLast(now - 3600000 - 1000));
		// 49 hours reads as 3 days, 31 days as 2 months, and 391 days as 2 years.
		assertEquals("3天前", VivoDateUtils.cmpCurTimeToLast(now - (2 * 24 + 1) * 3600000L));
		assertEquals("2月前", VivoDateUtils.cmpCurTimeToLast(now - 31 * 24 * 3600000L));
		assertEquals("2年前", VivoDateUtils.cmpCurTimeToLast(now - 361 * 24 * 3600000L - 30 * 24 * 3600000L));
	}
}
