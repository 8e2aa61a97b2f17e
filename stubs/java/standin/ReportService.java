package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's report service (see StandInServer), path
 * /usrsys/reportUsrsys: it keeps each upload's events ("sdkeventdata", a JSON array) as it was
 * sent, and answers how many it took.
 */
public class ReportService implements StandInServer.Service {
	private static final List<JSONArray> uploads = new ArrayList<JSONArray>();

	@Override
	public synchronized String answer(String path, Map<String, String> params) throws Exception {
		if (!path.equals("/usrsys/reportUsrsys")) {
			return null;
		}
		JSONArray events = new JSONArray(params.get("sdkeventdata"));
		uploads.add(events);
		return new JSONObject().put("stat", "200").put("count", events.length()).toString();
	}

	/** The uploads received so far, oldest first. */
	public static synchronized List<JSONArray> getUploads() {
		return new ArrayList<JSONArray>(uploads);
	}
}
