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
        server.createContext("/", exchange -> send(exchange, 404, json("code", 404, "message", "no such endpoint: " + exchange.getRequestURI().getPath())));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        ChatXmppServer.start(port + ChatXmppServer.PORT_OFFSET);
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

    // ---- Chat: the XMPP server of the app's messages (MessageBusiness / XmppManager) ----

    /**
     * A small XMPP server on 127.0.0.1 (at the HTTP port + PORT_OFFSET): plain TCP streams, SASL PLAIN sign-in
     * (an account is made at its first sign-in, later ones must give the same password), resource binding, and
     * chat messages routed by the bare jid of their "to", stamped with the sender's full jid; a message to an
     * account that is offline waits until it binds again. Other iq requests are answered service-unavailable.
     */
    static final class ChatXmppServer {
        static final int PORT_OFFSET = 1000;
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
                    } else if ("get".equals(type) || "set".equals(type)) {
                        write("<iq type='error' id='" + id + "'" + (fullJid != null ? " to='" + fullJid + "'" : "")
                                + "><error type='cancel'><service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
                    }
                } else if (stanza.startsWith("<message") && fullJid != null) {
                    String to = attribute(stanza, "to");
                    if (to == null) return;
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
}
