/*
 * Stand-in for the game server (not the real one): a small in-process HTTP server on the
 * JDK's com.sun.net.httpserver, used by the tests and the start. Data: stubs/data.json,
 * where "{base}" is served as http://127.0.0.1:PORT.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public class GameServer {
	private static final class User {
		String name, pass, device;
		long cash = 10000;
		int order;
	}

	private final HttpServer http;
	private final String base;
	private final Map<?, ?> data;
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final List<User> users = new ArrayList<>();
	private int guests;

	public GameServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + port();
		data = (Map<?, ?>) new Json(Files.readString(Path.of("stubs/data.json"))).value();
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public int port() { return http.getAddress().getPort(); }

	public void stop() { http.stop(0); }

	private void handle(HttpExchange x) throws IOException {
		try {
			serve(x);
		} catch (RuntimeException e) {
			send(x, 500, "text/plain", e.toString().getBytes(UTF_8));
		} finally {
			x.close();
		}
	}

	private void serve(HttpExchange x) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = x.getRequestURI().getRawQuery();
		if (raw != null) for (String p : raw.split("&")) {
			String[] kv = p.split("=", 2);
			q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", UTF_8));
		}
		Object reply;
		switch (x.getRequestMethod() + " " + x.getRequestURI().getPath()) {
			case "POST /connect" -> {
				String id = UUID.randomUUID().toString();
				sessions.put(id, "en");
				reply = obj("session", id);
			}
			case "POST /command" -> reply = command((Map<?, ?>) new Json(new String(x.getRequestBody().readAllBytes(), UTF_8)).value());
			case "GET /apis/leaderboard/listcates" -> {
				Map<?, ?> lb = (Map<?, ?>) data.get("leaderboard"), titles = (Map<?, ?>) lb.get("titles");
				reply = obj("data", obj("content", obj("title", Objects.requireNonNullElse(titles.get(q.get("lang")), titles.get("en")),
						"cates", Objects.requireNonNullElse(((Map<?, ?>) lb.get("games")).get(q.get("game")), List.of()))));
			}
			case "GET /apis/leaderboard/tag" -> reply = obj("data", obj("content", ranking(q.getOrDefault("id", ""))));
			case "GET /icon.png" -> {
				BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
				for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, 0xFF8C00);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				send(x, 200, "image/png", out.toByteArray());
				return;
			}
			default -> {
				send(x, 404, "text/plain", new byte[0]);
				return;
			}
		}
		send(x, 200, "application/json; charset=utf-8", json(reply).getBytes(UTF_8));
	}

	private synchronized Object command(Map<?, ?> req) {
		String name = String.valueOf(req.get("command")), sid = String.valueOf(req.get("session"));
		List<?> a = req.get("args") instanceof List<?> l ? l : List.of();
		if (!sessions.containsKey(sid)) return reply(1, name, "Unknown session");
		switch (name) {
			case "DEVICE_LOGIN" -> {
				String account = arg(a, 0), device = arg(a, 1);
				User u = find(v -> device.equals(v.device));
				return login(name, u != null ? u : add(account.isEmpty() ? "Guest" + ++guests : account, null, device));
			}
			case "LOGIN", "REGISTER" -> {
				String user = arg(a, 0), pass = arg(a, 1);
				if (user.isEmpty() || pass.isEmpty()) return reply(1, name, "Name and password are required");
				User u = find(v -> v.name.equals(user));
				if (name.equals("REGISTER")) return u != null ? reply(1, name, "Name is taken") : login(name, add(user, pass, null));
				if (u == null) return reply(1, name, "Unknown name");
				return pass.equals(u.pass) ? login(name, u) : reply(1, name, "Wrong password");
			}
			case "SET_LANGUAGE" -> {
				sessions.put(sid, arg(a, 0));
				return reply(0, name, "Language set to " + arg(a, 0));
			}
			case "NOTIFICATION_LIST" -> {
				List<?> all = (List<?>) data.get("notifications");
				int n = all.size(), from = Math.min(Math.max(num(a, 0, 0), 0), n);
				return reply(101, name, all.subList(from, Math.min(n, from + Math.max(num(a, 1, n), 0))));
			}
			case "GAME_LIST" -> { return reply(101, name, data.get("games")); }
			default -> { return reply(1, name, "Unknown command"); }
		}
	}

	private User find(java.util.function.Predicate<User> p) {
		return users.stream().filter(p).findFirst().orElse(null);
	}

	private User add(String name, String pass, String device) {
		User u = new User();
		u.name = name;
		u.pass = pass;
		u.device = device;
		u.order = users.size() + 1;
		users.add(u);
		return u;
	}

	private Object login(String command, User u) {
		return reply(100, command, obj("name", u.name, "cash", u.cash, "avatar", "{base}/icon.png",
				"markId", "M" + u.order, "token", UUID.randomUUID().toString()));
	}

	private synchronized List<Object> ranking(String tag) {
		boolean cash = tag.equals("cash");
		List<Object> out = new ArrayList<>();
		if (!cash && !tag.equals("new")) return out;
		List<User> l = new ArrayList<>(users);
		l.sort(Comparator.comparingLong((User u) -> cash ? u.cash : u.order).reversed());
		for (User u : l) out.add(obj("name", u.name, "score", cash ? u.cash : u.order, "avatar", "{base}/icon.png"));
		return out;
	}

	static Object reply(int type, String command, Object ok) {
		return obj("type", type, "command", command, "ok", List.of(ok));
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String arg(List<?> a, int k) {
		Object v = k < a.size() ? a.get(k) : null;
		return v == null ? "" : v instanceof Double d && d % 1 == 0 ? "" + d.longValue() : v.toString();
	}

	static int num(List<?> a, int k, int def) {
		String s = arg(a, k);
		return s.isBlank() ? def : (int) Double.parseDouble(s);
	}

	private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		x.getResponseBody().write(body);
	}

	private String json(Object v) {
		if (v instanceof Map<?, ?> m) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			m.forEach((k, e) -> j.add(quote(k + "") + ":" + json(e)));
			return j.toString();
		}
		if (v instanceof List<?> l) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			l.forEach(e -> j.add(json(e)));
			return j.toString();
		}
		return v instanceof String s ? quote(s.replace("{base}", base)) : v + "";
	}

	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : c);
		return sb.append('"').toString();
	}

	/** Minimal JSON reader: Map, List, String, Long, Double, Boolean or null. */
	private static final class Json {
		private final String s;
		private int i;

		Json(String s) { this.s = s; }

		Object value() {
			char c = next();
			if (c == '{' || c == '[') {
				boolean o = c == '{';
				Map<String, Object> m = new LinkedHashMap<>();
				List<Object> l = new ArrayList<>();
				i++;
				if (next() != (o ? '}' : ']')) do {
					if (o) {
						next();
						String k = string();
						next();
						i++;
						m.put(k, value());
					} else l.add(value());
				} while (next() == ',' && ++i > 0);
				i++;
				return o ? m : l;
			}
			if (c == '"') return string();
			for (Object lit : new Object[] {true, false, null})
				if (s.startsWith(lit + "", i)) { i += (lit + "").length(); return lit; }
			int j = i;
			while ("+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
			String n = s.substring(j, i);
			return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : Double.parseDouble(n);
		}

		private char next() {
			while (Character.isWhitespace(s.charAt(i))) i++;
			return s.charAt(i);
		}

		private String string() {
			StringBuilder sb = new StringBuilder();
			for (i++; ; ) {
				char c = s.charAt(i++);
				if (c == '"') return sb.toString();
				if (c == '\\') {
					c = s.charAt(i++);
					if (c == 'u') { c = (char) Integer.parseInt(s.substring(i, i + 4), 16); i += 4; }
					else if ("bfnrt".indexOf(c) >= 0) c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
				}
				sb.append(c);
			}
		}
	}
}
