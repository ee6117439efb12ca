// Stand-in for the app's radio backend and the podcast lookup, which can't be had here: a small server on
// this machine that filters and pages its data file (stubs/data/backend.json), serves the RSS feeds in
// stubs/data/feeds and keeps each user's uploaded favourites in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class StubServer {
    private final Path dir;
    private final JSONObject data;
    private final Map<String, Set<Long>> cloudFavorites = new HashMap<>();
    private final HttpServer server;
    public final String url;

    public StubServer(Path dir) throws IOException, JSONException {
        this.dir = dir;
        data = new JSONObject(Files.readString(dir.resolve("data/backend.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        query.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String body;
        if (path.startsWith("/feeds/")) {
            Path feed = dir.resolve("data" + path);
            body = Files.exists(feed) ? Files.readString(feed).replace("{base}", url) : "";
        } else {
            try {
                body = answer(path, query).toString().replace("{base}", url);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> query) throws JSONException {
        JSONObject ok = new JSONObject().put("status", 200);
        switch (path) {
            case "/api/countries":
            case "/api/genres":
                return ok.put("data", data.getJSONArray(path.substring(5)));
            case "/api/radios":
                return ok.put("data", page(radios(query.getOrDefault("type", "")), query));
            case "/api/top": {
                JSONArray sections = new JSONArray();
                for (int i = 0; i < data.getJSONArray("sections").length(); i++) {
                    JSONObject json = data.getJSONArray("sections").getJSONObject(i);
                    sections.put(new JSONObject().put("id", json.get("id")).put("title", json.get("title"))
                            .put("radios", page(radios("section:" + json.get("id")), Map.of("limit", query.get("limit")))));
                }
                return ok.put("data", sections);
            }
            case "/api/favorites":
                cloudFavorites.computeIfAbsent(query.get("user_id"), user -> new LinkedHashSet<>()).add(Long.parseLong(query.get("radio_id")));
                return ok;
            case "/api/account/delete":
                cloudFavorites.remove(query.get("user_id"));
                return ok;
            case "/lookup": {
                JSONArray results = new JSONArray();
                for (int i = 0; i < data.getJSONArray("podcasts").length(); i++) {
                    if (data.getJSONArray("podcasts").getJSONObject(i).getString("collectionId").equals(query.get("id"))) {
                        results.put(data.getJSONArray("podcasts").get(i));
                    }
                }
                return new JSONObject().put("resultCount", results.length()).put("results", results);
            }
            default:
                return new JSONObject().put("status", 404).put("msg", "No such API: " + path);
        }
    }

    /** The radios of a type: country:ID, genre:ID, section:ID, search:TEXT (names and tags), cloud:USER, or all. */
    private JSONArray radios(String type) throws JSONException {
        String kind = type.contains(":") ? type.substring(0, type.indexOf(':')) : "";
        String value = type.substring(type.indexOf(':') + 1).toLowerCase();
        String section = "";
        for (int i = 0; i < data.getJSONArray("sections").length(); i++) {
            JSONObject json = data.getJSONArray("sections").getJSONObject(i);
            if (kind.equals("section") && json.getString("id").equals(value)) {
                section = "," + json.getString("radios").replaceAll("[\\[\\] ]", "") + ",";
            }
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < data.getJSONArray("radios").length(); i++) {
            JSONObject radio = data.getJSONArray("radios").getJSONObject(i);
            long id = radio.getLong("id");
            boolean match = switch (kind) {
                case "country", "genre" -> radio.getString(kind).equals(value);
                case "section" -> section.contains("," + id + ",");
                case "search" -> (radio.getString("name") + " " + radio.getString("tags")).toLowerCase().contains(value);
                case "cloud" -> cloudFavorites.getOrDefault(type.substring(6), Set.of()).contains(id);
                default -> true;
            };
            if (match) {
                result.put(radio);
            }
        }
        return result;
    }

    private static JSONArray page(JSONArray list, Map<String, String> query) throws JSONException {
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(list.length(), offset + limit); i++) {
            page.put(list.get(i));
        }
        return page;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
