package android.support.v4.app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.Arrays;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * The app's own static helpers: dp to px, the view-holder lookup, the mobile-number check, the request
 * signature, and the quote push client (its socket, receive packet, keep-alive packet and bytes).
 */
public final class AppUtils {
	public static DatagramSocket quoteSocket;
	public static DatagramPacket quoteReceivePacket;
	public static DatagramPacket quoteKeepAlivePacket;
	public static byte[] keepAliveBytes = "active,active".getBytes();

	private AppUtils() {
	}

	/** dp to px, rounded. */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The child view with this id, cached in a SparseArray kept in the row's tag. */
	@SuppressWarnings("unchecked")
	public static View findCachedView(View row, int id) {
		SparseArray<View> holder = (SparseArray<View>) row.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			row.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = row.findViewById(id);
			holder.put(id, child);
		}
		return child;
	}

	/** Whether the text is a mainland mobile number: 11 digits starting 13 to 19. */
	public static boolean isMobileNumber(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/** The lower-case hex MD5 of the UTF-8 text, which signs the requests. */
	public static String md5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The request time as it enters a signature: the server-corrected Unix seconds, as sent. */
	public static String signatureTime(String time) {
		return time.trim();
	}

	/** Closes a socket left open by an earlier subscription, before a new one starts. */
	public static void closeQuoteSocket() {
		if (quoteSocket != null) {
			quoteSocket.close();
			quoteSocket = null;
		}
	}

	/** Opens the socket and subscribes to the quotes of the code(s). */
	public static void subscribeQuotes(String code) throws IOException {
		InetAddress addr = InetAddress.getByName("push.quotes.example");
		DatagramSocket socket = new DatagramSocket();
		quoteReceivePacket = new DatagramPacket(new byte[1000], 1000);
		quoteKeepAlivePacket = new DatagramPacket(keepAliveBytes, keepAliveBytes.length, addr, 21136);
		byte[] login = ("login," + code).getBytes();
		socket.send(new DatagramPacket(login, login.length, addr, 21136));
		quoteSocket = socket;
	}

	/** Clears the receive packet before each receive. */
	public static void clearQuoteReceivePacket() {
		Arrays.fill(quoteReceivePacket.getData(), (byte) 0);
		quoteReceivePacket.setLength(quoteReceivePacket.getData().length);
	}
}
