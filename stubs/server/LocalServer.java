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
        SelfCare.register(server);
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
        }

        synchronized void addNumber(String token, String msisdn, long[] balance, String... on) {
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
}
