package standin;

import java.io.IOException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the K-line game's data server (game-kline/random): each request gets a series of
 * bars cut at random from stubs/data/kline_game.json (instruments with daily bars
 * "UpdateTime,Open,High,Low,Close,Volume,Amount", oldest first), a different one each time and
 * always more than 60 bars. {@link #setOnline(boolean)} takes the server down (answers 404).
 */
public final class GameRoutes {
	/** Bars in one game: the game shows the last 60, the ones before warm up the indicator. */
	static final int BARS = 100;

	private static volatile boolean online = true;
	private final JSONArray series;
	private final Random random = new Random();
	private int served;
	private String last = "";

	private GameRoutes() throws IOException {
		try {
			series = new JSONArray(StandIns.read("kline_game.json"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	static void register(HttpStandIn http) throws IOException {
		GameRoutes game = new GameRoutes();
		http.routes.put("/game-kline/random", (p, x) -> online ? game.random() : null);
	}

	/** Whether the server answers; a test takes it down to see the game's failure path. */
	public static void setOnline(boolean up) {
		online = up;
	}

	private synchronized String random() throws IOException {
		try {
			JSONObject instrument;
			JSONArray bars;
			int start;
			String pick;
			do {
				instrument = series.getJSONObject(random.nextInt(series.length()));
				bars = instrument.getJSONArray("bars");
				start = random.nextInt(bars.length() - BARS + 1);
				pick = instrument.getString("code") + start;
			} while (pick.equals(last));
			last = pick;
			served++;

			JSONArray data = new JSONArray();
			for (int i = start; i < start + BARS; i++) {
				String[] bar = bars.getString(i).split(",");
				data.put(new JSONObject().put("UpdateTime", bar[0]).put("Open", bar[1]).put("High", bar[2])
						.put("Low", bar[3]).put("Close", bar[4]).put("Volume", bar[5]).put("Amount", bar[6]));
			}
			JSONObject kline = new JSONObject().put("id", String.valueOf(served))
					.put("excode", instrument.getString("excode")).put("code", instrument.getString("code"))
					.put("excode_name", instrument.getString("excode_name"))
					.put("code_name", instrument.getString("code_name")).put("decimal", instrument.getString("decimal"))
					.put("created_time", String.valueOf(System.currentTimeMillis() / 1000L));
			return new JSONObject().put("code", "0").put("msg", "ok").put("kline", kline)
					.put("kline_type", instrument.getString("kline_type")).put("kline_data", data).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
