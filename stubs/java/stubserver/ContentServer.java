/*
 * Stand-in for the content and account server that core.http.ApiUrl and the phone app's URLs
 * point at. A small HTTP server on 127.0.0.1:
 * - a request's collection is the last path segment without ".php"; its rows come from the JSON
 *   data files (every *.json of the data folder, merged: {"<collection>": {"rows": [...],
 *   "categorys": [...]}}), kept to the rows whose fields equal the request's parameters of the
 *   same name (except the names a collection lists in "unfiltered": [...]), and paged by
 *   pagenum (1-based) and pagesize; every "/files/" path inside a string value (at its start or
 *   after a character such as '=') is answered as a full URL of this server;
 * - GET /files/<path> serves the files folder;
 * - user_* endpoints check the accounts file; tokens, registrations and changes live in memory.
 * GET query parameters and POST form parameters are read alike.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;

public class ContentServer implements HttpHandler {

	public static final String DOMAIN_PROPERTY = "selvatix.api.domain";
	/** The folder holding data/, files/ and accounts.json; default: stubs/server of user.dir. */
	public static final String DIR_PROPERTY = "stubserver.dir";
	/** The port of the shared server (default: a free one); the Maven build reserves one. */
	public static final String PORT_PROPERTY = "stubserver.port";

	private static ContentServer sShared;

	private final Map<String, JsonObject> collections = new TreeMap<String, JsonObject>();
	private final File filesDir;
	private final JsonArray accounts;
	private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private HttpServer server;
	private ExecutorService executor;

	private ContentServer(File dataDir, File filesDir, File accountsFile) throws IOException {
		this.filesDir = filesDir;
		File[] dataFiles = dataDir.listFiles();
		if (dataFiles != null) {
			Arrays.sort(dataFiles);
			for (File f : dataFiles) {
				if (f.getName().endsWith(".json")) {
					merge(readJson(f).getAsJsonObject());
				}
			}
		}
		accounts = accountsFile.exists() ? readJson(accountsFile).getAsJsonArray() : new JsonArray();
	}

	/** Starts the server once for this class loader and points selvatix.api.domain at it. */
	public static synchronized ContentServer shared() {
		if (sShared == null) {
			File dir = new File(System.getProperty(DIR_PROPERTY,
					new File(System.getProperty("user.dir"), "stubs/server").getPath()));
			final ContentServer[] started = new ContentServer[1];
			final IOException[] failed = new IOException[1];
			// Started from a daemon thread, so that its threads never keep the JVM alive.
			Thread starter = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						started[0] = start(Integer.getInteger(PORT_PROPERTY, 0), new File(dir, "data"), new File(dir, "files"),
								new File(dir, "accounts.json"));
					} catch (IOException e) {
						failed[0] = e;
					}
				}
			});
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			if (failed[0] != null) {
				throw new IllegalStateException("content server did not start", failed[0]);
			}
			sShared = started[0];
			System.setProperty(DOMAIN_PROPERTY, sShared.getBaseUrl());
		}
		return sShared;
	}

	/** Starts a server on 127.0.0.1 and the given port (0: a free port). */
	public static ContentServer start(int port, File dataDir, File filesDir, File accountsFile) throws IOException {
		ContentServer cs = new ContentServer(dataDir, filesDir, accountsFile);
		cs.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		cs.server.createContext("/", cs);
		// Worker threads are made by the server's own thread and so share its daemon status.
		cs.executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "content-server");
			}
		});
		cs.server.setExecutor(cs.executor);
		cs.server.start();
		return cs;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** --port N (default 8080) --data DIR --files DIR --accounts FILE (defaults under stubs/server). */
	public static void main(String[] args) throws IOException {
		int port = 8080;
		File data = new File("stubs/server/data");
		File files = new File("stubs/server/files");
		File accountsFile = new File("stubs/server/accounts.json");
		for (int i = 0; i + 1 < args.length; i += 2) {
			if ("--port".equals(args[i])) {
				port = Integer.parseInt(args[i + 1]);
			} else if ("--data".equals(args[i])) {
				data = new File(args[i + 1]);
			} else if ("--files".equals(args[i])) {
				files = new File(args[i + 1]);
			} else if ("--accounts".equals(args[i])) {
				accountsFile = new File(args[i + 1]);
			} else {
				throw new IllegalArgumentException("unknown option " + args[i]);
			}
		}
		ContentServer cs = start(port, data, files, accountsFile);
		System.out.println("Content server on " + cs.getBaseUrl() + " (-D" + DOMAIN_PROPERTY + "=" + cs.getBaseUrl() + ")");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
				return;
			}
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.endsWith(".php")) {
				name = name.substring(0, name.length() - ".php".length());
			}
			byte[] body = readAll(ex.getRequestBody());
			Map<String, String> params = new HashMap<String, String>();
			parseParams(ex.getRequestURI().getRawQuery(), params);
			if (!"user_avatar".equals(name)) {
				parseParams(new String(body, StandardCharsets.UTF_8), params);
			}
			JsonObject answer;
			if (name.startsWith("user_")) {
				answer = account(name, params, body);
			} else {
				answer = list(name, params);
			}
			if (answer == null) {
				sendJson(ex, HttpURLConnection.HTTP_NOT_FOUND, fail("unknown endpoint " + name));
			} else {
				sendJson(ex, HttpURLConnection.HTTP_OK, answer);
			}
		} finally {
			ex.close();
		}
	}

	// ---------------------------------------------------------------- collections

	private void merge(JsonObject file) {
		for (Map.Entry<String, JsonElement> e : file.entrySet()) {
			JsonObject given = e.getValue().getAsJsonObject();
			JsonObject c = collections.get(e.getKey());
			if (c == null) {
				c = new JsonObject();
				c.add("rows", new JsonArray());
				c.add("categorys", new JsonArray());
				collections.put(e.getKey(), c);
			}
			if (given.has("rows")) {
				c.getAsJsonArray("rows").addAll(given.getAsJsonArray("rows"));
			}
			if (given.has("categorys")) {
				c.getAsJsonArray("categorys").addAll(given.getAsJsonArray("categorys"));
			}
			if (given.has("unfiltered")) {
				c.add("unfiltered", given.getAsJsonArray("unfiltered"));
			}
		}
	}

	private JsonObject list(String name, Map<String, String> params) {
		JsonObject c = collections.get(name);
		if (c == null) {
			return null;
		}
		JsonArray rows = c.getAsJsonArray("rows");
		JsonArray kept = new JsonArray();
		for (JsonElement row : rows) {
			if (matches(row.getAsJsonObject(), rows, params, c.getAsJsonArray("unfiltered"))) {
				kept.add(row);
			}
		}
		int pagesize = number(params.get("pagesize"), kept.size());
		int pagenum = number(params.get("pagenum"), 1);
		JsonArray page = new JsonArray();
		if (pagesize > 0) {
			for (int i = (pagenum - 1) * pagesize; i >= 0 && i < kept.size() && i < pagenum * pagesize; i++) {
				page.add(kept.get(i));
			}
		}
		JsonObject answer = ok();
		answer.addProperty("total", kept.size());
		answer.add("rows", absolute(page));
		answer.add("categorys", absolute(c.getAsJsonArray("categorys")));
		return answer;
	}

	/**
	 * Every parameter that names a field of the collection's rows must equal the row's field,
	 * except those the collection lists as "unfiltered".
	 */
	private static boolean matches(JsonObject row, JsonArray rows, Map<String, String> params, JsonArray unfiltered) {
		for (Map.Entry<String, String> p : params.entrySet()) {
			if ("pagenum".equals(p.getKey()) || "pagesize".equals(p.getKey()) || !isField(rows, p.getKey())
					|| (unfiltered != null && unfiltered.contains(new JsonPrimitive(p.getKey())))) {
				continue;
			}
			if (!p.getValue().equals(text(row.get(p.getKey())))) {
				return false;
			}
		}
		return true;
	}

	private static boolean isField(JsonArray rows, String name) {
		for (JsonElement row : rows) {
			if (row.getAsJsonObject().has(name)) {
				return true;
			}
		}
		return false;
	}

	private static String text(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static int number(String s, int absent) {
		if (s == null) {
			return absent;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return absent;
		}
	}

	// ---------------------------------------------------------------- accounts

	private synchronized JsonObject account(String name, Map<String, String> params, byte[] body) {
		String account = params.get("account");
		String password = params.get("password");
		JsonObject user = params.containsKey("token") ? tokens.get(params.get("token")) : null;
		if ("user_login".equals(name)) {
			JsonObject a = find(account);
			if (a == null || password == null || !password.equals(text(a.get("password")))) {
				return fail("wrong account or password");
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, a);
			JsonObject answer = ok();
			answer.addProperty("token", token);
			answer.add("user", publicUser(a));
			return answer;
		} else if ("user_register".equals(name)) {
			if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
				return fail("account and password are required");
			}
			if (find(account) != null) {
				return fail("account already exists");
			}
			int uid = 0;
			for (JsonElement e : accounts) {
				uid = Math.max(uid, number(text(e.getAsJsonObject().get("uid")), 0));
			}
			JsonObject a = new JsonObject();
			a.addProperty("uid", String.valueOf(uid + 1));
			a.addProperty("account", account);
			a.addProperty("password", password);
			a.addProperty("nickname", account);
			a.addProperty("sex", "");
			a.addProperty("intro", "");
			a.addProperty("avatar", "");
			accounts.add(a);
			return ok();
		} else if ("user_reset_password".equals(name)) {
			JsonObject a = find(account);
			if (a == null || password == null || password.isEmpty()) {
				return fail("unknown account");
			}
			a.addProperty("password", password);
			return ok();
		} else if ("user_info".equals(name) || "user_update".equals(name)
				|| "user_password".equals(name) || "user_avatar".equals(name)) {
			if (user == null) {
				return fail("not signed in");
			}
			JsonObject answer = ok();
			if ("user_info".equals(name)) {
				answer.add("user", publicUser(user));
			} else if ("user_update".equals(name)) {
				for (String field : new String[] {"nickname", "intro", "sex"}) {
					if (params.containsKey(field)) {
						user.addProperty(field, params.get(field));
					}
				}
			} else if ("user_password".equals(name)) {
				String old = params.get("oldpassword");
				if (old == null || !old.equals(text(user.get("password"))) || password == null || password.isEmpty()) {
					return fail("wrong old password");
				}
				user.addProperty("password", password);
			} else {
				if (body.length == 0) {
					return fail("no image");
				}
				String path = "avatar/" + text(user.get("uid")) + "-" + UUID.randomUUID() + ".png";
				uploads.put(path, body);
				String url = getBaseUrl() + "/files/" + path;
				user.addProperty("avatar", url);
				answer.addProperty("avatar", url);
			}
			return answer;
		}
		return null;
	}

	private JsonObject find(String account) {
		for (JsonElement e : accounts) {
			if (account != null && account.equals(text(e.getAsJsonObject().get("account")))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject publicUser(JsonObject a) {
		JsonObject u = absolute(a).getAsJsonObject();
		u.remove("password");
		return u;
	}

	/** A copy in which every "/files/" path inside a string is a full URL of this server. */
	private JsonElement absolute(JsonElement e) {
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			return new JsonPrimitive(e.getAsString().replaceAll("(?<![\\w.:/-])/files/",
					Matcher.quoteReplacement(getBaseUrl() + "/files/")));
		} else if (e.isJsonArray()) {
			JsonArray copy = new JsonArray();
			for (JsonElement item : e.getAsJsonArray()) {
				copy.add(absolute(item));
			}
			return copy;
		} else if (e.isJsonObject()) {
			JsonObject copy = new JsonObject();
			for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
				copy.add(field.getKey(), absolute(field.getValue()));
			}
			return copy;
		}
		return e;
	}

	// ---------------------------------------------------------------- files and plumbing

	private void serveFile(HttpExchange ex, String relative) throws IOException {
		byte[] data;
		synchronized (this) {
			data = uploads.get(relative);
		}
		File f = new File(filesDir, relative);
		if (data == null && f.isFile()
				&& f.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
			data = Files.readAllBytes(f.toPath());
		}
		if (data == null) {
			sendJson(ex, HttpURLConnection.HTTP_NOT_FOUND, fail("no file " + relative));
			return;
		}
		String lower = relative.toLowerCase();
		String type = lower.endsWith(".png") ? "image/png"
				: lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
				: lower.endsWith(".apk") ? "application/vnd.android.package-archive"
				: "application/octet-stream";
		ex.getResponseHeaders().set("Content-Type", type);
		send(ex, HttpURLConnection.HTTP_OK, data);
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("code", 0);
		o.addProperty("msg", "ok");
		return o;
	}

	private static JsonObject fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", 1);
		o.addProperty("msg", msg);
		return o;
	}

	private static void sendJson(HttpExchange ex, int status, JsonObject answer) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(ex, status, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static void parseParams(String s, Map<String, String> params) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static JsonElement readJson(File f) throws IOException {
		Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8);
		try {
			return JsonParser.parseReader(r);
		} finally {
			r.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
