// Stand-in for the radio backend and podcast lookup: a server on this machine that filters and pages
// stubs/data/backend.json, serves the feeds in stubs/data/feeds and keeps uploaded favourites in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    private final Path dir;
    private final JSONObject data;
    private final Map<String, Set<String>> cloudFavorites = new HashMap<>();
    private final HttpServer server;
    public final String url;
    public final Set<String> failNext = ConcurrentHashMap.newKeySet();

    public StubServer(Path dir) throws IOException, JSONException {
        this.dir = dir.resolve("data");
        data = new JSONObject(Files.readString(this.dir.resolve("backend.json")));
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
        try {
            body = path.startsWith("/feeds/") ? Files.readString(dir.resolve(path.substring(1))) : answer(path, query).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.replace("{base}", url).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private synchronized JSONObject answer(String path, Map<String, String> query) throws JSONException {
        JSONObject ok = new JSONObject().put("status", failNext.remove(path) ? 500 : 200);
        switch (path) {
            case "/api/countries":
            case "/api/genres":
                return ok.put("data", data.getJSONArray(path.substring(5)));
            case "/api/radios":
                return ok.put("data", page(radios(query.getOrDefault("type", "")), query));
            case "/api/top":
                JSONArray sections = data.getJSONArray("sections");
                for (int i = 0; i < sections.length(); i++) {
                    sections.getJSONObject(i).put("radios", page(radios("section:" + sections.getJSONObject(i).get("id")), query));
                }
                return ok.put("data", sections);
            case "/api/favorites":
                cloudFavorites.computeIfAbsent(query.get("user_id"), user -> new HashSet<>()).add(query.get("radio_id"));
                return ok;
            case "/api/account/delete":
                cloudFavorites.remove(query.get("user_id"));
                return ok;
            case "/lookup":
                JSONArray podcasts = data.getJSONArray("podcasts");
                JSONArray results = new JSONArray();
                for (int i = 0; i < podcasts.length(); i++) {
                    if (podcasts.getJSONObject(i).getString("collectionId").equals(query.get("id"))) {
                        results.put(podcasts.get(i));
                    }
                }
                return new JSONObject().put("results", results);
            default:
                return new JSONObject().put("status", 404).put("msg", "No such API: " + path);
        }
    }

    private JSONArray radios(String type) throws JSONException {
        String kind = type.contains(":") ? type.substring(0, type.indexOf(':')) : "";
        String value = type.substring(type.indexOf(':') + 1);
        JSONArray all = data.getJSONArray("radios");
        JSONArray result = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject radio = all.getJSONObject(i);
            String id = radio.getString("id");
            boolean match = switch (kind) {
                case "country", "genre", "section" -> ("," + radio.getString(kind) + ",").contains("," + value + ",");
                case "search" -> (radio.getString("name") + " " + radio.getString("tags")).toLowerCase().contains(value.toLowerCase());
                case "cloud" -> cloudFavorites.getOrDefault(value, Set.of()).contains(id);
                default -> true;
            };
            if (match) {
                result.put(radio.put("path", "{base}streams/" + id + ".mp3"));
            }
        }
        return result;
    }

    private static JSONArray page(JSONArray list, Map<String, String> query) throws JSONException {
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(list.length(), offset + Integer.parseInt(query.get("limit"))); i++) {
            page.put(list.get(i));
        }
        return page;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            String[] parts = pair.split("=", 2);
            map.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return map;
    }
}
