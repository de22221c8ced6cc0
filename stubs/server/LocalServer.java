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
        new Music().register(server);
        SelfCare.register(server);
        new Media(state).register(server);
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

    // ---- Music (module/keeng): artists, genres, songs, albums, videos and charts, and the songs' audio ----

    /**
     * The music service: an in-memory catalogue of artists, genres, charts and media. Lists are
     * paged (?page=1..&num=..), "hot" lists are ordered by listens and "new" ones by release, and
     * each song's audio (/KeengWSRestful/media/song/<id>.wav) is a short tone made on the fly,
     * pitched by the song's id; fetching it counts a listen.
     */
    static class Music {
        static final String PATH = "/KeengWSRestful/ws/common/";
        final List<Map<String, Object>> singers = new ArrayList<>();
        final List<Map<String, Object>> genres = new ArrayList<>();
        final List<Map<String, Object>> charts = new ArrayList<>();
        final List<Map<String, Object>> media = new ArrayList<>();
        String base = "";

        Music() {
            String[] singerNames = {"Aria Bloom", "Bao Tran", "Cobalt Lane", "Delta Rue", "Echo Park", "Mina Soe", "Nova Kay", "Zaw Lin"};
            for (int i = 0; i < singerNames.length; i++) singers.add(topic(100 + i, singerNames[i], -1));
            String[] genreNames = {"Acoustic", "Ballad", "Dance", "Hip Hop", "Jazz", "Pop", "Rock"};
            for (int i = 0; i < genreNames.length; i++) genres.add(topic(200 + i, genreNames[i], -2));
            charts.add(topic(300, "Top Hits", 1));
            charts.add(topic(301, "Weekend Mix", 2));
            String[] words = {"Amber", "Blue", "Cloud", "Dawn", "Ember", "Fields", "Gold", "Harbor", "Islands", "June", "Kite", "Lantern",
                    "Moon", "Night", "Ocean", "Paper", "Quiet", "River", "Stars", "Tide", "Under", "Velvet", "Winter", "Yellow"};
            long id = 1000;
            for (int i = 0; i < words.length * 2; i++) {
                Map<String, Object> singer = singers.get(i % singers.size());
                Map<String, Object> song = new LinkedHashMap<>();
                song.put("id", id++);
                song.put("name", words[i % words.length] + (i < words.length ? " Song" : " Lights"));
                song.put("singer", singer.get("name"));
                song.put("singerId", singer.get("singerId"));
                song.put("categoryId", genres.get(i % genres.size()).get("id"));
                song.put("chartId", charts.get(i % charts.size()).get("id"));
                song.put("type", i % 5 == 4 ? 3 : (i % 5 == 3 ? 2 : 1));
                song.put("listened", (long) ((i * 37) % 101) * 13);
                song.put("release", i);
                media.add(song);
            }
        }

        static Map<String, Object> topic(long id, String name, int type) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", id);
            t.put("name", name);
            t.put("type", type);
            t.put("singerId", type == -1 ? id : 0L);
            return t;
        }

        void register(HttpServer server) {
            server.createContext(PATH, this::handle);
            server.createContext("/KeengWSRestful/media/song/", this::audio);
        }

        void handle(HttpExchange exchange) throws IOException {
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String method = exchange.getRequestURI().getPath().substring(PATH.length());
            int page = Math.max(1, intParam(q, "page", 1));
            int num = Math.max(1, intParam(q, "num", 20));
            long id = intParam(q, "id", 0);
            int type = intParam(q, "type", 1);
            Object data;
            synchronized (this) {
                switch (method) {
                    case "getListSongHot": data = page(sorted(ofType(1), "listened", true), page, num); break;
                    case "getListSongNewV4": data = page(sorted(ofType(1), "release", true), page, num); break;
                    case "getListAlbumHotV1": data = page(sorted(ofType(2), "listened", true), page, num); break;
                    case "getListAlbumNewV4": data = page(sorted(ofType(2), "release", true), page, num); break;
                    case "getListVideoHot": data = page(sorted(ofType(3), "listened", true), page, num); break;
                    case "getListVideoNewV4": data = page(sorted(ofType(3), "release", true), page, num); break;
                    case "getTopArtist": data = sortedByName(singers).stream().map(this::withCounts).collect(java.util.stream.Collectors.toList()); break;
                    case "getListCategory": data = sortedByName(genres).stream().map(this::withCounts).collect(java.util.stream.Collectors.toList()); break;
                    case "getListMediaOfSinger": data = page(sorted(filter("singerId", id, type), "listened", true), page, num); break;
                    case "getListSongOfCategoryV2": data = page(sorted(filter("categoryId", id, 1), "listened", true), page, num); break;
                    case "getListMediaOfTophit": data = page(sorted(filter("chartId", id, type), "listened", true), page, num); break;
                    case "getTopic": case "getTophit": data = withCounts(find(charts, "id", id)); break;
                    case "getSinger": data = withCounts(find(singers, "singerId", id)); break;
                    default:
                        send(exchange, 404, json("code", 404, "message", "no such music method: " + method));
                        return;
                }
            }
            if (data == null) {
                send(exchange, 404, json("code", 404, "message", "nothing with id " + id));
                return;
            }
            send(exchange, 200, "{\"code\":200,\"data\":" + toJson(data) + "}");
        }

        /** A mono 16-bit WAV of half a second, its pitch from the song's id; 404 for an unknown song. */
        void audio(HttpExchange exchange) throws IOException {
            String file = exchange.getRequestURI().getPath().substring("/KeengWSRestful/media/song/".length());
            long id;
            try {
                id = Long.parseLong(file.replace(".wav", ""));
            } catch (NumberFormatException e) {
                send(exchange, 400, json("code", 400, "message", "bad song id: " + file));
                return;
            }
            synchronized (this) {
                Map<String, Object> song = find(media, "id", id);
                if (song == null) {
                    send(exchange, 404, json("code", 404, "message", "no song " + id));
                    return;
                }
                song.put("listened", (Long) song.get("listened") + 1);
            }
            int rate = 8000, samples = rate / 2;
            double hz = 220 + (id % 24) * 20;
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
            for (int i = 0; i < samples; i++) wav.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, wav.capacity());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(wav.array());
            }
        }

        List<Map<String, Object>> ofType(int type) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : media) if (((Integer) m.get("type")) == type) out.add(m);
            return out;
        }

        List<Map<String, Object>> filter(String key, long value, int type) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : ofType(type)) if (((Number) m.get(key)).longValue() == value) out.add(m);
            return out;
        }

        static List<Map<String, Object>> sorted(List<Map<String, Object>> list, String key, boolean desc) {
            List<Map<String, Object>> out = new ArrayList<>(list);
            out.sort((a, b) -> Long.compare(((Number) a.get(key)).longValue(), ((Number) b.get(key)).longValue()) * (desc ? -1 : 1));
            return out;
        }

        static List<Map<String, Object>> sortedByName(List<Map<String, Object>> list) {
            List<Map<String, Object>> out = new ArrayList<>(list);
            out.sort((a, b) -> String.valueOf(a.get("name")).compareToIgnoreCase(String.valueOf(b.get("name"))));
            return out;
        }

        List<Map<String, Object>> page(List<Map<String, Object>> list, int page, int num) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = (page - 1) * num; i < Math.min(list.size(), page * num); i++) {
                Map<String, Object> item = new LinkedHashMap<>(list.get(i));
                if (((Integer) item.get("type")) == 1) item.put("mediaUrl", base + "/KeengWSRestful/media/song/" + item.get("id") + ".wav");
                item.put("url", base + "/music/" + item.get("id"));
                out.add(item);
            }
            return out;
        }

        static Map<String, Object> find(List<Map<String, Object>> list, String key, long value) {
            for (Map<String, Object> m : list) if (((Number) m.get(key)).longValue() == value) return m;
            return null;
        }

        /** An artist's, genre's or chart's counts, from the media it has. */
        Map<String, Object> withCounts(Map<String, Object> topic) {
            if (topic == null) return null;
            Map<String, Object> t = new LinkedHashMap<>(topic);
            int kind = (Integer) topic.get("type");
            String key = kind == -1 ? "singerId" : kind == -2 ? "categoryId" : "chartId";
            long id = ((Number) topic.get(kind == -1 ? "singerId" : "id")).longValue();
            long views = 0;
            for (Map<String, Object> m : media) if (((Number) m.get(key)).longValue() == id) views += (Long) m.get("listened");
            t.put("totalSongs", filter(key, id, 1).size());
            t.put("totalAlbums", filter(key, id, 2).size());
            t.put("totalVideos", filter(key, id, 3).size());
            t.put("totalViews", views);
            return t;
        }

        static int intParam(Map<String, String> q, String key, int fallback) {
            try {
                return Integer.parseInt(q.getOrDefault(key, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** JSON of maps, lists, numbers and strings. */
    static String toJson(Object value) {
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(quote(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (List<?>) value) {
                if (sb.length() > 1) sb.append(',');
                sb.append(toJson(o));
            }
            return sb.append(']').toString();
        }
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        return value == null ? "null" : quote(String.valueOf(value));
    }

    /**
     * The self-care API (module/selfcare WSSCRestful): the numbers of each signed-in account with
     * their balances, the loyalty account and rank, the self-care functions, and the quick settings
     * (data-saving services ADATA/BDATA/EDATA, roaming, data roaming) of each number. A request
     * names its account by its "Authorization: Bearer <token>" header; an unknown token gets 401.
     * A status check answers errorCode 1 when the service is on and 0 when it is off; a change
     * answers 0 when it went through.
     */
    static class SelfCare {
        /** token -> the account's numbers. */
        private final Map<String, List<String>> accounts = new LinkedHashMap<>();
        /** number -> [main Ks, data MB, promo Ks, voice min]. */
        private final Map<String, double[]> balances = new LinkedHashMap<>();
        /** number -> its services that are on. */
        private final Map<String, java.util.Set<String>> services = new LinkedHashMap<>();
        /** token -> loyalty points. */
        private final Map<String, long[]> points = new LinkedHashMap<>();

        SelfCare() {
            addNumber("sample-sc-token", "09690000001", new double[]{12500, 2048, 300, 45}, "ADATA");
            addNumber("sample-sc-token", "09690000002", new double[]{800, 0, 0, 5});
            points.put("sample-sc-token", new long[]{5200, 1200});
        }

        synchronized void addNumber(String token, String msisdn, double[] balance, String... on) {
            accounts.computeIfAbsent(token, t -> new ArrayList<>()).add(msisdn);
            balances.put(msisdn, balance);
            services.put(msisdn, new java.util.HashSet<>(java.util.Arrays.asList(on)));
        }

        static void register(HttpServer server) {
            SelfCare sc = new SelfCare();
            server.createContext("/myid/account/api/balance", e -> sc.answer(e, sc::balance));
            server.createContext("/myid/loyalty/api/account", e -> sc.answer(e, sc::loyalty));
            server.createContext("/myid/loyalty/api/rank", e -> sc.answer(e, sc::rank));
            server.createContext("/myid/home/api/self-care-func", e -> sc.answer(e, sc::selfCareFunc));
            server.createContext("/myid/quick-setting/api/", e -> sc.answer(e, sc::quickSetting));
        }

        interface Handler {
            String handle(String token, HttpExchange exchange) throws IOException;
        }

        private void answer(HttpExchange exchange, Handler handler) throws IOException {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
            String body;
            synchronized (this) {
                if (!accounts.containsKey(token)) {
                    send(exchange, 401, json("errorCode", 401, "message", "unknown or missing token"));
                    return;
                }
                body = handler.handle(token, exchange);
            }
            send(exchange, 200, body);
        }

        private String balance(String token, HttpExchange exchange) {
            StringBuilder list = new StringBuilder("[");
            for (String msisdn : accounts.get(token)) {
                double[] b = balances.get(msisdn);
                if (list.length() > 1) list.append(',');
                list.append("{\"msisdn\":").append(quote(msisdn))
                        .append(",\"isMytel\":").append(msisdn.matches("09(6[6-9])\\d+"))
                        .append(",\"mainBalance\":{\"main\":").append(json("amount", b[0], "unit", "Ks"))
                        .append(",\"data\":").append(json("amount", b[1], "unit", "MB"))
                        .append(",\"promo\":").append(json("amount", b[2], "unit", "Ks"))
                        .append(",\"voice\":").append(json("amount", b[3], "unit", "min")).append("}}");
            }
            return "{\"status\":0,\"data\":" + list.append(']') + "}";
        }

        private static String rankOf(long point) {
            return point >= 10000 ? "Gold" : point >= 5000 ? "Silver" : "Member";
        }

        private String loyalty(String token, HttpExchange exchange) {
            long[] p = points.getOrDefault(token, new long[2]);
            return "{\"status\":0,\"data\":" + json("rankName", rankOf(p[0]), "point", p[0], "exchangePoint", p[1]) + "}";
        }

        private String rank(String token, HttpExchange exchange) {
            long[] p = points.getOrDefault(token, new long[2]);
            return "{\"status\":0,\"data\":" + json("currentRankName", rankOf(p[0]), "exchangeBalance", p[1], "backgroundUrl", "") + "}";
        }

        /** result[0]: the self-care functions; result[1]: the services. */
        private String selfCareFunc(String token, HttpExchange exchange) {
            String selfCare = "[" + json("id", "sc1", "title", "Top up", "deepLink", "mytel://topup") + ","
                    + json("id", "sc2", "title", "My packages", "deepLink", "mytel://packages") + "]";
            String svc = "[" + json("id", "sv1", "title", "Stores", "deepLink", "mytel://stores") + "]";
            return "{\"success\":true,\"result\":[{\"apps\":" + selfCare + "},{\"apps\":" + svc + "}]}";
        }

        /**
         * POST {"msisdn", "servicePackage"} to balance-save-service/{check-status-data,
         * check-status-edata, register[/edata], unregister[/edata]} or {roaming,data-roaming}/
         * {check-status, register, unregister}.
         */
        private String quickSetting(String token, HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring("/myid/quick-setting/api/".length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String msisdn = field(body, "msisdn");
            String pack = field(body, "servicePackage");
            if (!accounts.get(token).contains(msisdn)) {
                return json("errorCode", 1, "message", "number " + msisdn + " is not on this account");
            }
            String service;
            if (path.startsWith("roaming/")) service = "ROAMING";
            else if (path.startsWith("data-roaming/")) service = "RDATA";
            else if (path.startsWith("balance-save-service/")) service = pack;
            else return json("errorCode", 2, "message", "no such setting: " + path);
            if (service == null || !(service.matches("ADATA|BDATA|EDATA|ROAMING|RDATA"))
                    || path.endsWith("/edata") != "EDATA".equals(service) && !path.contains("check-status")
                    || path.endsWith("check-status-edata") && !"EDATA".equals(service)
                    || path.endsWith("check-status-data") && "EDATA".equals(service)) {
                return json("errorCode", 3, "message", "wrong service " + service + " for " + path);
            }
            java.util.Set<String> on = services.get(msisdn);
            if (path.contains("check-status")) {
                return json("errorCode", on.contains(service) ? 1 : 0, "message", service + (on.contains(service) ? " is on" : " is off"));
            }
            boolean register = path.contains("/register");
            if (register == on.contains(service)) {
                return json("errorCode", 4, "message", service + " is already " + (register ? "on" : "off"));
            }
            if (register) on.add(service);
            else on.remove(service);
            return json("errorCode", 0, "message", service + (register ? " registered" : " unregistered"));
        }

        /** A string field of a flat JSON object, or null. */
        private static String field(String body, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
            return m.find() ? m.group(1) : null;
        }
    }

    // ---- Media, log in, restore, network test, common API (jobs 34-39) ----------------------------
    static class Media {
        private static final String AUTH = "/myid/authen/v1.0/";
        private final LocalServer base;
        /** Accounts of the auth server: phone number -> password. */
        private final Map<String, String> passwords = new LinkedHashMap<>();
        /** OTPs issued and not yet used: phone number -> OTP. Also the stand-in's SMS inbox. */
        private final Map<String, String> otps = new LinkedHashMap<>();
        private final java.util.Random random = new java.util.Random();

        Media(LocalServer base) {
            this.base = base;
            passwords.put("0912345678", "secret123");
            passwords.put("0987654321", "hello456");
        }

        void register(HttpServer server) {
            server.createContext(AUTH, this::auth);
        }

        private synchronized void auth(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring(AUTH.length());
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            switch (path) {
                case "action/check-account": {
                    String phone = query.get("phoneNumber");
                    if (passwords.containsKey(phone)) {
                        send(exchange, 200, "{\"code\":200,\"message\":\"ok\",\"result\":{\"verify\":true}}");
                    } else {
                        send(exchange, 400, json("code", 400, "message", "Dont have account"));
                    }
                    return;
                }
                case "method/otp/get-otp": {
                    String phone = query.get("phoneNumber");
                    if (phone == null || !phone.matches("\\+?\\d{8,15}")) {
                        send(exchange, 400, json("code", 400, "message", "Invalid phone number"));
                        return;
                    }
                    String otp = String.format("%06d", random.nextInt(1_000_000));
                    otps.put(phone, otp);
                    send(exchange, 200, json("code", 200, "message", "An OTP was sent to " + phone));
                    return;
                }
                case "sms": {
                    // The stand-in's SMS inbox: the OTP last sent to a number, as the user's phone gets it.
                    String otp = otps.get(query.get("phoneNumber"));
                    if (otp == null) send(exchange, 404, json("code", 404, "message", "no OTP sent"));
                    else send(exchange, 200, json("code", 200, "otp", otp));
                    return;
                }
                case "method/otp/validate-otp": {
                    String phone = field(body, "phoneNumber");
                    String otp = field(body, "password");
                    if (otp == null || !otp.equals(otps.get(phone))) {
                        send(exchange, 401, json("code", 401, "message", "The OTP is wrong or expired"));
                        return;
                    }
                    otps.remove(phone);
                    passwords.putIfAbsent(phone, "");
                    send(exchange, 200, login(phone));
                    return;
                }
                case "method/password": {
                    String phone = field(body, "phoneNumber");
                    String password = field(body, "password");
                    String known = passwords.get(phone);
                    if (known == null) {
                        send(exchange, 403, json("code", 403, "message", "No account for " + phone));
                    } else if (known.isEmpty() || !known.equals(password)) {
                        send(exchange, 401, json("code", 401, "message", "Wrong password"));
                    } else {
                        send(exchange, 200, login(phone));
                    }
                    return;
                }
                default:
                    send(exchange, 404, json("code", 404, "message", "no such endpoint: " + path));
            }
        }

        /** A login answer: fresh tokens for the number. */
        private String login(String phone) {
            String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            return "{\"code\":200,\"message\":\"Login success\",\"result\":" + json("accessToken", "at-" + phone + "-" + token,
                    "refreshToken", "rt-" + token, "thirdPartyToken", "tp-" + phone + "-" + token) + "}";
        }
    }

    /** A string field of a flat JSON object, or null. */
    static String field(String json, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + java.util.regex.Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json == null ? "" : json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }
}
