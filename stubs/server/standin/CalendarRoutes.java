package standin;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the economic-calendar server (Calendar.aspx?date=, the day's events from
 * stubs/data/calendar.json, an empty list for a day without any), the RMB exchange-rate page
 * (RMBprice.html, the rates in stubs/data/rmb_rates.json) and the gold-shop server (goldbrand.asp,
 * the brands, and goldrealprice.asp?id=, that brand's prices, from stubs/data/gold.json, as XML).
 */
final class CalendarRoutes {
	private CalendarRoutes() {
	}

	static void register(HttpStandIn http) {
		http.routes.put("/Calendar.aspx", (p, x) -> {
			JSONArray events = json("calendar.json").optJSONArray(String.valueOf(p.get("date")));
			return events == null ? "[]" : events.toString();
		});
		http.routes.put("/union/RMBprice/RMBprice.html", (p, x) -> StandIns.read("rmb_rates.json"));
		http.routes.put("/mob/source/goldbrand.asp", (p, x) -> {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><brands>");
			JSONArray brands = gold().optJSONArray("brands");
			for (int i = 0; i < brands.length(); i++) {
				xml.append("<brand>").append(elements(brands.optJSONObject(i))).append("</brand>");
			}
			return xml.append("</brands>").toString();
		});
		http.routes.put("/mob/source/goldrealprice.asp", (p, x) -> {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><QUOTES>");
			JSONArray quotes = gold().optJSONArray("quotes");
			for (int i = 0; i < quotes.length(); i++) {
				JSONObject quote = quotes.optJSONObject(i);
				if (quote.optString("BRANDID").equals(p.get("id"))) {
					xml.append("<QUOTE>").append(elements(quote)).append("</QUOTE>");
				}
			}
			return xml.append("</QUOTES>").toString();
		});
	}

	private static JSONObject gold() throws IOException {
		return json("gold.json");
	}

	private static JSONObject json(String name) throws IOException {
		try {
			return new JSONObject(StandIns.read(name));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** One element per key, named as the key, holding its value. */
	private static String elements(JSONObject object) {
		StringBuilder xml = new StringBuilder();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			String value = object.optString(key).replace("&", "&amp;").replace("<", "&lt;");
			xml.append('<').append(key).append('>').append(value).append("</").append(key).append('>');
		}
		return xml.toString();
	}
}
