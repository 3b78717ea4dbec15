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
 * The app's own static helpers, kept in this package under the name the code calls: dp to px, the
 * view-holder lookup, the mobile-number check, the request signature, and the quote push client
 * (g the socket, h the receive packet, i the send packet, f the keep-alive bytes).
 */
public final class g {
	public static DatagramSocket g;
	public static DatagramPacket h;
	public static DatagramPacket i;
	public static byte[] f = "active,active".getBytes();

	private g() {
	}

	/** dp to px, rounded. */
	public static int a(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The child view with this id, cached in a SparseArray kept in the row's tag. */
	@SuppressWarnings("unchecked")
	public static View a(View row, int id) {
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
	public static boolean n(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/** The lower-case hex MD5 of the UTF-8 text, which signs the requests. */
	public static String o(String text) {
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
	public static String p(String time) {
		return time.trim();
	}

	/** Closes a socket left open by an earlier subscription, before a new one starts. */
	public static void d() {
		if (g != null) {
			g.close();
			g = null;
		}
	}

	/** Opens the socket and subscribes to the quotes of the code(s). */
	public static void q(String code) throws IOException {
		InetAddress addr = InetAddress.getByName("push.quotes.example");
		DatagramSocket socket = new DatagramSocket();
		h = new DatagramPacket(new byte[1000], 1000);
		i = new DatagramPacket(f, f.length, addr, 21136);
		byte[] login = ("login," + code).getBytes();
		socket.send(new DatagramPacket(login, login.length, addr, 21136));
		g = socket;
	}

	/** Clears the receive packet before each receive. */
	public static void c() {
		Arrays.fill(h.getData(), (byte) 0);
		h.setLength(h.getData().length);
	}
}
