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
import java.util.Set;
import java.util.concurrent.Executors;

public class LocalServer {

    /** Times as the app parses them, seconds always written; read off {@link #clock}, which a test may fix. */
    static final java.time.format.DateTimeFormatter SECONDS = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static volatile java.time.Clock clock = java.time.Clock.systemDefaultZone();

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
        // POST /clock?at=<yyyy-MM-ddTHH:mm:ss> fixes the stand-in's clock; without at it runs again.
        server.createContext("/clock", exchange -> {
            String at = parseForm(exchange.getRequestURI().getRawQuery()).get("at");
            clock = at == null ? java.time.Clock.systemDefaultZone() : java.time.Clock.fixed(
                    java.time.LocalDateTime.parse(at).atZone(java.time.ZoneId.systemDefault()).toInstant(), java.time.ZoneId.systemDefault());
            send(exchange, 200, json("code", 200, "now", java.time.LocalDateTime.now(clock).format(SECONDS)));
        });
        new ReportEndpoints().register(server);
        new HomeEndpoints().register(server);
        Music music = new Music();
        music.register(server);
        SelfCare.register(server);
        Media media = new Media(state);
        media.register(server);
        Community.register(server, port);
        new OnMediaEndpoints().register(server);
        new ScratchCardEndpoints().register(server);
        ShortVideos shortVideos = new ShortVideos(port);
        VideoService videoService = new VideoService(shortVideos);
        videoService.register(server);
        server.createContext("/", exchange -> send(exchange, 404, json("code", 404, "message", "no such endpoint: " + exchange.getRequestURI().getPath())));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        new Stickers().register(server);
        DailyQuest dailyQuest = new DailyQuest();
        dailyQuest.register(server);
        new SelfCareScreens(SelfCare.current, dailyQuest).register(server);
        LiveStreams liveStreams = new LiveStreams();
        liveStreams.register(server);
        new AutoCollection().register(server);
        AuthNumbers.register(server);
        AccountSubs.register(server);
        shortVideos.register(server);
        new VideoTab().register(server);
        new Drive().register(server);
        new SearchEndpoints(music, SelfCare.current, videoService, liveStreams).register(server);
        new NetworkTest(media).register(server);
        ChatXmppServer.start(port + ChatXmppServer.PORT_OFFSET);
        ChatFiles.register(server);
        StrangerMusicRooms.register(server);
        TelecomRewards.register(server);
        AccountProfile.register(server);
        HelpCenter.register(server);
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

    /**
     * Scratch-card claims (module/scratch_card, ClaimScratchCardActivity) and their history:
     * the cards the operator sold and the claims sent.
     * Numbers are compared in local form (0...), as the app sends them.
     */
    static class ScratchCardEndpoints {
        /** Sold cards: serial -> {value, product offer}. */
        private final Map<String, String[]> cards = new LinkedHashMap<>();
        /** Claims sent, oldest first. */
        private final List<Map<String, String>> claims = new ArrayList<>();
        private final List<String[]> reasons = new ArrayList<>();

        ScratchCardEndpoints() {
            cards.put("12345678901", new String[]{"2000 Ks", "PO-2000"});
            cards.put("10987654321", new String[]{"5000 Ks", "PO-5000"});
            cards.put("55500011122", new String[]{"10000 Ks", "PO-10000"});
            reasons.add(new String[]{"1", "Scratched too hard", "Scratched too hard", "BCCS-1"});
            reasons.add(new String[]{"2", "Serial unreadable", "Serial unreadable", "BCCS-2"});
            reasons.add(new String[]{"3", "Card torn", "Card torn", "BCCS-3"});
            Map<String, String> old = new LinkedHashMap<>();
            old.put("serial", "55500011122");
            old.put("custPhone", "09690000001");
            old.put("custIsdn", "09690000001");
            old.put("status", "1");
            old.put("receiveDate", "2026-01-05T09:30:00+06:30");
            old.put("totalMoney", "10000");
            claims.add(old);
        }

        void register(HttpServer server) {
            server.createContext("/myid-dmgsc/checkPage/check-serial-card", ex -> authorized(ex, this::checkSerial));
            server.createContext("/myid-dmgsc/submitPage/create/complain", ex -> authorized(ex, this::createComplain));
            server.createContext("/myid-dmgsc/checkPage/check-count", ex -> authorized(ex, this::checkCount));
            server.createContext("/myid-dmgsc/v2/reason", ex -> authorized(ex, this::listReason));
            server.createContext("/selfcare/scratch-card/history", ex -> authorized(ex, this::history));
        }

        interface Handler {
            void handle(HttpExchange exchange) throws IOException;
        }

        /** Every call needs the account's "Bearer <token>". */
        private void authorized(HttpExchange exchange, Handler handler) throws IOException {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
                send(exchange, 401, json("errorCode", 401, "result", "Unauthorized", "message", "Log in again"));
                return;
            }
            handler.handle(exchange);
        }

        static String local(String number) {
            if (number == null) return "";
            if (number.startsWith("+95")) return "0" + number.substring(3);
            if (number.startsWith("95")) return "0" + number.substring(2);
            return number;
        }

        /** A string or number field of a flat JSON object (the app's request bodies). */
        static String field(String body, String name) {
            int at = body.indexOf("\"" + name + "\"");
            if (at < 0) return null;
            int i = body.indexOf(':', at) + 1;
            while (i < body.length() && Character.isWhitespace(body.charAt(i))) i++;
            if (i >= body.length()) return null;
            StringBuilder value = new StringBuilder();
            if (body.charAt(i) != '"') {
                while (i < body.length() && (Character.isDigit(body.charAt(i)) || body.charAt(i) == '-')) value.append(body.charAt(i++));
                return value.length() == 0 ? null : value.toString();
            }
            for (i++; i < body.length() && body.charAt(i) != '"'; i++) {
                char c = body.charAt(i);
                if (c == '\\' && i + 1 < body.length()) {
                    char e = body.charAt(++i);
                    if (e == 'n') value.append('\n');
                    else if (e == 'u' && i + 4 < body.length()) {
                        value.append((char) Integer.parseInt(body.substring(i + 1, i + 5), 16));
                        i += 4;
                    } else value.append(e);
                } else {
                    value.append(c);
                }
            }
            return value.toString();
        }

        private synchronized Map<String, String> claimOf(String serial) {
            for (Map<String, String> c : claims) if (serial.equals(c.get("serial"))) return c;
            return null;
        }

        private void checkSerial(HttpExchange ex) throws IOException {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String serial = String.valueOf(field(body, "serial"));
            String[] card = cards.get(serial);
            if (card == null) {
                send(ex, 200, json("errorCode", 1, "result", "Invalid serial", "message", "The serial " + serial + " is not one of our cards."));
            } else if (claimOf(serial) != null) {
                send(ex, 200, "{\"errorCode\":2,\"result\":{\"title\":\"Already claimed\",\"deeplink\":\"mytel://scratchcard/history\"},"
                        + "\"message\":" + quote("This card was claimed already. See {the history}.") + "}");
            } else {
                send(ex, 200, "{\"errorCode\":0,\"message\":\"OK\",\"result\":" + json("cardValue", card[0], "prodOfferId", card[1]) + "}");
            }
        }

        /** A claim needs a sold, unclaimed card, a reason and a photo; a number claims once a day. */
        private void createComplain(HttpExchange ex) throws IOException {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String serial = String.valueOf(field(body, "serial"));
            String isdn = local(field(body, "custIsdn"));
            String photo = field(body, "fileContent");
            String reason = field(body, "reasonId");
            String[] card = cards.get(serial);
            String error = null;
            if (card == null) error = "The serial " + serial + " is not one of our cards.";
            else if (claimOf(serial) != null) error = "This card was claimed already.";
            else if (reason == null || "0".equals(reason)) error = "Pick the reason of the damage.";
            else if (photo == null || photo.isEmpty()) error = "The card's photo is missing.";
            else {
                try {
                    java.util.Base64.getMimeDecoder().decode(photo);
                } catch (IllegalArgumentException e) {
                    error = "The card's photo can't be read.";
                }
            }
            String today = java.time.LocalDate.now(java.time.ZoneOffset.ofHoursMinutes(6, 30)).toString();
            synchronized (this) {
                if (error == null) {
                    for (Map<String, String> c : claims) {
                        if (isdn.equals(c.get("custIsdn")) && c.get("receiveDate").startsWith(today)) {
                            error = "A number can claim once a day.";
                        }
                    }
                }
                if (error != null) {
                    send(ex, 200, json("errorCode", 1, "result", "Claim refused", "message", error));
                    return;
                }
                Map<String, String> claim = new LinkedHashMap<>();
                claim.put("serial", serial);
                claim.put("custPhone", local(field(body, "custPhone")));
                claim.put("custIsdn", isdn);
                claim.put("status", "0");
                claim.put("receiveDate", java.time.OffsetDateTime.now(java.time.ZoneOffset.ofHoursMinutes(6, 30))
                        .withNano(0).format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                claim.put("totalMoney", card[0].replaceAll("\\D", ""));
                claim.put("reasonId", reason);
                claim.put("image", String.valueOf(field(body, "image")));
                claims.add(claim);
            }
            send(ex, 200, json("errorCode", 0, "result", "created", "message", "Claim for " + serial + " received"));
        }

        private void checkCount(HttpExchange ex) throws IOException {
            String phone = local(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("phone"));
            String month = java.time.YearMonth.now(java.time.ZoneOffset.ofHoursMinutes(6, 30)).toString();
            long used;
            synchronized (this) {
                used = claims.stream().filter(c -> phone.equals(c.get("custPhone")) && c.get("receiveDate").startsWith(month)).count();
            }
            send(ex, 200, json("errorCode", 0, "message", used + " of 3 claims used this month", "result", used));
        }

        private void listReason(HttpExchange ex) throws IOException {
            StringBuilder list = new StringBuilder("[");
            for (String[] r : reasons) {
                if (list.length() > 1) list.append(',');
                list.append("{\"id\":").append(r[0]).append(",\"reasonMm\":").append(quote(r[1]))
                        .append(",\"reasonEn\":").append(quote(r[2])).append(",\"reasonBccsId\":").append(quote(r[3])).append('}');
            }
            send(ex, 200, "{\"errorCode\":0,\"message\":\"OK\",\"result\":" + list.append(']') + "}");
        }

        /** The claims sent from this account, newest first. */
        private void history(HttpExchange ex) throws IOException {
            String isdn = local(parseForm(ex.getRequestURI().getRawQuery()).get("isdn"));
            StringBuilder list = new StringBuilder("[");
            synchronized (this) {
                for (int i = claims.size() - 1; i >= 0; i--) {
                    Map<String, String> c = claims.get(i);
                    if (!isdn.equals(c.get("custPhone"))) continue;
                    if (list.length() > 1) list.append(',');
                    list.append(json("serial", c.get("serial"), "status", c.get("status"), "receiveDate", c.get("receiveDate"),
                            "totalMoney", c.get("totalMoney"), "declinedNote", c.getOrDefault("declinedNote", "")));
                }
            }
            send(ex, 200, "{\"code\":200,\"data\":" + list.append(']') + "}");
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
            banners.add(map("id", "b1", "name", "Weekend data offer", "image", "/img/banner1.png", "url", "mytel://home/selfcare", "itemType", "deeplink"));
            banners.add(map("id", "b2", "name", "Help center", "image", "/img/banner2.png", "url", "http://127.0.0.1/help", "itemType", "web"));
            boxes.add(map("type", "video", "title", "Hot videos", "deeplink", "mytel://video?id=1001", "items",
                    list(map("id", "101", "name", "Street food tour", "image", "/img/v101.png", "url", "/video/101"),
                            map("id", "102", "name", "Morning news", "image", "/img/v102.png", "url", "/video/102"))));
            boxes.add(map("type", "music", "title", "New songs", "deeplink", "mytel://music?id=hot_song", "items",
                    list(map("id", "1047", "name", "Yellow Lights", "image", "/img/s1047.png", "url", "/song/1047", "itemType", 102))));
            boxes.add(map("type", "film", "title", "Movies", "deeplink", "mytel://movie?id=7", "items",
                    list(map("id", "301", "name", "The long road", "image", "/img/m301.png", "url", "/movie/301"))));
            boxes.add(map("type", "short_video", "title", "Short videos", "items",
                    list(map("id", "sv3", "name", "Short clip #3", "image", "/img/sv3.png"), map("id", "sv4", "name", "Short clip #4", "image", "/img/sv4.png"))));
            boxes.add(map("type", "music", "title", "Top hits", "deeplink", "mytel://music?id=top_hit", "items",
                    list(map("id", "1000", "name", "Amber Song", "image", "/img/s1000.png", "url", "/song/1000", "itemType", 102))));
            // the music service's artists and albums (TabHomeFragment.clickTitle: TYPE 173 and 172); the items are its songs and albums
            boxes.add(map("type", "music", "title", "Artists", "deeplink", "mytel://music?id=singer_hot", "items",
                    list(map("id", "1046", "name", "Winter Lights", "image", "/img/s1046.png", "url", "/song/1046", "itemType", 102))));
            boxes.add(map("type", "music", "title", "Albums", "deeplink", "mytel://music?id=play_hot", "items",
                    list(map("id", "1003", "name", "Dawn Collection", "image", "/img/s1003.png", "itemType", 2))));
            boxes.add(map("type", "live", "title", "Live now", "deeplink", "mytel://livestream", "items",
                    list(map("id", "401", "name", "Football evening", "image", "/img/l401.png", "url", "/live/401"))));
            announcements.add(map("content", "Top up today and get 20% bonus", "contentMm", "Top up bonus (mm)", "buttonName", "Top up",
                    "buttonNameMm", "Top up (mm)", "link", "mytel://selfcare/topup", "typeAnnouncement", "DEEP_LINK", "active", true));
            announcements.add(map("content", "New terms of service", "contentMm", "Terms (mm)", "buttonName", "Read",
                    "buttonNameMm", "Read (mm)", "link", "http://127.0.0.1/terms", "typeAnnouncement", "URL", "active", true));
            announcements.add(map("content", "Old promotion", "contentMm", "Old (mm)", "buttonName", "",
                    "buttonNameMm", "", "link", "", "typeAnnouncement", "URL", "active", false));
            // each app's link in a form the app opens (DeepLinkHelper)
            String[][] appLinks = {{"Top up", "mytel://selfcare/topup"}, {"Packages", "mytel://home/selfcare"}, {"My account", "mytel://account"},
                    {"Search", "mytel://search?type=246"}, {"Live", "mytel://livestream"}, {"OnMedia", "mytel://home/onmedia"},
                    {"Scratch card", "mytel://scratchcard/history"}, {"Speed test", "mytel://networktest"}};
            for (int i = 0; i < appLinks.length; i++) {
                apps.add(map("id", "app" + i, "name", appLinks[i][0], "iconUrl", "/img/app" + i + ".png", "deepLink", appLinks[i][1]));
            }
            // each game's link in a form the app opens (DeepLinkHelper)
            String[] gameLinks = {"mytel://livestream", "mytel://networktest", "mytel://scratchcard/history", "mytel://home/onmedia"};
            for (int i = 0; i < 8; i++) { // the home shows four and four more (setGameZone)
                games.add(map("id", "g" + i, "name", "Game " + (i + 1), "iconUrl", "/img/g" + i + ".png", "deepLink", gameLinks[i % gameLinks.length]));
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
                    // the highlight sliders (kinds 0 movies, 1 videos, 2 music, 3 short videos): the items of the boxes of each kind
                    List<Object> highlights = new ArrayList<>();
                    String[] kinds = {"film", "video", "music", "short_video"};
                    for (int k = 0; k < kinds.length; k++) {
                        List<Object> items = new ArrayList<>();
                        for (Map<String, Object> box : boxes) if (kinds[k].equals(box.get("type"))) items.addAll((List<?>) box.get("items"));
                        highlights.add(map("type", k, "items", items));
                    }
                    send(exchange, 200, toJson(map("code", 200, "data", map("banners", banners, "boxes", out, "highlights", highlights))));
                }
            });
            server.createContext("/tab-home/mytel", exchange -> {
                Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
                String msisdn = q.get("msisdn");
                synchronized (this) {
                    Map<String, Object> result = map("announcements", active(),
                            "isDailyQuest", msisdn != null && !msisdn.isEmpty(),
                            "fullBanner", null, "homeBanner", map("id", "pb1", "name", "Weekend data offer", "deepLink", "mytel://home/selfcare",
                                    "iconUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/onMedia/photo/popup"),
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
            // The home apps by group, the pinned ones, the games, and the public chat's channels.
            server.createContext("/myid/home/api/all-icon-app", exchange -> {
                synchronized (this) {
                    List<Object> groups = list(
                            map("categoryId", "services", "categoryName", "Services", "apps", homeApps(0, 5)),
                            map("categoryId", "fun", "categoryName", "Entertainment", "apps", homeApps(5, apps.size())));
                    send(exchange, 200, toJson(map("code", 200, "data", groups)));
                }
            });
            server.createContext("/myid/home/api/pinned-app", exchange -> {
                synchronized (this) {
                    List<Object> out = new ArrayList<>();
                    for (Object app : homeApps(0, apps.size())) {
                        if (pinned.contains(((Map<?, ?>) app).get("id"))) out.add(app);
                    }
                    send(exchange, 200, toJson(map("code", 200, "data", out)));
                }
            });
            server.createContext("/myid/home/api/game-app", exchange -> {
                synchronized (this) {
                    List<Object> out = new ArrayList<>();
                    for (Map<String, Object> g : games) {
                        Map<String, Object> copy = new LinkedHashMap<>(g);
                        out.add(copy);
                    }
                    send(exchange, 200, toJson(map("code", 200, "data", out)));
                }
            });
            server.createContext("/public-chat/channels", exchange -> {
                Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
                int size = Math.max(1, parseInt(q.get("size"), 20));
                int page = Math.max(0, parseInt(q.get("page"), 0));
                synchronized (this) {
                    int from = Math.min(channels.size(), page * size);
                    send(exchange, 200, toJson(map("code", 200, "data", channels.subList(from, Math.min(channels.size(), from + size)))));
                }
            });
            Biometric biometric = new Biometric();
            server.createContext("/myid/authen/v1.0/biometric/", biometric::handle);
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

        private final java.util.Set<Object> pinned = new java.util.HashSet<>(java.util.Arrays.asList("app0", "app1", "app2"));
        private static final List<Map<String, Object>> channels = new ArrayList<>(java.util.Arrays.asList(
                map("cid", "MAIN-CHANNEL-MYTEL-PUBLISH-CHAT-12345678A", "name", "Main room", "avatar", "/img/ch0.png"),
                map("cid", "ch-football", "name", "Football fans", "avatar", "/img/ch1.png"),
                map("cid", "ch-music", "name", "Music lovers", "avatar", "/img/ch2.png")));

        /** The home apps from..to in the form the app's ItemMoreHome reads. */
        private List<Object> homeApps(int from, int to) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : apps.subList(Math.min(from, apps.size()), Math.min(to, apps.size()))) {
                out.add(map("id", a.get("id"), "name", a.get("name"), "iconUrl", a.get("iconUrl"), "deepLink", a.get("deepLink")));
            }
            return out;
        }

        /**
         * The fingerprint (one-tap) login of the account server: enable sends an OTP to the number
         * (this stand-in's inbox: GET sms?reqId=), confirm checks it and turns the login on for the
         * device, check tells whether the device's login is on. The app encrypts each value with the
         * server's RSA public key (no padding, so a value always gives the same text): this stand-in,
         * having only that public key, compares encrypted values with what it encrypts itself.
         */
        static class Biometric {
            private static final String PUBLIC_KEY = "MHwwDQYJKoZIhvcNAQEBBQADawAwaAJhAIXQ+cDekcpraL3m08G9uu7D0LS2SNL52ruZRuwH5xs/5S2BdYoE/TQyKIt8veiTZUh/lZze8y2W38sqNm61QPtAbSD1YTADUtjAbR2q5CmGn8XuNrAL03HVMQPyaO2TCQIDAQAB";
            private final Map<String, String[]> pending = new LinkedHashMap<>(); // reqId -> msisdn, deviceId, token, otp
            private final java.util.Set<String> enabledMsisdn = new java.util.HashSet<>();
            private final java.util.Set<String> enabledDevices = new java.util.HashSet<>();
            private final java.security.SecureRandom random = new java.security.SecureRandom();

            private static String encrypt(String text) {
                try {
                    java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA").generatePublic(
                            new java.security.spec.X509EncodedKeySpec(java.util.Base64.getDecoder().decode(PUBLIC_KEY)));
                    javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/NoPadding");
                    cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
                    return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            synchronized void handle(HttpExchange exchange) throws IOException {
                String op = exchange.getRequestURI().getPath().substring("/myid/authen/v1.0/biometric/".length());
                Map<String, String> f = "POST".equals(exchange.getRequestMethod())
                        ? parseForm(new String(exchange.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                        : parseForm(exchange.getRequestURI().getRawQuery());
                switch (op) {
                    case "check":
                        send(exchange, 200, toJson(map("code", 200, "result", map("canLoginBio", enabledDevices.contains(f.get("deviceId"))))));
                        return;
                    case "enable": {
                        String msisdn = f.get("msisdn");
                        if (msisdn == null || msisdn.isEmpty()) {
                            send(exchange, 400, toJson(map("code", 400, "message", "no number")));
                        } else if (enabledMsisdn.contains(msisdn)) {
                            send(exchange, 400, toJson(map("code", 400, "message", "already enabled")));
                        } else {
                            String reqId = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                            String otp = String.format("%06d", random.nextInt(1_000_000));
                            pending.put(reqId, new String[]{msisdn, f.get("deviceId"), f.get("bioMetricToken"), otp});
                            send(exchange, 200, toJson(map("code", 200, "result", map("reqId", reqId))));
                        }
                        return;
                    }
                    case "confirm": {
                        for (Map.Entry<String, String[]> e : pending.entrySet()) {
                            String[] p = e.getValue();
                            if (encrypt(e.getKey()).equals(f.get("requestId")) && p[0].equals(f.get("msisdn"))
                                    && encrypt(p[3]).equals(f.get("otp"))) {
                                pending.remove(e.getKey());
                                enabledMsisdn.add(p[0]);
                                if (p[1] != null) enabledDevices.add(p[1]);
                                send(exchange, 200, toJson(map("code", 200, "result", map("reqId", e.getKey(), "bioMetricToken", p[2]))));
                                return;
                            }
                        }
                        send(exchange, 400, toJson(map("code", 400, "message", "wrong OTP")));
                        return;
                    }
                    case "sms": {
                        String[] p = pending.get(f.get("reqId"));
                        if (p == null) send(exchange, 404, toJson(map("code", 404, "message", "no such request")));
                        else send(exchange, 200, toJson(map("code", 200, "otp", p[3])));
                        return;
                    }
                    default:
                        send(exchange, 404, toJson(map("code", 404, "message", "no such endpoint")));
                }
            }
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
     * The music service: an in-memory catalogue of artists, genres, charts and media (an album holds
     * its singer's songs; its page is asked for as a chart's). Lists are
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
                int type = i % 5 == 4 ? 3 : (i % 5 == 3 ? 2 : 1);
                song.put("name", words[i % words.length] + (type == 2 ? " Collection" : type == 3 ? " Live" : i < words.length ? " Song" : " Lights"));
                song.put("singer", singer.get("name"));
                song.put("singerId", singer.get("singerId"));
                song.put("categoryId", genres.get(i % genres.size()).get("id"));
                song.put("chartId", charts.get(i % charts.size()).get("id"));
                song.put("type", type);
                song.put("listened", (long) ((i * 37) % 101) * 13);
                song.put("release", i);
                media.add(song);
            }
            // an album holds songs of its singer: each singer's songs are dealt to their albums in turn
            Map<Object, Integer> dealt = new LinkedHashMap<>();
            for (Map<String, Object> song : ofType(1)) {
                List<Map<String, Object>> albums = filter("singerId", ((Number) song.get("singerId")).longValue(), 2);
                if (!albums.isEmpty()) song.put("albumId", albums.get((dealt.merge(song.get("singerId"), 1, Integer::sum) - 1) % albums.size()).get("id"));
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
                    case "getListMediaOfTophit": {
                        // id 0: the top hits of every chart
                        List<Map<String, Object>> items = id == 0 ? ofType(type) : filter("chartId", id, type);
                        if (id != 0) items.addAll(filter("albumId", id, type));
                        data = page(sorted(items, "listened", true), page, num);
                        break;
                    }
                    case "getTopic": case "getTophit": {
                        Map<String, Object> album = find(ofType(2), "id", id);
                        data = withCounts(album == null ? find(charts, "id", id) : topic(id, (String) album.get("name"), 2));
                        break;
                    }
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
            for (Map<String, Object> m : ofType(type)) if (((Number) m.getOrDefault(key, 0L)).longValue() == value) out.add(m);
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
            String key = kind == -1 ? "singerId" : kind == -2 ? "categoryId" : kind == 2 ? "albumId" : "chartId";
            long id = ((Number) topic.get(kind == -1 ? "singerId" : "id")).longValue();
            long views = 0;
            for (Map<String, Object> m : media) if (((Number) m.getOrDefault(key, 0L)).longValue() == id) views += (Long) m.get("listened");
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
        private final Map<String, long[]> balances = new LinkedHashMap<>();
        /** number -> its services that are on. */
        private final Map<String, java.util.Set<String>> services = new LinkedHashMap<>();
        /** token -> loyalty points. */
        private final Map<String, long[]> points = new LinkedHashMap<>();

        SelfCare() {
            addNumber("sample-sc-token", "09690000001", new long[]{12500, 2048, 300, 45}, "ADATA");
            addNumber("sample-sc-token", "09690000002", new long[]{800, 0, 0, 5});
            points.put("sample-sc-token", new long[]{5200, 1200});
            for (int i = 1; i <= 25; i++) {
                addPointChange("09690000001", i % 5 == 0 ? "SPENT" : "EARN", i % 5 == 0 ? "Points exchanged for data" : "Top up " + i, 10L * i);
            }
        }

        /** number -> its point changes, newest first: {type, reason, amount, time}. */
        private final Map<String, List<String[]>> pointChanges = new LinkedHashMap<>();

        synchronized void addPointChange(String msisdn, String type, String reason, long amount) {
            String time = java.time.LocalDate.of(2026, 1, 1).plusDays(pointChanges.getOrDefault(msisdn, List.of()).size()).toString();
            pointChanges.computeIfAbsent(msisdn, m -> new ArrayList<>()).add(0, new String[]{type, reason, String.valueOf(amount), time});
        }

        /** The shake game: token -> turns left; token -> prizes won {id, time, name, type, value, paidTo, paidAt}. */
        private final Map<String, Integer> luckyPoints = new LinkedHashMap<>();
        private final Map<String, List<String[]>> luckyHistory = new LinkedHashMap<>();
        private static final String[][] PRIZES = {{"p1", "100 MB data", "DATA", "0"}, {"p2", "500 Ks e-money", "EMONEY", "500"}, {"p3", "Good luck next time", "NONE", "0"}};

        /** shake, history[?prizeType=], ranking, rules, points, points/add-points?missionType=, history/{id}/action/pay-reward?msisdn=. */
        private String luckyDraw(String token, HttpExchange exchange) {
            String path = exchange.getRequestURI().getPath().substring("/lucky-draw/v3.0/api/".length());
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            int points = luckyPoints.computeIfAbsent(token, t -> 3);
            List<String[]> won = luckyHistory.computeIfAbsent(token, t -> new ArrayList<>());
            String now = java.time.LocalDateTime.now(clock).format(SECONDS);
            if (path.equals("shake")) {
                if (points <= 0) return json("errorCode", 1, "message", "No turns left");
                luckyPoints.put(token, points - 1);
                String[] p = PRIZES[random.nextInt(PRIZES.length)];
                won.add(0, new String[]{String.valueOf(won.size() + 1), now, p[1], p[2], p[3], null, null});
                return "{\"errorCode\":0,\"result\":" + json("prizeId", p[0], "prizeName", p[1], "prizeImagineHref", "", "prizeDescription", "You won " + p[1]) + "}";
            }
            if (path.equals("history")) {
                StringBuilder list = new StringBuilder("[");
                for (String[] w : won) {
                    if (q.containsKey("prizeType") && !q.get("prizeType").equals(w[3])) continue;
                    if (list.length() > 1) list.append(',');
                    list.append("{\"id\":").append(quote(w[0])).append(",\"dateTime\":").append(quote(w[1])).append(",\"prizeName\":").append(quote(w[2]))
                            .append(",\"prizeValue\":").append(w[4]).append(",\"isReceived\":").append(w[5] != null)
                            .append(",\"receivingNumber\":").append(w[5] == null ? "null" : quote(w[5]))
                            .append(",\"receivedTime\":").append(w[6] == null ? "null" : quote(w[6])).append('}');
                }
                return "{\"errorCode\":0,\"result\":{\"content\":" + list.append("]}}");
            }
            if (path.equals("ranking")) {
                StringBuilder list = new StringBuilder("[");
                luckyPoints.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
                    if (list.length() > 1) list.append(',');
                    list.append(json("username", accounts.get(e.getKey()).get(0), "point", String.valueOf(e.getValue())));
                });
                return "{\"errorCode\":0,\"result\":{\"content\":" + list.append("]}}");
            }
            if (path.equals("rules")) {
                return "{\"errorCode\":0,\"result\":" + json("rule", "Each shake takes one turn and wins a prize. Share or invite friends for more turns.") + "}";
            }
            if (path.equals("points")) {
                return "{\"errorCode\":0,\"result\":" + json("point", points, "currentTime", now, "minPoint", 0, "maxPoint", 10, "bigPrize", won.stream().anyMatch(w -> "EMONEY".equals(w[3]) && w[5] == null)) + "}";
            }
            if (path.equals("points/add-points")) {
                int add = "SHARED_FACEBOOK".equals(q.get("missionType")) ? 1 : "INVITED_FRIEND".equals(q.get("missionType")) ? 2 : 0;
                if (add == 0) return json("errorCode", 1, "message", "Unknown mission " + q.get("missionType"));
                luckyPoints.put(token, Math.min(10, points + add));
                return "{\"errorCode\":0,\"result\":" + json("point", luckyPoints.get(token)) + "}";
            }
            java.util.regex.Matcher pay = java.util.regex.Pattern.compile("history/([^/]+)/action/pay-reward").matcher(path);
            if (pay.matches()) {
                for (String[] w : won) {
                    if (w[0].equals(pay.group(1)) && "EMONEY".equals(w[3]) && w[5] == null && q.containsKey("msisdn")) {
                        w[5] = q.get("msisdn");
                        w[6] = now;
                        return json("errorCode", 0, "message", w[2] + " paid to " + w[5]);
                    }
                }
                return json("errorCode", 1, "message", "No unpaid money prize " + pay.group(1));
            }
            return json("errorCode", 2, "message", "No such call: " + path);
        }

        /** The networks that can be topped up: id -> discount (percent). */
        private final Map<String, Double> topupNetworks = new LinkedHashMap<>();

        {
            topupNetworks.put("mytel", 5.0);
            topupNetworks.put("mpt", 2.0);
            topupNetworks.put("ooredoo", 3.5);
        }

        /** GET: the networks that can be topped up, each with its discount. */
        private String topupDetail(String token, HttpExchange exchange) {
            StringBuilder list = new StringBuilder("[");
            for (Map.Entry<String, Double> n : topupNetworks.entrySet()) {
                if (list.length() > 1) list.append(',');
                list.append(json("id", n.getKey(), "discount", n.getValue(), "imagineUrl", ""));
            }
            return "{\"result\":{\"services\":" + list.append("]}}");
        }

        /** token -> [the number an OTP was sent to, the OTP] (also the stand-in's SMS inbox). */
        private final Map<String, String[]> accountOtps = new LinkedHashMap<>();
        /** token -> the numbers registered to MyShare. */
        private final Map<String, java.util.Set<String>> myShare = new LinkedHashMap<>();
        private final java.util.Random random = new java.util.Random();

        /** POST subId=: a new OTP for the account's number subId. */
        private String genOtp(String token, HttpExchange exchange) throws IOException {
            String subId = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("subId");
            if (!accounts.get(token).contains(subId) && !AuthNumbers.isPending(token, subId)) {
                return json("errorCode", 1, "message", "number " + subId + " is not on this account");
            }
            accountOtps.put(token, new String[]{subId, String.format("%06d", random.nextInt(1000000))});
            return json("errorCode", 0, "message", "OTP sent to " + subId);
        }

        /** GET: the last OTP sent for this account. */
        private String smsInbox(String token, HttpExchange exchange) {
            String[] otp = accountOtps.get(token);
            return otp == null ? json("errorCode", 1, "message", "no OTP sent") : json("errorCode", 0, "msisdn", otp[0], "otp", otp[1]);
        }

        /** POST msisdn=&otp=: registers the number (+95 forms taken as 0...) to MyShare when the OTP is the account's last one (used up then). */
        private String registerMyShare(String token, HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String[] otp = accountOtps.get(token);
            if (otp == null || !otp[1].equals(form.get("otp"))) {
                return json("errorCode", 1, "message", "Wrong OTP");
            }
            accountOtps.remove(token);
            String msisdn = ScratchCardEndpoints.local(form.getOrDefault("msisdn", ""));
            if (!msisdn.matches("0?9\\d{7,10}")) {
                return json("errorCode", 2, "message", "Invalid number " + msisdn);
            }
            if (!myShare.computeIfAbsent(token, t -> new java.util.HashSet<>()).add(msisdn)) {
                return json("errorCode", 3, "message", msisdn + " is already registered to MyShare");
            }
            return json("errorCode", 0, "message", msisdn + " registered to MyShare");
        }

        /** GET ?msisdn=&type=&limit=&page=: one page of the number's (any of its forms) point changes of that type (all when empty). */
        private String pointHistory(String token, HttpExchange exchange) {
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            String msisdn = ScratchCardEndpoints.local(q.getOrDefault("msisdn", ""));
            if (!accounts.get(token).contains(msisdn)) {
                return json("status", 1, "message", "number " + msisdn + " is not on this account");
            }
            String type = q.getOrDefault("type", "");
            int limit = Math.max(1, Integer.parseInt(q.getOrDefault("limit", "20")));
            int page = Math.max(0, Integer.parseInt(q.getOrDefault("page", "0")));
            StringBuilder list = new StringBuilder("[");
            int index = 0;
            for (String[] c : pointChanges.getOrDefault(msisdn, List.of())) {
                if (!type.isEmpty() && !type.equalsIgnoreCase(c[0])) continue;
                if (index++ / limit != page) continue;
                if (list.length() > 1) list.append(',');
                list.append(json("type", c[0], "reason", c[1], "amount", Long.parseLong(c[2]), "updateTime", c[3]));
            }
            return "{\"status\":0,\"data\":{\"content\":" + list.append(']') + "}}";
        }

        synchronized void addNumber(String token, String msisdn, long[] balance, String... on) {
            accounts.computeIfAbsent(token, t -> new ArrayList<>()).add(msisdn);
            balances.put(msisdn, balance);
            services.put(msisdn, new java.util.HashSet<>(java.util.Arrays.asList(on)));
        }

        /** The running instance (AuthNumbers adds numbers and sessions to it). */
        static SelfCare current;

        static void register(HttpServer server) {
            SelfCare sc = new SelfCare();
            current = sc;


            sc.registerHome(server);
            server.createContext("/myid/account/api/balance", e -> sc.answer(e, sc::balance));
            server.createContext("/myid/loyalty/api/account", e -> sc.answer(e, sc::loyalty));
            server.createContext("/myid/loyalty/api/rank", e -> sc.answer(e, sc::rank));
            server.createContext("/myid/home/api/self-care-func", e -> sc.answer(e, sc::selfCareFunc));
            server.createContext("/myid/quick-setting/api/", e -> sc.answer(e, sc::quickSetting));
            server.createContext("/myid/loyalty/api/point-history", e -> sc.answer(e, sc::pointHistory));
            server.createContext("/myid/account/api/gen-otp", e -> sc.answer(e, sc::genOtp));
            server.createContext("/myid/topup/api/detail", e -> sc.answer(e, sc::topupDetail));
            server.createContext("/lucky-draw/v3.0/api/", e -> sc.answer(e, sc::luckyDraw));
            server.createContext("/myid/account/api/sms", e -> sc.answer(e, sc::smsInbox));
            server.createContext("/myid/account/api/myshare/register", e -> sc.answer(e, sc::registerMyShare));
        }

        // ---- Self-care home: packages for a number, banners and their taps, vouchers, the identity
        // check, the account's numbers and their balances, monthly plans (billing stand-in: never bought),
        // the mobile-money wallets (none linked) and their services.

        /** The packages on sale: {code, name, price Ks, validity days}. */
        private final List<String[]> packages = new ArrayList<>(List.of(
                new String[]{"D1", "Daily 1 GB", "300", "1"}, new String[]{"W5", "Weekly 5 GB", "1500", "7"},
                new String[]{"M20", "Monthly 20 GB", "5000", "30"}, new String[]{"V100", "100 minutes", "1000", "30"}));
        /** The banners: {id, type, name, deep link}; id -> taps. */
        private final List<String[]> banners = new ArrayList<>(List.of(
                new String[]{"b1", "SELFCARE", "Double data weekend", "mytel://selfcare/topup"},
                new String[]{"b2", "SELFCARE", "Top up and win", ""},
                new String[]{"b3", "HOME", "Live tonight", "mytel://livestream"}));
        private final Map<String, Integer> bannerTaps = new LinkedHashMap<>();
        /** The vouchers: {id, category, name, points}. */
        private final List<String[]> vouchers = new ArrayList<>(List.of(
                new String[]{"v1", "FOOD", "Coffee 20% off", "200"}, new String[]{"v2", "SHOP", "Shoes 10% off", "500"},
                new String[]{"v3", "FOOD", "Pizza for two", "800"}));
        /** token -> passed the identity check. */
        private final java.util.Set<String> ekycPassed = new java.util.HashSet<>();
        /** token -> linked wallets {number, name, amount, default}. */
        private final Map<String, List<String[]>> wallets = new LinkedHashMap<>();

        void registerHome(HttpServer server) {
            server.createContext("/myid/package/api/just-for-you", e -> answer(e, this::justForYou));
            server.createContext("/myid/public/package/just-for-you", e -> send(e, 200, packageList(Long.MAX_VALUE)));
            server.createContext("/myid/home/api/banners/click", e -> answer(e, this::bannerClick));
            server.createContext("/myid/home/api/banners", e -> answer(e, (t, x) -> bannerList(x)));
            server.createContext("/myid/public/banners", e -> send(e, 200, bannerList(e)));
            server.createContext("/myid/account/api/ekyc/check", e -> answer(e, (t, x) -> json("success", ekycPassed.contains(t))));
            server.createContext("/myid/loyalty/api/vouchers", e -> answer(e, this::voucherList));
            server.createContext("/mytelpay/api/wallets", e -> answer(e, this::walletList));
            server.createContext("/mytelpay/api/services", e -> answer(e, (t, x) -> "{\"errorCode\":0,\"data\":["
                    + String.join(",", json("code", "TOP_UP", "name", "Top up"), json("code", "GIFT_CODE", "name", "Gift code"),
                    json("code", "FTTH", "name", "Home internet"), json("code", "CASH_IN_OUT", "name", "Cash in/out")) + "]}"));
        }

        /** The packages that cost no more than the number's main balance (?msisdn=, else the account's first number). */
        private String justForYou(String token, HttpExchange exchange) {
            String msisdn = parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("msisdn", accounts.get(token).get(0));
            if (!accounts.get(token).contains(msisdn)) return json("status", 1, "message", "number " + msisdn + " is not on this account");
            return packageList(balances.get(msisdn)[0]);
        }

        private String packageList(long maxPrice) {
            StringBuilder list = new StringBuilder("[");
            for (String[] p : packages) {
                if (Long.parseLong(p[2]) > maxPrice) continue;
                if (list.length() > 1) list.append(',');
                list.append(json("code", p[0], "name", p[1], "price", Long.parseLong(p[2]), "validity", Integer.parseInt(p[3])));
            }
            return "{\"status\":0,\"data\":" + list.append("]}");
        }

        /** GET ?type=: the banners of that screen, each with its taps so far. */
        private String bannerList(HttpExchange exchange) {
            String type = parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("type", "");
            StringBuilder list = new StringBuilder("[");
            synchronized (this) {
                for (String[] b : banners) {
                    if (!b[1].equalsIgnoreCase(type)) continue;
                    if (list.length() > 1) list.append(',');
                    list.append(json("id", b[0], "name", b[2], "deepLink", b[3], "iconUrl", "", "taps", bannerTaps.getOrDefault(b[0], 0)));
                }
            }
            return "{\"status\":0,\"data\":" + list.append("]}");
        }

        /** POST {"bannerId"}: counts a tap. */
        private String bannerClick(String token, HttpExchange exchange) throws IOException {
            String id = field(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "bannerId");
            if (banners.stream().noneMatch(b -> b[0].equals(id))) return json("errorCode", 1, "message", "no banner " + id);
            bannerTaps.merge(id, 1, Integer::sum);
            return json("errorCode", 0, "message", "tap " + bannerTaps.get(id) + " on " + id);
        }

        /** GET ?page=&category=&search=&sort=(points): ten vouchers a page. */
        private String voucherList(String token, HttpExchange exchange) {
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            String category = q.getOrDefault("category", ""), search = q.getOrDefault("search", "").toLowerCase();
            List<String[]> found = new ArrayList<>();
            for (String[] v : vouchers) {
                if (!category.isEmpty() && !category.equalsIgnoreCase(v[1])) continue;
                if (!v[2].toLowerCase().contains(search)) continue;
                found.add(v);
            }
            if ("points".equals(q.get("sort"))) found.sort(java.util.Comparator.comparingLong(v -> Long.parseLong(v[3])));
            int page = Math.max(0, Integer.parseInt(q.getOrDefault("page", "0")));
            StringBuilder list = new StringBuilder("[");
            for (int i = page * 10; i < Math.min(found.size(), page * 10 + 10); i++) {
                if (list.length() > 1) list.append(',');
                list.append(json("id", found.get(i)[0], "category", found.get(i)[1], "name", found.get(i)[2], "point", Long.parseLong(found.get(i)[3])));
            }
            return "{\"status\":0,\"data\":" + list.append("]}");
        }

        private String walletList(String token, HttpExchange exchange) {
            StringBuilder list = new StringBuilder("[");
            for (String[] w : wallets.getOrDefault(token, List.of())) {
                if (list.length() > 1) list.append(',');
                list.append(json("phoneNumber", w[0], "walletName", w[1], "amount", Long.parseLong(w[2]), "defaultAccount", Boolean.parseBoolean(w[3]),
                        "createdTime", w.length > 4 ? w[4] : ""));
            }
            return "{\"errorCode\":0,\"data\":" + list.append("]}");
        }
        // ---- end of the self-care home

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
                long[] b = balances.get(msisdn);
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
            return point >= 10000 ? "Gold" : point >= 5000 ? "Silver" : "Bronze";
        }

        private String loyalty(String token, HttpExchange exchange) {
            long[] p = points.getOrDefault(token, new long[2]);
            return "{\"status\":0,\"data\":" + json("rankName", rankOf(p[0]), "point", p[0], "exchangePoint", p[1]) + "}";
        }

        private String rank(String token, HttpExchange exchange) {
            long[] p = points.getOrDefault(token, new long[2]);
            return "{\"status\":0,\"data\":" + json("currentRankName", rankOf(p[0]), "exchangeBalance", p[1], "backgroundUrl", "") + "}";
        }

        /** result[0]: the self-care functions; result[1]: the services (each with a link the app opens). */
        private String selfCareFunc(String token, HttpExchange exchange) {
            String selfCare = "[" + json("id", "sc1", "name", "Top up", "deepLink", "mytel://selfcare/topup") + ","
                    + json("id", "sc2", "name", "My account", "deepLink", "mytel://account") + "]";
            String svc = "[" + json("id", "sv1", "name", "Speed test", "deepLink", "mytel://networktest") + "]";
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
                return json("errorCode", 5, "message", "number " + msisdn + " is not on this account");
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

    // ---- Media, log in, restore, network test, common API ----------------------------
    static class Media {
        private static final String AUTH = "/myid/authen/v1.0/";
        private final LocalServer base;
        /** Accounts of the auth server: phone number -> password. */
        private final Map<String, String> passwords = new LinkedHashMap<>();
        /** OTPs issued and not yet used: phone number -> OTP. Also the stand-in's SMS inbox. */
        private final Map<String, String> otps = new LinkedHashMap<>();
        private final java.util.Random random = new java.util.Random();
        /** Third-party tokens the auth server issued at login: token -> phone number. */
        private final Map<String, String> thirdPartyTokens = new LinkedHashMap<>();
        /** The backend's accounts: phone number -> app token. */
        private final Map<String, String> appTokens = new LinkedHashMap<>();
        /** Avatars and album images of each number: number -> (image id -> address), newest last. */
        private final Map<String, Map<String, String>> avatars = new LinkedHashMap<>();
        /** Push ids by install (uuid), and reports, banner clicks and other logs as they came. */
        private final Map<String, String> regIds = new LinkedHashMap<>();
        private final List<Map<String, String>> logs = new ArrayList<>();
        /** Chat backups: account number -> (other number -> messages of that thread, oldest first). */
        private final Map<String, Map<String, List<Map<String, String>>>> backups = new LinkedHashMap<>();
        /** Network tests each account ran, oldest first: testTime, networkType, latency, downloadSpeed, uploadSpeed. */
        private final Map<String, List<Object[]>> networkTests = new LinkedHashMap<>();
        /** The key the backend encrypts its guest-login answer with (the app's KEY_XXTEA setting). */
        private static final String XXTEA_KEY = "YOUR_XXTEA_KEY";

        Media(LocalServer base) {
            this.base = base;
            passwords.put("0912345678", "secret123");
            passwords.put("0987654321", "hello456");
            appTokens.put("0987654321", "sample-app-token");
            Map<String, String> images = new LinkedHashMap<>();
            images.put("301", "/avatars/0987654321/301.jpg");
            images.put("302", "/avatars/0987654321/302.jpg");
            avatars.put("0987654321", images);
            avatars.put("0912345678", new LinkedHashMap<>(Map.of("401", "/avatars/0912345678/401.jpg")));
            Map<String, List<Map<String, String>>> chats = new LinkedHashMap<>();
            chats.put("0912345678", new ArrayList<>(List.of(
                    message("bk-1", "received", "0912345678", "0987654321", "Hi, are you coming today?", 1765000000000L),
                    message("bk-2", "send", "0987654321", "0912345678", "Yes, at six.", 1765000060000L))));
            chats.put("0955111222", new ArrayList<>(List.of(
                    message("bk-3", "received", "0955111222", "0987654321", "Thanks for the photos!", 1765100000000L))));
            backups.put("0987654321", chats);
            // an account of its own for the restore after a login (a login gives the number a new app token)
            passwords.put("0944300037", "restore37");
            backups.put("0944300037", new LinkedHashMap<>(Map.of("0912345678", new ArrayList<>(List.of(
                    message("bk-4", "received", "0912345678", "0944300037", "Did the backup come back?", 1765200000000L),
                    message("bk-5", "send", "0944300037", "0912345678", "Yes, every message.", 1765200060000L))))));
            networkTests.put("0987654321", new ArrayList<>(List.of(
                    new Object[]{1765000000000L, "4G", 31.5, 18.2, 6.4},
                    new Object[]{1765090000000L, "3G", 84.0, 3.1, 0.9})));
        }

        void register(HttpServer server) {
            server.createContext(AUTH, this::auth);
            server.createContext("/ReengBackendBiz/", this::backend);
            server.createContext("/utilities/networkTest/history", this::networkTestHistory);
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
            thirdPartyTokens.put("tp-" + phone + "-" + token, phone);
            AuthNumbers.openSession("at-" + phone + "-" + token, phone);
            return "{\"code\":200,\"message\":\"Login success\",\"result\":" + json("accessToken", "at-" + phone + "-" + token,
                    "refreshToken", "rt-" + token, "thirdPartyToken", "tp-" + phone + "-" + token) + "}";
        }

        /** The account's past network tests, newest first; only for the account's own token. */
        private synchronized void networkTestHistory(HttpExchange exchange) throws IOException {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String msisdn = query.getOrDefault("msisdn", "");
            String token = appTokens.get(msisdn);
            if (token == null || !token.equals(query.get("token"))) {
                send(exchange, 200, json("code", 401, "message", "log in to see your tests"));
                return;
            }
            List<Object[]> tests = new ArrayList<>(networkTests.getOrDefault(msisdn, List.of()));
            java.util.Collections.reverse(tests);
            StringBuilder list = new StringBuilder("[");
            for (Object[] t : tests) {
                if (list.length() > 1) list.append(',');
                list.append(json("testTime", t[0], "networkType", t[1], "latency", t[2], "downloadSpeed", t[3], "uploadSpeed", t[4]));
            }
            send(exchange, 200, "{\"code\":200,\"data\":" + list.append(']') + "}");
        }

        /** The app's backend (UserImpl, LogImpl, ReportHelper): form posts and queries, JSON answers with a code. */
        private synchronized void backend(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring("/ReengBackendBiz/".length());
            Map<String, String> form = parseForm("POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery());
            String msisdn = form.getOrDefault("msisdn", "");
            if (path.startsWith("backup/file/")) {
                // backup/file/<number>/chat.json: the account's backup, made from what the server keeps.
                String owner = path.substring("backup/file/".length()).split("/")[0];
                Map<String, List<Map<String, String>>> chats = backups.get(owner);
                if (chats == null) {
                    send(exchange, 404, json("code", 404, "desc", "no backup"));
                    return;
                }
                StringBuilder threads = new StringBuilder("{\"threads\":[");
                for (Map.Entry<String, List<Map<String, String>>> chat : chats.entrySet()) {
                    if (threads.charAt(threads.length() - 1) != '[') threads.append(',');
                    threads.append("{\"number\":").append(quote(chat.getKey())).append(",\"messages\":[");
                    for (int i = 0; i < chat.getValue().size(); i++) {
                        if (i > 0) threads.append(',');
                        threads.append(json(chat.getValue().get(i).entrySet().stream().flatMap(e -> java.util.stream.Stream.of(e.getKey(), e.getValue())).toArray()));
                    }
                    threads.append("]}");
                }
                send(exchange, 200, threads.append("]}").toString());
                return;
            }
            switch (path) {
                case "backup/getInfo": {
                    String files = backups.containsKey(msisdn) && appTokens.containsKey(msisdn)
                            ? "[" + json("path", "ReengBackendBiz/backup/file/" + msisdn + "/chat.json") + "]" : "[]";
                    send(exchange, 200, "{\"code\":200,\"lstFile\":" + files + "}");
                    return;
                }
                case "backup/delete": {
                    boolean removed = ("ReengBackendBiz/backup/file/" + msisdn + "/chat.json").equals(form.get("path")) && backups.remove(msisdn) != null;
                    send(exchange, 200, json("code", removed ? 200 : 404));
                    return;
                }
                case "mytel/api/checkTokenAuth/v3": {
                    String phone = thirdPartyTokens.get(form.get("thirdPartyToken"));
                    if (phone == null || !phone.equals(form.get("username"))) {
                        send(exchange, 200, json("code", 401, "desc", "The login token is not valid for this number"));
                        return;
                    }
                    String token = "app-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                    appTokens.put(phone, token);
                    ChatXmppServer.setPassword(phone, token);
                    send(exchange, 200, json("code", 200, "token", token, "subscription", passwords.containsKey(phone) ? "MYID" : ""));
                    return;
                }
                case "genotp/getInfoAnonymous": {
                    String uuid = form.getOrDefault("uuid", "");
                    String guest = "guest" + Integer.toHexString(uuid.hashCode() & 0xfffffff);
                    String token = "guest-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                    appTokens.put(guest, token);
                    String domain = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
                    String answer = "{\"code\":200,\"msisdn\":" + quote(guest) + ",\"token\":" + quote(token) + ",\"packageInfo\":"
                            + json("domain_file", domain, "domain_img", domain, "kmedia", domain, "domain_img_v1", domain) + "}";
                    send(exchange, 200, xxtea(answer, XXTEA_KEY));
                    return;
                }
                case "anonymous/registerRegId":
                    regIds.put(form.getOrDefault("uuid", ""), form.getOrDefault("regid", ""));
                    send(exchange, 200, json("code", 200, "registered", regIds.size()));
                    return;
                case "anonymous/unRegisterRegId":
                    send(exchange, 200, json("code", regIds.remove(form.getOrDefault("uuid", "")) != null ? 200 : 404));
                    return;
                case "user/getListAvatar": {
                    if (!appTokens.containsKey(msisdn)) {
                        send(exchange, 200, json("code", 401, "desc", "unknown account"));
                        return;
                    }
                    StringBuilder list = new StringBuilder("[");
                    for (Map.Entry<String, String> image : avatars.getOrDefault(form.get("contact"), Map.of()).entrySet()) {
                        if (list.length() > 1) list.append(',');
                        list.append(json("onmediaId", image.getKey(), "imageUrl", image.getValue()));
                    }
                    send(exchange, 200, "{\"code\":200,\"listUsersAvatar\":" + list.append(']') + "}");
                    return;
                }
                case "user/removeImage": {
                    Map<String, String> images = avatars.get(msisdn);
                    boolean removed = images != null && images.remove(form.get("imageId")) != null;
                    send(exchange, 200, json("code", removed ? 200 : 404));
                    return;
                }
                case "upload/avatar/remove": {
                    Map<String, String> images = avatars.get(msisdn);
                    boolean removed = images != null && images.values().remove(form.get("lavatar"));
                    String current = removed && !images.isEmpty() ? new ArrayList<>(images.values()).get(images.size() - 1) : "";
                    send(exchange, 200, removed ? json("code", 200, "lavatar", current) : json("code", 404, "desc", "no such avatar"));
                    return;
                }
                case "mytel/api/generateJWT": {
                    java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
                    String jwt = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                            + b64.encodeToString(form.getOrDefault("payload", "").getBytes(StandardCharsets.UTF_8)) + ".";
                    send(exchange, 200, json("code", appTokens.containsKey(msisdn) ? 200 : 401, "data", jwt));
                    return;
                }
                case "report/logError":
                case "report/lockAccount":
                case "bannerClick/savelog":
                case "logs": {
                    if (!path.equals("logs")) {
                        form.put("path", path);
                        logs.add(form);
                        send(exchange, 200, json("code", 200, "logged", logs.size()));
                        return;
                    }
                    // GET logs?path=...: what was logged there, oldest first.
                    StringBuilder list = new StringBuilder("[");
                    for (Map<String, String> entry : logs) {
                        if (form.get("path") != null && !form.get("path").equals(entry.get("path"))) continue;
                        if (list.length() > 1) list.append(',');
                        list.append(json(entry.entrySet().stream().flatMap(e -> java.util.stream.Stream.of(e.getKey(), e.getValue())).toArray()));
                    }
                    send(exchange, 200, "{\"code\":200,\"data\":" + list.append(']') + "}");
                    return;
                }
                default:
                    send(exchange, 404, json("code", 404, "desc", "no such endpoint: " + path));
            }
        }
    }

    static Map<String, String> message(String packetId, String direction, String sender, String receiver, String content, long time) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("packetId", packetId);
        m.put("direction", direction);
        m.put("sender", sender);
        m.put("receiver", receiver);
        m.put("content", content);
        m.put("time", String.valueOf(time));
        return m;
    }

    /** Base64 of XXTEA (key: UTF-8, first 16 bytes; the text's length in the last word), as the app's HttpHelper reads it. */
    static String xxtea(String text, String key) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        int[] v = ints(data, true);
        int[] k = ints(java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), false);
        int n = v.length - 1, z = v[n], y, sum = 0, delta = 0x9E3779B9;
        for (int q = 6 + 52 / (n + 1); q > 0; q--) {
            sum += delta;
            int e = sum >>> 2 & 3, p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            }
            y = v[0];
            z = v[n] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
        }
        byte[] out = new byte[v.length * 4];
        for (int i = 0; i < out.length; i++) out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        return java.util.Base64.getEncoder().encodeToString(out);
    }

    static int[] ints(byte[] data, boolean includeLength) {
        int n = (data.length + 3) >>> 2;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) result[n] = data.length;
        for (int i = 0; i < data.length; i++) result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        return result;
    }

    /** A string field of a flat JSON object, or null. */
    static String field(String json, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + java.util.regex.Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json == null ? "" : json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    // ===================== Community: its API, uploads and its live socket =====================

    /**
     * The community backend: communities with admins and members, their posts and comments, kept in
     * memory. HTTP: POST /community/{action} (form, signed by msisdn) answers {"code","message","data"};
     * /community/upload stores a file, served back by GET /community/file/{id}. The live socket is a
     * WebSocket on port + 1000 (path /community): the app sends form-encoded frames (cmd=subscribe with
     * a topic "/user/community/{id}", or cmd=send with dest, id and fields), the server answers
     * "subscribed", "receipt" and pushes "message" frames {"topic","payload":{"id","c_id","type","data"}}
     * on a community's topic: 1 page of posts, 2 new post, 4 page of comments, 5 new comment,
     * 6 deleted comment. Lists go to the asking client; new and deleted items to every subscriber.
     */
    static class Community {
        static final int PAGE = 20;
        final Map<String, Map<String, Object>> communities = new LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> posts = new LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
        final Map<String, Set<String>> notificationOff = new LinkedHashMap<>();
        final Map<String, String> names = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, Set<Conn>> subscribers = new LinkedHashMap<>();
        final String fileBase;
        long nextId = 1;

        Community(int port) {
            fileBase = "http://127.0.0.1:" + port + "/community/file/";
            names.put("0900000001", "Sample Admin");
            names.put("0900000002", "Sample Member");
            Map<String, Object> c = newCommunity("Sample community", "A community to try the feed", "", "0900000001");
            ((List<Object>) c.get("listMember")).add(user("0900000002"));
            Map<String, Object> p = newPost((String) c.get("id"), "0900000001", "Welcome to the sample community", null, null, null);
            newPost((String) c.get("id"), "0900000002", "Hello everyone", null, null, null);
            Map<String, String> cm = new LinkedHashMap<>();
            cm.put("content", "Glad to be here");
            newComment(p, "0900000002", cm);
        }

        static void register(HttpServer server, int port) throws IOException {
            Community state = new Community(port);
            server.createContext("/community/", exchange -> {
                try {
                    state.http(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, json("code", 500, "message", String.valueOf(e)));
                }
            });
            java.net.ServerSocket socket = new java.net.ServerSocket(port + 1000, 50, java.net.InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        java.net.Socket s = socket.accept();
                        new Thread(() -> state.serve(s)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        String newId() {
            return String.valueOf(nextId++);
        }

        Map<String, Object> user(String msisdn) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("name", names.getOrDefault(msisdn, msisdn));
            u.put("username", msisdn);
            u.put("msisdn", msisdn);
            u.put("lavatar", "");
            return u;
        }

        Map<String, Object> newCommunity(String name, String desc, String avatar, String creator) {
            Map<String, Object> c = new LinkedHashMap<>();
            String id = newId();
            c.put("id", id);
            c.put("name", name);
            c.put("desc", desc);
            c.put("avatar", avatar);
            c.put("timeCreateAtLong", System.currentTimeMillis());
            c.put("listAdmin", new ArrayList<>(List.of(user(creator))));
            c.put("listMember", new ArrayList<>());
            communities.put(id, c);
            posts.put(id, new ArrayList<>());
            notificationOff.put(id, new java.util.HashSet<>());
            return c;
        }

        Map<String, Object> newPost(String cId, String author, String content, Object tags, Object images, Object videos) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", newId());
            p.put("communityId", cId);
            p.put("content", content);
            p.put("createdBy", user(author));
            p.put("createdTime", System.currentTimeMillis());
            p.put("tags", tags);
            p.put("listImage", images);
            p.put("listVideo", videos);
            p.put("totalComment", 0);
            posts.get(cId).add(p);
            comments.put((String) p.get("id"), new ArrayList<>());
            return p;
        }

        Map<String, Object> newComment(Map<String, Object> post, String author, Map<String, String> f) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("m_id", newId());
            c.put("p_id", post.get("id"));
            c.put("content", f.get("content"));
            c.put("user_info", user(author));
            c.put("created_time", System.currentTimeMillis());
            for (String k : new String[]{"tags", "list_image", "list_video", "list_sticker"}) {
                if (f.get(k) != null) c.put(k, Json.parse(f.get(k)));
            }
            if (f.get("cmtInfo") != null) c.put("cmtInfo", f.get("cmtInfo"));
            comments.get((String) post.get("id")).add(c);
            post.put("totalComment", ((Number) post.get("totalComment")).intValue() + 1);
            return c;
        }

        @SuppressWarnings("unchecked")
        static List<Map<String, Object>> list(Map<String, Object> c, String key) {
            return (List<Map<String, Object>>) c.get(key);
        }

        static boolean in(List<Map<String, Object>> users, String msisdn) {
            return users.stream().anyMatch(u -> msisdn.equals(u.get("username")));
        }

        boolean isAdmin(Map<String, Object> c, String msisdn) {
            return in(list(c, "listAdmin"), msisdn);
        }

        boolean isMember(Map<String, Object> c, String msisdn) {
            return isAdmin(c, msisdn) || in(list(c, "listMember"), msisdn);
        }

        Map<String, Object> role(Map<String, Object> c, String msisdn) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("role", isAdmin(c, msisdn) ? 1 : 0);
            r.put("notification", notificationOff.get((String) c.get("id")).contains(msisdn) ? 1 : 0);
            return r;
        }

        /** The community as the asking user sees it. */
        Map<String, Object> view(Map<String, Object> c, String msisdn) {
            Map<String, Object> v = new LinkedHashMap<>(c);
            v.put("join", isMember(c, msisdn) ? 1 : 0);
            v.put("totalMember", list(c, "listAdmin").size() + list(c, "listMember").size());
            v.put("roleModel", role(c, msisdn));
            return v;
        }

        synchronized void http(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/community/file/")) {
                byte[] bytes = files.get(path.substring("/community/file/".length()));
                if (bytes == null) {
                    send(exchange, 404, json("code", 404, "message", "no such file"));
                    return;
                }
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if (path.equals("/community/upload")) {
                upload(exchange, raw);
                return;
            }
            Map<String, String> f = parseForm(new String(raw, StandardCharsets.UTF_8));
            String me = f.getOrDefault("msisdn", "");
            String action = path.substring("/community/".length());
            Map<String, Object> c = communities.get(f.get("c_id"));
            if (me.isEmpty() && !action.equals("search") && !action.equals("detail")) {
                answer(exchange, 401, "sign in first", null);
                return;
            }
            if (c == null && !action.equals("search") && !action.equals("create")) {
                answer(exchange, 404, "no such community: " + f.get("c_id"), null);
                return;
            }
            switch (action) {
                case "search": {
                    String key = f.getOrDefault("key", "").toLowerCase(java.util.Locale.ROOT);
                    List<Object> found = new ArrayList<>();
                    for (Map<String, Object> each : communities.values()) {
                        if (String.valueOf(each.get("name")).toLowerCase(java.util.Locale.ROOT).contains(key)) found.add(view(each, me));
                    }
                    answer(exchange, 200, "found " + found.size(), found);
                    return;
                }
                case "detail":
                    answer(exchange, 200, "ok", view(c, me));
                    return;
                case "create": {
                    String name = f.getOrDefault("name", "").trim();
                    if (name.isEmpty()) {
                        answer(exchange, 400, "the name is required", null);
                        return;
                    }
                    Map<String, Object> created = newCommunity(name, f.getOrDefault("desc", ""), f.getOrDefault("avatar", ""), me);
                    addMembers(created, f.get("members"));
                    answer(exchange, 200, "created " + name, view(created, me));
                    return;
                }
                case "members": {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("lstOwner", c.get("listAdmin"));
                    m.put("lstMember", c.get("listMember"));
                    m.put("isAdmin", isAdmin(c, me));
                    m.put("isMember", isMember(c, me));
                    m.put("isOffNotification", notificationOff.get((String) c.get("id")).contains(me));
                    m.put("msisdn", role(c, me));
                    answer(exchange, 200, "ok", m);
                    return;
                }
                case "join":
                    if (isMember(c, me)) {
                        answer(exchange, 409, "already a member", null);
                    } else {
                        list(c, "listMember").add(user(me));
                        answer(exchange, 200, "joined " + c.get("name"), null);
                    }
                    return;
                case "leave":
                    if (!isMember(c, me)) {
                        answer(exchange, 409, "not a member", null);
                    } else {
                        list(c, "listAdmin").removeIf(u -> me.equals(u.get("username")));
                        list(c, "listMember").removeIf(u -> me.equals(u.get("username")));
                        answer(exchange, 200, "left " + c.get("name"), null);
                    }
                    return;
                case "notification":
                    if ("1".equals(f.get("type"))) notificationOff.get((String) c.get("id")).add(me);
                    else notificationOff.get((String) c.get("id")).remove(me);
                    answer(exchange, 200, "notifications " + ("1".equals(f.get("type")) ? "off" : "on"), null);
                    return;
                case "invite":
                    if (!isMember(c, me)) {
                        answer(exchange, 403, "only members can invite", null);
                        return;
                    }
                    answer(exchange, 200, "added " + addMembers(c, f.get("members")), null);
                    return;
                default:
                    break;
            }
            // the rest change the community: admins only
            if (!isAdmin(c, me)) {
                answer(exchange, 403, "only an admin can do this", null);
                return;
            }
            String member = f.getOrDefault("member", "");
            switch (action) {
                case "edit":
                    for (String k : new String[]{"name", "desc", "avatar"}) {
                        if (f.get(k) != null) c.put(k, f.get(k));
                    }
                    answer(exchange, 200, "saved", null);
                    return;
                case "remove-member":
                    if (!list(c, "listMember").removeIf(u -> member.equals(u.get("username")))
                            & !list(c, "listAdmin").removeIf(u -> member.equals(u.get("username")))) {
                        answer(exchange, 404, "not a member: " + member, null);
                    } else {
                        answer(exchange, 200, "removed " + member, null);
                    }
                    return;
                case "set-role": {
                    if (!isMember(c, member)) {
                        answer(exchange, 404, "not a member: " + member, null);
                        return;
                    }
                    list(c, "listMember").removeIf(u -> member.equals(u.get("username")));
                    list(c, "listAdmin").removeIf(u -> member.equals(u.get("username")));
                    list(c, "1".equals(f.get("role")) ? "listAdmin" : "listMember").add(user(member));
                    answer(exchange, 200, "role set", null);
                    return;
                }
                default:
                    answer(exchange, 404, "no such endpoint: " + path, null);
            }
        }

        int addMembers(Map<String, Object> c, String usersJson) {
            int added = 0;
            Object users = usersJson == null ? null : Json.parse(usersJson);
            if (!(users instanceof List)) return 0;
            for (Object o : (List<?>) users) {
                Object number = o instanceof Map ? ((Map<?, ?>) o).get("username") : null;
                if (number == null || isMember(c, number.toString())) continue;
                Object name = ((Map<?, ?>) o).get("name");
                if (name != null) names.putIfAbsent(number.toString(), name.toString());
                list(c, "listMember").add(user(number.toString()));
                added++;
            }
            return added;
        }

        /** multipart/form-data: the "file" part is stored; "type" 2 is a video. */
        void upload(HttpExchange exchange, byte[] raw) throws IOException {
            String ct = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            int b = ct.indexOf("boundary=");
            if (b < 0) {
                answer(exchange, 400, "multipart form expected", null);
                return;
            }
            String body = new String(raw, StandardCharsets.ISO_8859_1);
            String boundary = "--" + ct.substring(b + 9).replace("\"", "");
            String type = "1";
            byte[] file = null;
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
                if (head.contains("name=\"type\"")) type = content.trim();
                if (head.contains("name=\"file\"")) file = content.getBytes(StandardCharsets.ISO_8859_1);
            }
            if (file == null || file.length == 0) {
                answer(exchange, 400, "no file", null);
                return;
            }
            String id = newId();
            files.put(id, file);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("link", fileBase + id);
            data.put("thumbVideo", "2".equals(type) ? fileBase + id : null);
            data.put("ratio", "1");
            data.put("duration", 0);
            answer(exchange, 200, "stored " + file.length + " bytes", data);
        }

        void answer(HttpExchange exchange, int code, String message, Object data) throws IOException {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("code", code);
            a.put("message", message);
            if (data != null) a.put("data", data);
            send(exchange, 200, Json.write(a));
        }

        // ---- the live socket ----

        /** One client connection; frames are written under its lock. */
        static class Conn {
            final java.net.Socket socket;
            final OutputStream out;
            String msisdn = "";

            Conn(java.net.Socket socket) throws IOException {
                this.socket = socket;
                this.out = socket.getOutputStream();
            }

            synchronized void sendText(String text) {
                try {
                    byte[] p = text.getBytes(StandardCharsets.UTF_8);
                    out.write(0x81);
                    if (p.length < 126) {
                        out.write(p.length);
                    } else if (p.length < 65536) {
                        out.write(126);
                        out.write(p.length >> 8);
                        out.write(p.length & 0xff);
                    } else {
                        out.write(127);
                        for (int i = 7; i >= 0; i--) out.write((int) ((long) p.length >> (8 * i)) & 0xff);
                    }
                    out.write(p);
                    out.flush();
                } catch (IOException ignored) {
                }
            }
        }

        void serve(java.net.Socket s) {
            Conn conn = null;
            try (s) {
                java.io.InputStream in = s.getInputStream();
                StringBuilder head = new StringBuilder();
                while (!head.toString().endsWith("\r\n\r\n")) {
                    int ch = in.read();
                    if (ch < 0) return;
                    head.append((char) ch);
                }
                String[] lines = head.toString().split("\r\n");
                String key = null;
                for (String line : lines) {
                    if (line.toLowerCase(java.util.Locale.ROOT).startsWith("sec-websocket-key:")) key = line.substring(18).trim();
                }
                conn = new Conn(s);
                if (key == null) {
                    conn.out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                String target = lines[0].split(" ")[1];
                conn.msisdn = parseForm(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "").getOrDefault("msisdn", "");
                String accept = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                conn.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                        + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                conn.out.flush();
                java.io.DataInputStream data = new java.io.DataInputStream(in);
                java.io.ByteArrayOutputStream message = new java.io.ByteArrayOutputStream();
                while (true) {
                    int b0 = data.readUnsignedByte(), b1 = data.readUnsignedByte();
                    long len = b1 & 0x7f;
                    if (len == 126) len = data.readUnsignedShort();
                    else if (len == 127) len = data.readLong();
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) data.readFully(mask);
                    byte[] payload = new byte[(int) len];
                    data.readFully(payload);
                    for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                    int opcode = b0 & 0x0f;
                    if (opcode == 8) {
                        synchronized (conn) {
                            conn.out.write(new byte[]{(byte) 0x88, 0});
                        }
                        return;
                    }
                    if (opcode == 9) {
                        synchronized (conn) {
                            conn.out.write(0x8a);
                            conn.out.write(payload.length);
                            conn.out.write(payload);
                        }
                        continue;
                    }
                    if (opcode != 0 && opcode != 1) continue;
                    message.write(payload);
                    if ((b0 & 0x80) == 0) continue;
                    String text = message.toString(StandardCharsets.UTF_8);
                    message.reset();
                    Map<String, String> f = parseForm(text);
                    try {
                        frame(conn, f);
                    } catch (RuntimeException bad) { // e.g. a list field that is not JSON
                        receipt(conn, f.getOrDefault("id", ""), f.getOrDefault("dest", ""), false);
                    }
                }
            } catch (Exception e) {
                // connection gone
            } finally {
                synchronized (this) {
                    for (Set<Conn> set : subscribers.values()) set.remove(conn);
                }
            }
        }

        synchronized void frame(Conn conn, Map<String, String> f) {
            String cmd = f.getOrDefault("cmd", "");
            PublicChatRooms.open(this, f.getOrDefault("c_id", f.getOrDefault("topic", "").replaceFirst("^/user/community/", "")));
            if (cmd.equals("subscribe")) {
                String topic = f.getOrDefault("topic", "");
                boolean ok = topic.startsWith("/user/community/") && communities.containsKey(topic.substring(16));
                if (ok) subscribers.computeIfAbsent(topic, t -> new java.util.HashSet<>()).add(conn);
                conn.sendText(json("cmd", ok ? "subscribed" : "unsubscribed", "topic", topic));
                return;
            }
            if (!cmd.equals("send")) return;
            String id = f.getOrDefault("id", "");
            String dest = f.getOrDefault("dest", "");
            String cId = f.getOrDefault("c_id", "");
            Map<String, Object> c = communities.get(cId);
            String me = conn.msisdn;
            String topic = "/user/community/" + cId;
            Map<String, Object> post = null;
            if (f.get("p_id") != null && c != null) {
                for (Map<String, Object> p : posts.get(cId)) if (p.get("id").equals(f.get("p_id"))) post = p;
            }
            boolean ok;
            switch (dest) {
                case "/app/community/post/list":
                    ok = c != null;
                    receipt(conn, id, dest, ok);
                    if (ok) conn.sendText(event(topic, id, cId, "1", page(posts.get(cId), "id", f.get("last_id"))));
                    return;
                case "/app/community/comment/list":
                    ok = post != null;
                    receipt(conn, id, dest, ok);
                    if (ok) conn.sendText(event(topic, id, cId, "4", page(comments.get((String) post.get("id")), "m_id", f.get("last_id"))));
                    return;
                case "/app/community/post":
                    ok = c != null && isMember(c, me) && !(f.getOrDefault("content", "").isBlank()
                            && f.get("list_image") == null && f.get("list_video") == null);
                    receipt(conn, id, dest, ok);
                    if (ok) {
                        Map<String, Object> p = newPost(cId, me, f.get("content"), Json.parse(f.get("tags")),
                                Json.parse(f.get("list_image")), Json.parse(f.get("list_video")));
                        broadcast(topic, event(topic, id, cId, "2", p));
                    }
                    return;
                case "/app/community/comment":
                    ok = post != null && (isMember(c, me) || f.get("type") != null); // a typed (public chat) comment is open to all
                    receipt(conn, id, dest, ok);
                    if (ok) broadcast(topic, event(topic, id, cId, "5", newComment(post, me, f)));
                    return;
                case "/app/community/comment/delete": {
                    Map<String, Object> found = null;
                    if (post != null) {
                        for (Map<String, Object> cm : comments.get((String) post.get("id"))) if (cm.get("m_id").equals(f.get("m_id"))) found = cm;
                    }
                    ok = found != null && (isAdmin(c, me) || me.equals(((Map<?, ?>) found.get("user_info")).get("username")));
                    receipt(conn, id, dest, ok);
                    if (ok) {
                        comments.get((String) post.get("id")).remove(found);
                        post.put("totalComment", ((Number) post.get("totalComment")).intValue() - 1);
                        broadcast(topic, event(topic, id, cId, "6", found.get("m_id")));
                    }
                    return;
                }
                default:
                    receipt(conn, id, dest, false);
            }
        }

        /** The PAGE items before the one with id lastId (the newest ones when lastId is empty), oldest first. */
        static List<Map<String, Object>> page(List<Map<String, Object>> items, String idKey, String lastId) {
            int end = items.size();
            if (lastId != null && !lastId.isEmpty()) {
                for (int i = 0; i < items.size(); i++) if (lastId.equals(items.get(i).get(idKey))) end = i;
            }
            return new ArrayList<>(items.subList(Math.max(0, end - PAGE), end));
        }

        static String event(String topic, String id, String cId, String type, Object data) {
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("id", id);
            payload.put("c_id", cId);
            payload.put("type", type);
            payload.put("data", data);
            Map<String, Object> frame = new LinkedHashMap<>();
            frame.put("cmd", "message");
            frame.put("topic", topic);
            frame.put("payload", payload);
            return Json.write(frame);
        }

        void receipt(Conn conn, String id, String dest, boolean ok) {
            conn.sendText("{\"cmd\":\"receipt\",\"id\":" + quote(id) + ",\"dest\":" + quote(dest) + ",\"ok\":" + ok + "}");
        }

        void broadcast(String topic, String frame) {
            for (Conn each : subscribers.getOrDefault(topic, Set.of())) each.sendText(frame);
        }
    }

    /** A small JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            if (text == null || text.isBlank()) return null;
            return new Json(text).value();
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = (String) value();
                    ws();
                    i++; // ':'
                    m.put(k, value());
                    ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        char e = s.charAt(i++);
                        if (e == 'u') {
                            sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                        } else sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                    } else sb.append(ch);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            if (word.equals("null")) return null;
            return word.contains(".") || word.contains("e") || word.contains("E") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
        }

        static String write(Object v) {
            if (v == null) return "null";
            if (v instanceof String) return quote((String) v);
            if (v instanceof Number || v instanceof Boolean) return v.toString();
            StringBuilder sb = new StringBuilder();
            if (v instanceof Map) {
                sb.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (sb.length() > 1) sb.append(',');
                    sb.append(quote(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
                }
                return sb.append('}').toString();
            }
            sb.append('[');
            for (Object o : (Iterable<?>) v) {
                if (sb.length() > 1) sb.append(',');
                sb.append(write(o));
            }
            return sb.append(']').toString();
        }
    }

    // ---- Stickers: the sticker store (StickerBusiness, DownloadStickerAsynctask) ----

    /**
     * The sticker packs: GET /sticker/collections lists them; GET /sticker/download?id=N gives a pack as a zip of
     * its sticker images (PNG, drawn here: one colour a pack, one shade a sticker); GET /sticker/image?id=N&n=K is
     * one of them, the icon (K=1) and preview paths of the list point there.
     */
    static final class Stickers {
        private final List<Map<String, Object>> packs = new ArrayList<>();

        Stickers() {
            pack(1, "Happy cats", 8, 0, 0xE57373);
            pack(2, "Office days", 1, 0, 0x64B5F6);
            pack(3, "Old greetings", 4, 1, 0x81C784);
        }

        private void pack(int id, String name, int count, int state, int rgb) {
            Map<String, Object> pack = new LinkedHashMap<>();
            pack.put("serverId", id);
            pack.put("collectionName", name);
            pack.put("numberSticker", count);
            pack.put("collectionIconPath", "/sticker/image?id=" + id + "&n=1");
            pack.put("collectionPreviewPath", "/sticker/image?id=" + id + "&n=" + count);
            pack.put("collectionState", state);
            pack.put("lastServerUpdate", 1700000000000L + id);
            pack.put("rgb", rgb);
            packs.add(pack);
        }

        private Map<String, Object> find(String id) {
            for (Map<String, Object> pack : packs) if (String.valueOf(pack.get("serverId")).equals(id)) return pack;
            return null;
        }

        private static byte[] png(int rgb, int n, int count) throws IOException {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int shade = (int) (255L * n / Math.max(1, count));
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, y < 8 ? rgb : (shade << 16 | shade << 8 | shade));
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        }

        void register(HttpServer server) {
            System.setProperty("java.awt.headless", "true");
            server.createContext("/sticker/collections", exchange -> {
                StringBuilder json = new StringBuilder("[");
                for (Map<String, Object> pack : packs) {
                    if (json.length() > 1) json.append(',');
                    json.append('{');
                    boolean first = true;
                    for (Map.Entry<String, Object> e : pack.entrySet()) {
                        if (e.getKey().equals("rgb")) continue;
                        if (!first) json.append(',');
                        first = false;
                        Object v = e.getValue();
                        json.append('"').append(e.getKey()).append("\":").append(v instanceof String ? "\"" + v + "\"" : v);
                    }
                    json.append('}');
                }
                send(exchange, 200, json.append(']').toString());
            });
            server.createContext("/sticker/download", exchange -> {
                Map<String, Object> pack = find(parseForm(exchange.getRequestURI().getRawQuery()).get("id"));
                if (pack == null || (int) pack.get("collectionState") != 0) {
                    send(exchange, 404, json("code", 404, "message", "no such sticker pack"));
                    return;
                }
                int count = (int) pack.get("numberSticker");
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                    for (int n = 1; n <= count; n++) {
                        zip.putNextEntry(new java.util.zip.ZipEntry(pack.get("serverId") + "_" + n + ".png"));
                        zip.write(png((int) pack.get("rgb"), n, count));
                        zip.closeEntry();
                    }
                }
                byte[] body = bytes.toByteArray();
                exchange.getResponseHeaders().set("Content-Type", "application/zip");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.createContext("/sticker/image", exchange -> {
                Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
                Map<String, Object> pack = find(q.get("id"));
                int count = pack == null ? 0 : (int) pack.get("numberSticker");
                int n;
                try { n = Integer.parseInt(q.get("n")); } catch (NumberFormatException e) { n = 0; }
                if (pack == null || n < 1 || n > count) {
                    send(exchange, 404, json("code", 404, "message", "no such sticker"));
                    return;
                }
                byte[] body = png((int) pack.get("rgb"), n, count);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
    }

    // ---- Chat: the XMPP server of the app's messages (MessageBusiness / XmppManager) ----

    /**
     * A small XMPP server on 127.0.0.1 (at the HTTP port + PORT_OFFSET): plain TCP streams, SASL PLAIN sign-in
     * (an account is made at its first sign-in, later ones must give the same password; a login at the user
     * API sets it to the app token it gives), resource binding, and
     * chat messages routed by the bare jid of their "to", stamped with the sender's full jid; a message to an
     * account that is offline waits until it binds again. Other iq requests are answered service-unavailable.
     */
    static final class ChatXmppServer {
        static final int PORT_OFFSET = 2000;
        private static final Map<String, String> passwords = new LinkedHashMap<>();
        private static final Map<String, List<Session>> online = new LinkedHashMap<>();
        private static final Map<String, List<String>> offline = new LinkedHashMap<>();

        static void start(int port) throws IOException {
            passwords.put("0900000000", "sample");
            offline.computeIfAbsent("0900000000", k -> new ArrayList<>())
                    .add("<message type='chat' id='seed-1' from='0900000001@127.0.0.1/seed' to='0900000000@127.0.0.1'><body>Welcome to the chat</body></message>");
            java.net.ServerSocket listener = new java.net.ServerSocket();
            listener.bind(new InetSocketAddress("127.0.0.1", port));
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try {
                        java.net.Socket socket = listener.accept();
                        Thread t = new Thread(() -> new Session(socket).run());
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
            System.out.println("chat xmpp server on 127.0.0.1:" + port);
        }

        /** The backend's login gives the number a new app token: the chat account signs in with it from then on. */
        static void setPassword(String number, String password) {
            synchronized (passwords) {
                passwords.put(number, password);
            }
        }

        /** One client's stream. */
        static final class Session {
            private final java.net.Socket socket;
            private java.io.Writer out;
            private String domain = "127.0.0.1";
            private String user;
            private String fullJid;

            Session(java.net.Socket socket) {
                this.socket = socket;
            }

            void run() {
                try (java.io.Reader in = new java.io.InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
                    out = new java.io.OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                    StringBuilder stanza = new StringBuilder();
                    int depth = 0;
                    int c;
                    while ((c = in.read()) != -1) {
                        if (c != '<') {
                            if (depth >= 1) stanza.append((char) c);
                            continue;
                        }
                        StringBuilder tag = new StringBuilder("<");
                        char quote = 0;
                        while ((c = in.read()) != -1) {
                            tag.append((char) c);
                            if (quote != 0) {
                                if (c == quote) quote = 0;
                            } else if (c == '\'' || c == '"') {
                                quote = (char) c;
                            } else if (c == '>') {
                                break;
                            }
                        }
                        String t = tag.toString();
                        if (t.startsWith("<?")) continue;
                        if (t.startsWith("<stream:stream")) {
                            openStream(t);
                            continue;
                        }
                        if (t.startsWith("</stream:stream")) {
                            write("</stream:stream>");
                            break;
                        }
                        if (depth == 0) stanza.setLength(0);
                        stanza.append(t);
                        if (t.startsWith("</")) depth--;
                        else if (!t.endsWith("/>")) depth++;
                        if (depth == 0) handle(stanza.toString());
                    }
                } catch (IOException ignored) {
                } finally {
                    if (fullJid != null) synchronized (online) {
                        online.getOrDefault(user, new ArrayList<>()).remove(this);
                    }
                    try { socket.close(); } catch (IOException ignored) { }
                }
            }

            private void openStream(String header) throws IOException {
                String to = attribute(header, "to");
                if (to != null) domain = to;
                write("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' id='"
                        + Long.toHexString(System.nanoTime()) + "' from='" + domain + "' version='1.0'>");
                if (user == null) {
                    write("<stream:features><mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms></stream:features>");
                } else {
                    write("<stream:features><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/></stream:features>");
                }
            }

            private void handle(String stanza) throws IOException {
                if (stanza.startsWith("<auth")) {
                    String[] parts = new String(java.util.Base64.getDecoder().decode(text(stanza, "auth").trim()), StandardCharsets.UTF_8).split("\u0000", -1);
                    String name = parts.length == 3 ? parts[1] : "";
                    String password = parts.length == 3 ? parts[2] : "";
                    boolean ok;
                    synchronized (passwords) {
                        ok = !name.isEmpty() && password.equals(passwords.computeIfAbsent(name, k -> password));
                    }
                    if (ok) {
                        user = name;
                        write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
                    } else {
                        write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                    }
                } else if (stanza.startsWith("<iq")) {
                    String id = attribute(stanza, "id");
                    String type = attribute(stanza, "type");
                    if (user != null && stanza.contains("urn:ietf:params:xml:ns:xmpp-bind")) {
                        String resource = text(stanza, "resource");
                        fullJid = user + "@" + domain + "/" + (resource == null || resource.isEmpty() ? "mocha" : resource);
                        write("<iq type='result' id='" + id + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + fullJid + "</jid></bind></iq>");
                        List<String> waiting;
                        synchronized (online) {
                            online.computeIfAbsent(user, k -> new ArrayList<>()).add(this);
                            waiting = offline.remove(user);
                        }
                        if (waiting != null) for (String message : waiting) write(message);
                    } else if (user != null && "set".equals(type) && stanza.contains(GroupRooms.NS)) {
                        GroupRooms.update(this, id, stanza);
                    } else if ("get".equals(type) || "set".equals(type)) {
                        write("<iq type='error' id='" + id + "'" + (fullJid != null ? " to='" + fullJid + "'" : "")
                                + "><error type='cancel'><service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
                    }
                } else if (stanza.startsWith("<message") && fullJid != null) {
                    String to = attribute(stanza, "to");
                    if (to == null) return;
                    if ("groupchat".equals(attribute(stanza, "type"))) {
                        GroupRooms.deliver(this, to, stanza);
                        return;
                    }
                    String bare = to.contains("/") ? to.substring(0, to.indexOf('/')) : to;
                    String target = bare.contains("@") ? bare.substring(0, bare.indexOf('@')) : bare;
                    String stamped = "<message from='" + fullJid + "'" + stanza.substring("<message".length())
                            .replaceFirst("^(\\s[^>]*?)\\sfrom=(['\"])[^'\"]*\\2", "$1");
                    List<Session> sessions;
                    synchronized (online) {
                        sessions = new ArrayList<>(online.getOrDefault(target, new ArrayList<>()));
                        if (sessions.isEmpty()) offline.computeIfAbsent(target, k -> new ArrayList<>()).add(stamped);
                    }
                    for (Session session : sessions) session.write(stamped);
                }
            }

            private synchronized void write(String xml) throws IOException {
                out.write(xml);
                out.flush();
            }

            private static String attribute(String xml, String name) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("^<[^>]*?\\s" + name + "=(['\"])(.*?)\\1").matcher(xml);
                return m.find() ? m.group(2) : null;
            }

            private static String text(String xml, String element) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + element + "\\b[^>]*>(.*?)</" + element + ">", java.util.regex.Pattern.DOTALL).matcher(xml);
                return m.find() ? m.group(1) : null;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Reports (helper/httprequest/ReportHelper; the error log and account lock go to Media's
    // backend): call logs, a shared link and a group report are stored (POST) and listed again
    // (GET). The package command
    // (fake MO) goes to a billing stand-in: a number counts as unpaid until a test's own call to
    // /billing/test/set-paid marks it paid.
    static class ReportEndpoints {
        private final Map<String, List<Map<String, String>>> reports = new LinkedHashMap<>();
        private final java.util.Set<String> paid = new java.util.HashSet<>();

        ReportEndpoints() {
            Map<String, String> seed = new LinkedHashMap<>();
            seed.put("link", "http://127.0.0.1/clip/1");
            seed.put("msisdn", "+95900000001");
            store("share", seed);
        }

        void register(HttpServer server) {
            server.createContext("/ReengBackendBiz/logger/call", e -> report(e, "call", "data", "Call logged"));
            server.createContext("/ReengBackendBiz/logger/callQuality", e -> report(e, "call_quality", "session", "Call quality logged"));
            server.createContext("/ReengBackendBiz/mucroom/report_vtt", e -> report(e, "report_vtt", "data", null));
            server.createContext("/ReengBackendBiz/sieuhai/share", this::share);
            server.createContext("/ReengBackendBiz/fakemo/request", this::fakeMo);
            server.createContext("/billing/test/set-paid", this::setPaid);
        }

        private int store(String kind, Map<String, String> entry) {
            synchronized (reports) {
                List<Map<String, String>> list = reports.computeIfAbsent(kind, k -> new ArrayList<>());
                list.add(entry);
                return list.size();
            }
        }

        /** POST stores the form under its kind (the required field must be there); GET lists that kind. */
        private void report(HttpExchange exchange, String kind, String required, String done) throws IOException {
            if ("GET".equals(exchange.getRequestMethod())) {
                StringBuilder list = new StringBuilder("[");
                synchronized (reports) {
                    for (Map<String, String> entry : reports.getOrDefault(kind, new ArrayList<>())) {
                        if (list.length() > 1) list.append(',');
                        list.append(json(entry.entrySet().stream().flatMap(en -> java.util.stream.Stream.of(en.getKey(), en.getValue())).toArray()));
                    }
                }
                send(exchange, 200, "{\"code\":200,\"data\":" + list.append(']') + "}");
                return;
            }
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String value = form.get(required);
            if (value == null || value.isEmpty()) {
                send(exchange, 200, json("code", 400, "desc", required + " is required"));
                return;
            }
            int total = store(kind, form);
            String desc = done;
            if (desc == null) {
                String group = value.replaceAll(".*\"group_name\":\"([^\"]*)\".*", "$1");
                desc = "Reported to the admins of " + (group.equals(value) ? "the group" : group);
            }
            send(exchange, 200, json("code", 200, "desc", desc, "total", total));
        }

        /** A link is shared for a number; code 0 is success here. */
        private void share(HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String link = form.get("link");
            if (link == null || !link.startsWith("http")) {
                send(exchange, 200, json("code", 1, "result", "Not a link: " + link));
                return;
            }
            int total = store("share", form);
            send(exchange, 200, json("code", 0, "result", "Shared " + link + " (" + total + " shared)"));
        }

        /** The billing stand-in: a command is carried out only for a number marked paid. */
        private void fakeMo(HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String msisdn = form.get("msisdn");
            String cmd = form.get("cmd");
            if (msisdn == null || cmd == null || cmd.isEmpty()) {
                send(exchange, 200, json("code", 400, "desc", "msisdn and cmd are required"));
                return;
            }
            boolean isPaid;
            synchronized (paid) {
                isPaid = paid.contains(msisdn);
            }
            if (!isPaid) {
                send(exchange, 200, json("code", 402, "desc", "Payment required for " + cmd));
                return;
            }
            store("fakemo", form);
            send(exchange, 200, json("code", 200, "desc", "Command " + cmd + " done for " + msisdn + " on " + form.get("channel")));
        }

        /** Only tests call this: marks a number paid (POST msisdn). */
        private void setPaid(HttpExchange exchange) throws IOException {
            String msisdn = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("msisdn");
            synchronized (paid) {
                paid.add(msisdn);
            }
            send(exchange, 200, json("code", 200, "msisdn", msisdn));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Daily quests (module/daily_quest/QuestActivity): each number's daily login claim, its mini
    // quests and the grand reward, all locked until the number holds the HL2 package. The package
    // is sold by a billing stand-in: a number is unpaid until a test's own call to
    // /billing/test/set-package-paid (POST msisdn, packageCode) marks it paid.
    static class DailyQuest {
        static final int DAILY_POINTS = 25, DAILY_DAYS = 15, GRAND_POINTS = 1000, MINI_POINTS = 100;
        static final java.time.format.DateTimeFormatter TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
        private final java.util.Set<String> paid = new java.util.HashSet<>();
        private final Map<String, Player> players = new LinkedHashMap<>();

        /** One number's quests: days claimed, last claim, points won, mini quests [done, total, claimed]. */
        static class Player {
            int days;
            java.time.LocalDateTime lastDaily;
            long points;
            boolean grandClaimed;
            final String[] titles = {"Check in daily 3 days", "Link one more number", "Buy any pack on self-care"};
            final int[][] minis = {{0, 3, 0}, {1, 1, 0}, {0, 1, 0}};
        }

        void register(HttpServer server) {
            String base = "/daily-quest-v3/api/v3/daily-quest/";
            server.createContext(base + "main-screen", e -> answer(e, this::mainScreen));
            server.createContext(base + "daily-claim", e -> answer(e, this::dailyClaim));
            server.createContext(base + "grand-claim", e -> answer(e, this::grandClaim));
            server.createContext(base + "mini-claim", e -> answer(e, this::miniClaim));
            server.createContext("/billing/test/set-package-paid", e -> {
                Map<String, String> form = parseForm(new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (this) {
                    paid.add(form.get("msisdn") + "/" + form.get("packageCode"));
                }
                send(e, 200, json("code", 200, "msisdn", form.get("msisdn")));
            });
        }

        interface Handler {
            String handle(String msisdn, Player player, HttpExchange exchange) throws IOException;
        }

        /** A session (Bearer token) and a number are needed; the number is in the query or the JSON body. */
        private void answer(HttpExchange exchange, Handler handler) throws IOException {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
                send(exchange, 401, "{\"success\":false,\"code\":\"UNAUTHORIZED\",\"message\":\"Please log in again\"}");
                return;
            }
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String msisdn = query.get("msisdn");
            if (msisdn == null) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                msisdn = body.replaceAll("(?s).*\"msisdn\"\\s*:\\s*\"([^\"]*)\".*", "$1");
                if (msisdn.equals(body)) msisdn = null;
            }
            if (msisdn == null || msisdn.isEmpty()) {
                send(exchange, 400, "{\"success\":false,\"code\":\"BAD_REQUEST\",\"message\":\"msisdn is required\"}");
                return;
            }
            String answer;
            synchronized (this) {
                answer = handler.handle(msisdn, players.computeIfAbsent(msisdn, m -> new Player()), exchange);
            }
            send(exchange, 200, answer);
        }

        private boolean unlocked(String msisdn) {
            return paid.contains(msisdn + "/HL2");
        }

        private static String item(String title, int value, int total, int done, String deepLink, String button,
                                   String packageCode, boolean complete, String urlCallBack, String dateTime) {
            return "{\"title\":" + quote(title) + ",\"value\":" + value + ",\"totalAction\":" + total
                    + ",\"numCompleteAction\":" + done + ",\"deepLink\":" + (deepLink == null ? "null" : quote(deepLink))
                    + ",\"buttonName\":" + quote(button) + ",\"packageCode\":" + (packageCode == null ? "null" : quote(packageCode))
                    + ",\"isComplete\":" + complete + ",\"urlCallBack\":" + (urlCallBack == null ? "null" : quote(urlCallBack))
                    + ",\"dateTime\":" + (dateTime == null ? "null" : quote(dateTime)) + "}";
        }

        private static boolean claimedToday(Player p) {
            return p.lastDaily != null && p.lastDaily.toLocalDate().equals(java.time.LocalDate.now());
        }

        private static int miniDone(Player p, int i) {
            return i == 0 ? Math.min(p.days, p.minis[0][1]) : p.minis[i][0];
        }

        private static int claimedMinis(Player p) {
            int n = 0;
            for (int[] m : p.minis) n += m[2];
            return n;
        }

        private String mainScreen(String msisdn, Player p, HttpExchange exchange) {
            java.time.LocalDate today = java.time.LocalDate.now();
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            StringBuilder minis = new StringBuilder("[");
            for (int i = 0; i < p.minis.length; i++) {
                if (i > 0) minis.append(',');
                boolean go = i == 2;
                minis.append(item(p.titles[i], MINI_POINTS, p.minis[i][1], miniDone(p, i), go ? "mytel://selfcare/topup" : null,
                        go ? "Go" : "Claim", null, p.minis[i][2] == 1,
                        host + "/daily-quest-v3/api/v3/daily-quest/mini-claim?msisdn={msisdn}&quest=" + i, null));
            }
            String applyTime = today.withDayOfMonth(1).atStartOfDay().format(TIME) + "-"
                    + today.withDayOfMonth(today.lengthOfMonth()).atTime(23, 59, 59).format(TIME);
            return "{\"success\":true,\"code\":\"SUCCESS\",\"message\":\"Your action is successful\",\"result\":{\"mainScreenResponse\":{"
                    + "\"applyTime\":" + quote(applyTime) + ",\"totalPrize\":" + p.points
                    + ",\"hl2package\":" + item("Buy the HL2 pack to unlock the quests", 0, 0, 0, "mytel://selfcare/topup", "Buy", "HL2",
                    unlocked(msisdn), null, null)
                    + ",\"daily\":" + item("Log in daily and claim free points", DAILY_POINTS, DAILY_DAYS, p.days, null, "Claim", null,
                    claimedToday(p), null, p.lastDaily == null ? null : p.lastDaily.format(TIME))
                    + ",\"grand\":" + item("Complete all quests to get the Grand Reward", GRAND_POINTS, p.minis.length, claimedMinis(p),
                    null, "Claim", null, p.grandClaimed, null, null)
                    + ",\"miniQuest\":" + minis.append(']') + "}}}";
        }

        private static String claimed(int amount) {
            return "{\"success\":true,\"code\":\"SUCCESS\",\"message\":\"Claimed\",\"result\":{\"amount\":" + amount + "}}";
        }

        private static String refused(String message) {
            return "{\"success\":false,\"code\":\"FAILED\",\"message\":" + quote(message) + ",\"result\":null}";
        }

        private String dailyClaim(String msisdn, Player p, HttpExchange exchange) {
            if (!unlocked(msisdn)) return refused("Buy the HL2 pack to unlock the quests");
            if (claimedToday(p)) return refused("Already claimed today, come back tomorrow");
            if (p.days >= DAILY_DAYS) return refused("All daily rewards of this season are claimed");
            p.days++;
            p.lastDaily = java.time.LocalDateTime.now();
            p.points += DAILY_POINTS;
            return claimed(DAILY_POINTS);
        }

        private String grandClaim(String msisdn, Player p, HttpExchange exchange) {
            if (!unlocked(msisdn)) return refused("Buy the HL2 pack to unlock the quests");
            if (p.grandClaimed) return refused("The grand reward is already claimed");
            if (claimedMinis(p) < p.minis.length) return refused("Complete all quests first");
            p.grandClaimed = true;
            p.points += GRAND_POINTS;
            return claimed(GRAND_POINTS);
        }

        private String miniClaim(String msisdn, Player p, HttpExchange exchange) {
            int i;
            try {
                i = Integer.parseInt(parseForm(exchange.getRequestURI().getRawQuery()).get("quest"));
            } catch (RuntimeException e) {
                return refused("No such quest");
            }
            if (i < 0 || i >= p.minis.length) return refused("No such quest");
            if (!unlocked(msisdn)) return refused("Buy the HL2 pack to unlock the quests");
            if (p.minis[i][2] == 1) return refused("This quest is already claimed");
            if (miniDone(p, i) < p.minis[i][1]) return refused("Finish the quest first");
            p.minis[i][2] = 1;
            p.points += MINI_POINTS;
            return claimed(MINI_POINTS);
        }
    }

    // OnMedia on a web page (restful/WSOnMedia, AccumulatePointHelper): the sample pages, each link's
    // likes, comments, shares and openings, the likers' list page and the sponsored reads' points.
    static class OnMediaEndpoints {
        private final Map<String, Map<String, String>> likes = new LinkedHashMap<>();
        private final Map<String, Map<String, String>> shares = new LinkedHashMap<>();
        /** A link's comments by its path (key): written with logAppV6, and listed and written by ShortVideos' comment endpoints. */
        static final Map<String, List<Map<String, Object>>> comments = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
        static long nextComment = 1;
        private final Map<String, Integer> opens = new LinkedHashMap<>();
        private final java.util.Set<String> blacklist = new java.util.HashSet<>();
        private final java.util.Set<String> sponsorReads = new java.util.HashSet<>();
        private final Map<String, String[]> pages = new LinkedHashMap<>();

        OnMediaEndpoints() {
            pages.put("1", new String[]{"Rain expected over the weekend", "Showers are due from Saturday across the region."});
            pages.put("2", new String[]{"City marathon opens its entries", "Runners can sign up for the autumn race from today."});
            pages.put("3", new String[]{"Song: Evening Breeze - Thiri", "A new single from the sample music service."});
            pages.put("4", new String[]{"Video: Harbour at sunrise", "A short clip of boats leaving the harbour."});
            Map<String, String> seed = new LinkedHashMap<>();
            seed.put("+95900000001", "Aye Aye");
            seed.put("+95900000002", "Ko Min");
            likes.put("/web/news/1", seed);
            likes.put("/onMedia/image/0987654321/301", new LinkedHashMap<>(Map.of("+95900000001", "Aye Aye")));
            blacklist.add("phishing.example");
        }

        void register(HttpServer server) {
            server.createContext("/web/news/", this::page);
            server.createContext("/onMedia/getLikeTitle", this::likeTitle);
            server.createContext("/onMedia/logAppV6", this::logApp);
            server.createContext("/onMedia/logClickLink", this::clickLink);
            server.createContext("/onMedia/getMetaData", this::metaData);
            server.createContext("/onMedia/users", this::users);
            server.createContext("/onMedia/sponsor/read", this::sponsorRead);
            server.createContext("/onMedia/getImageDetail", this::imageDetail);
            server.createContext("/onMedia/getFeeds", this::feeds);
            server.createContext("/onMedia/photo/", this::photo);
        }

        /**
         * The home feed for a signed number (msisdn), newest first: a few sample posts of each kind the feed shows
         * (news, song, video, an album and a single image, a suggested friend), each with its counts and whether the
         * number likes it; a post is a link of this server, so the page, like and comment endpoints above serve it.
         */
        private void feeds(HttpExchange exchange) throws IOException {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String msisdn = query.getOrDefault("msisdn", "");
            if (msisdn.isEmpty()) {
                send(exchange, 200, json("code", 401, "desc", "sign in to see the feed"));
                return;
            }
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            long now = System.currentTimeMillis();
            String poster = json("msisdn", "+95900000001", "name", "Aye Aye");
            String[][] posts = {
                    // path, itemType, itemSubType, name, user, images
                    {"/web/news/1", "news", "", pages.get("1")[0], poster, ""},
                    {"/web/news/2", "social", "social_link", pages.get("2")[0], json("msisdn", "+95900000002", "name", "Ko Min"), ""},
                    {"/web/news/3", "song", "", pages.get("3")[0], poster, ""},
                    {"/web/news/4", "video", "", pages.get("4")[0], poster, ""},
                    {"/onMedia/image/+95900000002/401", "profile_album", "", "Weekend trip", json("msisdn", "+95900000002", "name", "Ko Min"), "401,402,403"},
                    {"/onMedia/image/+95900000001/301", "profile_avatar", "", "New profile photo", poster, "301"},
                    {"/onMedia/friend/+95900000003", "make_friend", "", "People you may know", json("msisdn", "+95900000003", "name", "Su Su", "addFriend", "false"), ""},
            };
            StringBuilder data = new StringBuilder("[");
            synchronized (this) {
                for (int i = 0; i < posts.length; i++) {
                    String[] post = posts[i];
                    StringBuilder images = new StringBuilder("[");
                    for (String id : post[5].isEmpty() ? new String[0] : post[5].split(",")) {
                        if (images.length() > 1) images.append(',');
                        images.append(json("idServerString", id, "imageUrl", host + "/onMedia/photo/" + id));
                    }
                    String content = json("url", host + post[0], "itemType", post[1], "itemSubType", post[2], "itemName", post[3],
                            "imageUrl", post[5].isEmpty() ? "" : host + "/onMedia/photo/" + post[5].split(",")[0],
                            "stamp", now - i * 3_600_000L,
                            "countLike", likes.getOrDefault(post[0], new LinkedHashMap<>()).size(),
                            "countComment", comments.getOrDefault(post[0], new ArrayList<>()).size(),
                            "countShare", shares.getOrDefault(post[0], new LinkedHashMap<>()).size());
                    content = content.substring(0, content.length() - 1) + ",\"listImage\":" + images.append(']')
                            + ",\"userInfo\":" + post[4] + "}";
                    if (data.length() > 1) data.append(',');
                    data.append("{\"base64RowId\":").append(quote(java.util.Base64.getEncoder().encodeToString(post[0].getBytes(StandardCharsets.UTF_8))))
                            .append(",\"isLike\":").append(likes.getOrDefault(post[0], new LinkedHashMap<>()).containsKey(msisdn) ? 1 : 0)
                            .append(",\"isShare\":").append(shares.getOrDefault(post[0], new LinkedHashMap<>()).containsKey(msisdn) ? 1 : 0)
                            .append(",\"feedContent\":").append(content).append('}');
                }
            }
            send(exchange, 200, "{\"code\":200,\"currentTime\":" + now + ",\"data\":" + data.append(']') + "}");
        }

        /** A post's photo: a small solid image, its colour from its id. */
        private void photo(HttpExchange exchange) throws IOException {
            String id = exchange.getRequestURI().getPath().substring("/onMedia/photo/".length());
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = 0x3F51B5 + id.hashCode() * 0x1F3D;
            for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, rgb & 0xFFFFFF);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, out.size());
            try (OutputStream body = exchange.getResponseBody()) {
                out.writeTo(body);
            }
        }

        /** A link is known by its path, so that the same page on another host or port is the same link. */
        private static String key(String url) {
            if (url == null) return "";
            try {
                java.net.URI uri = new java.net.URI(url);
                return uri.getPath() == null || uri.getPath().isEmpty() ? url : uri.getPath();
            } catch (java.net.URISyntaxException e) {
                return url;
            }
        }

        private static Map<String, String> form(HttpExchange exchange) throws IOException {
            return parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private void page(HttpExchange exchange) throws IOException {
            String id = exchange.getRequestURI().getPath().substring("/web/news/".length());
            String[] page = pages.get(id);
            String html = page == null ? "<html><body><h1>Page not found</h1></body></html>"
                    : "<html><head><title>" + page[0] + "</title></head><body><h1>" + page[0] + "</h1><p>" + page[1] + "</p></body></html>";
            sendHtml(exchange, page == null ? 404 : 200, html);
        }

        private static void sendHtml(HttpExchange exchange, int status, String html) throws IOException {
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        /** The link's likes for the asking number: whether it likes it, the total and the first two likers. */
        private void likeTitle(HttpExchange exchange) throws IOException {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String url = query.getOrDefault("url", "");
            String host = "";
            try {
                host = String.valueOf(new java.net.URI(url).getHost());
            } catch (java.net.URISyntaxException ignored) {
            }
            StringBuilder users = new StringBuilder("[");
            int total;
            boolean liked;
            synchronized (this) {
                Map<String, String> likers = likes.getOrDefault(key(url), new LinkedHashMap<>());
                total = likers.size();
                liked = likers.containsKey(query.getOrDefault("msisdn", ""));
                int n = 0;
                for (Map.Entry<String, String> e : likers.entrySet()) {
                    if (n++ == 2) break;
                    if (users.length() > 1) users.append(',');
                    users.append(json("msisdn", e.getKey(), "name", e.getValue()));
                }
            }
            String head = json("code", 200, "isLike", liked ? 1 : 0, "totalLike", total,
                    "isBlackList", blacklist.contains(host) ? 1 : 0);
            send(exchange, 200, head.substring(0, head.length() - 1) + ",\"userLikes\":" + users.append(']') + "}");
        }

        /** A like, unlike, comment or share of a link by a number. */
        private void logApp(HttpExchange exchange) throws IOException {
            Map<String, String> form = form(exchange);
            String url = key(form.get("url"));
            String msisdn = form.getOrDefault("msisdn", "");
            String action = form.getOrDefault("action", "");
            if (url.isEmpty() || msisdn.isEmpty()) {
                send(exchange, 200, json("code", 400, "desc", "url and msisdn are required"));
                return;
            }
            String name = form.getOrDefault("name", msisdn);
            synchronized (this) {
                switch (action) {
                    case "LIKE":
                        likes.computeIfAbsent(url, k -> new LinkedHashMap<>()).put(msisdn, name);
                        break;
                    case "UNLIKE":
                        likes.getOrDefault(url, new LinkedHashMap<>()).remove(msisdn);
                        break;
                    case "COMMENT":
                        if (form.getOrDefault("content", "").isEmpty()) {
                            send(exchange, 200, json("code", 400, "desc", "a comment needs a text"));
                            return;
                        }
                        comments.computeIfAbsent(url, k -> new ArrayList<>()).add(new LinkedHashMap<>(Map.of("id", "c" + nextComment++,
                                "msisdn", msisdn, "content", form.get("content"), "time", System.currentTimeMillis())));
                        break;
                    case "SHARE":
                        shares.computeIfAbsent(url, k -> new LinkedHashMap<>()).put(msisdn, name);
                        break;
                    default:
                        send(exchange, 200, json("code", 400, "desc", "unknown action " + action));
                        return;
                }
                send(exchange, 200, json("code", 200, "totalLike", likes.getOrDefault(url, new LinkedHashMap<>()).size(),
                        "totalComment", comments.getOrDefault(url, new ArrayList<>()).size(),
                        "totalShare", shares.getOrDefault(url, new LinkedHashMap<>()).size()));
            }
        }

        private void clickLink(HttpExchange exchange) throws IOException {
            String url = key(form(exchange).get("url"));
            int total;
            synchronized (this) {
                total = opens.merge(url, 1, Integer::sum);
            }
            send(exchange, 200, json("code", 200, "total", total));
        }

        /** A link's metadata (title and counts) as the content of a feed; sharing it counts the share. */
        private void metaData(HttpExchange exchange) throws IOException {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String url = query.getOrDefault("url", "");
            String path = key(url);
            String[] page = path.startsWith("/web/news/") ? pages.get(path.substring("/web/news/".length())) : null;
            String content;
            synchronized (this) {
                if ("SHARE".equals(query.get("action")) && !query.getOrDefault("msisdn", "").isEmpty()) {
                    shares.computeIfAbsent(path, k -> new LinkedHashMap<>()).put(query.get("msisdn"), query.get("msisdn"));
                }
                content = json("url", url, "itemType", "news", "itemName", page == null ? url : page[0],
                        "countLike", likes.getOrDefault(path, new LinkedHashMap<>()).size(),
                        "countComment", comments.getOrDefault(path, new ArrayList<>()).size(),
                        "countShare", shares.getOrDefault(path, new LinkedHashMap<>()).size());
            }
            send(exchange, 200, json("code", 200, "content", content));
        }

        /** The page listing who likes (type=like) or shared (type=share) a link. */
        private void users(HttpExchange exchange) throws IOException {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            StringBuilder html = new StringBuilder("<html><body><ul>");
            synchronized (this) {
                Map<String, Map<String, String>> source = "share".equals(query.get("type")) ? shares : likes;
                for (Map.Entry<String, String> e : source.getOrDefault(key(query.get("url")), new LinkedHashMap<>()).entrySet()) {
                    html.append("<li>").append(e.getValue()).append(" (").append(e.getKey()).append(")</li>");
                }
            }
            sendHtml(exchange, 200, html.append("</ul></body></html>").toString());
        }

        /**
         * A profile's image as an OnMedia item (its link /onMedia/image/<owner>/<id>): the counts, the first two
         * likers and whether the asking number likes and has shared it.
         */
        private void imageDetail(HttpExchange exchange) throws IOException {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String id = query.getOrDefault("id", ""), owner = query.getOrDefault("owner", "");
            String msisdn = query.getOrDefault("msisdn", "");
            if (id.isEmpty() || owner.isEmpty()) {
                send(exchange, 200, json("code", 400, "desc", "id and owner are required"));
                return;
            }
            String path = "/onMedia/image/" + owner + "/" + id;
            StringBuilder users = new StringBuilder("[");
            String content;
            boolean liked, shared;
            synchronized (this) {
                Map<String, String> likers = likes.getOrDefault(path, new LinkedHashMap<>());
                liked = likers.containsKey(msisdn);
                shared = shares.getOrDefault(path, new LinkedHashMap<>()).containsKey(msisdn);
                int n = 0;
                for (Map.Entry<String, String> e : likers.entrySet()) {
                    if (n++ == 2) break;
                    if (users.length() > 1) users.append(',');
                    users.append(json("msisdn", e.getKey(), "name", e.getValue()));
                }
                content = json("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + path,
                        "itemType", query.getOrDefault("itemType", ""), "itemName", owner,
                        "countLike", likers.size(), "countComment", comments.getOrDefault(path, new ArrayList<>()).size(),
                        "countShare", shares.getOrDefault(path, new LinkedHashMap<>()).size());
            }
            send(exchange, 200, "{\"code\":200,\"isLike\":" + (liked ? 1 : 0) + ",\"isShare\":" + (shared ? 1 : 0)
                    + ",\"feedContent\":" + content + ",\"userLikes\":" + users.append(']') + "}");
        }

        /** A sponsored page read to its end: its points once per number. */
        private void sponsorRead(HttpExchange exchange) throws IOException {
            Map<String, String> form = form(exchange);
            String read = form.getOrDefault("msisdn", "") + "|" + form.getOrDefault("sponsorId", "");
            boolean first;
            synchronized (this) {
                first = sponsorReads.add(read);
            }
            send(exchange, 200, first ? json("code", 200, "desc", "Points added for reading " + form.get("sponsorId"))
                    : json("code", 409, "desc", "Points for this page were already given"));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The video service (VideoApiImpl): each channel's videos and short videos, paged.
    static class VideoService {
        private static final String BASE = "/onMediaBackendBiz/onmedia/video/";
        /** Videos of each channel, newest first: id, title, totalView, itemStatus (1 approved, 0 in review), isShort. */
        private final Map<String, List<Object[]>> channelVideos = new LinkedHashMap<>();

        VideoService(ShortVideos shortVideos) {
            List<Object[]> videos = new ArrayList<>();
            for (int i = 1; i <= 15; i++) {
                videos.add(new Object[]{"v" + i, "Street food tour, part " + i, 120L * i, i % 5 == 0 ? 0 : 1, false});
            }
            channelVideos.put("ch-1", videos);
            // each channel's shorts are those of the short-video service's feed on that channel (ch-2 has only shorts)
            for (Map<String, Object> v : shortVideos.videos) {
                channelVideos.computeIfAbsent((String) v.get("channelId"), c -> new ArrayList<>())
                        .add(new Object[]{v.get("id"), v.get("title"), v.get("totalView"), v.get("itemStatus"), true});
            }
        }

        void register(HttpServer server) {
            server.createContext(BASE + "getVideosByChannel", e -> page(e, false));
            server.createContext(BASE + "getListVideoShortByChannel", e -> page(e, true));
        }

        /** ?channelId=&offset=&limit=: that page of the channel's videos (or shorts), and the last one's id. */
        private synchronized void page(HttpExchange exchange, boolean shorts) throws IOException {
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            List<Object[]> all = channelVideos.get(q.getOrDefault("channelId", ""));
            if (all == null) {
                send(exchange, 200, json("code", 404, "message", "no such channel"));
                return;
            }
            int offset, limit;
            try {
                offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
                limit = Math.max(1, Integer.parseInt(q.getOrDefault("limit", "20")));
            } catch (NumberFormatException ex) {
                send(exchange, 200, json("code", 400, "message", "bad offset or limit"));
                return;
            }
            List<Object[]> kind = new ArrayList<>();
            for (Object[] v : all) if ((Boolean) v[4] == shorts) kind.add(v);
            StringBuilder data = new StringBuilder("[");
            String lastId = "";
            for (int i = offset; i < Math.min(kind.size(), offset + limit); i++) {
                Object[] v = kind.get(i);
                if (data.length() > 1) data.append(',');
                data.append(json("id", v[0], "title", v[1], "imagePath", "/video/cover/" + v[0] + ".jpg",
                        "link", "/video/watch/" + v[0], "totalView", v[2], "itemStatus", v[3])
                        .replaceFirst("}$", ",\"isShort\":" + v[4] + "}"));
                lastId = (String) v[0];
            }
            String answer = json("code", 200, "lastId", lastId);
            send(exchange, 200, answer.substring(0, answer.length() - 1) + ",\"data\":" + data.append(']') + "}");
        }
    }

    /**
     * The live tab (module/livestream_ringme): top channels and the live streams, paged
     * (offset is the page index, limit its size). Streams: id, title, channel, viewers, status
     * (1 live, 2 coming soon, 5 ended), start time.
     */
    static class LiveStreams {
        private static final String BASE = "/onMediaBackendBiz/onmedia/live/";
        private final List<String[]> channels = new ArrayList<>();
        private final List<Object[]> streams = new ArrayList<>();

        LiveStreams() {
            for (int c = 1; c <= 4; c++) channels.add(new String[]{String.valueOf(c), "Streamer " + c});
            long now = System.currentTimeMillis();
            for (int i = 1; i <= 27; i++) {
                streams.add(new Object[]{(long) (100 + i), "Evening show #" + i, channels.get(i % 4), 37L * i, i % 3 == 0 ? 2 : 1, now - i * 600_000L});
            }
        }

        void register(HttpServer server) {
            server.createContext(BASE + "getTopChannel", this::topChannels);
            server.createContext(BASE + "getTopLiveStream", this::topStreams);
        }

        /** ?limit=: the channels with the most viewers on their live streams (limit 0 or less: all). */
        private synchronized void topChannels(HttpExchange exchange) throws IOException {
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            int limit = Integer.parseInt(q.getOrDefault("limit", "0"));
            Map<String[], Long> viewers = new LinkedHashMap<>();
            for (String[] c : channels) viewers.put(c, 0L);
            for (Object[] s : streams) if ((int) s[4] == 1) viewers.merge((String[]) s[2], (Long) s[3], Long::sum);
            List<String[]> top = new ArrayList<>(channels);
            top.sort((a, b) -> Long.compare(viewers.get(b), viewers.get(a)));
            if (limit > 0 && top.size() > limit) top = top.subList(0, limit);
            StringBuilder data = new StringBuilder("[");
            for (String[] c : top) {
                if (data.length() > 1) data.append(',');
                data.append(json("id", Long.parseLong(c[0]), "channelName", c[1], "channelAvatar", "",
                        "statusLive", viewers.get(c) > 0 ? 1 : 0).replace("\"statusLive\":1", "\"statusLive\":true").replace("\"statusLive\":0", "\"statusLive\":false"));
            }
            send(exchange, 200, json("code", 200, "message", "top channels").replaceFirst("}$", ",\"data\":" + data.append(']') + "}"));
        }

        /** ?offset=&limit=: that page of the streams, live ones first. */
        private synchronized void topStreams(HttpExchange exchange) throws IOException {
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            int page, limit;
            try {
                page = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
                limit = Math.max(1, Integer.parseInt(q.getOrDefault("limit", "20")));
            } catch (NumberFormatException ex) {
                send(exchange, 200, json("code", 400, "message", "bad offset or limit"));
                return;
            }
            List<Object[]> sorted = new ArrayList<>(streams);
            sorted.sort((a, b) -> Integer.compare((int) a[4], (int) b[4]));
            StringBuilder data = new StringBuilder("[");
            for (int i = page * limit; i < Math.min(sorted.size(), (page + 1) * limit); i++) {
                Object[] s = sorted.get(i);
                String[] c = (String[]) s[2];
                String item = json("id", s[0], "title", s[1], "linkAvatar", "", "totalView", s[3], "status", s[4], "timeStart", s[5]);
                if (data.length() > 1) data.append(',');
                data.append(item, 0, item.length() - 1).append(",\"channel\":")
                        .append(json("id", c[0], "channelName", c[1], "channelAvatar", "")).append('}');
            }
            send(exchange, 200, json("code", 200, "message", "page " + page).replaceFirst("}$", ",\"data\":" + data.append(']') + "}"));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Network data the app collects on its own (helper/workmanager/autoCollection): POST
    // /utilities/autoCollection keeps a measurement that has its time, place, network, cell and operator
    // (SUCCESS), else names the missing field; GET lists the kept ones.
    static class AutoCollection {
        private final List<Map<String, Object>> measurements = new ArrayList<>();

        void register(HttpServer server) {
            server.createContext("/utilities/autoCollection", this::collect);
        }

        @SuppressWarnings("unchecked")
        private synchronized void collect(HttpExchange exchange) throws IOException {
            if ("GET".equals(exchange.getRequestMethod())) {
                send(exchange, 200, "{\"code\":200,\"data\":" + toJson(measurements) + "}");
                return;
            }
            Object body = Json.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, Object> m = body instanceof Map ? (Map<String, Object>) body : new LinkedHashMap<>();
            for (String field : new String[]{"requestTime", "latitude", "longitude", "networkType", "cellId", "operator"}) {
                if (m.get(field) == null || String.valueOf(m.get(field)).isEmpty()) {
                    send(exchange, 400, json("code", 400, "message", "missing " + field));
                    return;
                }
            }
            measurements.add(m);
            send(exchange, 200, json("code", 200, "message", "SUCCESS"));
        }
    }

    // ---- Log in and add a number (AfterLoginMyIDActivity) -----------------------------
    /**
     * Adding a number to a self-care account: the number gets an OTP (read back from the account's
     * inbox /myid/account/api/sms) and is on the account once the OTP is checked. A login of the auth
     * server opens a self-care session for its access token.
     */
    static class AuthNumbers {
        /** token -> numbers added but not verified yet. */
        private static final Map<String, Set<String>> pending = new LinkedHashMap<>();

        static void register(HttpServer server) {
            server.createContext("/myid/account/api/add-number", e -> SelfCare.current.answer(e, AuthNumbers::addNumber));
            server.createContext("/myid/account/api/verify-number", e -> SelfCare.current.answer(e, AuthNumbers::verifyNumber));
        }

        static boolean isPending(String token, String msisdn) {
            return pending.getOrDefault(token, Set.of()).contains(msisdn);
        }

        /** A self-care session for the access token of a login, with the number that logged in. */
        static void openSession(String token, String msisdn) {
            SelfCare sc = SelfCare.current;
            if (sc == null) return;
            synchronized (sc) {
                if (!sc.accounts.containsKey(token)) sc.addNumber(token, msisdn, new long[4]);
            }
        }

        /** POST msisdn=: an OTP for the new number; its subId is the number. */
        private static String addNumber(String token, HttpExchange exchange) throws IOException {
            String msisdn = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getOrDefault("msisdn", "");
            if (!msisdn.matches("0?9\\d{7,10}")) return json("errorCode", 2, "message", "Invalid number " + msisdn);
            if (SelfCare.current.accounts.get(token).contains(msisdn)) {
                return json("errorCode", 1, "message", msisdn + " is already on this account");
            }
            pending.computeIfAbsent(token, t -> new java.util.HashSet<>()).add(msisdn);
            SelfCare.current.accountOtps.put(token, new String[]{msisdn, String.format("%06d", SelfCare.current.random.nextInt(1000000))});
            return json("errorCode", 0, "message", "OTP sent to " + msisdn, "subId", msisdn);
        }

        /** POST otp=&subId=: the number is on the account when the OTP is the one last sent to it. */
        private static String verifyNumber(String token, HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String subId = form.getOrDefault("subId", "");
            String[] otp = SelfCare.current.accountOtps.get(token);
            if (!isPending(token, subId) || otp == null || !otp[0].equals(subId) || !otp[1].equals(form.get("otp"))) {
                return json("errorCode", 1, "message", "Wrong OTP");
            }
            SelfCare.current.accountOtps.remove(token);
            pending.get(token).remove(subId);
            SelfCare.current.addNumber(token, subId, new long[4]);
            return json("errorCode", 0, "message", subId + " added", "subId", subId);
        }
    }

    // ---- The account's numbers and their balances, subscription plans (AccountMytelManager) --
    /**
     * The numbers of a self-care session as a list of subscriptions (with a fixed line of the sample
     * account), one number's balances, and the app's subscription plans: a purchase, so none is bought.
     */
    static class AccountSubs {
        /** token -> its fixed (FTTH) lines. */
        private static final Map<String, List<String>> fixedLines = new LinkedHashMap<>(Map.of("sample-sc-token", List.of("ftth-0001")));

        static void register(HttpServer server) {
            server.createContext("/myid/account/api/sub-list", e -> SelfCare.current.answer(e, AccountSubs::subList));
            server.createContext("/myid/account/api/balance-detail", e -> SelfCare.current.answer(e, AccountSubs::balanceDetail));
            server.createContext("/myid/account/api/subscribe-plan", e -> SelfCare.current.answer(e, (token, ex) ->
                    "{\"errorCode\":0,\"message\":\"plans\",\"data\":[" + json("packageCode", "MYID_PRO", "isBought", false) + ","
                            + json("packageCode", "MYID_BASIC", "isBought", false) + "]}"));
        }

        /** A subscription; its charging accounts are empty until its balance is asked for (balance-detail). */
        private static String sub(String id, String isdn, String type) {
            String item = json("id", id, "isdn", isdn, "subType", type);
            return item.substring(0, item.length() - 1) + ",\"originAccount\":{},\"balanceAccount\":{}}";
        }

        /** GET: the session's numbers ("95" and the number without its 0) and fixed lines. */
        private static String subList(String token, HttpExchange exchange) {
            SelfCare sc = SelfCare.current;
            StringBuilder list = new StringBuilder("[");
            for (String msisdn : sc.accounts.get(token)) {
                if (list.length() > 1) list.append(',');
                list.append(sub(msisdn, "95" + msisdn.replaceFirst("^0", ""), "MOBILE"));
            }
            for (String line : fixedLines.getOrDefault(token, List.of())) {
                list.append(',').append(sub(line, "", "FTTH"));
            }
            return "{\"errorCode\":0,\"data\":{\"content\":" + list.append("]}}");
        }

        /** GET ?subId=: that number's balances, if it is on the session's account. */
        private static String balanceDetail(String token, HttpExchange exchange) {
            String subId = parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("subId", "");
            if (!SelfCare.current.accounts.get(token).contains(subId)) {
                return json("errorCode", 1, "message", "number " + subId + " is not on this account");
            }
            long[] b = SelfCare.current.balances.getOrDefault(subId, new long[4]);
            return "{\"errorCode\":0,\"result\":{\"main\":" + json("amount", b[0], "unit", "Ks") + ",\"data\":" + json("amount", b[1], "unit", "MB")
                    + ",\"promo\":" + json("amount", b[2], "unit", "Ks") + ",\"voice\":" + json("amount", b[3], "unit", "min") + "}}";
        }
    }

    /**
     * The self-care screens (account usage chart, packs, stores), signed like the SelfCare block
     * (Authorization: Bearer <token>) and sharing its sessions and numbers.
     */
    static class SelfCareScreens {
        private final SelfCare sc;
        /** The packages' billing stand-in: a number pays for a package only once a test's own call
         *  to /billing/test/set-package-paid (POST msisdn, packageCode) marks it paid. */
        private final DailyQuest billing;

        SelfCareScreens(SelfCare sc, DailyQuest billing) {
            this.sc = sc;
            this.billing = billing;
        }

        void register(HttpServer server) {
            server.createContext("/csm/v1.0/api/individual/subscription/use-history", e -> sc.answer(e, this::useHistory));
            server.createContext("/myid/package/api/group", e -> sc.answer(e, this::packageGroup));
            server.createContext("/myid/package/api/detail", e -> sc.answer(e, this::packageDetail));
            server.createContext("/myid/package/api/register", e -> sc.answer(e, this::registerPackage));
            server.createContext("/myid/package/api/registered", e -> sc.answer(e, this::registeredPackages));
            server.createContext("/myid/account/api/numbers", e -> sc.answer(e, this::numbers));
            server.createContext("/csm/v1.0/api/store/provinces", e -> sc.answer(e, this::provinces));
            server.createContext("/csm/v1.0/api/store/districts", e -> sc.answer(e, this::districts));
            server.createContext("/csm/v1.0/api/store/search", e -> sc.answer(e, this::searchStores));
        }

        /** The states and their townships: {state id, state name, township id, township name}. */
        private static final String[][] REGIONS = {
                {"YGN", "Yangon", "YGN-KMY", "Kamayut"}, {"YGN", "Yangon", "YGN-BHN", "Bahan"},
                {"MDY", "Mandalay", "MDY-CAT", "Chanayethazan"}};
        /** The stores: {township id, name, address, latitude, longitude}. */
        private static final String[][] STORES = {
                {"YGN-KMY", "Kamayut store", "12 Hledan Road, Kamayut", "16.8270", "96.1290"},
                {"YGN-BHN", "Bahan store", "5 Dhammazedi Road, Bahan", "16.8100", "96.1540"},
                {"YGN-BHN", "Shwe Gone Daing store", "88 Kabar Aye Pagoda Road, Bahan", "16.8290", "96.1610"},
                {"MDY-CAT", "Mandalay store", "73rd Street, Chanayethazan", "21.9750", "96.0840"}};

        /** GET: the states. */
        private String provinces(String token, HttpExchange exchange) {
            StringBuilder list = new StringBuilder("[");
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (String[] r : REGIONS) {
                if (!seen.add(r[0])) continue;
                if (list.length() > 1) list.append(',');
                list.append(json("id", r[0], "name", r[1]));
            }
            return "{\"status\":0,\"data\":" + list.append("]}");
        }

        /** GET ?province=: the state's townships. */
        private String districts(String token, HttpExchange exchange) {
            String province = parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("province", "");
            StringBuilder list = new StringBuilder("[");
            for (String[] r : REGIONS) {
                if (!r[0].equals(province)) continue;
                if (list.length() > 1) list.append(',');
                list.append(json("id", r[2], "name", r[3]));
            }
            return "{\"status\":0,\"data\":" + list.append("]}");
        }

        /**
         * GET ?province=&district=&latitude=&longitude=: the stores of the state (and township when
         * given); with a position, each with its distance (km) and the nearest first.
         */
        private String searchStores(String token, HttpExchange exchange) {
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            String province = q.getOrDefault("province", ""), district = q.getOrDefault("district", "");
            Double lat = null, lng = null;
            try {
                lat = Double.parseDouble(q.getOrDefault("latitude", ""));
                lng = Double.parseDouble(q.getOrDefault("longitude", ""));
            } catch (NumberFormatException ignored) {
                lat = null;
            }
            List<Object[]> found = new ArrayList<>();
            for (String[] st : STORES) {
                String state = st[0].substring(0, st[0].indexOf('-'));
                if (!province.isEmpty() && !state.equals(province)) continue;
                if (!district.isEmpty() && !st[0].equals(district)) continue;
                double km = lat == null ? 0 : distanceKm(lat, lng, Double.parseDouble(st[3]), Double.parseDouble(st[4]));
                found.add(new Object[]{st, km});
            }
            if (lat != null) found.sort((a, b) -> Double.compare((double) a[1], (double) b[1]));
            StringBuilder list = new StringBuilder("[");
            for (Object[] f : found) {
                String[] st = (String[]) f[0];
                if (list.length() > 1) list.append(',');
                list.append(json("id", st[0] + "/" + st[1], "name", st[1], "addr", st[2], "latitude", st[3], "longitude", st[4],
                        "distance", Math.round((double) f[1] * 10) / 10.0));
            }
            return "{\"status\":0,\"data\":" + list.append("]}");
        }

        private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
            double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        }

        /** The packages on sale: {group, code, name, price Ks, validity days, giftable, description}. */
        private static final String[][] PACKAGES = {
                {"CAPTAIN", "D5000", "Data 5 GB", "5000", "30", "true", "5 GB of data for 30 days"},
                {"CAPTAIN", "D1000", "Data 1 GB", "1000", "7", "true", "1 GB of data for 7 days"},
                {"CAPTAIN", "V300", "Voice 300 min", "3000", "30", "false", "300 minutes to any network"},
                {"CAPTAIN", "D500", "Data 500 MB", "500", "1", "false", "500 MB of data for a day"},
                {"503", "G2000", "Gift data 2 GB", "2000", "15", "true", "2 GB of data to give"}};
        /** number -> the codes of the packages it bought, newest last. */
        private final Map<String, List<String>> registered = new LinkedHashMap<>();

        private static String packageJson(String[] p) {
            String item = json("id", p[1], "code", p[1], "name", p[2], "price", Integer.parseInt(p[3]), "validity", Integer.parseInt(p[4]),
                    "shortDes", p[6], "iconUrl", "");
            return item.substring(0, item.length() - 1) + ",\"giftable\":" + p[5] + ",\"renew\":false,\"special\":false"
                    + ",\"vasDescriptions\":[" + json("language", "en", "description", "<p>" + p[6] + "</p>") + "]"
                    + ",\"vasPackageRefs\":[],\"vasPackPayments\":[]}";
        }

        /** GET ?code=: the packages of that group (none for an unknown group). */
        private String packageGroup(String token, HttpExchange exchange) {
            String code = parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("code", "");
            StringBuilder list = new StringBuilder("[");
            for (String[] p : PACKAGES) {
                if (!p[0].equals(code)) continue;
                if (list.length() > 1) list.append(',');
                list.append(packageJson(p));
            }
            return "{\"status\":0,\"data\":{\"data\":" + list.append("]}}");
        }

        private static String[] packageOf(String code) {
            for (String[] p : PACKAGES) if (p[1].equals(code)) return p;
            return null;
        }

        /** GET ?code=: one package. */
        private String packageDetail(String token, HttpExchange exchange) {
            String[] p = packageOf(parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("code", ""));
            return p == null ? json("status", 1, "message", "No such package") : "{\"status\":0,\"data\":" + packageJson(p) + "}";
        }

        /** POST msisdn=&packageCode=&autoRenew=: buys the package for one of the account's numbers, once paid. */
        private String registerPackage(String token, HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String msisdn = form.getOrDefault("msisdn", "");
            String[] p = packageOf(form.getOrDefault("packageCode", ""));
            if (!sc.accounts.get(token).contains(msisdn)) {
                return json("errorCode", 1, "message", "number " + msisdn + " is not on this account");
            }
            if (p == null) {
                return json("errorCode", 3, "message", "No such package " + form.get("packageCode"));
            }
            boolean isPaid;
            synchronized (billing) {
                isPaid = billing.paid.contains(msisdn + "/" + p[1]);
            }
            if (!isPaid) {
                return json("errorCode", 2, "message", "Payment for " + p[2] + " was not made");
            }
            registered.computeIfAbsent(msisdn, m -> new ArrayList<>()).add(p[1]);
            return json("errorCode", 0, "message", p[2] + " registered to " + msisdn + ("true".equals(form.get("autoRenew")) ? ", renewing itself" : ""));
        }

        /** GET ?msisdn=: the codes of the packages the number bought. */
        private String registeredPackages(String token, HttpExchange exchange) {
            String msisdn = parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("msisdn", "");
            StringBuilder list = new StringBuilder("[");
            for (String code : registered.getOrDefault(msisdn, List.of())) {
                if (list.length() > 1) list.append(',');
                list.append(quote(code));
            }
            return "{\"errorCode\":0,\"data\":" + list.append("]}");
        }

        /** GET: the numbers of the account, its own ones. */
        private String numbers(String token, HttpExchange exchange) {
            StringBuilder list = new StringBuilder("[");
            for (String msisdn : sc.accounts.get(token)) {
                if (list.length() > 1) list.append(',');
                list.append("{\"msisdn\":").append(quote(msisdn)).append(",\"myAccount\":true}");
            }
            return "{\"errorCode\":0,\"data\":" + list.append("]}");
        }

        /**
         * A number's usage in one month of one type (0 calls in seconds, 1 SMS, 3 data in MB): two uses
         * a month, on the 5th and the 15th, each sized by the month (and by the number: the second
         * sample number uses 40 times as much data).
         */
        private static List<String[]> usages(String msisdn, int type, java.time.YearMonth month) {
            int m = month.getMonthValue();
            long size = type == 3 ? (msisdn.endsWith("2") ? 2000L : 50L) * m : type == 0 ? 60L * m : m;
            List<String[]> list = new ArrayList<>();
            for (int day : new int[]{5, 15}) {
                list.add(new String[]{month.atDay(day).atTime(9, 30).toString(), String.valueOf(size)});
            }
            return list;
        }

        /** GET ?msisdn=&fromDate=&toDate=&type=: the number's uses of that type between the two days (yyyy-MM-dd, both in). */
        private String useHistory(String token, HttpExchange exchange) {
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            String msisdn = q.getOrDefault("msisdn", "");
            if (!sc.accounts.get(token).contains(msisdn)) {
                return json("errorCode", 1, "message", "number " + msisdn + " is not on this account");
            }
            java.time.LocalDate from, to;
            int type;
            try {
                from = java.time.LocalDate.parse(q.getOrDefault("fromDate", ""));
                to = java.time.LocalDate.parse(q.getOrDefault("toDate", ""));
                type = Integer.parseInt(q.getOrDefault("type", ""));
            } catch (RuntimeException ex) {
                return json("errorCode", 2, "message", "bad fromDate, toDate or type");
            }
            StringBuilder list = new StringBuilder("[");
            for (java.time.YearMonth m = java.time.YearMonth.from(from); !m.isAfter(java.time.YearMonth.from(to)); m = m.plusMonths(1)) {
                for (String[] u : usages(msisdn, type, m)) {
                    java.time.LocalDate day = java.time.LocalDate.parse(u[0].substring(0, 10));
                    if (day.isBefore(from) || day.isAfter(to)) continue;
                    if (list.length() > 1) list.append(',');
                    list.append(json("dateTime", u[0], "duration", Long.parseLong(u[1])));
                }
            }
            return "{\"errorCode\":0,\"data\":" + list.append("]}");
        }
    }

    /**
     * Short videos (module/short_video) and their comments: the recommended feed, paged by offset,
     * each video as the asking number sees it (liked, saved, its channel followed); a video by id;
     * a category's shorts; likes, saves and channel follows by number; the viewing logs (listed by
     * GET log); comments on a video (read, write, like), by the video's link.
     */
    static class ShortVideos {
        private static final String BASE = "/onMediaBackendBiz/onmedia/shortvideo/";
        private final List<Map<String, Object>> videos = new ArrayList<>();
        /** By video id (likes, saves), channel id (follows) or comment id (comment likes): the numbers. */
        private final Map<String, Set<String>> likes = new LinkedHashMap<>(), saves = new LinkedHashMap<>(),
                follows = new LinkedHashMap<>(), commentLikes = new LinkedHashMap<>();
        private final Map<String, List<Map<String, Object>>> comments = OnMediaEndpoints.comments;
        private final List<Map<String, String>> logs = new ArrayList<>();

        ShortVideos(int port) {
            String base = "http://127.0.0.1:" + port + BASE;
            for (int i = 1; i <= 25; i++) {
                Map<String, Object> v = new LinkedHashMap<>();
                String id = "sv" + i;
                v.put("id", id);
                v.put("title", "Short clip #" + i);
                v.put("link", base + "watch/" + id);
                v.put("imagePath", base + "cover/" + id + ".jpg");
                v.put("posterPath", base + "cover/" + id + ".jpg");
                v.put("originalPath", base + "file/" + id + ".mp4");
                v.put("totalView", 100L * i);
                v.put("totalShare", (long) i);
                v.put("itemStatus", 1);
                v.put("shortVideo", true);
                String channel = i % 2 == 0 ? "ch-1" : "ch-2";
                v.put("channelId", channel);
                v.put("channelName", channel.equals("ch-1") ? "Kitchen corner" : "City walks");
                videos.add(v);
            }
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("id", "c" + OnMediaEndpoints.nextComment++);
            first.put("msisdn", "0900000002");
            first.put("content", "Nice clip");
            first.put("time", System.currentTimeMillis());
            comments.computeIfAbsent(OnMediaEndpoints.key((String) videos.get(0).get("link")), k -> new ArrayList<>()).add(first);
        }

        void register(HttpServer server) {
            for (String path : new String[]{BASE, "/onMedia/comments", "/onMedia/comment", "/onMedia/like-comment"}) {
                server.createContext(path, exchange -> {
                    try {
                        handle(exchange);
                    } catch (RuntimeException e) {
                        send(exchange, 200, json("code", 500, "message", String.valueOf(e)));
                    }
                });
            }
        }

        private static Set<String> of(Map<String, Set<String>> m, String key) {
            return m.computeIfAbsent(key, k -> new java.util.HashSet<>());
        }

        /** The video as the number sees it. */
        private Map<String, Object> view(Map<String, Object> v, String me) {
            Map<String, Object> out = new LinkedHashMap<>(v);
            String id = (String) v.get("id"), channel = (String) v.get("channelId");
            out.remove("channelId");
            out.put("totalLike", (long) of(likes, id).size());
            out.put("totalSave", (long) of(saves, id).size());
            out.put("totalComment", (long) comments.getOrDefault(OnMediaEndpoints.key((String) v.get("link")), List.of()).size());
            out.put("isLike", of(likes, id).contains(me));
            out.put("isSave", of(saves, id).contains(me));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", channel);
            c.put("name", v.get("channelName"));
            c.put("avatar", "");
            c.put("isFollow", of(follows, channel).contains(me));
            c.put("numFollow", (long) of(follows, channel).size());
            out.put("channel", c);
            return out;
        }

        private Map<String, Object> find(String id) {
            for (Map<String, Object> v : videos) if (v.get("id").equals(id) || v.get("link").equals(id)) return v;
            return null;
        }

        private synchronized void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String action = path.startsWith(BASE) ? path.substring(BASE.length()) : path.substring("/onMedia/".length());
            Map<String, String> f = parseForm(exchange.getRequestURI().getRawQuery());
            f.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String me = f.getOrDefault("msisdn", "");
            if (action.equals("recommend") || action.equals("category")) {
                int offset = Integer.parseInt(f.getOrDefault("offset", "0")), limit = Integer.parseInt(f.getOrDefault("limit", "10"));
                List<Object> page = new ArrayList<>();
                for (int i = offset; i < Math.min(videos.size(), offset + limit); i++) page.add(view(videos.get(i), me));
                send(exchange, 200, toJson(Map.of("code", 200, "lastId", page.isEmpty() ? "" : ((Map<?, ?>) page.get(page.size() - 1)).get("id"), "data", page)));
                return;
            }
            if (action.equals("log")) {
                if (exchange.getRequestMethod().equals("POST")) logs.add(f);
                send(exchange, 200, toJson(Map.of("code", 200, "data", logs)));
                return;
            }
            if (path.startsWith("/onMedia/")) {
                comment(exchange, action, f, me);
                return;
            }
            if (me.isEmpty()) {
                send(exchange, 200, json("code", 401, "message", "sign in first"));
                return;
            }
            if (action.equals("follow")) {
                Set<String> numbers = of(follows, f.getOrDefault("channelId", ""));
                if ("1".equals(f.get("follow"))) numbers.add(me); else numbers.remove(me);
                send(exchange, 200, json("code", 200, "message", "followers " + numbers.size()));
                return;
            }
            Map<String, Object> v = find(f.getOrDefault("id", ""));
            if (v == null) {
                send(exchange, 200, json("code", 404, "message", "no such video: " + f.get("id")));
                return;
            }
            switch (action) {
                case "detail":
                    send(exchange, 200, toJson(Map.of("code", 200, "data", view(v, me))));
                    return;
                case "like":
                case "save": {
                    Set<String> numbers = of(action.equals("like") ? likes : saves, (String) v.get("id"));
                    if ("1".equals(f.get("value"))) numbers.add(me); else numbers.remove(me);
                    send(exchange, 200, toJson(Map.of("code", 200, "data", view(v, me))));
                    return;
                }
                default:
                    send(exchange, 200, json("code", 404, "message", "no such endpoint: " + action));
            }
        }

        /** comments?url=: a link's comments (a video's, a page's), newest last; comment (url, content); like-comment (id, value). */
        private void comment(HttpExchange exchange, String action, Map<String, String> f, String me) throws IOException {
            List<Map<String, Object>> list = comments.computeIfAbsent(OnMediaEndpoints.key(f.getOrDefault("url", "")), k -> new ArrayList<>());
            if (action.equals("comments")) {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : list) {
                    Map<String, Object> each = new LinkedHashMap<>(c);
                    each.put("totalLike", of(commentLikes, (String) c.get("id")).size());
                    each.put("isLike", of(commentLikes, (String) c.get("id")).contains(me));
                    out.add(each);
                }
                send(exchange, 200, toJson(Map.of("code", 200, "data", out)));
                return;
            }
            if (me.isEmpty()) {
                send(exchange, 200, json("code", 401, "message", "sign in first"));
                return;
            }
            if (action.equals("comment")) {
                String content = f.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    send(exchange, 200, json("code", 400, "message", "the comment is empty"));
                    return;
                }
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", "c" + OnMediaEndpoints.nextComment++);
                c.put("msisdn", me);
                c.put("content", content);
                c.put("time", System.currentTimeMillis());
                list.add(c);
                send(exchange, 200, toJson(Map.of("code", 200, "data", c)));
                return;
            }
            Set<String> numbers = of(commentLikes, f.getOrDefault("id", ""));
            if ("1".equals(f.get("value"))) numbers.add(me); else numbers.remove(me);
            send(exchange, 200, json("code", 200, "message", "likes " + numbers.size()));
        }
    }

    /**
     * The chat's file store: a photo or file sent in a chat is put here (POST /chat/upload?name=, its bytes as the
     * body; answered with its link) and fetched by the receiver from that link (GET /chat/file/{id}/{name}).
     */
    static final class ChatFiles {
        private static final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
        private static final java.util.concurrent.atomic.AtomicInteger nextId = new java.util.concurrent.atomic.AtomicInteger(1);

        static void register(HttpServer server) {
            server.createContext("/chat/upload", ex -> {
                String query = ex.getRequestURI().getRawQuery();
                String name = query == null ? null : parseForm(query).get("name");
                if (!"POST".equals(ex.getRequestMethod()) || name == null || name.isEmpty() || name.contains("/")) {
                    send(ex, 400, json("code", 400, "message", "POST a file with its name"));
                    return;
                }
                byte[] bytes = ex.getRequestBody().readAllBytes();
                String id = String.valueOf(nextId.getAndIncrement());
                files.put(id + "/" + name, bytes);
                String link = "http://" + ex.getRequestHeaders().getFirst("Host") + "/chat/file/" + id + "/"
                        + java.net.URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
                send(ex, 200, json("code", 200, "link", link, "size", bytes.length));
            });
            server.createContext("/chat/file/", ex -> {
                String key = java.net.URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/chat/file/".length()), StandardCharsets.UTF_8);
                byte[] bytes = files.get(key);
                if (bytes == null) {
                    send(ex, 404, json("code", 404, "message", "no such file"));
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            });
        }
    }

    /**
     * The chat server's stranger-music rooms (MusicBusiness): a number posts a room for a song it shares
     * (POST /ReengBackendBiz/stranger-music/post: msisdn, songId, songName, songUrl), which waits for a
     * listener (state 5); GET .../list gives the open rooms, newest first. Seeded with one room of 0912345678.
     */
    static final class StrangerMusicRooms {
        private static final List<Map<String, Object>> rooms = new ArrayList<>(List.of(
                HomeEndpoints.map("posterJid", "0912345678", "songId", "1047", "songName", "Yellow Lights", "songUrl", "", "state", 5)));

        static void register(HttpServer server) {
            server.createContext("/ReengBackendBiz/stranger-music/post", ex -> {
                Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String msisdn = form.get("msisdn");
                if (!"POST".equals(ex.getRequestMethod()) || msisdn == null || msisdn.isEmpty()) {
                    send(ex, 400, json("code", 400, "message", "POST a song with its poster's msisdn"));
                    return;
                }
                synchronized (rooms) {
                    rooms.add(0, HomeEndpoints.map("posterJid", msisdn, "songId", form.getOrDefault("songId", ""),
                            "songName", form.getOrDefault("songName", ""), "songUrl", form.getOrDefault("songUrl", ""), "state", 5));
                    send(ex, 200, HomeEndpoints.toJson(HomeEndpoints.map("code", 200, "data", rooms)));
                }
            });
            server.createContext("/ReengBackendBiz/stranger-music/list", ex -> {
                synchronized (rooms) {
                    send(ex, 200, HomeEndpoints.toJson(HomeEndpoints.map("code", 200, "data", rooms)));
                }
            });
        }
    }

    /**
     * The network test (/utilities/networkTest/...): the account's challenges (a test on a network
     * type earns a data reward, claimed once), the check that an address is on the operator's
     * network, the caller's public address, the download and upload the speed is timed on, and the
     * results, which join the account's test history in the Media block. Signed by msisdn + token.
     */
    static class NetworkTest {
        private static final String BASE = "/utilities/networkTest/";
        private final Media media;
        /** challengeId, name, network type ("" any), reward, default. */
        private final List<Object[]> challenges = new ArrayList<>();
        /** number -> challengeId -> 1 done, 2 claimed (absent: open). */
        private final Map<String, Map<Integer, Integer>> progress = new LinkedHashMap<>();
        /** Address prefixes of the operator's mobile network (this machine stands for it). */
        private final List<String> operatorPrefixes = List.of("127.", "10.64.");

        NetworkTest(Media media) {
            this.media = media;
            // A sample session of the app's backend for the tests' own number.
            media.appTokens.put("0944555666", "sample-speed-token");
            challenges.add(new Object[]{1, "Any network test", "", "20 MB", true});
            challenges.add(new Object[]{2, "Test on 4G", "4G", "100 MB", false});
            challenges.add(new Object[]{3, "Test on 3G", "3G", "50 MB", false});
        }

        void register(HttpServer server) {
            for (String path : List.of("challenges", "claim", "check-ip", "public-ip", "download", "upload", "result")) {
                server.createContext(BASE + path, this::handle);
            }
        }

        private synchronized void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring(BASE.length());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.equals("upload")) {
                send(exchange, 200, json("code", 200, "received", body.length));
                return;
            }
            Map<String, String> q = parseForm("POST".equals(exchange.getRequestMethod())
                    ? new String(body, StandardCharsets.UTF_8) : exchange.getRequestURI().getRawQuery());
            switch (path) {
                case "public-ip": {
                    byte[] ip = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, ip.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(ip);
                    }
                    return;
                }
                case "download": {
                    int bytes;
                    try {
                        bytes = Math.min(8 << 20, Math.max(0, Integer.parseInt(q.getOrDefault("bytes", "0"))));
                    } catch (NumberFormatException e) {
                        send(exchange, 400, json("code", 400, "message", "bad size"));
                        return;
                    }
                    byte[] data = new byte[bytes];
                    new java.util.Random().nextBytes(data);
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, bytes == 0 ? -1 : bytes);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(data);
                    }
                    return;
                }
                case "check-ip": {
                    String ip = q.getOrDefault("ip", "");
                    boolean operator = operatorPrefixes.stream().anyMatch(ip::startsWith);
                    send(exchange, 200, json("errorCode", operator ? 0 : 1, "result", operator ? "operator network" : ""));
                    return;
                }
                default:
                    break;
            }
            String msisdn = q.getOrDefault("msisdn", "");
            String token = media.appTokens.get(msisdn);
            if (token == null || !token.equals(q.get("token"))) {
                send(exchange, 200, json("code", 401, "message", "log in to run network tests"));
                return;
            }
            Map<Integer, Integer> mine = progress.computeIfAbsent(msisdn, k -> new LinkedHashMap<>());
            switch (path) {
                case "challenges": {
                    StringBuilder list = new StringBuilder("[");
                    for (Object[] c : challenges) {
                        String item = json("id", "c" + c[0], "challengeId", c[0], "name", c[1], "networkType", c[2],
                                "reward", c[3], "status", mine.getOrDefault((Integer) c[0], 0));
                        if (list.length() > 1) list.append(',');
                        list.append(item, 0, item.length() - 1).append(",\"isDefault\":").append(c[4]).append('}');
                    }
                    send(exchange, 200, "{\"code\":200,\"data\":" + list.append(']') + "}");
                    return;
                }
                case "claim": {
                    Integer id;
                    try {
                        id = Integer.valueOf(q.getOrDefault("challengeId", ""));
                    } catch (NumberFormatException e) {
                        id = null;
                    }
                    Integer state = mine.get(id);
                    if (state == null || state != 1) {
                        send(exchange, 200, json("code", 400, "message", state == null ? "challenge not done yet" : "reward already claimed"));
                        return;
                    }
                    mine.put(id, 2);
                    send(exchange, 200, json("code", 200, "message", "reward added"));
                    return;
                }
                case "result": {
                    String type = q.getOrDefault("networkType", "").replaceFirst("^_", "");
                    double latency, down, up;
                    try {
                        latency = Double.parseDouble(q.getOrDefault("latency", "0"));
                        down = Double.parseDouble(q.get("download"));
                        up = Double.parseDouble(q.get("upload"));
                    } catch (RuntimeException e) {
                        send(exchange, 200, json("code", 400, "message", "speeds missing"));
                        return;
                    }
                    synchronized (media) {
                        media.networkTests.computeIfAbsent(msisdn, k -> new ArrayList<>())
                                .add(new Object[]{System.currentTimeMillis(), type, latency, down, up});
                    }
                    boolean done = false;
                    for (Object[] c : challenges) {
                        boolean matches = String.valueOf(c[0]).equals(q.get("requestId"))
                                && (((String) c[2]).isEmpty() || c[2].equals(type));
                        if (matches && !(Boolean) c[4] && !mine.containsKey((Integer) c[0])) {
                            mine.put((Integer) c[0], 1);
                            done = true;
                        }
                    }
                    send(exchange, 200, json("code", 200, "challengeDone", done ? 1 : 0));
                    return;
                }
                default:
                    send(exchange, 404, json("code", 404, "message", "no such endpoint"));
            }
        }
    }

    /**
     * Search (/search/v1/<kind>?q=&page=&limit=): videos, short videos and channels of the video
     * service, live streams, songs and music videos of the music service, and a few movies; the
     * self-care search (Bearer token): packages, vouchers, redeeming a voucher with the account's
     * exchange points, and the app's features. A result matches when its name holds every word of
     * the key, case and accents aside.
     */
    static class SearchEndpoints {
        private final Music music;
        private final SelfCare selfCare;
        private final VideoService videoService;
        private final LiveStreams liveStreams;
        private final List<String[]> movies = new ArrayList<>();
        /** code, name, description. */
        private final List<String[]> packages = new ArrayList<>();
        /** id, title, shop, cost in exchange points, days valid. */
        private final List<Object[]> vouchers = new ArrayList<>();
        /** id, title, deep link. */
        private final List<String[]> features = new ArrayList<>();
        /** token -> the vouchers it redeemed. */
        private final Map<String, java.util.Set<String>> redeemed = new LinkedHashMap<>();

        SearchEndpoints(Music music, SelfCare selfCare, VideoService videoService, LiveStreams liveStreams) {
            this.music = music;
            this.selfCare = selfCare;
            this.videoService = videoService;
            this.liveStreams = liveStreams;
            movies.add(new String[]{"m1", "Street Food Stories", "A cook travels the night markets."});
            movies.add(new String[]{"m2", "River of Stars", "Two sisters and a boat."});
            movies.add(new String[]{"m3", "The Quiet Harbor", "A fisherman's last season."});
            packages.add(new String[]{"DATA1G", "Data 1 GB", "1 GB for 7 days"});
            packages.add(new String[]{"DATA5G", "Data 5 GB", "5 GB for 30 days"});
            packages.add(new String[]{"VOICE100", "Voice 100", "100 minutes to all networks"});
            vouchers.add(new Object[]{"vc1", "Coffee 20% off", "Bean House", 300, 30});
            vouchers.add(new Object[]{"vc2", "Free coffee refill", "Bean House", 0, 7});
            vouchers.add(new Object[]{"vc3", "Cinema ticket 2 for 1", "Star Cinema", 5000, 14});
            features.add(new String[]{"f1", "Network test", "mocha://network-test"});
            features.add(new String[]{"f2", "Scratch card", "mocha://scratch-card"});
            features.add(new String[]{"f3", "Daily quest", "mocha://daily-quest"});
            features.add(new String[]{"f4", "Top up", "mocha://topup"});
        }

        void register(HttpServer server) {
            server.createContext("/search/v1/", this::search);
            server.createContext("/myid/package/api/search", e -> selfCare(e, this::packages));
            server.createContext("/myid/voucher/api/search", e -> selfCare(e, this::vouchers));
            server.createContext("/myid/voucher/api/redeem", e -> selfCare(e, this::redeem));
            server.createContext("/myid/home/api/search-feature", e -> selfCare(e, this::features));
        }

        static String norm(String s) {
            return java.text.Normalizer.normalize(s == null ? "" : s, java.text.Normalizer.Form.NFD)
                    .replaceAll("\\p{M}", "").toLowerCase(java.util.Locale.ROOT);
        }

        static boolean matches(String key, String... texts) {
            String all = norm(String.join(" ", texts));
            for (String w : norm(key).trim().split("\\s+")) {
                if (!w.isEmpty() && !all.contains(w)) return false;
            }
            return !norm(key).isBlank();
        }

        /** The page of items as a JSON array. */
        static String page(List<String> items, Map<String, String> q) {
            int page = Math.max(0, parseInt(q.get("page"), 0));
            int limit = Math.max(1, parseInt(q.get("limit"), 10));
            return "[" + String.join(",", items.subList(Math.min(items.size(), page * limit), Math.min(items.size(), (page + 1) * limit))) + "]";
        }

        static int parseInt(String s, int fallback) {
            try {
                return Integer.parseInt(s);
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        private List<String> musicOfType(String key, int type) {
            List<String> out = new ArrayList<>();
            synchronized (music) {
                for (Map<String, Object> m : music.media) {
                    if (((Number) m.get("type")).intValue() == type && matches(key, (String) m.get("name"))) {
                        out.add(json("id", m.get("id"), "name", m.get("name"), "singer", m.get("singer"), "image", "", "type", type));
                    }
                }
            }
            return out;
        }

        private synchronized void search(HttpExchange exchange) throws IOException {
            String kind = exchange.getRequestURI().getPath().substring("/search/v1/".length());
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            String key = q.getOrDefault("q", "");
            List<String> items = new ArrayList<>();
            switch (kind) {
                case "video":
                case "short-video":
                    synchronized (videoService) {
                        for (List<Object[]> list : videoService.channelVideos.values()) {
                            for (Object[] v : list) {
                                boolean isShort = (Boolean) v[4];
                                if ((int) v[3] == 1 && isShort == kind.equals("short-video") && matches(key, (String) v[1])) {
                                    String item = json("id", v[0], "title", v[1], "imagePath", "", "link", "/video/" + v[0],
                                            "totalView", v[2], "itemStatus", v[3], "description", "");
                                    items.add(item.substring(0, item.length() - 1) + ",\"shortVideo\":" + isShort + "}");
                                }
                            }
                        }
                    }
                    break;
                case "channel":
                    synchronized (liveStreams) {
                        for (String[] c : liveStreams.channels) {
                            if (matches(key, c[1])) items.add(json("id", c[0], "name", c[1], "avatar", "", "numFollow", 10 * Integer.parseInt(c[0])));
                        }
                    }
                    break;
                case "live":
                    synchronized (liveStreams) {
                        for (Object[] s : liveStreams.streams) {
                            String[] c = (String[]) s[2];
                            if (matches(key, (String) s[1], c[1])) {
                                String item = json("id", s[0], "title", s[1], "linkAvatar", "", "totalView", s[3], "status", s[4], "timeStart", s[5]);
                                items.add(item.substring(0, item.length() - 1) + ",\"channel\":" + json("id", c[0], "channelName", c[1], "channelAvatar", "") + "}");
                            }
                        }
                    }
                    break;
                case "movie":
                    for (String[] m : movies) {
                        if (matches(key, m[1])) items.add(json("id", m[0], "name", m[1], "description", m[2], "imagePath", ""));
                    }
                    break;
                case "song":
                    items = musicOfType(key, 1);
                    break;
                case "mv":
                    items = musicOfType(key, 3);
                    break;
                case "music": {
                    List<String> groups = new ArrayList<>();
                    String[][] kinds = {{"song", "1"}, {"video", "3"}};
                    for (String[] k : kinds) {
                        List<String> docs = musicOfType(key, Integer.parseInt(k[1]));
                        if (!docs.isEmpty()) groups.add("{\"groupValue\":" + quote(k[0]) + ",\"doclist\":{\"docs\":" + page(docs, q) + "}}");
                    }
                    send(exchange, 200, "{\"code\":200,\"message\":\"ok\",\"data\":[" + String.join(",", groups) + "]}");
                    return;
                }
                default:
                    send(exchange, 404, json("code", 404, "message", "no such search: " + kind));
                    return;
            }
            send(exchange, 200, "{\"code\":200,\"message\":\"ok\",\"data\":" + page(items, q) + "}");
        }

        interface Handler {
            String handle(String token, Map<String, String> q, String body);
        }

        /** Answers for a token of the self-care sessions; others get 401. */
        private void selfCare(HttpExchange exchange, Handler handler) throws IOException {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            synchronized (selfCare) {
                if (!selfCare.accounts.containsKey(token)) {
                    send(exchange, 401, json("errorCode", 401, "message", "unknown or missing token"));
                    return;
                }
                answer = handler.handle(token, parseForm(exchange.getRequestURI().getRawQuery()), body);
            }
            send(exchange, 200, answer);
        }

        private String packages(String token, Map<String, String> q, String body) {
            List<String> items = new ArrayList<>();
            for (String[] p : packages) {
                if (matches(q.getOrDefault("q", ""), p[0], p[1])) items.add(json("code", p[0], "name", p[1], "description", p[2]));
            }
            return "{\"code\":200,\"message\":\"ok\",\"data\":{\"data\":" + page(items, q) + "}}";
        }

        private String vouchers(String token, Map<String, String> q, String body) {
            List<String> items = new ArrayList<>();
            for (Object[] v : vouchers) {
                if (matches(q.getOrDefault("q", ""), (String) v[1], (String) v[2])) {
                    String item = json("id", v[0], "title", v[1], "imgBg", "", "exchangeCost", v[3],
                            "validTo", System.currentTimeMillis() + 86_400_000L * (int) v[4]);
                    items.add(item.substring(0, item.length() - 1) + ",\"listShop\":[" + json("name", v[2], "imgUrl", "") + "]}");
                }
            }
            return "{\"errorCode\":0,\"message\":\"ok\",\"data\":" + page(items, q) + "}";
        }

        /** {"voucherId":...}: paid from the exchange points, once per voucher and account. */
        private String redeem(String token, Map<String, String> q, String body) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"voucherId\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
            String id = m.find() ? m.group(1) : "";
            Object[] voucher = vouchers.stream().filter(v -> v[0].equals(id)).findFirst().orElse(null);
            if (voucher == null) return json("errorCode", 404, "message", "No such voucher");
            java.util.Set<String> mine = redeemed.computeIfAbsent(token, t -> new java.util.HashSet<>());
            if (mine.contains(id)) return json("errorCode", 2, "message", "You already have this voucher");
            long[] points = selfCare.points.computeIfAbsent(token, t -> new long[2]);
            int cost = (int) voucher[3];
            if (points[1] < cost) return json("errorCode", 1, "message", "Not enough points: " + points[1] + " of " + cost);
            points[1] -= cost;
            mine.add(id);
            if (cost > 0) selfCare.addPointChange(selfCare.accounts.get(token).get(0), "SPENT", "Voucher: " + voucher[1], cost);
            return json("errorCode", 0, "message", "Redeemed", "exchangePoint", points[1]);
        }

        private String features(String token, Map<String, String> q, String body) {
            List<String> items = new ArrayList<>();
            for (String[] f : features) {
                if (matches(q.getOrDefault("q", ""), f[1])) items.add(json("id", f[0], "name", f[1], "deepLink", f[2]));
            }
            return "{\"errorCode\":0,\"message\":\"ok\",\"data\":[" + String.join(",", items) + "]}";
        }
    }

    /**
     * The video tab's categories and their feeds (ui/tabvideo/tab): each category's videos, paged by
     * offset, with the banners of its first page (each at its position in the page); every video
     * as the asking number sees it (liked or not). Likes and the watch-later lists by number.
     */
    static class VideoTab {
        private static final String BASE = "/onMediaBackendBiz/onmedia/video/";
        private final Map<String, List<String[]>> categories = new LinkedHashMap<>();
        private final Map<String, String> names = new LinkedHashMap<>();
        private final Map<String, List<String[]>> banners = new LinkedHashMap<>();
        private final Map<String, Set<String>> likes = new LinkedHashMap<>();
        private final Map<String, Set<String>> watchLater = new LinkedHashMap<>();

        VideoTab() {
            String[][] seeds = {{"1001", "Hot today", "45"}, {"1060", "Cooking", "12"}, {"2002", "Travel", "0"}};
            for (String[] c : seeds) {
                List<String[]> videos = new ArrayList<>();
                for (int i = 1; i <= Integer.parseInt(c[2]); i++) {
                    videos.add(new String[]{"cv" + c[0] + "-" + i, c[1] + " #" + i, i % 2 == 0 ? "ch-1" : "ch-2"});
                }
                categories.put(c[0], videos);
                names.put(c[0], c[1]);
                List<String[]> b = new ArrayList<>();
                if (!videos.isEmpty()) {
                    b.add(new String[]{"bn" + c[0] + "-1", c[1] + ": the week's pick", "2"});
                    b.add(new String[]{"bn" + c[0] + "-2", c[1] + ": new channels", "8"});
                }
                banners.put(c[0], b);
            }
        }

        void register(HttpServer server) {
            server.createContext(BASE + "getCategories", this::categories);
            server.createContext(BASE + "getVideosByCate", this::page);
            server.createContext(BASE + "like", e -> mark(e, likes));
            server.createContext(BASE + "watchLater", e -> mark(e, watchLater));
        }

        private static Set<String> of(Map<String, Set<String>> m, String key) {
            return m.computeIfAbsent(key, k -> new java.util.HashSet<>());
        }

        /** The categories, as the video tab's tabs. */
        private synchronized void categories(HttpExchange exchange) throws IOException {
            List<String> data = new ArrayList<>();
            names.forEach((id, name) -> data.add(json("id", id, "categoryName", name)));
            send(exchange, 200, json("code", 200, "message", "ok").replaceFirst("}$", ",\"data\":[" + String.join(",", data) + "]}"));
        }

        /** ?categoryId=&offset=&limit=&msisdn=: that page of the category's videos, its banners (first page), the last id. */
        private synchronized void page(HttpExchange exchange) throws IOException {
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            List<String[]> all = categories.get(q.getOrDefault("categoryId", ""));
            if (all == null) {
                send(exchange, 200, json("code", 404, "message", "no such category"));
                return;
            }
            int offset, limit;
            try {
                offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
                limit = Math.max(1, Integer.parseInt(q.getOrDefault("limit", "20")));
            } catch (NumberFormatException ex) {
                send(exchange, 200, json("code", 400, "message", "bad offset or limit"));
                return;
            }
            String me = q.getOrDefault("msisdn", "");
            List<String> data = new ArrayList<>();
            String lastId = "";
            for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
                String[] v = all.get(i);
                String channel = json("id", v[2], "channelName", v[2].equals("ch-1") ? "Kitchen corner" : "City walks", "channelAvatar", "/video/channel/" + v[2] + ".jpg");
                String video = json("id", v[0], "title", v[1], "imagePath", "/video/cover/" + v[0] + ".jpg", "link", "/video/watch/" + v[0],
                        "totalView", 50L * (i + 1), "itemStatus", 1, "totalLike", of(likes, v[0]).size(), "totalComment", 0, "totalShare", 0);
                data.add(video.substring(0, video.length() - 1) + ",\"isLike\":" + of(likes, v[0]).contains(me) + ",\"channel\":" + channel + "}");
                lastId = v[0];
            }
            List<String> bannerJson = new ArrayList<>();
            if (offset == 0) {
                for (String[] b : banners.get(q.get("categoryId"))) {
                    bannerJson.add(json("id", b[0], "title", b[1], "image", "/video/banner/" + b[0] + ".jpg", "position", Integer.parseInt(b[2])));
                }
            }
            String answer = json("code", 200, "lastId", lastId);
            send(exchange, 200, answer.substring(0, answer.length() - 1) + ",\"banners\":[" + String.join(",", bannerJson)
                    + "],\"data\":[" + String.join(",", data) + "]}");
        }

        /** POST msisdn, id, value (1 on, 0 off): the number's like or watch-later mark on a video of a category. */
        private synchronized void mark(HttpExchange exchange, Map<String, Set<String>> marks) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String id = form.getOrDefault("id", ""), me = form.getOrDefault("msisdn", "");
            boolean known = categories.values().stream().anyMatch(l -> l.stream().anyMatch(v -> v[0].equals(id)));
            if (!known || me.isEmpty()) {
                send(exchange, 200, json("code", 404, "message", known ? "no number" : "no such video"));
                return;
            }
            if ("1".equals(form.get("value"))) of(marks, id).add(me);
            else of(marks, id).remove(me);
            send(exchange, 200, json("code", 200, "total", of(marks, id).size()));
        }
    }

    /**
     * The drive of the chat media backup (module/backup_restore, GoogleDriverServiceHelper through
     * the served Drive v3 client, its root URL set to this server): each Google account's app-data
     * files, by the stand-in sign-in's token ("Bearer oauth-<account>"). A new account's drive holds
     * a sample backup folder ChatMedia with a photo and a note. Listing (q: name, mimeType,
     * '<id>' in parents; paged by pageToken), metadata, content (alt=media, byte ranges), making a
     * folder or an empty file, deleting.
     */
    static class Drive {
        private static final String FOLDER = "application/vnd.google-apps.folder";
        private final Map<String, List<Map<String, Object>>> drives = new LinkedHashMap<>();
        private long nextId = 1;

        void register(HttpServer server) {
            server.createContext("/drive/v3/files", exchange -> {
                try {
                    handle(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 400, json("error", String.valueOf(e)));
                }
            });
        }

        private Map<String, Object> file(String name, String mimeType, String parent, byte[] content) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", "df" + nextId++);
            f.put("name", name);
            f.put("mimeType", mimeType);
            f.put("parent", parent);
            f.put("content", content);
            return f;
        }

        private List<Map<String, Object>> drive(String account) {
            return drives.computeIfAbsent(account, a -> {
                List<Map<String, Object>> files = new ArrayList<>();
                Map<String, Object> folder = file("ChatMedia", FOLDER, "appDataFolder", null);
                files.add(folder);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, 0x2E7D32);
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                try {
                    javax.imageio.ImageIO.write(image, "png", png);
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
                files.add(file("photo_1.png", "image/png", (String) folder.get("id"), png.toByteArray()));
                files.add(file("note_1.txt", "text/plain", (String) folder.get("id"), ("Backup of " + a).getBytes(StandardCharsets.UTF_8)));
                return files;
            });
        }

        private long size(Map<String, Object> f, List<Map<String, Object>> all) {
            if (f.get("content") != null) return ((byte[]) f.get("content")).length;
            long sum = 0;
            for (Map<String, Object> c : all) if (f.get("id").equals(c.get("parent"))) sum += size(c, all);
            return sum;
        }

        private String meta(Map<String, Object> f, List<Map<String, Object>> all) {
            return json("id", f.get("id"), "name", f.get("name"), "mimeType", f.get("mimeType"), "size", String.valueOf(size(f, all)));
        }

        /** Each condition of q ("a = 'x'", "'id' in parents", joined by "and") holds for the file. */
        private static boolean matches(Map<String, Object> f, String q) {
            if (q == null || q.isBlank()) return true;
            for (String cond : q.split(" and ")) {
                java.util.regex.Matcher eq = java.util.regex.Pattern.compile("\\s*(\\w+)\\s*=\\s*'(.*)'\\s*").matcher(cond);
                java.util.regex.Matcher in = java.util.regex.Pattern.compile("\\s*'(.*)'\\s+in\\s+parents\\s*").matcher(cond);
                if (eq.matches()) {
                    if (!eq.group(2).equals(f.get(eq.group(1)))) return false;
                } else if (in.matches()) {
                    if (!in.group(1).equals(f.get("parent"))) return false;
                } else {
                    throw new IllegalArgumentException("query not understood: " + cond);
                }
            }
            return true;
        }

        private synchronized void handle(HttpExchange exchange) throws IOException {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer oauth-")) {
                send(exchange, 401, json("error", "not signed in"));
                return;
            }
            List<Map<String, Object>> all = drive(auth.substring("Bearer oauth-".length()));
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> f : all) if (matches(f, q.get("q"))) found.add(f);
                int from = Integer.parseInt(q.getOrDefault("pageToken", "0"));
                int size = Integer.parseInt(q.getOrDefault("pageSize", "100"));
                List<String> page = new ArrayList<>();
                for (int i = from; i < Math.min(found.size(), from + size); i++) page.add(meta(found.get(i), all));
                String next = from + size < found.size() ? ",\"nextPageToken\":\"" + (from + size) + "\"" : "";
                send(exchange, 200, "{\"files\":[" + String.join(",", page) + "]" + next + "}");
                return;
            }
            if (path.equals("/drive/v3/files") && method.equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
                java.util.regex.Matcher type = java.util.regex.Pattern.compile("\"mimeType\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
                java.util.regex.Matcher parent = java.util.regex.Pattern.compile("\"parents\"\\s*:\\s*\\[\\s*\"([^\"]*)\"").matcher(body);
                if (!name.find()) {
                    send(exchange, 400, json("error", "a file needs a name"));
                    return;
                }
                Map<String, Object> f = file(name.group(1), type.find() ? type.group(1) : "application/octet-stream",
                        parent.find() ? parent.group(1) : "appDataFolder", null);
                if (!FOLDER.equals(f.get("mimeType"))) f.put("content", new byte[0]);
                all.add(f);
                send(exchange, 200, meta(f, all));
                return;
            }
            String id = path.substring("/drive/v3/files/".length());
            Map<String, Object> f = all.stream().filter(x -> x.get("id").equals(id)).findFirst().orElse(null);
            if (f == null) {
                send(exchange, 404, json("error", "File not found: " + id));
            } else if (method.equals("DELETE")) {
                all.removeIf(x -> x == f || f.get("id").equals(x.get("parent")));
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            } else if ("media".equals(q.get("alt")) && f.get("content") != null) {
                byte[] content = (byte[]) f.get("content");
                String range = exchange.getRequestHeaders().getFirst("Range");
                int start = 0, end = content.length - 1;
                if (range != null && range.startsWith("bytes=")) {
                    String[] r = range.substring(6).split("-");
                    start = Integer.parseInt(r[0]);
                    if (r.length > 1 && !r[1].isEmpty()) end = (int) Math.min(end, Long.parseLong(r[1]));
                }
                byte[] part = java.util.Arrays.copyOfRange(content, start, Math.max(start, end + 1));
                exchange.getResponseHeaders().set("Content-Type", (String) f.get("mimeType"));
                if (range != null) exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
                exchange.sendResponseHeaders(range != null ? 206 : 200, part.length == 0 ? -1 : part.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(part);
                }
            } else {
                send(exchange, 200, meta(f, all));
            }
        }
    }

    // ---- Telecom rewards: exchanging a number's loyalty exchange points (SelfCare.points[1]) for a telecom pack,
    // which adds its data (MB) or voice (min) to the number's balances.
    static class TelecomRewards {
        /** The packs: {reward code, name, points, balance index (1 data MB, 3 voice min), amount}. */
        static final String[][] PACKS = {{"TD500", "Data 500 MB", "300", "1", "500"}, {"TV50", "Voice 50 min", "200", "3", "50"},
                {"TD2G", "Data 2 GB", "1500", "1", "2048"}};

        static void register(HttpServer server) {
            SelfCare sc = SelfCare.current;
            server.createContext("/myid/loyalty/api/telecom-reward/exchange", e -> sc.answer(e, (token, ex) -> exchange(sc, token, ex)));
        }

        /** POST msisdn=&rewardCode=: the pack for the account's exchange points, added to the number's balances. */
        static String exchange(SelfCare sc, String token, HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String msisdn = form.getOrDefault("msisdn", "");
            if (!sc.accounts.get(token).contains(msisdn)) return json("errorCode", 3, "message", "number " + msisdn + " is not on this account");
            String[] pack = java.util.Arrays.stream(PACKS).filter(p -> p[0].equals(form.get("rewardCode"))).findFirst().orElse(null);
            if (pack == null) return json("errorCode", 2, "message", "No such pack " + form.get("rewardCode"));
            long[] points = sc.points.computeIfAbsent(token, t -> new long[2]);
            long cost = Long.parseLong(pack[2]);
            if (points[1] < cost) return json("errorCode", 1, "message", "Not enough points: " + points[1] + " of " + cost);
            points[1] -= cost;
            sc.balances.get(msisdn)[Integer.parseInt(pack[3])] += Long.parseLong(pack[4]);
            sc.addPointChange(msisdn, "SPENT", "Exchanged for " + pack[1], cost);
            return json("errorCode", 0, "message", pack[1] + " added to " + msisdn + " for " + cost + " points");
        }
    }

    // ---- The self-care profile (SCMyAccountInfoFragment) ----
    /**
     * Each session's profile: name, gender, birth date, e-mail (a contact medium with its id), NRC
     * number and avatar, read by /myid/account/api/info and changed part by part; the avatar is an
     * uploaded image served back from /myid/account/api/avatar-file/; the session's linked wallets.
     */
    static class AccountProfile {
        /** token -> {fullName, gender, birthDate, email, contactId, nrc, avatar url}. */
        private static final Map<String, String[]> profiles = new LinkedHashMap<>();
        private static final Map<String, byte[]> avatarFiles = new LinkedHashMap<>();

        static void register(HttpServer server) {
            profiles.put("sample-sc-token", new String[]{"Aung Aung", "male", "1990-05-17", "aung@example.com", "cm-1", "12/ABC(N)123456", ""});
            server.createContext("/myid/account/api/info", e -> SelfCare.current.answer(e, AccountProfile::info));
            server.createContext("/myid/account/api/update-info", e -> SelfCare.current.answer(e, AccountProfile::updateInfo));
            server.createContext("/myid/account/api/update-email", e -> SelfCare.current.answer(e, AccountProfile::updateEmail));
            server.createContext("/myid/account/api/update-identification", e -> SelfCare.current.answer(e, AccountProfile::updateNrc));
            server.createContext("/myid/account/api/avatar", e -> SelfCare.current.answer(e, AccountProfile::avatar));
            server.createContext("/myid/account/api/wallet-accounts", e -> SelfCare.current.answer(e, AccountProfile::wallets));
            server.createContext("/mytelpay/api/web/", e -> SelfCare.current.answer(e, AccountProfile::walletWeb));
            server.createContext("/myid/account/api/phone-numbers", e -> SelfCare.current.answer(e, AccountProfile::phoneNumbers));
            server.createContext("/myid/account/api/wallets", e -> SelfCare.current.answer(e, AccountProfile::walletList));
            server.createContext("/myid/account/api/wallet/", e -> SelfCare.current.answer(e, AccountProfile::walletChange));
            server.createContext("/myid/account/api/ftth-accounts", e -> SelfCare.current.answer(e, (t, x) -> "{\"errorCode\":0,\"result\":["
                    + String.join(",", AccountSubs.fixedLines.getOrDefault(t, List.of()).stream().map(l -> json("account", l, "address", "")).toList()) + "]}"));
            server.createContext("/myid/account/api/avatar-file/", e -> {
                byte[] image = avatarFiles.get(e.getRequestURI().getPath().substring("/myid/account/api/avatar-file/".length()));
                if (image == null) {
                    send(e, 404, json("errorCode", 404, "message", "no such avatar"));
                    return;
                }
                e.getResponseHeaders().set("Content-Type", "image/jpeg");
                e.sendResponseHeaders(200, image.length);
                try (OutputStream out = e.getResponseBody()) {
                    out.write(image);
                }
            });
        }

        private static String[] profile(String token) {
            return profiles.computeIfAbsent(token, t -> new String[]{"", "", "", "", "", "", ""});
        }

        private static Map<String, String> form(HttpExchange exchange) throws IOException {
            return parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private static String info(String token, HttpExchange exchange) {
            String[] p = profile(token);
            return "{\"errorCode\":0,\"result\":{\"fullName\":" + quote(p[0]) + ",\"gender\":" + quote(p[1]) + ",\"birthDate\":" + quote(p[2])
                    + ",\"externalRefs\":[" + (p[6].isEmpty() ? "" : json("href", p[6])) + "]"
                    + ",\"individualIndentifications\":[" + (p[5].isEmpty() ? "" : json("indentificationId", p[5])) + "]"
                    + ",\"contactMediums\":[" + (p[3].isEmpty() ? "" : "{\"id\":" + quote(p[4]) + ",\"type\":\"Email\",\"medium\":" + json("emailAddress", p[3]) + "}")
                    + "]}}";
        }

        /** POST fullName=&gender=(male|female)&birthDate=(yyyy-MM-dd): the non-empty ones replace the profile's. */
        private static String updateInfo(String token, HttpExchange exchange) throws IOException {
            Map<String, String> f = form(exchange);
            String gender = f.getOrDefault("gender", ""), birth = f.getOrDefault("birthDate", "");
            if (!gender.isEmpty() && !gender.matches("male|female")) return json("errorCode", 1, "message", "Unknown gender " + gender);
            if (!birth.isEmpty()) {
                try {
                    if (java.time.LocalDate.parse(birth).isAfter(java.time.LocalDate.now().minusYears(12))) {
                        return json("errorCode", 2, "message", "Too young: " + birth);
                    }
                } catch (java.time.format.DateTimeParseException ex) {
                    return json("errorCode", 2, "message", "Bad birth date " + birth);
                }
            }
            String[] p = profile(token);
            if (!f.getOrDefault("fullName", "").isEmpty()) p[0] = f.get("fullName");
            if (!gender.isEmpty()) p[1] = gender;
            if (!birth.isEmpty()) p[2] = birth;
            return json("errorCode", 0, "message", "Profile updated");
        }

        /** POST contactId=&email=: the e-mail contact medium (a new one when the profile has none). */
        private static String updateEmail(String token, HttpExchange exchange) throws IOException {
            Map<String, String> f = form(exchange);
            String[] p = profile(token);
            String email = f.getOrDefault("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[a-z]{2,}")) return json("errorCode", 1, "message", "Invalid e-mail " + email);
            if (!p[4].isEmpty() && !p[4].equals(f.get("contactId"))) return json("errorCode", 2, "message", "No contact medium " + f.get("contactId"));
            if (p[4].isEmpty()) p[4] = "cm-" + (profiles.size() + 1);
            p[3] = email;
            return json("errorCode", 0, "message", "E-mail updated");
        }

        /** POST identificationId=: an NRC number (state/township(type)six digits). */
        private static String updateNrc(String token, HttpExchange exchange) throws IOException {
            String nrc = form(exchange).getOrDefault("identificationId", "");
            if (!nrc.matches("\\d{1,2}/[A-Za-z]+\\([A-Z]\\)\\d{6}")) return json("errorCode", 1, "message", "Invalid NRC number " + nrc);
            profile(token)[5] = nrc;
            return json("errorCode", 0, "message", "NRC number updated");
        }

        /** POST the image's bytes: the profile's new avatar, answered with its address. */
        private static String avatar(String token, HttpExchange exchange) throws IOException {
            byte[] image = exchange.getRequestBody().readAllBytes();
            if (image.length == 0) return json("errorCode", 1, "message", "No image");
            String name = "a" + (avatarFiles.size() + 1) + ".jpg";
            avatarFiles.put(name, image);
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/myid/account/api/avatar-file/" + name;
            profile(token)[6] = url;
            return "{\"errorCode\":0,\"result\":" + json("url", url) + "}";
        }

        /**
         * The wallet's web flow, POST {"phoneNumber", "name"} to web/{type}: 0 links the number's wallet (no money
         * yet), 1 unlinks it; 3, a payment from the wallet, is the billing stand-in and answers unpaid.
         */
        private static String walletWeb(String token, HttpExchange exchange) throws IOException {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestURI().getPath().substring("/mytelpay/api/web/".length());
            String number = SelfCare.field(body, "phoneNumber");
            List<String[]> wallets = SelfCare.current.wallets.computeIfAbsent(token, t -> new ArrayList<>());
            boolean linked = wallets.stream().anyMatch(w -> w[0].equals(number));
            if (type.equals("0")) {
                if (number == null || linked) return json("errorCode", 1, "message", "No wallet to link for " + number);
                wallets.add(new String[]{number, SelfCare.field(body, "name"), "0", String.valueOf(wallets.isEmpty()),
                        java.time.LocalDateTime.now(clock).format(SECONDS)});
                return json("errorCode", 0, "message", "The wallet of " + number + " is linked");
            }
            if (type.equals("1")) {
                if (!wallets.removeIf(w -> w[0].equals(number))) return json("errorCode", 1, "message", number + " has no linked wallet");
                return json("errorCode", 0, "message", "The wallet of " + number + " is unlinked");
            }
            return json("errorCode", 1, "message", "The payment was not made");
        }

        /** The session's numbers with their main balance, the first the default. */
        private static String phoneNumbers(String token, HttpExchange exchange) {
            List<String> list = new ArrayList<>();
            for (String msisdn : SelfCare.current.accounts.get(token)) {
                list.add("{\"msisdn\":" + quote(msisdn) + ",\"balance\":" + SelfCare.current.balances.get(msisdn)[0] + ",\"defaultPhone\":" + list.isEmpty() + "}");
            }
            return "{\"errorCode\":200,\"phoneNumberList\":[" + String.join(",", list) + "]}";
        }

        /** The session's wallets {phoneNumber, walletName, amount, defaultAccount}. */
        private static String walletList(String token, HttpExchange exchange) {
            List<String> list = new ArrayList<>();
            for (String[] w : SelfCare.current.wallets.getOrDefault(token, List.of())) {
                list.add("{\"phoneNumber\":" + quote(w[0]) + ",\"walletName\":" + quote(w[1]) + ",\"amount\":" + w[2] + ",\"defaultAccount\":" + w[3] + "}");
            }
            return "{\"errorCode\":200,\"phoneNumberList\":[" + String.join(",", list) + "]}";
        }

        /** POST {"walletNumber", "confirm"} to wallet/unlink or wallet/set-default: 200 when the session has that wallet and a password is typed. */
        private static String walletChange(String token, HttpExchange exchange) throws IOException {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String number = SelfCare.field(body, "walletNumber"), confirm = SelfCare.field(body, "confirm");
            if (confirm == null || confirm.isEmpty()) return json("errorCode", 401, "message", "The wallet's password is needed");
            List<String[]> wallets = SelfCare.current.wallets.getOrDefault(token, new ArrayList<>());
            String[] wallet = wallets.stream().filter(w -> w[0].equals(number)).findFirst().orElse(null);
            if (wallet == null) return json("errorCode", 404, "message", "No wallet " + number);
            if (exchange.getRequestURI().getPath().endsWith("/unlink")) {
                wallets.remove(wallet);
                return json("errorCode", 200, "message", number + " unlinked");
            }
            for (String[] w : wallets) w[3] = String.valueOf(w == wallet);
            return json("errorCode", 200, "message", number + " is the default wallet");
        }

        /** The session's linked wallets as wallet accounts. */
        private static String wallets(String token, HttpExchange exchange) {
            List<String> list = new ArrayList<>();
            for (String[] w : SelfCare.current.wallets.getOrDefault(token, List.of())) {
                list.add(json("phoneNumber", w[0], "amount", Long.parseLong(w[2]), "createdTime", w.length > 4 ? w[4] : ""));
            }
            return "{\"errorCode\":200,\"result\":[" + String.join(",", list) + "]}";
        }
    }

    // ---- The self-care help center (helpcc/HelpCenterDialog) ----
    /** Help topics, each with its questions (answer) and videos (link), with hashtags; ?hashTag= keeps the entries with it. */
    static class HelpCenter {
        /** {topic, name, answer, video link, hashtags}. */
        private static final String[][] ENTRIES = {
                {"Packages", "How do I buy a data pack?", "Open Packages, pick a pack and confirm with your balance.", "", "data,package"},
                {"Packages", "How do I stop auto-renew?", "Open the pack you bought and turn auto-renew off.", "", "package,renew"},
                {"Account", "How do I change my avatar?", "Tap your photo on the account page and pick an image.", "", "account"},
                {"Videos", "Top up with a scratch card", "", "https://www.youtube.com/watch?v=tp9Xk2Lm0Qa", "topup"}};

        static void register(HttpServer server) {
            server.createContext("/myid/help/api/questions", e -> {
                String tag = parseForm(e.getRequestURI().getRawQuery()).get("hashTag");
                Map<String, List<String>> topics = new LinkedHashMap<>();
                for (String[] q : ENTRIES) {
                    List<String> tags = List.of(q[4].split(","));
                    if (tag != null && !tags.contains(tag)) continue;
                    topics.computeIfAbsent(q[0], t -> new ArrayList<>()).add("{\"name\":" + quote(q[1]) + ",\"description\":" + quote(q[2])
                            + ",\"thumnail\":" + quote(q[3]) + ",\"hashTag\":[" + String.join(",", tags.stream().map(LocalServer::quote).toList()) + "]}");
                }
                List<String> result = new ArrayList<>();
                topics.forEach((name, list) -> result.add("{\"name\":" + quote(name) + ",\"questions\":[" + String.join(",", list) + "]}"));
                send(e, 200, "{\"errorCode\":0,\"result\":[" + String.join(",", result) + "]}");
            });
        }
    }

    /**
     * The public chat's rooms: each channel of /public-chat/channels is, on the community socket, an
     * open community and one post, both under the channel's id, whose comments are the room's
     * messages. A room is made (with a greeting) when a subscription or a message first names it.
     */
    static class PublicChatRooms {
        static void open(Community state, String cid) {
            if (cid == null || state.communities.containsKey(cid)) return;
            Map<String, Object> channel = null;
            for (Map<String, Object> ch : HomeEndpoints.channels) if (cid.equals(ch.get("cid"))) channel = ch;
            if (channel == null) return;
            Map<String, Object> c = state.newCommunity((String) channel.get("name"), "", (String) channel.get("avatar"), "0900000001");
            state.communities.remove(c.get("id"));
            state.notificationOff.put(cid, state.notificationOff.remove(c.get("id")));
            state.posts.put(cid, state.posts.remove(c.get("id")));
            c.put("id", cid);
            state.communities.put(cid, c);
            Map<String, Object> post = state.newPost(cid, "0900000001", (String) channel.get("name"), null, null, null);
            state.comments.put(cid, state.comments.remove(post.get("id")));
            post.put("id", cid);
            Map<String, String> greeting = new LinkedHashMap<>();
            greeting.put("content", "Welcome to " + channel.get("name"));
            state.newComment(post, "0900000001", greeting);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Group chats on the chat's XMPP server (ChatXmppServer): rooms kept in memory. A member makes a
    // room or adds people to it with <iq type='set'><room xmlns='urn:x-chat:group' id= name=><member>
    // number</member>...</room></iq> (a new id makes the room with its maker as first member); every
    // other member then gets the room's name as a groupchat subject with its member list. A groupchat
    // message to <id>@conference.<domain> from a member goes to every other member (kept for the
    // offline ones), from <id>@conference.<domain>/<sender>.
    static final class GroupRooms {
        static final String NS = "urn:x-chat:group";
        private static final Map<String, String> names = new LinkedHashMap<>();
        private static final Map<String, List<String>> members = new LinkedHashMap<>();

        static void update(ChatXmppServer.Session from, String iqId, String stanza) throws IOException {
            String room = ChatXmppServer.Session.attribute(stanza.substring(stanza.indexOf("<room")), "id");
            String name = ChatXmppServer.Session.attribute(stanza.substring(stanza.indexOf("<room")), "name");
            List<String> added = new ArrayList<>();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<member>([^<]+)</member>").matcher(stanza);
            while (m.find()) added.add(m.group(1).trim());
            List<String> list;
            synchronized (members) {
                list = room == null ? null : members.get(room);
                boolean refused = room == null || (list == null ? name == null || name.isEmpty() || added.isEmpty()
                        : !list.contains(from.user));
                if (refused) {
                    from.write("<iq type='error' id='" + iqId + "'><error type='cancel'><not-allowed xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
                    return;
                }
                if (list == null) {
                    list = new ArrayList<>(List.of(from.user));
                    members.put(room, list);
                    names.put(room, name);
                }
                for (String number : added) if (!list.contains(number)) list.add(number);
                list = new ArrayList<>(list);
                name = names.get(room);
            }
            from.write("<iq type='result' id='" + iqId + "'/>");
            StringBuilder info = new StringBuilder("<message type='groupchat' from='" + room + "@conference." + from.domain
                    + "'><subject>" + name + "</subject><room xmlns='" + NS + "' id='" + room + "'>");
            for (String number : list) info.append("<member>").append(number).append("</member>");
            send(list, from.user, info.append("</room></message>").toString());
        }

        static void deliver(ChatXmppServer.Session from, String to, String stanza) throws IOException {
            String room = to.contains("@") ? to.substring(0, to.indexOf('@')) : to;
            List<String> list;
            synchronized (members) {
                list = members.containsKey(room) && members.get(room).contains(from.user) ? new ArrayList<>(members.get(room)) : null;
            }
            if (list == null) return;
            send(list, from.user, "<message from='" + room + "@conference." + from.domain + "/" + from.user + "'"
                    + stanza.substring("<message".length()).replaceFirst("^(\\s[^>]*?)\\sfrom=(['\"])[^'\"]*\\2", "$1"));
        }

        private static void send(List<String> list, String sender, String xml) throws IOException {
            for (String number : list) {
                if (number.equals(sender)) continue;
                List<ChatXmppServer.Session> sessions;
                synchronized (ChatXmppServer.online) {
                    sessions = new ArrayList<>(ChatXmppServer.online.getOrDefault(number, new ArrayList<>()));
                    if (sessions.isEmpty()) ChatXmppServer.offline.computeIfAbsent(number, k -> new ArrayList<>()).add(xml);
                }
                for (ChatXmppServer.Session session : sessions) session.write(xml);
            }
        }
    }
}
