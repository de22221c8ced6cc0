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
