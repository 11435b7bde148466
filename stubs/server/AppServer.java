// Replacement of the app's HTTP server (the maker's server is not rebuilt and can't be had): start, stop,
// routing, the {flag, code, msg, data} envelope, images and uploads. Routes live in Places, Users, Orders,
// Guides and Pages; the data in Store.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {

    /** A route: returns the data of the envelope (or, for raw routes, a Raw answer). */
    interface Api {
        Object call(Req q) throws Exception;
    }

    /** A business error: answered with flag false and the message shown to the user. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** A list answer that also carries the total count. */
    static class Counted {
        final List<?> list;
        final int count;

        Counted(List<?> list, int count) {
            this.list = list;
            this.count = count;
        }
    }

    /** A success without data whose message is not the default one. */
    static class Ok {
        final String msg;

        Ok(String msg) {
            this.msg = msg;
        }
    }

    /** An answer sent as it is, outside the envelope. */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();
        /** Bytes of the body sent before the connection drops; -1: all of it. */
        int cut = -1;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw html(String html) {
            return new Raw(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: query parameters (for every verb) and form fields of its body, and the address it came to. */
    static class Req {
        final HttpExchange ex;
        final Map<String, String> params = new HashMap<>();
        final String base;

        Req(AppServer server, HttpExchange ex) throws IOException {
            this.ex = ex;
            read(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                read(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + server.port() : host) + "/";
        }

        private void read(String raw) throws IOException {
            if (raw != null)
                for (String kv : raw.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                    params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
        }

        /** The parameter, or "" when it is missing. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The parameter, refused with msg when it is blank. */
        String need(String name, String msg) {
            String v = p(name);
            if (v.isEmpty()) throw new Fail(msg);
            return v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The page asked for (page 1-based, limit default 10); past the end it is empty. */
        <T> List<T> page(List<T> all) {
            int page = Math.max(1, num("page", 1)), limit = Math.max(1, num("limit", 10));
            int from = (page - 1) * limit;
            return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
        }

        /** The last segment of the path up to its first dot (the code in /packs/audio/EC001.audio.zip). */
        String last() {
            String n = new File(ex.getRequestURI().getPath()).getName();
            return n.contains(".") ? n.substring(0, n.indexOf('.')) : n;
        }

        /** latitude/longitude of the request, or null when they are missing or unreadable. */
        double[] pos() {
            try {
                return new double[]{Double.parseDouble(p("latitude")), Double.parseDouble(p("longitude"))};
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** Data paths (img/..., audio/..., packs/..., maps/...) become absolute URLs on this address. */
        String abs(String v) {
            return v != null && v.matches("(img|audio|packs|maps|uploads)/.*") ? base + v : v;
        }

        /** A copy of the given fields of src (those present), with data paths made absolute. */
        JsonObject pick(JsonObject src, String... keys) {
            JsonObject o = new JsonObject();
            if (src == null) return o;
            for (String k : keys) {
                JsonElement e = src.get(k);
                if (e == null || e.isJsonNull()) continue;
                if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) o.addProperty(k, abs(e.getAsString()));
                else o.add(k, e.deepCopy());
            }
            return o;
        }
    }

    static final Gson GSON = new Gson();

    final Store store;
    final File dir;
    final Map<String, Api> routes = new HashMap<>();
    final Places places;
    final Users users;
    final Orders orders;
    final Guides guides;
    final Pages pages;
    /** Uploaded files by key. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Requests received, by path. */
    private final Map<String, Integer> calls = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    AppServer(int port, File data) throws IOException {
        System.setProperty("java.awt.headless", "true");
        store = Store.load(data);
        dir = data.getAbsoluteFile().getParentFile();
        places = new Places(this);
        users = new Users(this);
        orders = new Orders(this);
        guides = new Guides(this);
        pages = new Pages(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on the port (0 = a free one) with stubs/server/data.json or -Dxlyz.data. */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port, new File(System.getProperty("xlyz.data", "stubs/server/data.json")));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8027);
        System.out.println(s.url());
    }

    // ---- test hooks (plain Java, no route reaches them) ----

    /** The order becomes paid (status 7): codes for an activation-code purchase, the album for a direct one. */
    public void markOrderPaid(String orderNumber) {
        synchronized (store) {
            orders.markPaid(orderNumber);
        }
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return users.lastSms.get(phone);
        }
    }

    /** The code drawn in the captcha image of that uuid, or null. */
    public String captchaCode(String uuid) {
        synchronized (store) {
            return users.captchas.get(uuid);
        }
    }

    /** How many requests came to the path. */
    public int calls(String path) {
        synchronized (calls) {
            return calls.getOrDefault(path, 0);
        }
    }

    /** From now on a pack's transfer breaks off (the connection drops) where it reaches this byte of the pack; -1: never. */
    public void breakPacksAt(long offset) {
        pages.breakAt = offset;
    }

    /** The data, for a test to read or change (lock on it while doing so). */
    public Store store() {
        return store;
    }

    // ---- dispatch ----

    void route(String path, Api api) {
        routes.put(path, api);
    }

    private Api find(String path) {
        // Paths are served at the host root; a prefix before a known route (a base path) is skipped.
        for (String p = path; ; ) {
            Api a = routes.get(p);
            if (a == null) a = routes.get(p.substring(0, p.lastIndexOf('/') + 1)); // a folder route, e.g. /packs/audio/
            if (a != null) return a;
            int i = p.indexOf('/', 1);
            if (i < 0) return null;
            p = p.substring(i);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            synchronized (calls) {
                calls.merge(path, 1, Integer::sum);
            }
            Req q = new Req(this, ex);
            Object out;
            if (path.startsWith("/img/")) out = file(new File(dir, "img/" + new File(path).getName()));
            else if (path.startsWith("/uploads/")) out = upload(path.substring(9));
            else if (path.equals("/") && "POST".equals(ex.getRequestMethod())) out = receive(q);
            else {
                Api api = find(path);
                if (api == null) out = new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else {
                    try {
                        synchronized (store) {
                            out = api.call(q);
                        }
                        if (out instanceof Ok) out = envelope(true, "200", ((Ok) out).msg, null);
                        else if (!(out instanceof Raw)) out = envelope(true, "200", "成功", out);
                    } catch (Fail f) {
                        out = envelope(false, "500", f.getMessage(), null);
                    } catch (Pages.NotFound f) {
                        out = new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            send(ex, (Raw) out);
        } catch (IOException e) {
            // the client went away
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static Raw envelope(boolean ok, String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", ok);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data instanceof Counted) {
            o.add("data", GSON.toJsonTree(((Counted) data).list));
            o.addProperty("count", ((Counted) data).count);
        } else if (data != null) o.add("data", GSON.toJsonTree(data));
        return json(o);
    }

    static Raw json(JsonElement o) {
        return new Raw(200, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, Raw r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(r.body.length));
            ex.sendResponseHeaders(r.status, -1);
            return;
        }
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        if (r.cut >= 0) {
            ex.getResponseBody().write(r.body, 0, r.cut);
            ex.getResponseBody().flush();
            ex.close();  // short of Content-Length: the connection is closed
            return;
        }
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private static Raw file(File f) throws IOException {
        if (!f.isFile()) return new Raw(404, "text/plain", new byte[0]);
        return new Raw(200, f.getName().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private Raw upload(String key) {
        byte[] b;
        synchronized (store) {
            b = uploads.get(key);
        }
        return b == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "application/octet-stream", b);
    }

    /** A Qiniu-style form upload: multipart fields token, key (optional), file. Answers {key, hash}. */
    private Raw receive(Req q) throws Exception {
        String ct = q.ex.getRequestHeaders().getFirst("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) return error(400, "not a form upload");
        String boundary = ct.substring(bi + 9).replace("\"", "");
        byte[] body = readAll(q.ex.getRequestBody());
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        // Parts are split on the boundary; headers and content are separated by an empty line.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) file = content.getBytes(StandardCharsets.ISO_8859_1);
            else fields.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        if (file == null) return error(400, "file not specified");
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(file);
        StringBuilder hash = new StringBuilder();
        for (byte b : sha) hash.append(String.format("%02x", b));
        String key = fields.get("key");
        synchronized (store) {
            if (!users.tokens.contains(fields.get("token"))) return error(401, "bad token");
            if (key == null || key.isEmpty()) key = hash.toString();
            uploads.put(key, file);
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash.toString());
        Raw r = json(o);
        r.headers.put("X-Reqid", hash.substring(0, 16));
        return r;
    }

    private static Raw error(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        Raw r = json(o);
        return new Raw(status, r.type, r.body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
