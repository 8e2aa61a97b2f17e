package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for China Mobile's MM billing SDK, a carrier's billing service that is not rebuilt
 * here. init answers INIT_OK; an order answers unpaid (BILLING_FAILED, no result map) unless a
 * test's own call to setPaid(true) says the next orders are paid, which answers ORDER_OK with
 * the pay code and a new trade id.
 */
public class Purchase {
	public static final int INIT_OK = 1000;
	public static final int ORDER_OK = 102;
	public static final int BILLING_FAILED = 401;
	private static Purchase instance;
	private static boolean paid;
	private String appId;
	private static Context initialized;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int authType) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		initialized = appId != null ? context : null;
		listener.onInitFinish(initialized != null ? INIT_OK : BILLING_FAILED);
	}

	public String order(Context context, String paycode, int count, String userData, boolean nextCycle,
			OnPurchaseListener listener) {
		if (initialized == null || !paid || paycode == null) {
			listener.onBillingFinish(BILLING_FAILED, null);
			return null;
		}
		String tradeId = UUID.randomUUID().toString();
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("TradeID", tradeId);
		listener.onBillingFinish(ORDER_OK, result);
		return tradeId;
	}

	/** The context the SDK was last initialized with, or null. */
	public static Context initializedWith() {
		return initialized;
	}

	/** For tests only: whether the billing service takes the payment. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
