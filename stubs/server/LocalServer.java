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
        /** Third-party tokens the auth server issued at login: token -> phone number. */
        private final Map<String, String> thirdPartyTokens = new LinkedHashMap<>();
        /** The backend's accounts: phone number -> app token. */
        private final Map<String, String> appTokens = new LinkedHashMap<>();
        /** Avatars and album images of each number: number -> (image id -> address), newest last. */
        private final Map<String, Map<String, String>> avatars = new LinkedHashMap<>();
        /** Push ids by install (uuid), and reports, banner clicks and other logs as they came. */
        private final Map<String, String> regIds = new LinkedHashMap<>();
        private final List<Map<String, String>> logs = new ArrayList<>();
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
        }

        void register(HttpServer server) {
            server.createContext(AUTH, this::auth);
            server.createContext("/ReengBackendBiz/", this::backend);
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
            return "{\"code\":200,\"message\":\"Login success\",\"result\":" + json("accessToken", "at-" + phone + "-" + token,
                    "refreshToken", "rt-" + token, "thirdPartyToken", "tp-" + phone + "-" + token) + "}";
        }

        /** The app's backend (UserImpl, LogImpl, ReportHelper): form posts and queries, JSON answers with a code. */
        private synchronized void backend(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring("/ReengBackendBiz/".length());
            Map<String, String> form = parseForm("POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery());
            String msisdn = form.getOrDefault("msisdn", "");
            switch (path) {
                case "mytel/api/checkTokenAuth/v3": {
                    String phone = thirdPartyTokens.get(form.get("thirdPartyToken"));
                    if (phone == null || !phone.equals(form.get("username"))) {
                        send(exchange, 200, json("code", 401, "desc", "The login token is not valid for this number"));
                        return;
                    }
                    String token = "app-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                    appTokens.put(phone, token);
                    send(exchange, 200, json("code", 200, "token", token, "subscription", passwords.containsKey(phone) ? "MYID" : ""));
                    return;
                }
                case "genotp/getInfoAnonymous": {
                    String uuid = form.getOrDefault("uuid", "");
                    String guest = "guest" + Integer.toHexString(uuid.hashCode() & 0xfffffff);
                    String token = "guest-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                    appTokens.put(guest, token);
                    String answer = "{\"code\":200,\"msisdn\":" + quote(guest) + ",\"token\":" + quote(token) + ",\"packageInfo\":"
                            + json("domain_file", "http://127.0.0.1:" + exchange.getLocalAddress().getPort()) + "}";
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
}
