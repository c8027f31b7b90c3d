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
import java.util.List;
import java.util.Map;

public class StubServer {

    interface Route {
        JsonElement answer(Map<String, String> query);
    }

    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public StubServer(File dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        routes.put("home/agg-class", q -> ok(data.get("categories")));
        routes.put("list/cid", q -> goodsPage(q, filter("cid", q.get("cid"))));
        routes.put("home/today-classify", q -> ok(data.get("today_classify")));
        routes.put("home/hot-words", q -> ok(data.get("hot_words")));
        routes.put("home/featured", q -> goodsPage(q, filter("is_new", "1")));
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
        int code = route == null ? 404 : 200;
        JsonElement body = route == null ? error("no route " + query.get("r")) : route.answer(query);
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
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

    /** The goods whose field equals the value, in data order. */
    List<JsonObject> filter(String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            JsonObject item = goods.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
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

    static double number(JsonObject goods, String field) {
        return goods.has(field) ? goods.get(field).getAsDouble() : 0;
    }
}
