// Stand-in for the product's own backend servers: one small HTTP server on 127.0.0.1 that keeps its
// state in memory and answers each endpoint the app calls from the request and that state.
// Start: java stubs/server/LocalServer.java <port>   (tools/server.sh does it; the port is the
// pom's server.port, the same setting the app's domains are built from).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class LocalServer {

    /** The debug-log entries the toolkit uploads (RetrofitInstance.logDebugServer), oldest first. */
    private final List<Map<String, String>> debugLogs = new ArrayList<>();

    LocalServer() {
        Map<String, String> seed = new LinkedHashMap<>();
        seed.put("device_id", "sample-device");
        seed.put("action_key", "logPerformance");
        seed.put("action_value", "ServerStart");
        seed.put("content", "sample entry of the stand-in server");
        debugLogs.add(seed);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        LocalServer state = new LocalServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apptool/log-debug", state::logDebug);
        new HomeEndpoints().register(server);
        server.createContext("/", exchange -> send(exchange, 404, json("code", 404, "message", "no such endpoint: " + exchange.getRequestURI().getPath())));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("stand-in server listening on 127.0.0.1:" + port);
    }

    /**
     * POST stores one entry (its form fields) and answers how many the device has sent; GET lists
     * a device's entries (?device_id=...), or all of them.
     */
    private void logDebug(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if ("POST".equals(method)) {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String actionKey = form.get("action_key");
            if (actionKey == null || actionKey.isEmpty()) {
                send(exchange, 400, json("code", 400, "message", "action_key is required"));
                return;
            }
            long count;
            synchronized (debugLogs) {
                debugLogs.add(form);
                count = debugLogs.stream().filter(e -> String.valueOf(form.get("device_id")).equals(e.get("device_id"))).count();
            }
            send(exchange, 200, json("code", 200, "message", "logged " + actionKey, "total", count));
        } else if ("GET".equals(method)) {
            String device = parseForm(exchange.getRequestURI().getRawQuery()).get("device_id");
            StringBuilder list = new StringBuilder("[");
            synchronized (debugLogs) {
                for (Map<String, String> entry : debugLogs) {
                    if (device != null && !device.equals(entry.get("device_id"))) continue;
                    if (list.length() > 1) list.append(',');
                    list.append(json(entry.entrySet().stream().flatMap(e -> java.util.stream.Stream.of(e.getKey(), e.getValue())).toArray()));
                }
            }
            send(exchange, 200, "{\"code\":200,\"data\":" + list.append(']') + "}");
        } else {
            send(exchange, 405, json("code", 405, "message", method + " not allowed"));
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** A flat JSON object from key, value, key, value...; numbers stay numbers. */
    static String json(Object... keyValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append(quote(String.valueOf(keyValues[i]))).append(':');
            Object v = keyValues[i + 1];
            sb.append(v instanceof Number ? v.toString() : quote(String.valueOf(v)));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Home tab (TabHomeApi, AnnouncementApi, CommonApi): the feed's banners and boxes, the
    // announcements ticker, the home apps and games, and the public chat's last message.
    static class HomeEndpoints {
        private final List<Map<String, Object>> banners = new ArrayList<>();
        private final List<Map<String, Object>> boxes = new ArrayList<>();
        private final List<Map<String, Object>> announcements = new ArrayList<>();
        private final List<Map<String, Object>> apps = new ArrayList<>();
        private final List<Map<String, Object>> games = new ArrayList<>();
        private final List<Map<String, Object>> publicChat = new ArrayList<>();

        HomeEndpoints() {
            banners.add(map("id", "b1", "name", "Weekend data offer", "image", "/img/banner1.png", "url", "mytel://package?id=weekend", "itemType", "deeplink"));
            banners.add(map("id", "b2", "name", "Help center", "image", "/img/banner2.png", "url", "http://127.0.0.1/help", "itemType", "web"));
            boxes.add(map("type", "video", "title", "Hot videos", "deeplink", "mytel://video?id=hot", "items",
                    list(map("id", "101", "name", "Street food tour", "image", "/img/v101.png", "url", "/video/101"),
                            map("id", "102", "name", "Morning news", "image", "/img/v102.png", "url", "/video/102"))));
            boxes.add(map("type", "music", "title", "New songs", "deeplink", "mytel://music?id=hot_song", "items",
                    list(map("id", "201", "name", "Rainy day", "image", "/img/s201.png", "url", "/song/201", "itemType", 102))));
            boxes.add(map("type", "film", "title", "Movies", "deeplink", "mytel://movie?id=7", "items",
                    list(map("id", "301", "name", "The long road", "image", "/img/m301.png", "url", "/movie/301"))));
            boxes.add(map("type", "live", "title", "Live now", "deeplink", "mytel://livestream", "items",
                    list(map("id", "401", "name", "Football evening", "image", "/img/l401.png", "url", "/live/401"))));
            announcements.add(map("content", "Top up today and get 20% bonus", "contentMm", "Top up bonus (mm)", "buttonName", "Top up",
                    "buttonNameMm", "Top up (mm)", "link", "mytel://topup", "typeAnnouncement", "DEEP_LINK", "active", true));
            announcements.add(map("content", "New terms of service", "contentMm", "Terms (mm)", "buttonName", "Read",
                    "buttonNameMm", "Read (mm)", "link", "http://127.0.0.1/terms", "typeAnnouncement", "URL", "active", true));
            announcements.add(map("content", "Old promotion", "contentMm", "Old (mm)", "buttonName", "",
                    "buttonNameMm", "", "link", "", "typeAnnouncement", "URL", "active", false));
            String[] appNames = {"Top up", "Packages", "Loyalty", "Games", "Music", "Movies", "Scratch card", "Speed test", "Help", "Store"};
            for (int i = 0; i < appNames.length; i++) {
                apps.add(map("id", "app" + i, "title", appNames[i], "iconUrl", "/img/app" + i + ".png", "deepLink", "mytel://app?id=" + i));
            }
            for (int i = 0; i < 6; i++) {
                games.add(map("id", "g" + i, "name", "Game " + (i + 1), "iconUrl", "/img/g" + i + ".png"));
            }
            publicChat.add(map("messageType", "text", "content", "Hello everyone!", "userInfo", map("name", "Aye", "rankCode", "GOLD")));
        }

        void register(HttpServer server) {
            server.createContext("/tab-home/v2", exchange -> {
                Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
                int limit = parseInt(q.get("limit"), Integer.MAX_VALUE);
                List<Object> out = new ArrayList<>();
                synchronized (this) {
                    for (Map<String, Object> box : boxes) {
                        List<?> items = (List<?>) box.get("items");
                        Map<String, Object> copy = new LinkedHashMap<>(box);
                        copy.put("items", items.subList(0, Math.min(limit, items.size())));
                        out.add(copy);
                    }
                    send(exchange, 200, toJson(map("code", 200, "data", map("banners", banners, "boxes", out))));
                }
            });
            server.createContext("/tab-home/mytel", exchange -> {
                Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
                String msisdn = q.get("msisdn");
                synchronized (this) {
                    Map<String, Object> result = map("announcements", active(),
                            "isDailyQuest", msisdn != null && !msisdn.isEmpty(),
                            "fullBanner", null, "homeBanner", null,
                            "homeApp", map("apps", apps, "totalMore", Math.max(0, apps.size() - 4)),
                            "gameApp", map("apps", games, "totalMore", Math.max(0, games.size() - 4)));
                    send(exchange, 200, toJson(map("success", true, "result", result, "code", "200", "message", "OK")));
                }
            });
            server.createContext("/announcement/list", exchange -> {
                synchronized (this) {
                    send(exchange, 200, toJson(map("code", 200, "data", active())));
                }
            });
            server.createContext("/public-chat/last-message", exchange -> {
                synchronized (this) {
                    if (publicChat.isEmpty()) {
                        send(exchange, 200, toJson(map("code", 204, "des", "no message yet")));
                    } else {
                        send(exchange, 200, toJson(map("code", 200, "data", publicChat.get(publicChat.size() - 1))));
                    }
                }
            });
        }

        private List<Object> active() {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : announcements) {
                if (Boolean.TRUE.equals(a.get("active"))) out.add(a);
            }
            return out;
        }

        static int parseInt(String s, int fallback) {
            try {
                return Integer.parseInt(s);
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        static Map<String, Object> map(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
            return m;
        }

        static List<Object> list(Object... items) {
            return new ArrayList<>(java.util.Arrays.asList(items));
        }

        static String toJson(Object o) {
            if (o == null) return "null";
            if (o instanceof Number || o instanceof Boolean) return o.toString();
            if (o instanceof Map) {
                StringBuilder sb = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (sb.length() > 1) sb.append(',');
                    sb.append(quote(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
                }
                return sb.append('}').toString();
            }
            if (o instanceof List) {
                StringBuilder sb = new StringBuilder("[");
                for (Object item : (List<?>) o) {
                    if (sb.length() > 1) sb.append(',');
                    sb.append(toJson(item));
                }
                return sb.append(']').toString();
            }
            return quote(String.valueOf(o));
        }
    }
}
