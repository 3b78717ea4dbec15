package standin;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the quote server's HTTP side: the market's quote table (list.php?excode=KEY), the
 * quotes of a code list (custom.php?code=EX|CODE,EX|CODE; the market key in either case), K-line
 * bars (kline.php?excode&code&type) and the intraday minute bars (time.php?excode&code). Quotes
 * come from stubs/data/quotes.json; a test can move a price (StandIns.setLast).
 * Bars are derived from the instrument's quote: a walk seeded by code and period that ends at
 * its last price, with bar times up to now. A request whose signed time is more than 300 s off
 * the server's clock is refused (HTTP 500), as a signed request out of its window; the key
 * itself can't be checked (its salts are placeholders).
 */
final class QuoteRoutes {
	private static final Map<String, Integer> SPANS = new HashMap<String, Integer>();
	static {
		SPANS.put("day", 86400);
		SPANS.put("week", 604800);
		SPANS.put("min5", 300);
		SPANS.put("min15", 900);
		SPANS.put("min30", 1800);
		SPANS.put("min60", 3600);
		SPANS.put("hr2", 7200);
		SPANS.put("hr4", 14400);
	}

	/** The routes in use, whose quote data a test moves through StandIns.setLast. */
	static QuoteRoutes current;

	private final JSONArray quotes;

	private QuoteRoutes() throws IOException {
		try {
			quotes = new JSONArray(StandIns.read("quotes.json"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	static void register(HttpStandIn http) throws IOException {
		QuoteRoutes q = new QuoteRoutes();
		current = q;
		http.routes.put("/list.php", (p, x) -> q.list(p));
		http.routes.put("/custom.php", (p, x) -> q.custom(p));
		http.routes.put("/kline.php", (p, x) -> q.bars(p, p.get("type")));
		http.routes.put("/time.php", (p, x) -> q.bars(p, "time"));
	}

	private static void checkTime(Map<String, String> p) throws IOException {
		long now = StandIns.quoteNow();
		try {
			if (Math.abs(Long.parseLong(p.get("time")) - now) <= 300) {
				return;
			}
		} catch (NumberFormatException e) {
		}
		throw new IOException("request time out of window: " + p.get("time"));
	}

	private String list(Map<String, String> p) throws IOException {
		checkTime(p);
		JSONArray out = new JSONArray();
		for (int i = 0; i < quotes.length(); i++) {
			if (quotes.optJSONObject(i).optString("ExCode").equals(p.get("excode"))) {
				out.put(quotes.optJSONObject(i));
			}
		}
		return out.toString();
	}

	private String custom(Map<String, String> p) throws IOException {
		checkTime(p);
		JSONArray out = new JSONArray();
		for (String entry : String.valueOf(p.get("code")).split(",")) {
			String[] exCode = entry.split("\\|");
			JSONObject quote = exCode.length == 2 ? find(exCode[0], exCode[1]) : null;
			if (quote != null) {
				out.put(quote);
			}
		}
		return out.toString();
	}

	private JSONObject find(String ex, String code) {
		for (int i = 0; i < quotes.length(); i++) {
			JSONObject quote = quotes.optJSONObject(i);
			if (quote.optString("ExCode").equalsIgnoreCase(ex) && quote.optString("Code").equals(code)) {
				return quote;
			}
		}
		return null;
	}

	/** Moves the instrument's last price: list.php and custom.php answer with it from then on. */
	void setLast(String ex, String code, String last) throws IOException {
		try {
			find(ex, code).put("Last", last);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** 160 bars of the period ("time": 120 one-minute bars), oldest first; [] for an unknown one. */
	private String bars(Map<String, String> p, String type) throws IOException {
		checkTime(p);
		JSONObject quote = find(p.get("excode"), p.get("code"));
		boolean intraday = "time".equals(type);
		if (quote == null || !intraday && !SPANS.containsKey(type)) {
			return "[]";
		}
		int span = intraday ? 60 : SPANS.get(type);
		int count = intraday ? 120 : 160;
		double step = 0.0005 * Math.sqrt(span / 60.0);
		Random random = new Random((quote.optString("Code") + "|" + type).hashCode());
		int scale = Integer.parseInt(quote.optString("Decimal", "2"));
		double[] close = new double[count];
		close[count - 1] = Double.parseDouble(quote.optString("Last"));
		for (int i = count - 1; i > 0; i--) {
			close[i - 1] = close[i] * (1 - step * random.nextGaussian());
		}
		long last = StandIns.quoteNow() / span * span;
		JSONArray out = new JSONArray();
		try {
			for (int i = 0; i < count; i++) {
				double open = i == 0 ? close[0] * (1 - step * random.nextGaussian()) : close[i - 1];
				double high = Math.max(open, close[i]) * (1 + step * Math.abs(random.nextGaussian()) / 2);
				double low = Math.min(open, close[i]) * (1 - step * Math.abs(random.nextGaussian()) / 2);
				JSONObject bar = new JSONObject();
				bar.put("UpdateTime", String.valueOf(last - (long) (count - 1 - i) * span));
				bar.put("Open", price(open, scale));
				bar.put("High", price(high, scale));
				bar.put("Low", price(low, scale));
				bar.put("Close", price(close[i], scale));
				bar.put("Volume", String.valueOf(100 + random.nextInt(9900)));
				out.put(bar);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return out.toString();
	}

	private static String price(double value, int scale) {
		return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}
}
