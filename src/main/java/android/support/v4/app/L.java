package android.support.v4.app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * The app's own live-news push client, kept in this package under the name the code calls: c_3 the
 * socket, d the receive packet, e the send packet, b the keep-alive bytes.
 */
public final class L {
	public static DatagramSocket c_3;
	public static DatagramPacket d;
	public static DatagramPacket e;
	public static byte[] b = "active,active".getBytes();

	private L() {
	}

	/** Opens the socket and logs in to the news push; a null code logs in for all news. */
	public static void a(String code) throws IOException {
		InetAddress addr = InetAddress.getByName("push.news.example");
		DatagramSocket socket = new DatagramSocket();
		d = new DatagramPacket(new byte[1000], 1000);
		e = new DatagramPacket(b, b.length, addr, 21137);
		byte[] login = ("login," + (code == null ? "message" : code)).getBytes();
		socket.send(new DatagramPacket(login, login.length, addr, 21137));
		c_3 = socket;
	}

	/** Clears the receive packet before each receive. */
	public static void a() {
		Arrays.fill(d.getData(), (byte) 0);
		d.setLength(d.getData().length);
	}

	/** Closes a socket left open by an earlier login, before a new one starts. */
	public static void b() {
		if (c_3 != null) {
			c_3.close();
			c_3 = null;
		}
	}
}
