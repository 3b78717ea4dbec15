package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the adviser chat server (/adviser/... of the app's HttpApi): the messages between
 * customers and advisers, text or uploaded images (kept here and served back at
 * adviser/image?id=N, the path the messages carry). chat-show gives the newest page of a
 * conversation (last_id "0") or the messages after last_id, and marks those to the asker read;
 * chat-history gives the page before start_id; chat-last gives, per sender, the last message to the
 * user that is not read yet; create keeps a message (form or multipart) and answers its chat_id.
 */
final class ChatRoutes {
	static final int PAGE = 10;

	static final class Message {
		int id;
		String sender, receiver, type, content, width = "0", height = "0";
		final String created = String.valueOf(System.currentTimeMillis() / 1000L);
		boolean read;
		byte[] image;
		String imageType;
	}

	private final AccountRoutes accounts;
	private final List<Message> messages = new ArrayList<Message>();

	private ChatRoutes(AccountRoutes accounts) {
		this.accounts = accounts;
	}

	static void register(HttpStandIn http, AccountRoutes accounts) {
		ChatRoutes chat = new ChatRoutes(accounts);
		http.routes.put("/adviser/chat-show", (p, x) -> chat.show(p));
		http.routes.put("/adviser/chat-history", (p, x) -> chat.history(p));
		http.routes.put("/adviser/chat-last", (p, x) -> chat.last(p));
		http.routes.put("/adviser/create", (p, x) -> chat.create(p, x));
		http.routes.put("/adviser/image", (p, x) -> chat.image(p, x));
	}

	private synchronized String show(Map<String, String> p) {
		String user = p.get("user_id");
		int lastId = number(p.get("last_id"));
		List<Message> found = between(user, p.get("chat_user_id"), Integer.MAX_VALUE);
		if (lastId <= 0) {
			found = found.subList(Math.max(0, found.size() - PAGE), found.size());
		} else {
			found.removeIf(m -> m.id <= lastId);
		}
		for (Message m : found) {
			if (m.receiver.equals(user)) {
				m.read = true;
			}
		}
		return AccountRoutes.answer("0", "", "chats", list(found));
	}

	private synchronized String history(Map<String, String> p) {
		int startId = number(p.get("start_id"));
		List<Message> found = between(p.get("user_id"), p.get("chat_user_id"), startId <= 0 ? Integer.MAX_VALUE : startId);
		return AccountRoutes.answer("0", "", "chats", list(found.subList(Math.max(0, found.size() - PAGE), found.size())));
	}

	private synchronized String last(Map<String, String> p) {
		String user = p.get("user_id");
		List<Message> found = new ArrayList<Message>();
		for (Message m : messages) {
			if (m.receiver.equals(user) && !m.read) {
				found.removeIf(earlier -> earlier.sender.equals(m.sender));
				found.add(m);
			}
		}
		return AccountRoutes.answer("0", "", "chats", list(found));
	}

	private String create(Map<String, String> p, HttpExchange x) throws IOException {
		Message m = new Message();
		String contentType = x.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			multipart(x, contentType.replaceAll(".*boundary=([^;]*).*", "$1").trim(), p, m);
		}
		m.sender = p.get("sender_id");
		m.receiver = p.get("receiver_id");
		m.type = p.get("type");
		if (m.image == null) {
			m.content = p.get("content");
		}
		if (accounts.byId(m.sender) == null || accounts.byId(m.receiver) == null || m.type == null
				|| (m.content == null && m.image == null) || "".equals(m.content)) {
			return AccountRoutes.answer("7", "参数错误", "chat_id", "0");
		}
		if (m.image != null) {
			BufferedImage picture = ImageIO.read(new ByteArrayInputStream(m.image));
			if (picture != null) {
				m.width = String.valueOf(picture.getWidth());
				m.height = String.valueOf(picture.getHeight());
			}
		}
		synchronized (this) {
			m.id = messages.size() + 1;
			if (m.image != null) {
				m.content = "adviser/image?id=" + m.id;
			}
			messages.add(m);
		}
		return AccountRoutes.answer("0", "发送成功", "chat_id", String.valueOf(m.id));
	}

	private synchronized String image(Map<String, String> p, HttpExchange x) throws IOException {
		int id = number(p.get("id"));
		if (id < 1 || id > messages.size() || messages.get(id - 1).image == null) {
			return null;
		}
		Message m = messages.get(id - 1);
		return AccountRoutes.sendBytes(x, m.image, m.imageType);
	}

	/** The parts of a multipart/form-data body: the file part "content" into m, the others into p. */
	private static void multipart(HttpExchange x, String boundary, Map<String, String> p, Message m) throws IOException {
		String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String part : body.split("--" + boundary)) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) {
				continue;
			}
			String headers = part.substring(0, end);
			String value = part.substring(end + 4, part.length() - 2);
			String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=")) {
				m.image = value.getBytes(StandardCharsets.ISO_8859_1);
				m.imageType = headers.replaceAll("(?s).*Content-Type: *([^\r\n;]*).*", "$1");
			} else {
				p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	/** The conversation of the two users, oldest first, with ids below before. */
	private List<Message> between(String user, String peer, int before) {
		List<Message> found = new ArrayList<Message>();
		for (Message m : messages) {
			if (m.id < before && ((m.sender.equals(user) && m.receiver.equals(peer)) || (m.sender.equals(peer) && m.receiver.equals(user)))) {
				found.add(m);
			}
		}
		return found;
	}

	private static JSONArray list(List<Message> found) {
		JSONArray chats = new JSONArray();
		for (Message m : found) {
			chats.put(AccountRoutes.json("audio_time", "0", "content", m.content, "created_time", m.created, "id", String.valueOf(m.id),
					"image_height", m.height, "image_width", m.width, "reading", m.read ? "1" : "0",
					"receiver_id", m.receiver, "sender_id", m.sender, "type", m.type));
		}
		return chats;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text);
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
