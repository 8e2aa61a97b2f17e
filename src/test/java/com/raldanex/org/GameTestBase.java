/*
 * Base for the game tests: before each test it starts StandInServer and redirects System.out into
 * a buffer, and after each test it puts the console back. startGame sets up telephony and builds
 * ZNM2, nativeCalls reads the buffer, and idle and waitUntil pump the main looper so replies
 * posted there get handled.
 */
package com.raldanex.org;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the game as a phone would and reads what it tells the native game: the native
 * stand-in prints one line per call through System.out, which each test captures.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected Application app;
	private PrintStream originalOut;
	private ByteArrayOutputStream captured;

	@Before
	public void captureNativeCalls() throws Exception {
		app = RuntimeEnvironment.getApplication();
		StandInServer.start();
		originalOut = System.out;
		captured = new ByteArrayOutputStream();
		// Autoflush and UTF-8 make every printed line, Chinese text included, land in captured as
		// it is written and decode intact in nativeCalls.
		System.setOut(new PrintStream(captured, true, "UTF-8"));
	}

	@After
	public void restoreOutput() {
		System.setOut(originalOut);
	}

	/** Starts ZNM2 with a SIM of operator ("" for no SIM), the phone's id readable. */
	protected ZNM2 startGame(String simOperator) {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator(simOperator);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// iChannel is static, so it is cleared before each start instead of keeping the value of
		// an earlier start or test.
		ZNM2.iChannel = null;
		return Robolectric.buildActivity(ZNM2.class).setup().get();
	}

	/** The lines the native game was sent since the test began. */
	protected String nativeCalls() {
		try {
			return captured.toString("UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until condition holds, as answers from the servers arrive. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// 250 rounds of at most 20 ms make the 5 s limit; the looper is idled before each check so
		// work posted since the last round is counted, and a condition already true returns at
		// once.
		for (int i = 0; i < 250; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in 5 s");
	}
}
