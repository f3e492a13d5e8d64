// Stand-in for the library's servers (the stats server, ip-api and the net time source), on
// 127.0.0.1 only. It answers the paths of StatService and TenjinApi with a ResponseDTO whose content
// is the matching entry of stubs/server/data.json, DES-encrypted as ResponseUtil decrypts it;
// ip-api's "json" with the "ip" entry; every answer carries a Date header for the time source.
// It keeps and prints what it receives. start() sets the baselib.*.url settings to it.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.baselib.base.stat.retrofit.encrypt.DESUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    /** One request as received. */
    public static class Received {
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Received(String path, Map<String, String> query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The stat's event name, for rest/v1/stat/collect. */
        public String event() {
            return body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject().get("event").getAsString();
        }
    }

    private static HttpServer server;
    private static JsonObject data;
    private static final List<Received> received = new ArrayList<>();
    private static final Map<String, Integer> failures = new HashMap<>();

    /** Starts the server once, and points the library's settings at it. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                System.getProperty("baselib.stub.data", "stubs/server/data.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("baselib.stat.url", base);
        System.setProperty("baselib.ipapi.url", base);
        System.setProperty("baselib.time.url", base);
    }

    /** The next count requests to path, or stats with this event name, are answered with HTTP 500. */
    public static synchronized void failNext(String pathOrEvent, int count) {
        failures.put(pathOrEvent, count);
    }

    /** Replaces the data of one answer ("ad", "shot", "tenjin" or "ip"). */
    public static synchronized void setData(String name, String json) {
        data.add(name, JsonParser.parseString(json));
    }

    public static synchronized void clear() {
        received.clear();
        failures.clear();
    }

    public static synchronized List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The stats received with this event name. */
    public static List<Received> stats(String event) {
        List<Received> list = new ArrayList<>();
        for (Received r : received("rest/v1/stat/collect")) {
            if (event.equals(r.event())) {
                list.add(r);
            }
        }
        return list;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Received r = new Received(path, parseQuery(exchange.getRequestURI().getRawQuery()), body);
        int status = 200;
        String answer;
        synchronized (StubServer.class) {
            received.add(r);
            String key = failures.containsKey(path) ? path : r.path.equals("rest/v1/stat/collect") ? r.event() : path;
            Integer fail = failures.get(key);
            if (fail != null && fail > 0) {
                failures.put(key, fail - 1);
                status = 500;
                answer = "{\"code\":50000,\"msg\":\"stub error\"}";
            } else {
                answer = answer(path);
            }
        }
        System.out.println("[stub server] " + status + " " + exchange.getRequestMethod() + " /" + path
                + (path.equals("rest/v1/stat/collect") ? " event=" + r.event() : "")
                + (body.isEmpty() || path.equals("rest/v1/stat/collect") ? "" : " body=" + body)
                + (r.query.containsKey("email") ? " email=" + r.query.get("email") : ""));
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(String path) {
        switch (path) {
            case "rest/v1/shot/ad":
                return encrypted("ad");
            case "rest/v1/shot/new":
                return encrypted("shot");
            case "rest/v1/tenjin/match":
                return encrypted("tenjin");
            case "json":
                return data.get("ip").toString();
            default:
                return "{\"code\":20000,\"msg\":\"ok\"}";
        }
    }

    private static String encrypted(String name) {
        JsonObject dto = new JsonObject();
        dto.addProperty("code", 20000);
        dto.addProperty("msg", "ok");
        dto.addProperty("content", DESUtils.encrypt(data.get(name).toString()));
        return new Gson().toJson(dto);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
