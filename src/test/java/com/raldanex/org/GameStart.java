/*
 * Starts ZNM2 once with a fixed SIM operator, device id and phone-state permission, runs
 * qqLoginIn, and prints the resulting view tree and the recorded StatService events. It asserts
 * nothing and only writes to System.out, so it works as a walk-through rather than a check.
 */
package com.raldanex.org;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The start example (README): starts the game as a phone would, with a China Telecom SIM and
 * the stand-in servers up, does what the native game does at start-up, and prints what the
 * screen holds. Run it with: mvn -B -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46003");
		shadowOf(tm).setDeviceId("860000000000001");
		// READ_PHONE_STATE is granted so the game can read the device id set above.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

		ZNM2 game = Robolectric.buildActivity(ZNM2.class).setup().get();
		System.out.println("started: " + game.getClass().getName() + ", channel " + ZNM2.getChannel()
				+ ", version " + ZNM2.getVersionCode() + ", network " + ZNM2.isConnectNetwork("1"));
		ZNM2.qqLoginIn();
		// About 2 seconds of idling and sleeping, letting answers from the servers started by
		// StandInServer arrive and their posted work run.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("screen:");
		print(game.getWindow().getDecorView(), "  ");
		for (StatService.Event event : StatService.getEvents()) {
			System.out.println("stats event: " + event.name + " " + event.properties);
		}
	}

	private static void print(View view, String indent) {
		// One line per view: class, size and a hidden mark for anything not VISIBLE, with children
		// indented two spaces deeper.
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
