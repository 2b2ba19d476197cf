// Stand-in for the app's export web service (http://recipes.example/backend/webService/export)
// and its cover images, which can't be had here. It serves the rows of a data file (default
// stubs/server/data.json, or the path in -Dexport.data) on 127.0.0.1:80; stubs/hosts points
// recipes.example there.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExportServer {

	/** For each method that answers one category's rows: the message field and the row field. */
	private static final Map<String, String[]> FILTERS = new HashMap<String, String[]>();
	static {
		FILTERS.put("pdProductByCategoryId", new String[] { "productCategoryId", "fk_product_category_id" });
		FILTERS.put("tsRecipeByCategoryId", new String[] { "recipeCategoryId", "fk_recipe_category_id" });
	}

	private final HttpServer server;
	private final Path images = Paths.get("stubs/server/images");
	private volatile Path data;

	public ExportServer() throws IOException {
		data = Paths.get(System.getProperty("export.data", "stubs/server/data.json"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/backend/webService/export", this::export);
		server.createContext("/images/", this::image);
		server.start();
	}

	/** Serves the rows of another data file from now on. */
	public void setData(Path data) {
		this.data = data;
	}

	public void stop() {
		server.stop(0);
	}

	private void export(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			String method = form.get("method");
			JSONObject rows = new JSONObject(Files.readString(data));
			if (method == null || !rows.has(method)) {
				send(exchange, 400, ("unknown method " + method).getBytes(StandardCharsets.UTF_8));
				return;
			}
			JSONObject message = new JSONObject(form.get("message"));
			String since = message.getString("updateTimestamp");
			String[] filter = FILTERS.get(method);
			JSONArray all = rows.getJSONArray(method);
			JSONArray result = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject row = all.getJSONObject(i);
				boolean changed = row.getString("record_changed_date").compareTo(since) > 0;
				if (changed && (filter == null
						|| row.getString(filter[1]).equals(message.getString(filter[0])))) {
					result.put(row);
				}
			}
			send(exchange, 200, new JSONObject().put("result", result).toString()
					.getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/images/".length());
		Path file = images.resolve(name);
		if (!Files.isRegularFile(file)) {
			send(exchange, 404, new byte[0]);
			return;
		}
		send(exchange, 200, Files.readAllBytes(file));
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
