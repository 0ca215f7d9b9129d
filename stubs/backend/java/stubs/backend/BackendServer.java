// Stand-in for the app's own backend: a small in-memory HTTP server for every route of the app's
// *Api interfaces (BACKEND.md), plus the payment alias gateway and the link service (Gateways).
// The link service's SDK takes only an https address, so the same routes are also served over TLS,
// with a self-signed certificate for this machine made at start by the JDK's keytool.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A reply outside the JSON envelope. */
    record Raw(int status, String type, byte[] body) {
        static Raw text(int status, String type, String s) { return new Raw(status, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    /** An error in the envelope; codes and statuses follow the table of BACKEND.md §1.5. */
    static final class ApiError extends RuntimeException {
        final int http, code;
        final JsonObject args;
        ApiError(int http, int code, String message, JsonObject args) { super(message); this.http = http; this.code = code; this.args = args; }
    }
    static ApiError error(int http, int code, String message) { return new ApiError(http, code, message, null); }
    static ApiError invalid(String field, String message) {
        JsonObject args = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(message);
        args.add(field, list);
        return new ApiError(400, 1000, message, args);
    }
    static ApiError notFound(String what) { return error(404, 1004, what + " not found"); }

    interface Handler { Object handle(Req r, String[] g) throws Exception; }
    record Route(String method, Pattern path, boolean auth, Handler h) {}

    /** One request: path, query, form / JSON / multipart body, base URL from Host, and the signed-in user. */
    final class Req {
        final HttpExchange ex;
        final String method, path, base;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final byte[] body;
        JsonObject json;
        Store.User user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            base = (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + (host != null ? host : "127.0.0.1:" + port());
            body = ex.getRequestBody().readAllBytes();
            parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8));
            else if (type.startsWith("application/json") && body.length > 0) json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            else if (type.startsWith("multipart/form-data")) parseMultipart(type);
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        private void parseMultipart(String type) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) { files.put(name.group(1), bytes); fileNames.put(name.group(1), file.group(1)); }
                else params.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
            }
        }

        String p(String k) { List<String> v = params.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        String p(String k, String def) { String v = p(k); return v == null || v.isEmpty() ? def : v; }
        int i(String k, int def) { String v = p(k); try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { throw invalid(k, "Must be a number"); } }
        double d(String k, double def) { String v = p(k); try { return v == null || v.isEmpty() ? def : Double.parseDouble(v); } catch (NumberFormatException e) { throw invalid(k, "Must be a number"); } }
        List<String> all(String k) { return params.getOrDefault(k, List.of()); }
        String header(String k) { return ex.getRequestHeaders().getFirst(k); }
        Store.User me() { if (user == null) throw error(401, 1010, "Sign in required"); return user; }
    }

    private final HttpServer http;
    private final HttpsServer https;
    private final SSLContext tls;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    final Inventory inv = new Inventory();
    final Store store = new Store(inv);

    private BackendServer(int port, int tlsPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        tls = selfSigned();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), tlsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.setExecutor(pool);
        https.createContext("/", this::serve);
        AppRoutes.register(this);
        BcomRoutes.register(this);
        Gateways.register(this);
        route("GET", "_stub/sms", false, (r, g) -> store.lastSms(r.p("phone", "")));
        route("GET", "_stub/payout/(\\d+)", false, (r, g) -> store.payout(Integer.parseInt(g[1])));
    }

    /** Starts the stand-in on the ports, plain and TLS (0 = any free port). */
    public static BackendServer start(int port, int tlsPort) throws Exception {
        BackendServer s = new BackendServer(port, tlsPort);
        s.http.start();
        s.https.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public String tlsBaseUrl() { return "https://127.0.0.1:" + https.getAddress().getPort() + "/"; }
    /** Holds the stand-in's certificate as its only trusted one, for clients on this machine. */
    public SSLContext tls() { return tls; }
    public void stop() { http.stop(0); https.stop(0); pool.shutdownNow(); }

    private static SSLContext selfSigned() throws Exception {
        Path file = Files.createTempDirectory("stub-tls").resolve("stub.p12");
        char[] pass = "stand-in".toCharArray();
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", file.toString(), "-storetype", "PKCS12", "-storepass", new String(pass),
                "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost").inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) { store.load(in, pass); }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, pass);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return ctx;
    }

    public static void main(String[] args) throws Exception {
        String p = args.length > 0 ? args[0] : System.getProperty("stub.port", System.getenv().getOrDefault("STUB_PORT", "8181"));
        String t = args.length > 1 ? args[1] : System.getProperty("stub.tls_port", System.getenv().getOrDefault("STUB_TLS_PORT", "8182"));
        BackendServer s = start(Integer.parseInt(p), Integer.parseInt(t));
        System.out.println("backend stand-in on " + s.baseUrl() + " and " + s.tlsBaseUrl());
        Thread.currentThread().join();
    }

    void route(String method, String regex, boolean auth, Handler h) { routes.add(new Route(method, Pattern.compile(regex), auth, h)); }

    private void serve(HttpExchange ex) throws IOException {
        long t0 = System.currentTimeMillis();
        Raw out;
        try {
            out = dispatch(ex);
        } catch (ApiError e) {
            out = envelope(e.http, errorBody(e), e.code);
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(500, errorBody(error(500, 1, String.valueOf(e))), 1);
        }
        ex.getResponseHeaders().set("Content-Type", out.type());
        ex.sendResponseHeaders(out.status(), out.body().length == 0 ? -1 : out.body().length);
        if (out.body().length > 0) ex.getResponseBody().write(out.body());
        ex.close();
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + out.status() + " (" + (System.currentTimeMillis() - t0) + " ms)");
    }

    private Raw dispatch(HttpExchange ex) throws Exception {
        Req r = new Req(ex);
        if (r.method.equals("GET") && r.path.startsWith("img/")) return new Raw(200, "image/png", image(r.path));
        if (r.method.equals("GET") && r.path.startsWith("uploads/")) {
            byte[] b = store.uploads.get(r.path.substring(8));
            if (b == null) throw notFound("File");
            return new Raw(200, r.path.endsWith(".png") ? "image/png" : "image/jpeg", b);
        }
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(r.path);
            if (!rt.method.equals(r.method) || !m.matches()) continue;
            String[] g = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) g[i] = m.group(i);
            Object res;
            synchronized (store) {
                r.user = store.userByToken(r.header("Authorization"));
                if (rt.auth) r.me();
                res = rt.h.handle(r, g);
            }
            return res instanceof Raw raw ? raw : envelope(200, (JsonElement) res, 0);
        }
        throw error(404, 1004, "No route " + r.method + " /" + r.path);
    }

    private static JsonObject errorBody(ApiError e) { return o("message", e.getMessage(), "arguments", e.args); }

    private static Raw envelope(int status, JsonElement data, int code) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("error", code);
        return Raw.text(status, "application/json; charset=UTF-8", GSON.toJson(o));
    }

    /** A small solid PNG whose colour comes from the path; "dark" paths are darker. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] cached = images.get(path);
        if (cached != null) return cached;
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, path.contains("dark") ? 0.35f : 0.85f);
        g.setColor(c);
        g.fillRect(0, 0, 96, 64);
        if (path.contains("map")) { g.setColor(Color.RED); g.fillOval(42, 26, 12, 12); }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        images.put(path, out.toByteArray());
        return out.toByteArray();
    }

    // ---- JSON helpers ----

    /** An object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) { JsonArray a = new JsonArray(); for (Object x : c) a.add(el(x)); return a; }
        throw new IllegalArgumentException("Not JSON: " + v);
    }

    static JsonArray arr(Collection<?> c) { return (JsonArray) el(c); }

    static String s(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : null; }
    static int n(JsonObject j, String k, int def) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsInt() : def; }
    static double d(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsDouble() : 0; }
    static boolean b(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() && j.get(k).getAsBoolean(); }
    static double round2(double v) { return Math.round(v * 100) / 100.0; }
}
