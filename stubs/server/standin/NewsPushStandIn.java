package standin;

import java.io.IOException;
import java.net.SocketAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the two news push servers. Items come from stubs/data/news.json, newest first. A
 * client that logs in ("login,message") gets the newest item at once; {@link #pushNext()} sends
 * the next one to every client. The live-news channel sends an item as its JSON object, the
 * news-on-top channel as its title in square brackets.
 */
public final class NewsPushStandIn extends UdpStandIn {
	private final JSONArray items;
	private final boolean bracketed;
	private int next;

	NewsPushStandIn(int port, boolean bracketed) throws IOException {
		super(port);
		this.bracketed = bracketed;
		try {
			items = new JSONArray(StandIns.read("news.json"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	@Override
	void onLogin(SocketAddress client, String what) throws IOException {
		send(client, format(items.optJSONObject(0)));
	}

	/** Sends the next item of the data to every client that logged in; returns it. */
	public synchronized JSONObject pushNext() throws IOException {
		next = next % (items.length() - 1) + 1;
		JSONObject item = items.optJSONObject(next);
		for (SocketAddress client : clients.keySet()) {
			send(client, format(item));
		}
		return item;
	}

	private String format(JSONObject item) {
		return bracketed ? "[" + item.optString("newstitle") + "]" : item.toString();
	}
}
