package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's HTTP servers (config, time, login check, quotes, news, account, ...),
 * which can't be had here. One server answers every host the code names, by path.
 */
public final class HttpStandIn {
	/** Answers one request: the query and form parameters in, the body out (null gives 404). */
	public interface Route {
		String answer(Map<String, String> params, HttpExchange exchange) throws IOException;
	}

	/** Path to its route; each area's routes are put here by the constructor. */
	final Map<String, Route> routes = new HashMap<String, Route>();
	final LoginCheck login = new LoginCheck();
	/** The newest version and its download link, from upgrade.txt; a test may publish another. */
	public String latestVersion;
	public String downloadLink;

	HttpStandIn(int port) throws IOException {
		routes.put("/client/ht/app_advert.html", (p, x) -> StandIns.read("app_advert.json"));
		routes.put("/utils/unix-time", (p, x) -> String.valueOf(System.currentTimeMillis() / 1000L));
		String[] upgrade = StandIns.read("upgrade.txt").split("\n");
		latestVersion = upgrade[0].trim();
		downloadLink = upgrade[1].trim();
		routes.put("/Upgrade.aspx", (p, x) -> newer(latestVersion, p.get("ver")) ? "1|" + downloadLink : "0|");
		routes.put("/zhangzhong/index02.aspx", (p, x) -> "POST".equals(x.getRequestMethod()) ? login.register(p.get("username"), p.get("mobile"))
				: "<html><body><form method=\"post\">姓名<input name=\"username\"/>手机<input name=\"mobile\"/><input type=\"submit\" value=\"注册\"/></form></body></html>");
		routes.put("/zhangzhong/Handler/zhangzhong.ashx", (p, x) -> String.valueOf(login.check(p.get("username"), p.get("mobile"))));
		CalendarRoutes.register(this);
		AccountRoutes.register(this);
		QuoteRoutes.register(this);
		NewsRoutes.register(this);
		UsdRoutes.register(this);
		GameRoutes.register(this);
		HttpServer server = HttpServer.create(new InetSocketAddress(StandIns.address(), port), 50);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body;
		int status = 200;
		try {
			Route route = routes.get(exchange.getRequestURI().getPath());
			body = route == null ? null : route.answer(params(exchange), exchange);
			if (body == null) {
				status = 404;
				body = "";
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Whether version a (e.g. DEMOAPP_ANDROID_V1.0.2) is newer than b, comparing the numbers after the V. */
	static boolean newer(String a, String b) {
		String[] x = a.substring(a.lastIndexOf('V') + 1).split("\\.");
		String[] y = b == null ? new String[0] : b.substring(b.lastIndexOf('V') + 1).split("\\.");
		for (int i = 0; i < x.length; i++) {
			int d = Integer.parseInt(x[i]) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	/** The query's parameters, then those of an url-encoded form body. */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		}
		return params;
	}

	private static void parse(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
