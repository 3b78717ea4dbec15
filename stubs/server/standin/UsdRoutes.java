package standin;

import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the USD-index vote API (game-usd/usd, statistic, comment-show, comment-history,
 * comment-create). Votes are kept per day and user, comments in order of their ids, both in
 * memory. Replies are {"code","msg"} plus "info" (one item) or "infos" (a list); code "0" is
 * success. Every vote request is signed: key = md5(token + "YOUR_SIGN_KEY").
 */
final class UsdRoutes {
	/** Comments in one page of comment-show / comment-history. */
	static final int PAGE = 10;

	/** Day (yyyy-MM-dd) to user id to vote type ("1" up, "2" down). */
	private final Map<String, Map<String, String>> votes = new HashMap<String, Map<String, String>>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();

	static void register(HttpStandIn http) {
		UsdRoutes usd = new UsdRoutes();
		http.routes.put("/game-usd/usd", (p, x) -> usd.signed(p, usd::today));
		http.routes.put("/game-usd/statistic", (p, x) -> usd.signed(p, usd::vote));
		http.routes.put("/game-usd/comment-create", (p, x) -> usd.signed(p, usd::comment));
		http.routes.put("/game-usd/comment-show", (p, x) -> usd.signed(p, q -> usd.page(q.get("last_id"))));
		http.routes.put("/game-usd/comment-history", (p, x) -> usd.signed(p, q -> usd.page(q.get("start_id"))));
	}

	private interface Answer {
		JSONObject answer(Map<String, String> params) throws JSONException;
	}

	private synchronized String signed(Map<String, String> p, Answer answer) throws IOException {
		try {
			String user = p.get("user_id");
			String token = p.get("token");
			if (user == null || user.isEmpty() || token == null || !md5(token + "YOUR_SIGN_KEY").equals(p.get("key"))) {
				return status("2", "请先登录").toString();
			}
			return answer.answer(p).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static JSONObject status(String code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static String day() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private Map<String, String> todaysVotes() {
		Map<String, String> today = votes.get(day());
		if (today == null) {
			today = new HashMap<String, String>();
			votes.put(day(), today);
		}
		return today;
	}

	private JSONObject today(Map<String, String> p) throws JSONException {
		int up = 0;
		int down = 0;
		for (String type : todaysVotes().values()) {
			if ("1".equals(type)) {
				up++;
			} else {
				down++;
			}
		}
		JSONObject info = new JSONObject().put("today", day()).put("vote_up", up).put("vote_down", down);
		return status("0", "ok").put("info", info);
	}

	private JSONObject vote(Map<String, String> p) throws JSONException {
		String type = p.get("type");
		if (!"1".equals(type) && !"2".equals(type)) {
			return status("1", "投票类型错误");
		}
		if (todaysVotes().containsKey(p.get("user_id"))) {
			return status("1", "您今天已经投过票了");
		}
		todaysVotes().put(p.get("user_id"), type);
		return status("0", "投票成功");
	}

	private JSONObject comment(Map<String, String> p) throws JSONException {
		String content = p.get("content");
		if (content == null || content.trim().isEmpty()) {
			return status("1", "评论内容不能为空");
		}
		comments.add(new JSONObject().put("id", comments.size() + 1).put("name", "用户" + p.get("user_id"))
				.put("content", content).put("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return status("0", "评论成功");
	}

	/** The newest PAGE comments older than the given id (all when it is 0), oldest first. */
	private JSONObject page(String beforeId) throws JSONException {
		int before = beforeId == null || beforeId.isEmpty() ? 0 : Integer.parseInt(beforeId);
		int end = before <= 0 ? comments.size() : Math.min(before - 1, comments.size());
		JSONArray infos = new JSONArray();
		for (int i = Math.max(0, end - PAGE); i < end; i++) {
			infos.put(comments.get(i));
		}
		return status("0", "ok").put("infos", infos);
	}

	static String md5(String text) throws IOException {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
