package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the account server (/user/... of the app's HttpApi): the users (the advisers and
 * customers of stubs/data/accounts.txt, "mobile,password,name,type,avatar file", and the customers
 * who register), the SMS codes it "sends" (kept here; a test reads them through
 * {@link #sentCode}, as the phone would receive them), login tokens, renames, password changes,
 * password recovery, logout, each customer's adviser and an adviser's customers. Requests are
 * checked against the app's signature (key = MD5 of the fields and its signing literal). Answers
 * are JSON: {code, msg[, user | user_adviser | users_info]}, code "0" on success.
 */
public final class AccountRoutes {
	static final String SIGNING = "SIGNING_KEY_PLACEHOLDER";

	static final class Account {
		String id, mobile, password, name, type, token, avatar, adviserId;
		final String created = String.valueOf(System.currentTimeMillis() / 1000L);
		String updated = created;
	}

	private static AccountRoutes current;

	private final Map<String, Account> byMobile = new HashMap<String, Account>();
	private final Map<String, Account> byId = new HashMap<String, Account>();
	/** The last code sent to each mobile, to register ("create") or to recover ("find"). */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();
	private int lastId = 1000;

	private AccountRoutes() throws IOException {
		for (String line : StandIns.read("accounts.txt").split("\n")) {
			String[] f = line.trim().split(",", -1);
			if (f.length == 5) {
				Account a = add(f[0], f[1], f[3]);
				a.name = f[2];
				a.avatar = f[4].isEmpty() ? null : f[4];
			}
		}
	}

	static void register(HttpStandIn http) throws IOException {
		AccountRoutes accounts = new AccountRoutes();
		current = accounts;
		http.routes.put("/user/create-mobile-verify", (p, x) -> accounts.sendCode("create", p));
		http.routes.put("/user/create-mobile-user", (p, x) -> accounts.create(p));
		http.routes.put("/user/find-mobile-verify", (p, x) -> accounts.sendCode("find", p));
		http.routes.put("/user/find-mobile", (p, x) -> accounts.find(p, x));
		http.routes.put("/user/login", (p, x) -> accounts.login(p, x));
		http.routes.put("/user/logout", (p, x) -> accounts.logout(p));
		http.routes.put("/user/modify-name", (p, x) -> accounts.modify(p, "name"));
		http.routes.put("/user/modify-password", (p, x) -> accounts.modify(p, "password"));
		http.routes.put("/user/adviser-distribution", (p, x) -> accounts.distribute(p, x));
		http.routes.put("/user/adviser-users", (p, x) -> accounts.customers(p, x));
		http.routes.put("/user/avatar", (p, x) -> accounts.avatar(p, x));
		ChatRoutes.register(http, accounts);
	}

	/** The code last sent to this mobile (as its owner would read it from the SMS); null if none. */
	public static String sentCode(String mobile) {
		synchronized (current) {
			String code = current.codes.get("create" + mobile);
			return code != null ? code : current.codes.get("find" + mobile);
		}
	}

	synchronized Account byId(String id) {
		return byId.get(id);
	}

	private Account add(String mobile, String password, String type) {
		Account a = new Account();
		a.id = String.valueOf(++lastId);
		a.mobile = mobile;
		a.password = password;
		a.name = mobile;
		a.type = type;
		byMobile.put(mobile, a);
		byId.put(a.id, a);
		return a;
	}

	private synchronized String sendCode(String purpose, Map<String, String> p) {
		String mobile = p.get("mobile");
		if (!signed(p, mobile)) {
			return answer("1001", "签名错误");
		}
		boolean known = byMobile.containsKey(mobile);
		if ("create".equals(purpose) && known) {
			return answer("1", "该手机号已注册");
		}
		if ("find".equals(purpose) && !known) {
			return answer("3", "该手机号未注册");
		}
		codes.put(purpose + mobile, String.format("%04d", random.nextInt(10000)));
		return answer("0", "验证码已发送");
	}

	private synchronized String create(Map<String, String> p) {
		String mobile = p.get("mobile");
		if (!signed(p, mobile + p.get("password"))) {
			return answer("1001", "签名错误");
		}
		if (byMobile.containsKey(mobile)) {
			return answer("1", "该手机号已注册");
		}
		String code = codes.get("create" + mobile);
		if (code == null || !code.equals(p.get("verify_code"))) {
			return answer("2", "验证码错误");
		}
		codes.remove("create" + mobile);
		add(mobile, p.get("password"), "1");
		return answer("0", "注册成功");
	}

	private synchronized String find(Map<String, String> p, HttpExchange x) throws IOException {
		String mobile = p.get("mobile");
		if (!signed(p, mobile)) {
			return answer("1001", "签名错误");
		}
		String code = codes.get("find" + mobile);
		Account a = byMobile.get(mobile);
		if (a == null || code == null || !code.equals(p.get("verify_code"))) {
			return answer("2", "验证码错误");
		}
		codes.remove("find" + mobile);
		return answer("0", "密码找回成功", "user", user(a, x));
	}

	private synchronized String login(Map<String, String> p, HttpExchange x) throws IOException {
		String mobile = p.get("mobile");
		if (!signed(p, mobile + p.get("password"))) {
			return answer("1001", "签名错误");
		}
		Account a = byMobile.get(mobile);
		if (a == null) {
			return answer("3", "该手机号未注册");
		}
		if (!a.password.equals(p.get("password"))) {
			return answer("4", "密码错误");
		}
		a.token = UUID.randomUUID().toString().replace("-", "");
		return answer("0", "登录成功", "user", user(a, x));
	}

	private synchronized String logout(Map<String, String> p) {
		Account a = session(p);
		if (a == null) {
			return answer("5", "登录已失效，请重新登录");
		}
		a.token = null;
		return answer("0", "已退出登录");
	}

	private synchronized String modify(Map<String, String> p, String field) {
		Account a = session(p);
		if (a == null) {
			return answer("5", "登录已失效，请重新登录");
		}
		String value = p.get(field);
		if (value == null || value.isEmpty()) {
			return answer("7", "参数错误");
		}
		if ("name".equals(field)) {
			a.name = value;
		} else {
			a.password = value;
		}
		a.updated = String.valueOf(System.currentTimeMillis() / 1000L);
		return answer("0", "修改成功");
	}

	/** The customer's adviser: the one assigned before, else the adviser with the fewest customers. */
	private synchronized String distribute(Map<String, String> p, HttpExchange x) throws IOException {
		Account a = session(p);
		if (a == null) {
			return answer("5", "登录已失效，请重新登录");
		}
		if (!"1".equals(a.type)) {
			return answer("7", "仅客户可分配顾问");
		}
		if (a.adviserId == null) {
			Account best = null;
			int fewest = Integer.MAX_VALUE;
			for (Account adviser : sorted()) {
				if ("21".equals(adviser.type) && customersOf(adviser.id).size() < fewest) {
					best = adviser;
					fewest = customersOf(adviser.id).size();
				}
			}
			if (best == null) {
				return answer("6", "暂无可分配的顾问");
			}
			a.adviserId = best.id;
		}
		Account adviser = byId.get(a.adviserId);
		JSONObject u = user(adviser, x);
		return answer("0", "顾问已分配", "user_adviser", pick(u, "avatar_original", "avatar_small", "user_id", "mail", "mobile", "name", "type"));
	}

	private synchronized String customers(Map<String, String> p, HttpExchange x) throws IOException {
		Account a = session(p);
		if (a == null) {
			return answer("5", "登录已失效，请重新登录");
		}
		JSONArray list = new JSONArray();
		for (Account c : customersOf(a.id)) {
			list.put(pick(user(c, x), "user_id", "type", "mail", "mobile", "name", "avatar_small", "avatar_original"));
		}
		return answer("0", "", "users_info", list);
	}

	private synchronized String avatar(Map<String, String> p, HttpExchange x) throws IOException {
		Account a = byId.get(p.get("user_id"));
		if (a == null || a.avatar == null) {
			return null;
		}
		return sendBytes(x, Files.readAllBytes(StandIns.data(a.avatar).toPath()), "image/png");
	}

	private List<Account> sorted() {
		List<Account> all = new ArrayList<Account>(byId.values());
		all.sort((a, b) -> Integer.parseInt(a.id) - Integer.parseInt(b.id));
		return all;
	}

	private List<Account> customersOf(String adviserId) {
		List<Account> found = new ArrayList<Account>();
		for (Account c : sorted()) {
			if (adviserId.equals(c.adviserId)) {
				found.add(c);
			}
		}
		return found;
	}

	/** The account whose user_id and token (signed) the request carries; null when they don't match. */
	private Account session(Map<String, String> p) {
		Account a = byId.get(p.get("user_id"));
		String token = p.get("token");
		if (a == null || a.token == null || !a.token.equals(token) || !signed(p, token)) {
			return null;
		}
		return a;
	}

	private static boolean signed(Map<String, String> p, String fields) {
		return md5(fields + SIGNING).equals(p.get("key"));
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user record as the login answers it; avatars are URLs on this server, "0" for none. */
	private static JSONObject user(Account a, HttpExchange x) {
		String avatar = a.avatar == null ? "0" : "http://" + x.getRequestHeaders().getFirst("Host") + "/user/avatar?user_id=" + a.id;
		return json("avatar_original", avatar, "avatar_small", avatar, "created_time", a.created, "user_id", a.id,
				"mail", "", "mobile", a.mobile, "name", a.name, "password", a.password,
				"token", a.token == null ? "" : a.token, "type", a.type, "update_time", a.updated);
	}

	private static JSONObject pick(JSONObject from, String... keys) {
		JSONObject to = new JSONObject();
		try {
			for (String key : keys) {
				to.put(key, from.get(key));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return to;
	}

	static JSONObject json(Object... pairs) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				o.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	static String answer(String code, String msg, Object... more) {
		JSONObject o = json(more);
		try {
			o.put("code", code);
			o.put("msg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o.toString();
	}

	/**
	 * Answers an image itself (HttpStandIn's answers are text) and returns null: the stand-in's own
	 * late attempt at the headers is then refused, after the image has gone out.
	 */
	static String sendBytes(HttpExchange x, byte[] bytes, String type) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(bytes);
		}
		return null;
	}
}
