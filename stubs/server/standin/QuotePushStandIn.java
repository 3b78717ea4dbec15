package standin;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the quote push server. A client logs in with the codes it wants ("login,XAU",
 * "login,XAU|XAG", or a market key such as "login,WGJS"); it gets the current quote of each
 * matching instrument from stubs/data/quotes.json at once and again on each keep-alive and each
 * {@link #pushAll()}. Every push moves the last price one random step of its last decimal.
 */
public final class QuotePushStandIn extends UdpStandIn {
	private final JSONArray quotes;
	private final Random random = new Random(7);

	QuotePushStandIn(int port) throws IOException {
		super(port);
		try {
			quotes = new JSONArray(StandIns.read("quotes.json"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** The quotes whose code or market key is one of the codes asked for. */
	synchronized List<JSONObject> matching(String codes) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String code : codes.split("[|,]")) {
			for (int i = 0; i < quotes.length(); i++) {
				JSONObject quote = quotes.optJSONObject(i);
				if (code.equalsIgnoreCase(quote.optString("Code")) || code.equalsIgnoreCase(quote.optString("ExCode"))) {
					found.add(quote);
				}
			}
		}
		return found;
	}

	@Override
	void onLogin(SocketAddress client, String codes) throws IOException {
		push(client, codes);
	}

	@Override
	void onKeepAlive(SocketAddress client, String codes) throws IOException {
		push(client, codes);
	}

	/** Pushes a new price of every subscribed instrument to its subscribers. */
	public void pushAll() throws IOException {
		for (SocketAddress client : clients.keySet()) {
			push(client, clients.get(client));
		}
	}

	private synchronized void push(SocketAddress client, String codes) throws IOException {
		try {
			for (JSONObject quote : matching(codes)) {
				step(quote);
				send(client, quote.toString());
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private void step(JSONObject quote) throws JSONException {
		BigDecimal last = new BigDecimal(quote.getString("Last"));
		BigDecimal unit = BigDecimal.ONE.movePointLeft(Math.max(last.scale(), 0));
		last = random.nextBoolean() ? last.add(unit) : last.subtract(unit);
		quote.put("Last", last.toPlainString());
		if (last.compareTo(new BigDecimal(quote.getString("High"))) > 0) {
			quote.put("High", last.toPlainString());
		}
		if (last.compareTo(new BigDecimal(quote.getString("Low"))) < 0) {
			quote.put("Low", last.toPlainString());
		}
		quote.put("QuoteTime", String.valueOf(StandIns.quoteNow()));
	}
}
