/*
 * Stand-in for the app's server at http://appserver.example (the real one can't be had), for tests only.
 * It serves the /MobiSoft/ interface (lists, pages, login, feedback, search ...) and the /upload/ files,
 * computing every answer from a JSON data file on the class path (appserver/data.json by default) and
 * the request. Tests point the JVM's http.proxyHost/http.proxyPort at it, so the app keeps its URLs.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs an HTTP server on the loopback address at a free port, answering every request from one
 * JSON object read at start and from the request's parameters. Each request goes through handle,
 * which merges query and form-body parameters (body values win on equal keys) and routes /upload/
 * paths to class path files and /MobiSoft/ paths to api; any RuntimeException becomes a 500 reply.
 * The user list is a copy of the data's users that User_Register extends, guarded by locking on
 * it, while Feedback appends to a synchronized list that feedback() copies. Callers use start,
 * then port, then stop.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final Set<String> TYPES =
            Set.of("news", "blog", "needs", "image", "company", "product", "show", "group");
    private static final String[] ITEM_FIELDS = {"id", "iid", "chid", "title", "logo", "content", "regtime", "des"};
    private static final String[] CHANNEL_FIELDS = {"chid", "title", "logo", "type", "typeid", "iid"};
    private static final String[] AD_FIELDS = {"id", "iid", "title", "logo"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<>());

    private StubServer(JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement u : data.getAsJsonArray("users")) users.add(u.getAsJsonObject().deepCopy());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appserver-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (ephemeral port) serving the class path resource appserver/data.json. */
    public static StubServer start() throws IOException {
        return start("appserver/data.json");
    }

    /** Starts a server on 127.0.0.1 (ephemeral port) serving the given class path data resource. */
    public static StubServer start(String dataResource) throws IOException {
        try (InputStream in = resource(dataResource)) {
            if (in == null) throw new IOException("No class path resource " + dataResource);
            return new StubServer(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The feedback texts received so far, in order. */
    public List<String> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    public static void main(String[] a) throws IOException {
        StubServer s = start(a.length > 0 ? a[0] : "appserver/data.json");
        System.out.println("appserver stub on 127.0.0.1:" + s.port());
        try {
            Thread.currentThread().join(); // the server threads are daemons
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (path == null) path = "";
            if (path.startsWith("/upload/")) {
                upload(ex, path.substring("/upload/".length()));
            } else if (path.startsWith("/MobiSoft/")) {
                api(ex, path.substring("/MobiSoft/".length()), p);
            } else {
                send(ex, 404, TEXT, "Not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, TEXT, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String op, Map<String, String> p) throws IOException {
        String type = op.endsWith("_List") ? op.substring(0, op.length() - 5).toLowerCase(Locale.ROOT) : "";
        if (TYPES.contains(type)) {
            JsonArray out = new JsonArray();
            int size = toInt(p.get("size"));
            for (JsonObject it : items()) {
                if (size > 0 && out.size() >= size) break;
                if (type.equals(str(it, "type")) && matches(p.get("chid"), str(it, "chid"))) out.add(pick(it, ITEM_FIELDS));
            }
            json(ex, out);
            return;
        }
        switch (op) {
            case "Channel_List": {
                JsonArray out = new JsonArray();
                String chid = p.getOrDefault("chid", "0");
                for (JsonObject c : list("channels")) if (chid.equals(str(c, "parent"))) out.add(pick(c, CHANNEL_FIELDS));
                json(ex, out);
                return;
            }
            case "AD_List": {
                JsonArray out = new JsonArray();
                for (JsonObject a : list("ads")) out.add(pick(a, AD_FIELDS));
                json(ex, out);
                return;
            }
            case "Help_List": {
                JsonArray out = new JsonArray();
                for (JsonObject h : list("help")) out.add(pick(h, "id", "title"));
                json(ex, out);
                return;
            }
            case "Help_Page": {
                JsonObject h = find(list("help"), "id", p.get("id"));
                if (h == null) send(ex, 404, TEXT, "No such help");
                else page(ex, str(h, "title"), "", str(h, "content"));
                return;
            }
            case "Content_Page": {
                JsonObject it = find(items(), "iid", p.get("id"));
                if (it == null) it = find(list("channels"), "iid", p.get("id"));
                if (it == null) send(ex, 404, TEXT, "No such item");
                else page(ex, str(it, "title"), str(it, "regtime"), str(it, "content"));
                return;
            }
            case "News_Json": {
                JsonObject it = find(items(), "iid", p.get("id"));
                if (it == null) send(ex, 404, TEXT, "No such item");
                else json(ex, pick(it, "id", "iid", "title", "content", "regtime", "logo"));
                return;
            }
            case "Ver_Android": {
                JsonArray out = new JsonArray();
                out.add(data.getAsJsonObject("version").deepCopy());
                json(ex, out);
                return;
            }
            case "User_Login": {
                JsonObject u;
                synchronized (users) {
                    u = find(users, "name", p.get("name"));
                }
                if (u != null && str(u, "pwd").equals(p.get("pwd"))) json(ex, login(u));
                else send(ex, 200, JSON, "");
                return;
            }
            case "User_Register": {
                String name = p.getOrDefault("name", "").trim(), pwd = p.getOrDefault("pwd", "");
                JsonObject u = null;
                synchronized (users) {
                    if (!name.isEmpty() && !pwd.isEmpty() && find(users, "name", name) == null) {
                        int next = 1;
                        for (JsonObject o : users) next = Math.max(next, toInt(str(o, "id")) + 1);
                        u = new JsonObject();
                        u.addProperty("id", String.valueOf(next));
                        u.addProperty("name", name);
                        u.addProperty("pwd", pwd);
                        u.addProperty("logo", "u1.png");
                        users.add(u);
                    }
                }
                if (u != null) json(ex, login(u));
                else send(ex, 200, JSON, "");
                return;
            }
            case "User_Logo": {
                JsonObject u;
                synchronized (users) {
                    u = find(users, "id", p.get("id"));
                }
                byte[] bytes = u == null ? null : bytes("appserver/upload/" + str(u, "logo"));
                send(ex, 200, TEXT, bytes == null ? "" : Base64.getEncoder().encodeToString(bytes));
                return;
            }
            case "Feedback": {
                String content = p.getOrDefault("content", "");
                boolean ok = !content.isBlank();
                if (ok) feedback.add(content);
                send(ex, 200, TEXT, ok ? "1" : "0");
                return;
            }
            case "Search": {
                JsonArray out = new JsonArray();
                String key = p.getOrDefault("key", "").toLowerCase(Locale.ROOT);
                String t = p.getOrDefault("type", "").toLowerCase(Locale.ROOT);
                if (!key.isEmpty()) {
                    for (JsonObject it : items()) {
                        if (str(it, "title").toLowerCase(Locale.ROOT).contains(key)
                                && matches(t, str(it, "type")) && matches(p.get("chid"), str(it, "chid"))) {
                            JsonObject o = pick(it, ITEM_FIELDS);
                            o.addProperty("type", str(it, "type"));
                            out.add(o);
                        }
                    }
                }
                json(ex, out);
                return;
            }
            default:
                send(ex, 404, TEXT, "Not found");
        }
    }

    private void upload(HttpExchange ex, String name) throws IOException {
        byte[] bytes = name.isEmpty() || name.contains("..") ? null : bytes("appserver/upload/" + name);
        if (bytes == null) send(ex, 404, TEXT, "Not found");
        else send(ex, 200, name.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
    }

    // ---------------------------------------------------------------- data helpers

    private List<JsonObject> items() {
        return list("items");
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray arr = data.getAsJsonArray(key);
        if (arr != null) for (JsonElement e : arr) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(List<JsonObject> list, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : list) if (value.equals(str(o, field))) return o;
        return null;
    }

    private static JsonObject pick(JsonObject src, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) if (src.has(f) && !src.get(f).isJsonNull()) o.add(f, src.get(f).deepCopy());
        return o;
    }

    private static JsonObject login(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(u, "id"));
        o.addProperty("title", str(u, "name"));
        o.addProperty("logo", str(u, "logo"));
        return o;
    }

    /** A filter value matches when it is absent/empty or equal to the actual value. */
    private static boolean matches(String wanted, String actual) {
        return wanted == null || wanted.isEmpty() || wanted.equals(actual);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static InputStream resource(String name) {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name);
        ClassLoader ctx = Thread.currentThread().getContextClassLoader();
        return in != null || ctx == null ? in : ctx.getResourceAsStream(name);
    }

    private static byte[] bytes(String name) throws IOException {
        try (InputStream in = resource(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    // ---------------------------------------------------------------- responses

    private static void page(HttpExchange ex, String title, String time, String content) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<h1>" + esc(title) + "</h1>" + (time.isEmpty() ? "" : "<p class=\"time\">" + esc(time) + "</p>")
                + "<div class=\"content\">" + esc(content) + "</div></body></html>";
        send(ex, 200, HTML, html);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, JSON, GSON.toJson(body));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
