package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the stand-in servers once per JVM: the HTTP stand-in on port 80 and the UDP push
 * stand-ins, on the address -Dstandin.address (127.0.0.1 by default). The code's host names reach
 * them through the hosts file the build writes (-Djdk.net.hosts.file). Data files are read from
 * stubs/data (or -Dstandin.data).
 */
public final class StandIns {
	public static HttpStandIn http;
	public static QuotePushStandIn quotes;
	public static NewsPushStandIn news;
	public static NewsPushStandIn newsOnTop;

	private StandIns() {
	}

	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		http = new HttpStandIn(80);
		quotes = new QuotePushStandIn(21136);
		news = new NewsPushStandIn(21137, false);
		newsOnTop = new NewsPushStandIn(21135, true);
	}

	/**
	 * Seconds the quote server's clock (its signed-time window, bar times and pushed quote times)
	 * runs ahead of the device's; a test sets it, 0 otherwise.
	 */
	public static volatile long quoteClockAhead;

	static long quoteNow() {
		return System.currentTimeMillis() / 1000L + quoteClockAhead;
	}

	/** Moves an instrument's last price in the quote stand-in's data (list.php, custom.php). */
	public static void setLast(String ex, String code, String last) throws IOException {
		QuoteRoutes.current.setLast(ex, code, last);
	}

	static String address() {
		return System.getProperty("standin.address", "127.0.0.1");
	}

	static File data(String name) {
		return new File(System.getProperty("standin.data", "stubs/data"), name);
	}

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
	}
}
