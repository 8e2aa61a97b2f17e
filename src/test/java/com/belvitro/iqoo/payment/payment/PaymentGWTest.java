/*
 * Drives PaymentGW.payment for each channel name against a Robolectric activity and checks what
 * each channel does: the activity it starts, the toast it shows, or the message it sends back.
 * Results reach a main-looper Handler that appends "what obj" strings to heard, so later
 * assertions read them by arrival order. Stub flags such as setPaid are switched on only inside
 * try blocks and reset in finally, so other tests keep the unpaid default.
 */
package com.belvitro.iqoo.payment.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.belvitro.iqoo.payment.tenpay.VivoQQPayResultActivity;
import com.evmerel.payment.model.OrderInfo;
import com.raldanex.org.GameTestBase;
import com.tencent.mm.sdk.modelpay.WXPay;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PaymentGWTest extends GameTestBase {
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Messages are handled on the main looper, so a result shows up in heard only after that
	 * looper runs.
	 */
	private final Handler callback = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// For what 1 and obj "支付取消#6001" this records "1 支付取消#6001".
			heard.add(msg.what + " " + msg.obj);
		}
	};

	/**
	 * A fresh order each call; where a request is compared with its order, the test keeps the
	 * instance.
	 */
	private OrderInfo order() {
		OrderInfo order = new OrderInfo();
		order.setAppId("90005");
		order.setUserId("u1");
		order.setPackageN(app.getPackageName());
		return order;
	}

	private void pay(Activity activity, String name, OrderInfo order) {
		new PaymentGW(activity, name).payment(activity, callback, order);
	}

	/**
	 * Installs a package under OpenApiFactory.QQ_PACKAGE with the given version code; the test
	 * expects 99 to be refused as too old and 100 to be accepted.
	 */
	private void installQq(int versionCode) {
		PackageInfo qq = new PackageInfo();
		qq.packageName = OpenApiFactory.QQ_PACKAGE;
		qq.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(qq);
	}

	@Test
	public void unionPayStartsThePluginWithTheSignAndMode() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pay(activity, "银联支付", order());
		// The test waits because the plugin start may come after payment returns.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
		assertTrue(started.intent.getStringExtra("tn").startsWith("sign-2-T"));
		assertEquals("00", started.intent.getStringExtra("mode"));
	}

	@Test
	public void qqWalletNeedsQqAndAnswersThroughItsCallback() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pay(activity, "QQ钱包", order());
		waitUntil(() -> "未安装手机QQ".equals(ShadowToast.getTextOfLatestToast()));
		installQq(99);
		pay(activity, "QQ钱包", order());
		waitUntil(() -> "当前手机QQ版本不支持支付".equals(ShadowToast.getTextOfLatestToast()));

		installQq(100);
		OrderInfo order = order();
		pay(activity, "QQ钱包", order);
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		// getLastSent exposes the request built for the order, so its serial number and callback
		// scheme can be checked.
		PayApi sent = OpenApiFactory.getLastSent();
		assertEquals(order.getRechargeOrderNumber(), sent.serialNumber);
		assertEquals("qwalletvivospay" + app.getPackageName(), sent.callbackScheme);
		Intent answer = shadowOf(app).getNextStartedActivity();
		// Building the result activity from the started intent delivers the answer; with the paid
		// flag off it reports cancel.
		Robolectric.buildActivity(VivoQQPayResultActivity.class, answer).setup();
		idle();
		assertEquals("1 支付取消#6001", heard.get(0));

		OpenApiFactory.setPaid(true);
		try {
			pay(activity, "QQ钱包", order());
			waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
			Robolectric.buildActivity(VivoQQPayResultActivity.class, shadowOf(app).getNextStartedActivity()).setup();
			idle();
		} finally {
			OpenApiFactory.setPaid(false);
		}
		assertEquals("0 支付成功#9000", heard.get(1));
	}

	@Test
	public void alipayAndWechatPayReportBack() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pay(activity, "支付宝", order());
		waitUntil(() -> heard.size() == 1);
		pay(activity, "微信支付", order());
		waitUntil(() -> heard.size() == 2);
		assertEquals(List.of("1 支付取消#6001", "1 支付取消#6001"), heard);

		PayTask.setPaid(true);
		WXPay.setPaid(true);
		try {
			pay(activity, "支付宝", order());
			waitUntil(() -> heard.size() == 3);
			pay(activity, "微信支付", order());
			waitUntil(() -> heard.size() == 4);
		} finally {
			PayTask.setPaid(false);
			WXPay.setPaid(false);
		}
		assertEquals("0 支付成功#9000", heard.get(2));
		assertEquals("0 支付成功#9000", heard.get(3));
	}

	@Test
	public void aFailedOrderReachesTheHandlerAsAnError() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Without an active network the order is not placed: the handler gets the system-error
		// message and no plugin is started.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pay(activity, "银联支付", order());
		waitUntil(() -> heard.size() == 1);
		assertEquals("1 系统错误#9999", heard.get(0));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
