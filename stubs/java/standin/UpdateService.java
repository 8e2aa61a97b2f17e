package standin;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the update service (see StandInServer), path /upapk/apk/query: it keeps the
 * latest version's record and answers it when the asking app's "app_version" is older, else
 * "no newer version" (stat 210). setAvailable(false) makes it fail as a broken server would.
 */
public class UpdateService implements StandInServer.Service {
	private static int versionCode = 2;
	private static String versionName = "2.0";
	private static int level = 1;
	private static boolean available = true;

	@Override
	public synchronized String answer(String path, Map<String, String> params) throws Exception {
		if (!path.equals("/upapk/apk/query")) {
			return null;
		}
		if (!available) {
			throw new IllegalStateException("update service down");
		}
		JSONObject answer = new JSONObject();
		if (Integer.parseInt(params.get("app_version")) >= versionCode) {
			return answer.put("stat", 210).put("msg", "no_update").toString();
		}
		return answer.put("stat", 200).put("vercode", versionCode).put("version", versionName)
				.put("level", level).put("description", "修复问题，提升体验")
				.put("durl", "http://update-server.example/apk/" + params.get("pkgName") + "-" + versionName + ".apk")
				.put("mode", 0).put("gap", 24).toString();
	}

	/** The latest version the service offers, with its level (3 and above is forced). */
	public static synchronized void setLatest(int code, String name, int updateLevel) {
		versionCode = code;
		versionName = name;
		level = updateLevel;
	}

	public static synchronized void setAvailable(boolean isAvailable) {
		available = isAvailable;
	}
}
