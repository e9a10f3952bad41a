/*
 * Stand-in for the video-on-demand API server that the app reads. It serves the videos of
 * stubs/server/vod.json on the host, port and path of the app's api_url:
 *   <path>?ac=list&pg=N&limit=L[&t=TYPE]  one page of videos (of one category) and the categories
 *   <path>?ac=detail&ids=ID[,ID...]        the named videos with their play URLs
 *   /pic/ID.png                            a placeholder picture for a video that has one
 *   /play/ID/N.html                        a minimal page with a video element for episode N
 * Start it with start(), stop it with stop().
 */
package vodapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VodApiServer implements HttpHandler {
	private final URI api;
	private final String base;
	private final JSONArray classes;
	private final JSONArray vods;
	private final byte[] picture;
	private HttpServer server;

	public VodApiServer(String apiUrl) throws Exception {
		api = URI.create(apiUrl);
		base = "http://" + api.getHost() + ":" + api.getPort();
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/vod.json")), StandardCharsets.UTF_8));
		classes = data.getJSONArray("class");
		vods = data.getJSONArray("vod");
		picture = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
	}

	public VodApiServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(api.getHost(), api.getPort()), 0);
		server.createContext("/", this);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals(api.getPath())) {
				Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
				if ("list".equals(query.get("ac"))) {
					send(exchange, 200, "application/json", list(query).toString().getBytes(StandardCharsets.UTF_8));
				} else if ("detail".equals(query.get("ac"))) {
					send(exchange, 200, "application/json", detail(query.get("ids")).toString().getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 400, "text/plain", "unknown ac".getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.matches("/pic/\\d+\\.png") && hasPicture(vod(Integer.parseInt(path.replaceAll("\\D", ""))))) {
				send(exchange, 200, "image/png", picture);
			} else if (path.matches("/play/\\d+/\\d+\\.html") && vod(Integer.parseInt(path.split("/")[2])) != null) {
				JSONArray vod = vod(Integer.parseInt(path.split("/")[2]));
				String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + vod.getString(2)
						+ "</title></head><body><video controls width=\"100%\" poster=\"" + picUrl(vod) + "\"></video></body></html>";
				send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject list(Map<String, String> query) throws Exception {
		int page = Integer.parseInt(query.getOrDefault("pg", "1"));
		int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
		String type = query.get("t");
		JSONArray list = new JSONArray();
		int matched = 0;
		for (int i = 0; i < vods.length(); i++) {
			JSONArray vod = vods.getJSONArray(i);
			if (type == null || vod.getInt(1) == Integer.parseInt(type)) {
				if (matched >= (page - 1) * limit && matched < page * limit) {
					list.put(new JSONObject().put("vod_id", vod.getInt(0)).put("type_id", vod.getInt(1))
							.put("vod_name", vod.getString(2)).put("vod_pic", picUrl(vod)));
				}
				matched++;
			}
		}
		return new JSONObject().put("page", page).put("total", matched).put("list", list).put("class", classes);
	}

	private JSONObject detail(String ids) throws Exception {
		JSONArray list = new JSONArray();
		for (String id : ids.split(",")) {
			JSONArray vod = vod(Integer.parseInt(id.trim()));
			if (vod != null) {
				StringBuilder playUrl = new StringBuilder();
				for (int episode = 1; episode <= vod.getInt(4); episode++) {
					playUrl.append(episode > 1 ? "#" : "").append("第").append(episode).append("集$")
							.append(base).append("/play/").append(vod.getInt(0)).append('/').append(episode).append(".html");
				}
				list.put(new JSONObject().put("vod_id", vod.getInt(0)).put("type_id", vod.getInt(1))
						.put("vod_name", vod.getString(2)).put("vod_pic", picUrl(vod)).put("vod_play_url", playUrl.toString()));
			}
		}
		return new JSONObject().put("list", list);
	}

	private JSONArray vod(int id) throws Exception {
		for (int i = 0; i < vods.length(); i++) {
			if (vods.getJSONArray(i).getInt(0) == id) {
				return vods.getJSONArray(i);
			}
		}
		return null;
	}

	private static boolean hasPicture(JSONArray vod) throws Exception {
		return vod != null && vod.getBoolean(3);
	}

	private String picUrl(JSONArray vod) throws Exception {
		return hasPicture(vod) ? base + "/pic/" + vod.getInt(0) + ".png" : "";
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
