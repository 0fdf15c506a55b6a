package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the configuration, feed, sports-data and tracking servers that can't be reached here.
 * Serves the files under stubs/www by request path (host and query ignored; a folder serves its
 * index.json), and answers the image search from images/pictures.json there. The tracking beacon
 * (POST .../apptracker.ashx) is answered with the XML the SDK's XMLParser reads, carrying an order
 * id kept per device (user agent and app id); beacon bodies and LogApplicationEvent requests are
 * kept for tests. A test may set the next beacon reply's Method and
 * URL (the URL gets the order id appended; a null Method fails that beacon with status 500); the
 * follow-up requests the SDK then makes to .../followup are kept too.
 */
public class StubServer {

	private static StubServer instance;

	public final List<String> beacons = new CopyOnWriteArrayList<String>();
	public final List<String> events = new CopyOnWriteArrayList<String>();
	public final Map<String, String> orderIds = new ConcurrentHashMap<String, String>();
	public final List<String> followUps = new CopyOnWriteArrayList<String>();
	public volatile String nextMethod = "STOP";
	public volatile String nextUrl = "";

	private final File www = new File("stubs/www");
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	private StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	public static synchronized StubServer start(int port) throws IOException {
		if (instance == null) {
			instance = new StubServer(port);
		}
		return instance;
	}

	public void stop() {
		synchronized (StubServer.class) {
			server.stop(0);
			executor.shutdown();
			instance = null;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		if (path.endsWith("/apptracker.ashx") && ex.getRequestMethod().equals("POST")) {
			beacons.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String device = ex.getRequestHeaders().getFirst("User-Agent") + "|" + query;
			String orderId = orderIds.computeIfAbsent(device, k -> UUID.randomUUID().toString());
			String method = nextMethod;
			String url = nextUrl.isEmpty() ? "" : "<URL>" + nextUrl + orderId + "</URL>";
			nextMethod = "STOP";
			nextUrl = "";
			if (method == null) {
				send(ex, 500, "text/plain", "failed".getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(ex, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><Class1><Method>" + method + "</Method>"
					+ "<CurrentStage>1</CurrentStage><MaxStages>1</MaxStages><OrderID>" + orderId + "</OrderID>" + url + "</Class1>").getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (path.endsWith("/followup")) {
			followUps.add(ex.getRequestMethod() + " " + path + "?" + query + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			send(ex, 200, "text/xml; charset=utf-8", "<Class1><Method>STOP</Method></Class1>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (path.endsWith("/LogApplicationEvent")) {
			events.add(path + "?" + query);
			send(ex, 200, "text/xml; charset=utf-8", "<boolean>true</boolean>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (path.endsWith("/images/search.json")) {
			send(ex, 200, contentType(path), searchImages(query).getBytes(StandardCharsets.UTF_8));
			return;
		}
		File f = new File(www, path);
		if (f.isDirectory()) {
			f = new File(f, "index.json");
		}
		if (!f.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
	}

	/**
	 * The image search: the pictures of images/pictures.json about any of the comma-separated terms
	 * or keywords and dated from startDate to endDate (yyyy-MM-dd). An empty parameter doesn't narrow.
	 */
	private String searchImages(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		Set<String> words = new HashSet<String>();
		for (String word : (params.getOrDefault("terms", "") + "," + params.getOrDefault("keywords", "")).split(",")) {
			if (!word.trim().isEmpty()) {
				words.add(word.trim().toLowerCase());
			}
		}
		String start = day(params.get("startDate"));
		String end = day(params.get("endDate"));
		JsonArray found = new JsonArray();
		for (JsonElement element : JsonParser.parseString(new String(Files.readAllBytes(new File(www, "images/pictures.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
			JsonObject picture = element.getAsJsonObject();
			boolean about = words.isEmpty();
			for (JsonElement word : picture.remove("about").getAsJsonArray()) {
				about |= words.contains(word.getAsString().toLowerCase());
			}
			String date = picture.remove("date").getAsString();
			if (about && (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0)) {
				found.add(picture);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("imageList", found);
		return answer.toString();
	}

	private static String day(String date) {
		return date == null ? "" : date.substring(0, Math.min(10, date.length()));
	}

	private static String contentType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1);
		switch (ext) {
		case "json": return "application/json; charset=utf-8";
		case "xml": return "text/xml; charset=utf-8";
		case "rss": return "application/rss+xml; charset=utf-8";
		case "html": return "text/html; charset=utf-8";
		case "css": return "text/css";
		case "mp4": return "video/mp4";
		case "png": return "image/png";
		case "gif": return "image/gif";
		case "jpg": return "image/jpeg";
		default: return "application/octet-stream";
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}
}
