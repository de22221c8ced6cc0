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
        new ScratchCardEndpoints().register(server);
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
     * Scratch-card claims (module/scratch_card, ClaimScratchCardActivity) and the self-care calls
     * its screens make: the cards the operator sold, the claims sent, the account's numbers.
     * Numbers are compared in local form (0...), as the app sends them.
     */
    static class ScratchCardEndpoints {
        /** Sold cards: serial -> {value, product offer}. */
        private final Map<String, String[]> cards = new LinkedHashMap<>();
        /** Claims sent, oldest first. */
        private final List<Map<String, String>> claims = new ArrayList<>();
        private final List<String[]> reasons = new ArrayList<>();
        /** The numbers an account holds beside its own. */
        private final Map<String, List<String>> accountNumbers = new LinkedHashMap<>();

        ScratchCardEndpoints() {
            cards.put("12345678901", new String[]{"2000 Ks", "PO-2000"});
            cards.put("10987654321", new String[]{"5000 Ks", "PO-5000"});
            cards.put("55500011122", new String[]{"10000 Ks", "PO-10000"});
            reasons.add(new String[]{"1", "Scratched too hard", "Scratched too hard", "BCCS-1"});
            reasons.add(new String[]{"2", "Serial unreadable", "Serial unreadable", "BCCS-2"});
            reasons.add(new String[]{"3", "Card torn", "Card torn", "BCCS-3"});
            accountNumbers.put("09690000001", List.of("09690000002", "09420000003"));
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
            server.createContext("/selfcare/loyalty/balance", ex -> authorized(ex, this::balance));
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

        /** The account's own number first, then the others it holds, each in international form. */
        private void balance(HttpExchange ex) throws IOException {
            String isdn = local(parseForm(ex.getRequestURI().getRawQuery()).get("isdn"));
            List<String> numbers = new ArrayList<>();
            numbers.add(isdn);
            numbers.addAll(accountNumbers.getOrDefault(isdn, List.of()));
            StringBuilder list = new StringBuilder("[");
            for (String n : numbers) {
                if (list.length() > 1) list.append(',');
                list.append(json("msisdn", "+95" + n.substring(1)));
            }
            send(ex, 200, "{\"code\":200,\"data\":" + list.append(']') + "}");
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
}
