/*
 * Checks how IAPListener and PaymentUni turn their SDKs' result codes into the game's callbacks,
 * recording each callback as a string in heard.
 */
package com.valtaren.paysdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unicom.dcLoader.Utils;
import com.valtaren.paysdk.entity.RkPayInfos;
import com.valtaren.paysdk.mm.IAPListener;
import com.valtaren.paysdk.mm.IDispatcherCallback;
import com.valtaren.paysdk.uni.PaymentUni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {
	private final List<String> heard = new ArrayList<String>();

	private final IDispatcherCallback recorder = new IDispatcherCallback() {
		public void initSuccess() { heard.add("initSuccess"); }
		public void initFail() { heard.add("initFail"); }
		public void paySuccess(String providerId, String orderId) { heard.add("paySuccess " + orderId); }
		public void payFail() { heard.add("payFail"); }
		public void paySendMsgTimeOut() { heard.add("timeout"); }
	};

	@Test
	public void mmCodesMapToTheGamesCallbacks() {
		// Each code maps to one callback: 102, 104 and 1001 with a result map report payment with
		// its TradeID, 102 and 1001 without a map time out, 401 fails, and init codes 1000 and
		// 1001 succeed and fail.
		IAPListener listener = new IAPListener(RuntimeEnvironment.getApplication(), recorder);
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", "30000001");
		result.put("TradeID", "T1");
		listener.onBillingFinish(102, result);
		listener.onBillingFinish(104, result);
		listener.onBillingFinish(1001, result);
		listener.onBillingFinish(102, null);
		listener.onBillingFinish(1001, null);
		listener.onBillingFinish(401, result);
		listener.onInitFinish(1000);
		listener.onInitFinish(1001);
		assertEquals(List.of("paySuccess T1", "paySuccess T1", "paySuccess T1", "timeout", "timeout", "payFail",
				"initSuccess", "initFail"), heard);
	}

	@Test
	public void unicomResultCodesPassOnAndOthersAreDropped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentUni.getInstance().unipayInit(activity);
		RkPayInfos info = new RkPayInfos();
		info.set_orderId("o1");
		info.set_payCode("001");
		info.set_proName("2700金币");
		info.set_proPrice("2");
		try {
			for (int code : new int[] { 1, 2, 3, 4 }) {
				// Utils.setResult fixes the result the next unipay reports; codes 1 to 3 reach the
				// callback with the pay code, while 4 does not, and an empty price gives no
				// callback at all.
				Utils.setResult(code);
				PaymentUni.getInstance().unipay(activity, info, (resultCode, payCode) -> heard.add(resultCode + " " + payCode));
			}
			info.set_proPrice("");
			PaymentUni.getInstance().unipay(activity, info, (resultCode, payCode) -> heard.add("unexpected"));
		} finally {
			// The result is static, so it is reset to FAIL even if a call throws, keeping it out
			// of other tests.
			Utils.setResult(Utils.FAIL);
		}
		assertEquals(List.of("1 001", "2 001", "3 001"), heard);
	}
}
