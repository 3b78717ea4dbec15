package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Frame of the UDP push stand-ins: a socket on the stand-ins' address, the clients that logged in with
 * "login,&lt;what&gt;" (kept with what they asked for) and their "active,active" keep-alives.
 */
abstract class UdpStandIn {
	final Map<SocketAddress, String> clients = new ConcurrentHashMap<SocketAddress, String>();
	private final DatagramSocket socket;

	UdpStandIn(int port) throws IOException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(StandIns.address()), port));
		Thread thread = new Thread(this::serve, getClass().getSimpleName());
		thread.setDaemon(true);
		thread.start();
	}

	private void serve() {
		byte[] buffer = new byte[1000];
		while (true) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
				SocketAddress from = packet.getSocketAddress();
				if (text.startsWith("login,")) {
					String what = text.substring("login,".length());
					clients.put(from, what);
					onLogin(from, what);
				} else if (text.equals("active,active") && clients.containsKey(from)) {
					onKeepAlive(from, clients.get(from));
				}
			} catch (IOException e) {
				return;
			}
		}
	}

	abstract void onLogin(SocketAddress client, String what) throws IOException;

	void onKeepAlive(SocketAddress client, String what) throws IOException {
	}

	void send(SocketAddress client, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		if (bytes.length > 1000) {
			throw new IOException("a push is at most 1000 bytes: " + text);
		}
		socket.send(new DatagramPacket(bytes, bytes.length, client));
	}
}
