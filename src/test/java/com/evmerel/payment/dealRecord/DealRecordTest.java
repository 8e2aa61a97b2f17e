/*
 * Checks the deal-record list and detail screens against records that PaymentService serves per
 * open id and login key. signedIn writes the account into the BBKAccountManager preferences before
 * each test, because the list screen reads them when it opens, and seeds twelve records for u1 and
 * none for u2. The list test waits for the first page, checks sign and colour per record type,
 * then scrolls to the end and drags upward to load the second page.
 */
package com.evmerel.payment.dealRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldanex.org.GameTestBase;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.PaymentService;

public class DealRecordTest extends GameTestBase {
	@Before
	public void signedIn() throws Exception {
		// commit writes synchronously, so the values are in place before any screen is built.
		app.getSharedPreferences(BBKAccountManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(BBKAccountManager.KEY_APP_ID, "90005").putString(BBKAccountManager.KEY_MAIN_OPEN_ID, "u1")
				.putString(BBKAccountManager.KEY_ACCOUNT_NUM, "13800000000")
				.putString(BBKAccountManager.KEY_LOGIN_SK, "k1").commit();
		List<JSONObject> records = new ArrayList<JSONObject>();
		for (int i = 0; i < 12; i++) {
			// Even indices get type 1 and odd ones type 2, with order numbers O0 to O11, so the
			// first two rows show one record of each type.
			records.add(record(i % 2 == 0 ? "1" : "2", "O" + i));
		}
		PaymentService.setRecords("u1", "k1", records);
		PaymentService.setRecords("u2", "k2", new ArrayList<JSONObject>());
	}

	private static JSONObject record(String type, String orderNum) throws Exception {
		return new JSONObject().put("amount", "6.00").put("ticketAmount", "1.00").put("desc", "2700金币")
				.put("type", type).put("orderNum", orderNum).put("time", "2026/12/01 10:00")
				.put("account", "13800000000");
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private String text(View view, String id) {
		return ((TextView) view.findViewById(id(id))).getText().toString();
	}

	private VivoDealRecordActivity open() {
		return Robolectric.buildActivity(VivoDealRecordActivity.class).setup().get();
	}

	@Test
	public void recordsAreListedPageByPage() throws Exception {
		VivoDealRecordActivity records = open();
		// Twelve records arrive as a first page of 10; the remaining 2 come with the second page.
		waitUntil(() -> records.adapter.getCount() == 10);
		View pay = records.adapter.getView(0, null, records.listView);
		// Type 1 is expected to show the amount with a minus sign in the deal_pay_type colour,
		// type 2 with a plus sign in deal_recharge_type.
		assertEquals("-6.00", text(pay, "game_deal_money"));
		assertEquals(app.getColor(app.getResources().getIdentifier("deal_pay_type", "color", app.getPackageName())),
				((TextView) pay.findViewById(id("game_deal_money"))).getCurrentTextColor());
		View recharge = records.adapter.getView(1, null, records.listView);
		assertEquals("+6.00", text(recharge, "game_deal_money"));
		assertEquals(app.getColor(app.getResources().getIdentifier("deal_recharge_type", "color", app.getPackageName())),
				((TextView) recharge.findViewById(id("game_deal_money"))).getCurrentTextColor());

		// Idling around setSelection lets posted layout work run, so the list is at its last row
		// when the drag begins.
		idle();
		records.listView.setSelection(records.listView.getCount() - 1);
		idle();
		// Down at y 400, move to y 200, up at y 200: a 200-pixel upward drag at the end of the
		// list, which is expected to request page 2.
		records.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		records.listView.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
		records.listView.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 200, 0));
		waitUntil(() -> records.adapter.getCount() == 12);
		assertEquals(2, records.pageNum);

		// Position 3 opens record O2, so list positions run one ahead of the record indices.
		records.listView.performItemClick(null, 3, 3);
		Intent detail = shadowOf(records).getNextStartedActivity();
		assertEquals("O2", ((MDealRecordInfo) detail.getSerializableExtra("dealItem")).getOrderNum());
		records.findViewById(id("titleLeftBtn")).performClick();
		assertTrue(records.isFinishing());
	}

	@Test
	public void noRecordsOrNoNetworkShowTheEmptyView() throws Exception {
		// Switching the open id and key to u2 and k2 gets the empty list, so the no-data view
		// shows 暂无交易记录.
		app.getSharedPreferences(BBKAccountManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(BBKAccountManager.KEY_MAIN_OPEN_ID, "u2").putString(BBKAccountManager.KEY_LOGIN_SK, "k2").commit();
		VivoDealRecordActivity empty = open();
		waitUntil(() -> empty.nodataLayout.getVisibility() == View.VISIBLE);
		assertEquals("暂无交易记录", text(empty.nodataLayout, "vivo_deal_nodata_textview"));

		// The key wrong matches neither seeded pair, so the request is refused and the
		// load-failure text shows instead.
		app.getSharedPreferences(BBKAccountManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(BBKAccountManager.KEY_LOGIN_SK, "wrong").commit();
		VivoDealRecordActivity refused = open();
		waitUntil(() -> refused.nodataLayout.getVisibility() == View.VISIBLE);
		assertEquals("加载失败，请稍后重试", text(refused.nodataLayout, "vivo_deal_nodata_textview"));

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		VivoDealRecordActivity offline = open();
		// Checked without waitUntil: the offline text is expected as soon as setup returns.
		assertEquals(View.VISIBLE, offline.nodataLayout.getVisibility());
		assertEquals("网络超时", text(offline.nodataLayout, "vivo_deal_nodata_textview"));
	}

	@Test
	public void detailLabelsFollowTheRecordsType() throws Exception {
		// One record object serves all three detail screens; only its type changes between them.
		MDealRecordInfo spent = new MDealRecordInfo();
		spent.setType("1");
		spent.setOrderNum("O7");
		spent.setTicketAmount("1.00");
		VivoDealRecordDetailActivity consumption = Robolectric.buildActivity(VivoDealRecordDetailActivity.class,
				new Intent(app, VivoDealRecordDetailActivity.class).putExtra("dealItem", spent)).setup().get();
		View root = consumption.getWindow().getDecorView();
		assertEquals("O7", text(root, "deal_record_order_num"));
		assertEquals("消费金额", text(root, "vivo_pay_money_title"));
		// Only type 1 keeps vivo_pay_quan_layout visible; type 2 hides it.
		assertEquals(View.VISIBLE, root.findViewById(id("vivo_pay_quan_layout")).getVisibility());

		spent.setType("2");
		VivoDealRecordDetailActivity recharge = Robolectric.buildActivity(VivoDealRecordDetailActivity.class,
				new Intent(app, VivoDealRecordDetailActivity.class).putExtra("dealItem", spent)).setup().get();
		root = recharge.getWindow().getDecorView();
		assertEquals("充值金额", text(root, "vivo_pay_money_title"));
		assertEquals(View.GONE, root.findViewById(id("vivo_pay_quan_layout")).getVisibility());

		// Without a dealItem extra the screen still opens and falls back to the plain 金额 title.
		VivoDealRecordDetailActivity none = Robolectric.buildActivity(VivoDealRecordDetailActivity.class).setup().get();
		assertEquals("金额", text(none.getWindow().getDecorView(), "vivo_pay_money_title"));
		none.findViewById(id("titleLeftBtn_layout")).performClick();
		assertTrue(none.isFinishing());
	}
}
