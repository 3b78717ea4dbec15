package android.support.v4.app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * The app's own live-news push client.
 */
public final class NewsPushClient {
	public static DatagramSocket socket;
	public static DatagramPacket receivePacket;
	public static DatagramPacket keepAlivePacket;
	public static byte[] keepAliveBytes = "active,active".getBytes();

	private NewsPushClient() {
	}

	/** Opens the socket and logs in to the news push; a null code logs in for all news. */
	public static void login(String code) throws IOException {
		InetAddress addr = InetAddress.getByName("push.news.example");
		DatagramSocket socket = new DatagramSocket();
		receivePacket = new DatagramPacket(new byte[1000], 1000);
		keepAlivePacket = new DatagramPacket(keepAliveBytes, keepAliveBytes.length, addr, 21137);
		byte[] login = ("login," + (code == null ? "message" : code)).getBytes();
		socket.send(new DatagramPacket(login, login.length, addr, 21137));
		NewsPushClient.socket = socket;
	}

	/** Clears the receive packet before each receive. */
	public static void clearReceivePacket() {
		Arrays.fill(receivePacket.getData(), (byte) 0);
		receivePacket.setLength(receivePacket.getData().length);
	}

	/** Closes a socket left open by an earlier login, before a new one starts. */
	public static void closeSocket() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
