/*
 * Stand-in for the app's backend (the .example hosts can't be had): a small HTTP server that
 * answers each route the app sends in its "r" parameter from the data file stubs/data.json,
 * filtering, sorting and paging that data for every request.
 * Start: java -cp <classes and gson> stubserver.StubServer [port] [data file]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {

    interface Route {
        JsonElement answer(Map<String, String> query);
    }

    interface FileRoute {
        byte[] answer(Map<String, String> query);
    }

    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    /** Routes that answer a file (a package or a page) in place of JSON. */
    private final Map<String, FileRoute> files = new HashMap<>();
    private HttpServer server;

    public StubServer(File dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        routes.put("home/agg-class", q -> ok(data.get("categories")));
        routes.put("list/cid", q -> goodsPage(q, filter("goods", "cid", q.get("cid"))));
        routes.put("search/hot-words", q -> ok(data.get("hot_words")));
        routes.put("search/category", q -> ok(data.get("search_categories")));
        routes.put("search/related", q -> ok(relatedWords(q.get("keyword"))));
        routes.put("search/goods", q -> goodsPage(q, titled(q.get("keyword"))));
        routes.put("ddq/rounds", q -> ok(ddqRounds()));
        routes.put("ddq/goods", q -> goodsPage(q, filter("goods", "cid", ddqRound(q.get("round")).get("cid").getAsString())));
        routes.put("nine/category", q -> ok(data.get("nine_categories")));
        routes.put("nine/goods", q -> goodsPage(q, filter("nine_goods", "cid", q.get("cid"))));
        routes.put("app/version", q -> ok(version()));
        routes.put("app/config", q -> ok(config()));
        files.put("app/package", q -> packageBytes());
        files.put("page/show", q -> page(q.get("type")));
        routes.put("home/today-classify", q -> ok(data.get("today_classify")));
        routes.put("home/featured", q -> goodsPage(q, filter("goods", "is_new", "1")));
        routes.put("home/float-ad", q -> {
            for (JsonElement ad : data.getAsJsonArray("float_ads")) {
                if (ad.getAsJsonObject().get("position").getAsString().equals(q.get("position"))) {
                    return ok(ad);
                }
            }
            return ok(JsonNull.INSTANCE);
        });
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File file = new File(args.length > 1 ? args[1] : "stubs/data.json");
        StubServer stub = new StubServer(file);
        stub.start(port);
        System.out.println("stub server on http://localhost:" + stub.getPort() + "/");
    }

    /** Starts serving on the port (0 takes a free one). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Route route = routes.get(query.get("r"));
        FileRoute file = files.get(query.get("r"));
        int code = route == null && file == null ? 404 : 200;
        JsonElement body = route == null ? error("no route " + query.get("r")) : route.answer(query);
        byte[] bytes = file != null ? file.answer(query) : new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", file == null ? "application/json; charset=utf-8"
                : query.get("r").startsWith("page/") ? "text/html; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add("data", payload);
        return answer;
    }

    static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", message);
        return answer;
    }

    /** The goods of the data's list whose field equals the value, in data order. */
    List<JsonObject> filter(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement goods : data.getAsJsonArray(list)) {
            JsonObject item = goods.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The goods whose title holds the keyword, in data order. */
    List<JsonObject> titled(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("title").getAsString().contains(keyword)) {
                found.add(goods.getAsJsonObject());
            }
        }
        return found;
    }

    /** The goods' kinds (a title's first word) that hold the keyword, each once, as words. */
    JsonArray relatedWords(String keyword) {
        Set<String> kinds = new LinkedHashSet<>();
        for (JsonObject goods : titled(keyword)) {
            String kind = goods.get("title").getAsString().split(" ")[0];
            if (kind.contains(keyword)) {
                kinds.add(kind);
            }
        }
        JsonArray words = new JsonArray();
        for (String kind : kinds) {
            JsonObject word = new JsonObject();
            word.addProperty("name", kind);
            words.add(word);
        }
        return words;
    }

    /**
     * Sorts the goods by the "sort" parameter (average or none keeps data order, price rises,
     * any other field falls), then answers the page asked by "page" and "size" with the total and
     * the cursor of the next page.
     */
    static JsonObject goodsPage(Map<String, String> query, List<JsonObject> goods) {
        String sort = query.getOrDefault("sort", "");
        if (!sort.isEmpty() && !sort.equals("average")) {
            Comparator<JsonObject> order = Comparator.comparingDouble(g -> number(g, sort));
            goods.sort(sort.equals("price") ? order : order.reversed());
        }
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int size = Integer.parseInt(query.getOrDefault("size", "20"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(goods.size(), page * size); i++) {
            items.add(goods.get(i));
        }
        JsonObject answer = ok(items);
        answer.addProperty("total", goods.size());
        answer.addProperty("cac_id", "p" + (page + 1));
        return answer;
    }

    /**
     * The flash sale time slots in data order, each with its state at the data's "ddq_now": the
     * last slot started by then is in progress (1), those before it started (0), later ones coming (2).
     */
    JsonArray ddqRounds() {
        String now = data.get("ddq_now").getAsString();
        JsonArray rounds = new JsonArray();
        int current = -1;
        for (JsonElement round : data.getAsJsonArray("ddq_rounds")) {
            JsonObject item = round.getAsJsonObject().deepCopy();
            item.addProperty("status", item.get("time").getAsString().compareTo(now) > 0 ? 2 : 0);
            if (item.get("status").getAsInt() == 0) {
                current = rounds.size();
            }
            rounds.add(item);
        }
        if (current >= 0) {
            rounds.get(current).getAsJsonObject().addProperty("status", 1);
        }
        return rounds;
    }

    JsonObject ddqRound(String id) {
        for (JsonElement round : data.getAsJsonArray("ddq_rounds")) {
            if (round.getAsJsonObject().get("id").getAsString().equals(id)) {
                return round.getAsJsonObject();
            }
        }
        return null;
    }

    /** This server's own address, for the addresses it hands out. */
    String base() {
        return "http://localhost:" + getPort() + "/";
    }

    /** The latest release from the data, with the address its package downloads from. */
    JsonObject version() {
        JsonObject version = data.getAsJsonObject("app_version").deepCopy();
        version.addProperty("download_url", base() + version.get("package").getAsString());
        return version;
    }

    /** Page addresses by type (the shop's from the data, the app's own served here); share address. */
    JsonObject config() {
        JsonObject pages = new JsonObject();
        for (JsonElement page : data.getAsJsonArray("pages")) {
            JsonObject item = page.getAsJsonObject();
            String type = item.get("type").getAsString();
            pages.addProperty(type, item.has("url") ? item.get("url").getAsString()
                    : base() + "?r=page/show&type=" + type);
        }
        JsonObject config = new JsonObject();
        config.add("pages", pages);
        config.addProperty("share_url", version().get("download_url").getAsString());
        return config;
    }

    /** A package of the data's size, its bytes made from the version name. */
    byte[] packageBytes() {
        JsonObject version = data.getAsJsonObject("app_version");
        byte[] name = version.get("version_name").getAsString().getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[version.get("package_size").getAsInt()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = name[i % name.length];
        }
        return bytes;
    }

    /** The app's own page of the type, from its title and text in the data. */
    byte[] page(String type) {
        String html = "";
        for (JsonElement page : data.getAsJsonArray("pages")) {
            JsonObject item = page.getAsJsonObject();
            if (item.get("type").getAsString().equals(type) && item.has("text")) {
                html = "<html><body><h1>" + item.get("title").getAsString() + "</h1><p>"
                        + item.get("text").getAsString() + "</p></body></html>";
            }
        }
        return html.getBytes(StandardCharsets.UTF_8);
    }

    static double number(JsonObject goods, String field) {
        return goods.has(field) ? goods.get(field).getAsDouble() : 0;
    }
}
