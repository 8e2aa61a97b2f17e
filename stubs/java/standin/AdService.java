package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the ad service (see StandInServer): it keeps its ads, one app that it knows with
 * its ad config, that app's points balance, and the clicks reported. Paths under /ad/: list and
 * single (the ads), config, balance, consume (spends "score" points; more than the balance is
 * refused), click (counts "position").
 */
public class AdService implements StandInServer.Service {
	public static final String APP_ID = "90005";
	private static final List<JSONObject> ads = new ArrayList<JSONObject>();
	private static final List<Integer> clicks = new ArrayList<Integer>();
	private static int balance;

	static {
		ads.add(ad("连连看", "经典消除", "100", "金币", "http://ad.example/img/1.png", "http://ad.example/apk/1.apk"));
		ads.add(ad("跑酷", "无尽奔跑", "200", "金币", "http://ad.example/img/2.png", "http://ad.example/apk/2.apk"));
	}

	private static JSONObject ad(String name, String info, String point, String pointName, String loadUrl,
			String apkUrl) {
		JSONObject ad = new JSONObject();
		try {
			ad.put("name", name).put("info", info).put("point", point).put("pointName", pointName)
					.put("loadUrl", loadUrl).put("apkUrl", apkUrl);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return ad;
	}

	@Override
	public synchronized String answer(String path, Map<String, String> params) throws Exception {
		JSONObject answer = new JSONObject();
		if (!APP_ID.equals(params.get("appid"))) {
			return answer.put("rc", "1").put("msg", "应用未注册").toString();
		}
		String name = path.substring("/ad/".length());
		if (name.equals("list")) {
			answer.put("content", new JSONArray(ads));
		} else if (name.equals("single")) {
			answer.put("content", new JSONArray(ads.subList(0, Math.min(1, ads.size()))));
		} else if (name.equals("config")) {
			answer.put("content", new JSONObject().put("banner", true).put("offerwall", !ads.isEmpty()));
		} else if (name.equals("balance")) {
			answer.put("content", new JSONObject().put("balance", balance));
		} else if (name.equals("consume")) {
			int score = Integer.parseInt(params.get("score"));
			if (score <= 0 || score > balance) {
				return answer.put("rc", "2").put("msg", "积分不足").toString();
			}
			balance -= score;
			answer.put("content", new JSONObject().put("balance", balance));
		} else if (name.equals("click")) {
			clicks.add(Integer.valueOf(params.get("position")));
		} else {
			return null;
		}
		return answer.put("rc", "0").put("msg", "").toString();
	}

	/** Points earned by the app's users, as a finished offer would give them. */
	public static synchronized void setBalance(int points) {
		balance = points;
	}

	public static synchronized int getBalance() {
		return balance;
	}

	/** The positions of the clicks reported so far. */
	public static synchronized List<Integer> getClicks() {
		return new ArrayList<Integer>(clicks);
	}
}
