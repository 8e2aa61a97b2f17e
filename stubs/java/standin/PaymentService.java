package standin;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the payment maker's pay service (see StandInServer), paths under /vcoin/:
 * order/create makes an order (transNo, orderNumber) and answers the sign its pay type takes;
 * for a card (type 4) it charges the card, and the sign is the charge's result code: unpaid
 * ("1", refused) unless a test's own call to setCardAnswer gives another. card/balance answers
 * what is left on a charged card; order/fail keeps the failed orders; channel/query answers the
 * channels it offers; activity/detail answers a promotion's details page; transaction/query
 * answers a page (PAGE_SIZE records, "pageNum" from 1) of the records it keeps for a user,
 * when the request's "yid" is the user's signature over it (see sign). setAvailable(false) makes it fail as a broken server would.
 */
public class PaymentService implements StandInServer.Service {
	private static final Map<String, String> balances = new HashMap<String, String>();
	public static final int PAGE_SIZE = 10;
	private static final List<String> failed = new ArrayList<String>();
	private static final Map<String, String> keys = new HashMap<String, String>();
	private static final Map<String, List<JSONObject>> records = new HashMap<String, List<JSONObject>>();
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
		} else if (path.equals("/vcoin/transaction/query")) {
			return records(params);
		} else if (path.equals("/vcoin/order/fail")) {
			failed.add(params.get("transNo") + ":" + params.get("status"));
			return new JSONObject().put("respCode", "200").toString();
		}
		return null;
	}

	private static String records(Map<String, String> params) throws Exception {
		String uid = params.get("uid");
		Map<String, String> signed = new TreeMap<String, String>(params);
		signed.remove("yid");
		signed.remove("xid");
		signed.remove("signMethod");
		if (!keys.containsKey(uid) || !sign(signed, keys.get(uid)).equals(params.get("yid"))) {
			return new JSONObject().put("respCode", "401").put("msg", "签名错误").toString();
		}
		List<JSONObject> all = records.get(uid);
		int from = Math.min((Integer.parseInt(params.get("pageNum")) - 1) * PAGE_SIZE, all.size());
		return new JSONObject().put("respCode", "200")
				.put("records", new JSONArray(all.subList(from, Math.min(from + PAGE_SIZE, all.size())))).toString();
	}

	/**
	 * The signature of a request: MD5 (lower-case hex) of its non-empty params as "name=value&" in
	 * name order, followed by the MD5 of the user's key.
	 */
	static String sign(Map<String, String> params, String key) throws Exception {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
			if (param.getValue() != null && !param.getValue().trim().isEmpty()) {
				text.append(param.getKey()).append('=').append(param.getValue()).append('&');
			}
		}
		return md5(text.append(md5(key)).toString());
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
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

	/** The user uid with the key its requests are signed with, and its records, newest first. */
	public static synchronized void setRecords(String uid, String key, List<JSONObject> userRecords) {
		keys.put(uid, key);
		records.put(uid, new ArrayList<JSONObject>(userRecords));
	}

	public static synchronized void setAvailable(boolean isAvailable) {
		available = isAvailable;
	}

	/** The orders reported failed, as "transNo:status". */
	public static synchronized List<String> getFailed() {
		return new ArrayList<String>(failed);
	}
}
