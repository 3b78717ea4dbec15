package standin;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the news servers' HTTP side: the live-news list (newslist.asp: the items of
 * stubs/data/news.json published by "time", older than "lastid" unless it is "0", newest first, five
 * a page), the RSS feeds (&lt;feed&gt;.xml, ten items a page, "page" from 1) and the article page
 * (news.asp?id=, a JSON object), both from stubs/data/feeds.json. A feed or article that the data
 * doesn't hold is not found (404).
 */
final class NewsRoutes {
	static final int NEWS_PAGE = 5;
	static final int FEED_PAGE = 10;
	/** Times in the data are the servers' local time. */
	static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");

	private NewsRoutes() {
	}

	static void register(HttpStandIn http) throws IOException {
		try {
			JSONArray news = new JSONArray(StandIns.read("news.json"));
			JSONObject feeds = new JSONObject(StandIns.read("feeds.json"));
			http.routes.put("/mob/source/newslist.asp", (p, x) -> newsList(news, p.get("time"), p.get("lastid")));
			http.routes.put("/mob/source/news.asp", (p, x) -> article(feeds, p.get("id")));
			for (Iterator<String> names = feeds.keys(); names.hasNext();) {
				String feed = names.next();
				JSONArray items = feeds.getJSONArray(feed);
				http.routes.put("/mob/source/" + feed + ".xml", (p, x) -> rss(feed, items, p.get("page")));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	static String newsList(JSONArray news, String time, String lastId) throws IOException {
		try {
			long now = Long.parseLong(time);
			long last = lastId == null || "0".equals(lastId) ? Long.MAX_VALUE : Long.parseLong(lastId);
			SimpleDateFormat published = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
			published.setTimeZone(ZONE);
			JSONArray page = new JSONArray();
			for (int i = 0; i < news.length() && page.length() < NEWS_PAGE; i++) {
				JSONObject item = news.getJSONObject(i);
				if (Long.parseLong(item.getString("newsid")) < last
						&& published.parse(item.getString("publishtime")).getTime() / 1000L <= now) {
					page.put(item);
				}
			}
			return page.toString();
		} catch (JSONException | ParseException e) {
			throw new IOException(e);
		}
	}

	static String rss(String feed, JSONArray items, String page) throws IOException {
		try {
			int from = ((page == null ? 1 : Integer.parseInt(page)) - 1) * FEED_PAGE;
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			time.setTimeZone(ZONE);
			SimpleDateFormat pubDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
			pubDate.setTimeZone(ZONE);
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>")
					.append(feed).append("</title>\n");
			for (int i = Math.max(from, 0); i < items.length() && i < from + FEED_PAGE; i++) {
				JSONObject item = items.getJSONObject(i);
				xml.append("<item><title>").append(escape(item.getString("title")))
						.append("</title><pubDate>").append(pubDate.format(time.parse(item.getString("time"))))
						.append("</pubDate><ID>").append(item.getString("ID"))
						.append("</ID><Img></Img></item>\n");
			}
			return xml.append("</channel></rss>\n").toString();
		} catch (JSONException | ParseException e) {
			throw new IOException(e);
		}
	}

	static String article(JSONObject feeds, String id) throws IOException {
		try {
			for (Iterator<String> names = feeds.keys(); names.hasNext();) {
				JSONArray items = feeds.getJSONArray(names.next());
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					if (item.getString("ID").equals(id)) {
						return new JSONObject().put("id", id).put("title", item.getString("title"))
								.put("time", item.getString("time")).put("content", item.getString("content")).toString();
					}
				}
			}
			return null;
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
