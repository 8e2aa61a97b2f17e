/*
 * Tests the update check in both builds and the upgrade library's parts: the dialog flow against
 * UpdateService, the outcomes a user-asked check toasts, the progress dialog's size, the reply
 * parser and its stored settings, IMEI lookup and DebugLog output. Before each test the union APK
 * is installed at version 1, so UpdateService's latest version decides whether an update is
 * offered. After each test UpdateService is reset, because its settings are static and other tests
 * read them.
 */
package com.vivo.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.raldanex.org.GameTestBase;
import com.vivo.sdkplugin.UnionActivity;
import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.upgrade.utils.DebugLog;
import com.vivo.upgrade.utils.ImeiUtis;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.UpdateService;

public class UpdateCheckTest extends GameTestBase {
	private final List<String> heard = new ArrayList<String>();

	private final VivoCkApkUpdateManager.OnCheckUpdateListener listener = new VivoCkApkUpdateManager.OnCheckUpdateListener() {
		public void showUpdateDialog(boolean isVisibility) { heard.add("show " + isVisibility); }
		public void onUpdateDialogDismiss() { heard.add("dismiss"); }
	};

	@Before
	public void installUnionApk() {
		PackageInfo info = new PackageInfo();
		info.packageName = VivoMakeDiffUtil.UNION_APK_PKG_NAME;
		info.versionCode = 1;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@After
	public void restoreService() {
		UpdateService.setLatest(2, "2.0", 1);
		UpdateService.setAvailable(true);
	}

	/**
	 * Returns the latest alert only while it is showing and is not a progress dialog, so waits
	 * skip the loading dialog and dialogs already closed.
	 */
	private static AlertDialog updateDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog) ? dialog : null;
	}

	@Test
	public void unionBuildOffersANewerVersionAndTellsTheListener() throws Exception {
		Activity union = Robolectric.buildActivity(UnionActivity.class).setup().get();
		// From the union build, the check asks the service and offers version 2.0 over the
		// installed 1.
		VivoMakeDiffUtil.checkUpdate(union, listener);
		waitUntil(() -> updateDialog() != null);
		AlertDialog dialog = updateDialog();
		assertEquals("发现新版本 2.0", String.valueOf(shadowOf(dialog).getTitle()));
		// Accepting starts a view of the 2.0 APK, and the listener has heard only "show false".
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shadowOf(union).getNextStartedActivity().getDataString().endsWith("com.vivo.sdkplugin-2.0.apk"));
		assertEquals(List.of("show false"), heard);

		// With a third argument of 3 the offer is forced: it has no negative button and cannot be
		// cancelled.
		UpdateService.setLatest(5, "5.0", 3);
		VivoMakeDiffUtil.checkUpdate(union, listener);
		waitUntil(() -> updateDialog() != null && updateDialog() != dialog);
		assertFalse(updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		assertFalse(shadowOf(updateDialog()).isCancelable());
		AlertDialog forced = updateDialog();
		forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Accepting a forced offer leaves it showing, and a new check while it is up neither
		// replaces it nor shows a loading dialog.
		VivoMakeDiffUtil.checkUpdate(union, listener);
		assertTrue(forced.isShowing());
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VivoProgressDialog && d.isShowing()));

		// When the latest version equals the installed one, the listener is told the dialog is
		// dismissed.
		UpdateService.setLatest(1, "1.0", 1);
		VivoMakeDiffUtil.checkUpdate(union, listener);
		waitUntil(() -> heard.contains("dismiss"));

		heard.clear();
		// Called with the application, a standalone context, the check reports "show false" before
		// returning.
		VivoMakeDiffUtil.checkUpdate(app, listener);
		assertEquals(List.of("show false"), heard);
	}

	@Test
	public void checkAskedByTheUserToastsItsOutcome() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CheckUpdateManager manager = CheckUpdateManager.getInstance();
		manager.init(activity, VivoMakeDiffUtil.UNION_APK_PKG_NAME, () -> heard.add("exit"));
		manager.setControlDialogShow(false, null);
		manager.setCheckFinishCallBack(() -> heard.add("finished"));
		manager.checkUpdate(activity, true);
		// A check cancelled right after it starts still calls the finish callback.
		manager.cancelCheck();
		waitUntil(() -> heard.contains("finished"));
		// A new check after the cancel runs fully and shows an offer that has a negative button.
		manager.checkUpdate(activity, true);
		waitUntil(() -> updateDialog() != null);
		assertTrue(updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

		// Each outcome of a user-asked check ends in its own toast: up to date, service
		// unavailable, and then no network.
		UpdateService.setLatest(1, "1.0", 1);
		manager.checkUpdate(activity, true);
		waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		UpdateService.setAvailable(false);
		manager.checkUpdate(activity, true);
		waitUntil(() -> "服务器异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		manager.checkUpdate(activity, true);
		waitUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void progressDialogShowsItsMessageAtItsSize() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VivoProgressDialog dialog = new VivoProgressDialog(activity, "正在初始化，请稍后");
		dialog.show();
		TextView message = dialog.findViewById(app.getResources().getIdentifier("vivo_loading_msg", "id", app.getPackageName()));
		assertEquals("正在初始化，请稍后", message.getText().toString());
		float density = app.getResources().getDisplayMetrics().density;
		// Width and height are 330 and 55 dp rounded to pixels; at density 1.5 that gives 495 and
		// 83, since 82.5 plus 0.5 truncates to 83.
		assertEquals((int) (330 * density + 0.5f), dialog.getWindow().getAttributes().width);
		assertEquals((int) (55 * density + 0.5f), dialog.getWindow().getAttributes().height);
	}

	@Test
	public void parserKeepsTheIntervalAndFallsBackAfterAnMd5Failure() {
		CheckUpdateManager.getInstance().init(app, app.getPackageName(), () -> { });
		android.content.SharedPreferences prefs = app.getSharedPreferences("com.vivo.upgrade.prefs", Context.MODE_PRIVATE);
		// The gap field is stored as the request interval, and mode passes through as sent.
		AppUpdateInfo info = (AppUpdateInfo) new AppUpdateJsonParser().parseData("{\"vercode\":3,\"mode\":0,\"gap\":12}");
		assertEquals(0, info.mode);
		assertEquals(12, prefs.getInt("com.vivo.upgrade.ikey.UPDATE_REQUEST_INTERVAL", 0));
		// An empty reply parses to null.
		assertNull(new AppUpdateJsonParser().parseData(""));

		// Once an MD5 failure is flagged, mode 0 is read as 1 while mode 2 stays 2; a gap of 0, or
		// no gap, leaves the stored 12 unchanged.
		prefs.edit().putBoolean("com.vivo.upgrade.ikey.KEY_CHECK_MD5_FAIL", true).commit();
		assertEquals(1, ((AppUpdateInfo) new AppUpdateJsonParser().parseData("{\"mode\":0,\"gap\":0}")).mode);
		assertEquals(2, ((AppUpdateInfo) new AppUpdateJsonParser().parseData("{\"mode\":2}")).mode);
		assertEquals(12, prefs.getInt("com.vivo.upgrade.ikey.UPDATE_REQUEST_INTERVAL", 0));
	}

	@Test
	public void imeiIsCachedButTheFallbackIsNot() {
		CheckUpdateManager.getInstance().init(app, app.getPackageName(), () -> { });
		android.telephony.TelephonyManager tm = app.getSystemService(android.telephony.TelephonyManager.class);
		// Without a device id or the phone-state permission, the fallback value is returned, and
		// it is not cached.
		shadowOf(tm).setDeviceId(null);
		assertEquals("123456789012345", ImeiUtis.getImei(app));
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf(tm).setDeviceId("860000000000002");
		assertEquals("860000000000002", ImeiUtis.getImei(app));
		// The first real id is cached, so a later change of device id is not seen.
		shadowOf(tm).setDeviceId("860000000000003");
		assertEquals("860000000000002", ImeiUtis.getImei(app));
	}

	@Test
	public void debugLogNamesItsCallerAndKeepsDebugLinesQuiet() {
		ShadowLog.clear();
		// i writes at info level with the caller's class and method in front, while d writes
		// nothing here.
		DebugLog.i("T", "hello");
		DebugLog.d("T", "quiet");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
		assertEquals(1, logs.size());
		assertTrue(logs.get(0).msg, logs.get(0).msg.matches("UpdateCheckTest:debugLogNamesItsCallerAndKeepsDebugLinesQuiet:150929-\\d+=>hello"));
	}
}
