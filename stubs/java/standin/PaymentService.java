package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the payment maker's pay service (see StandInServer), paths under /vcoin/:
 * order/create makes an order (transNo, orderNumber) and answers the sign its pay type takes;
 * for a card (type 4) it charges the card, and the sign is the charge's result code: unpaid
 * ("1", refused) unless a test's own call to setCardAnswer gives another. card/balance answers
 * what is left on a charged card; order/fail keeps the failed orders; channel/query answers the
 * channels it offers; activity/detail answers a promotion's details page. setAvailable(false) makes it fail as a broken server would.
 */
public class PaymentService implements StandInServer.Service {
	private static final Map<String, String> balances = new HashMap<String, String>();
	private static final List<String> failed = new ArrayList<String>();
	private static String cardAnswer = "1";
	private static String cardBalance = "0";
	private static int orders;
	private static boolean available = true;

	@Override
	public synchronized String answer(String path, Map<String, String> params) throws Exception {
		if (!available) {
			throw new IllegalStateException("pay service down");
		}
		if (path.equals("/vcoin/channel/query")) {
			return new JSONObject().put("respCode", "200").put("channels", new JSONArray()
					.put(channel(1, 1, "满50减5")).put(channel(2, 0, "")).put(channel(5, 3, "点卡充值送积分"))
					.put(channel(4, 0, "")).put(channel(7, 2, "微信红包")).put(channel(8, 0, ""))).toString();
		} else if (path.equals("/vcoin/order/create")) {
			return createOrder(params);
		} else if (path.equals("/vcoin/card/balance")) {
			String balance = balances.get(params.get("transNo"));
			return balance == null ? null : new JSONObject().put("balanceAmt", balance).toString();
		} else if (path.equals("/vcoin/activity/detail")) {
			return new JSONObject().put("respCode", "200").put("content", "<html><body><p>活动 " + params.get("activityId")
					+ "</p><p>pixel " + params.get("pixel") + "</p></body></html>").toString();
		} else if (path.equals("/vcoin/order/fail")) {
			failed.add(params.get("transNo") + ":" + params.get("status"));
			return new JSONObject().put("respCode", "200").toString();
		}
		return null;
	}

	private static JSONObject channel(int payType, int type, String desc) throws Exception {
		return new JSONObject().put("payType", payType).put("type", type).put("desc", desc);
	}

	private static String createOrder(Map<String, String> params) throws Exception {
		String type = params.get("type");
		String transNo = "T" + (++orders);
		JSONObject order = new JSONObject().put("respCode", "200").put("transNo", transNo)
				.put("orderNumber", "N" + orders).put("useMode", "00");
		if ("4".equals(type)) {
			if ("0".equals(cardAnswer)) {
				balances.put(transNo, cardBalance);
			}
			return order.put("sign", cardAnswer).toString();
		}
		if ("8".equals(type)) {
			JSONObject sign = new JSONObject().put("appId", "qq" + params.get("appId")).put("tokenId", "tk" + transNo)
					.put("pubAcc", "").put("pubAccHint", "").put("nonce", "n" + transNo)
					.put("timeStamp", System.currentTimeMillis() / 1000).put("bargainorId", "b1")
					.put("sigType", "HMAC-SHA1").put("sig", "s" + transNo);
			return order.put("sign", sign.toString()).toString();
		}
		return order.put("sign", "sign-" + type + "-" + transNo).toString();
	}

	/** For tests only: the next card charges' result code ("0" paid) and the balance left after. */
	public static synchronized void setCardAnswer(String code, String balance) {
		cardAnswer = code;
		cardBalance = balance;
	}

	public static synchronized void setAvailable(boolean isAvailable) {
		available = isAvailable;
	}

	/** The orders reported failed, as "transNo:status". */
	public static synchronized List<String> getFailed() {
		return new ArrayList<String>(failed);
	}
}
