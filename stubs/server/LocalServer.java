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
        new ReportEndpoints().register(server);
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
    // Reports (helper/httprequest/ReportHelper): the error log, an account lock, call logs, a
    // shared link and a group report are stored (POST) and listed again (GET). The package command
    // (fake MO) goes to a billing stand-in: a number counts as unpaid until a test's own call to
    // /billing/test/set-paid marks it paid.
    static class ReportEndpoints {
        private final Map<String, List<Map<String, String>>> reports = new LinkedHashMap<>();
        private final java.util.Set<String> paid = new java.util.HashSet<>();

        ReportEndpoints() {
            Map<String, String> seed = new LinkedHashMap<>();
            seed.put("msisdn", "+95900000001");
            seed.put("dataType", "SAMPLE");
            seed.put("data", "sample error entry of the stand-in server");
            store("error", seed);
        }

        void register(HttpServer server) {
            server.createContext("/ReengBackendBiz/log/error", e -> report(e, "error", "dataType", "Error logged"));
            server.createContext("/ReengBackendBiz/report/lock_account", e -> report(e, "lock_account", "username", "Account lock reported"));
            server.createContext("/ReengBackendBiz/logger/call", e -> report(e, "call", "data", "Call logged"));
            server.createContext("/ReengBackendBiz/logger/call_quality", e -> report(e, "call_quality", "session", "Call quality logged"));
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
}
