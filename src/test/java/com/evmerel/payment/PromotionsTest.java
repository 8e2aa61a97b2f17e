/*
 * Opens PaymentActionActivity with an actionRecord JSON whose items are the promotions to show:
 * one item gets a details dialog, several get a list, none ends the screen at once. A shown item
 * is remembered through PaymentUsageUtils preferences, so reopening skips it.
 * PaymentDetailsActivity is checked separately: it loads its page into a WebView and reports
 * agreement as RESULT_OK.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmerel.payment.provider.PaymentUsageUtils;
import com.raldanex.org.GameTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PromotionsTest extends GameTestBase {
	/**
	 * Every action shares the same date, audience and description; only id and title vary, and the
	 * id decides what counts as already shown.
	 */
	private static JSONObject action(String id, String title) throws Exception {
		return new JSONObject().put("activityId", id).put("title", title).put("date", "12.01-12.31")
				.put("object", "全部玩家").put("desc", "充值送金币");
	}

	private PaymentActionActivity open(JSONObject... items) throws Exception {
		JSONObject record = new JSONObject().put("vcoineventpoint", true).put("payChannels", "1,2")
				.put("custService", "400-000").put("items", new JSONArray(java.util.List.of(items)));
		Intent intent = new Intent(app, PaymentActionActivity.class).putExtra("actionRecord", record.toString())
				.putExtra("appId", "90005").putExtra("uid", "u1").putExtra("gamePackageName", app.getPackageName())
				.putExtra("sdkVersionCode", 9);
		return Robolectric.buildActivity(PaymentActionActivity.class, intent).setup().get();
	}

	private String text(Dialog dialog, String id) {
		return ((TextView) dialog.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())))
				.getText().toString();
	}

	private View view(Dialog dialog, String id) {
		return dialog.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
	}

	@Test
	public void oneActionShowsItsDetailsUntilToldNotTo() throws Exception {
		PaymentActionActivity popup = open(action("a1", "双倍金币"));
		Dialog dialog = popup.actionDialog;
		assertEquals("双倍金币", text(dialog, "action_title_id"));
		assertEquals("12.01-12.31", text(dialog, "action_context_date_id"));
		assertEquals("全部玩家", text(dialog, "action_context_object_id"));
		assertEquals("充值送金币", text(dialog, "action_context_desc_id"));
		// After the first show, the count stored under popups_show.1 is 1.
		assertEquals(1, app.getSharedPreferences(PaymentUsageUtils.PREFS_NAME, Context.MODE_PRIVATE).getInt("popups_show.1", 0));

		// The accept box is ticked before OK; OK then starts PaymentDetailsActivity for this
		// activityId and closes the popup.
		view(dialog, "action_read_and_accept_id").performClick();
		view(dialog, "action_details_ok_id").performClick();
		Intent details = shadowOf(popup).getNextStartedActivity();
		assertEquals(PaymentDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("a1", details.getStringExtra("activityId"));
		assertTrue(popup.isFinishing());

		// Reopening with a1 finishes without a dialog; adding a2 shows a2 alone, since a1 was
		// already shown, and the back key closes it.
		assertTrue("the same action is skipped next time", open(action("a1", "双倍金币")).isFinishing());
		PaymentActionActivity other = open(action("a1", "双倍金币"), action("a2", "首充礼包"));
		assertEquals("首充礼包", text(other.actionDialog, "action_title_id"));
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
	}

	@Test
	public void severalActionsAreListed() throws Exception {
		PaymentActionActivity popup = open(action("b1", "周末特惠"), action("b2", "限时礼包"));
		assertEquals(2, popup.actionListView.getAdapter().getCount());
		// Rows show the title in text1; tapping row 1 starts details for b2, and
		// multiaction_cancel then closes the popup.
		View row = popup.actionListView.getAdapter().getView(1, null, popup.actionListView);
		assertEquals("限时礼包", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		row.performClick();
		assertEquals("b2", shadowOf(app).getNextStartedActivity().getStringExtra("activityId"));
		view(popup.actionDialog, "multiaction_cancel").performClick();
		assertTrue(popup.isFinishing());
		// An empty items list finishes the screen straight away.
		assertTrue(open().isFinishing());
	}

	@Test
	public void detailsPageIsFetchedAndShown() throws Exception {
		Intent intent = new Intent(app, PaymentDetailsActivity.class).putExtra("activityId", "c1")
				.putExtra("title", "充值返利").putExtra("appId", "90005");
		PaymentDetailsActivity details = Robolectric.buildActivity(PaymentDetailsActivity.class, intent).setup().get();
		assertEquals("充值返利", ((TextView) details.findViewById(app.getResources().getIdentifier("title", "id",
				app.getPackageName()))).getText().toString());
		WebView web = details.detailsWebView;
		// The WebView becomes visible only once the page is loaded; the page must name the
		// activity id and the screen's densityDpi, and the progress view ends hidden.
		waitUntil(() -> web.getVisibility() == View.VISIBLE);
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("活动 c1"));
		assertTrue(page, page.contains("pixel " + app.getResources().getDisplayMetrics().densityDpi));
		assertEquals(View.GONE, details.loadProgress.getVisibility());

		// The left title button finishes without RESULT_OK, while agreeBtnClick sets RESULT_OK.
		details.findViewById(app.getResources().getIdentifier("titleLeftBtn", "id", app.getPackageName())).performClick();
		assertTrue(details.isFinishing());
		assertNotEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		PaymentDetailsActivity agreed = Robolectric.buildActivity(PaymentDetailsActivity.class, intent).setup().get();
		agreed.agreeBtnClick();
		assertEquals(Activity.RESULT_OK, shadowOf(agreed).getResultCode());
	}
}
