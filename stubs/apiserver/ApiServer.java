/*
 * STAND-IN: the server replacement. The app's own API server (recharge, shopping and AEPS APIs)
 * can't be had, so this small working replacement answers the app's calls on this machine:
 * plain Java on com.sun.net.httpserver, in-memory state seeded from data.json, every answer
 * computed from the request and the stored state. It listens on the port of the one API
 * setting, server.properties (base.url). Each part registers its endpoints in start(). The
 * images its answers name are plain placeholder PNGs, one solid shape each, under Image/ and
 * Shopping/ beside it.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class ApiServer {

    /** One call as the server sees it. */
    public static class Request {
        public String path;
        public JsonObject body = new JsonObject();
        /** query and form fields */
        public final Map<String, String> params = new HashMap<>();
        /** header names in lower case */
        public final Map<String, String> headers = new HashMap<>();

        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.getAsString();
            String v = params.get(key);
            return v != null ? v : headers.get(key.toLowerCase(Locale.ROOT));
        }
    }

    public interface Handler {
        /** The answer, sent as JSON. */
        Object handle(Request request) throws Exception;
    }

    private static ApiServer running;
    public final Gson gson = new Gson();
    public final JsonObject data = load("data.json");
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer http;

    public static synchronized ApiServer start() throws Exception {
        if (running != null) return running;
        ApiServer s = new ApiServer();
        LoginApi.register(s);
        // the endpoints, by area:
        // home
        HomeApi.register(s);
        // operators, circles, plans, recharge and bank details
        RechargeApi.register(s);
        // onboarding
        OnboardingApi.register(s);
        // shopping
        ShopApi.register(s);
        // aeps
        AepsApi.register(s);
        AepsPayApi.register(s);
        URI base = URI.create(setting());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        running = s;
        return s;
    }

    public static String setting() throws Exception {
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("server.properties")) {
            Properties p = new Properties();
            p.load(in);
            return System.getProperty("base.url", p.getProperty("base.url"));
        }
    }

    public static JsonObject load(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("can't read " + name, e);
        }
    }

    /** Registers a handler for a path, without its leading slash (e.g. "App/Login"). */
    public void on(String path, Handler handler) {
        handlers.put(path.toLowerCase(Locale.ROOT), handler);
    }

    private void serve(HttpExchange ex) {
        if (serveImage(ex)) return;
        int code = 200;
        String out;
        try {
            Request r = new Request();
            r.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("form-urlencoded")) parseForm(body, r.params);
            else if (body.trim().startsWith("{")) r.body = JsonParser.parseString(body).getAsJsonObject();
            Handler h = handlers.get(r.path.toLowerCase(Locale.ROOT));
            if (h == null) {
                code = 404;
                out = "{\"statuscode\":-1,\"msg\":\"No such endpoint: " + r.path + "\"}";
            } else {
                synchronized (this) {
                    out = gson.toJson(h.handle(r));
                }
            }
        } catch (Exception e) {
            code = 500;
            out = "{\"statuscode\":-1,\"msg\":\"" + e + "\"}";
        }
        try {
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception ignored) {
            ex.close();
        }
    }

    /** The images that the answers name (banners, logo, operators, products): PNG files beside this class. */
    private static boolean serveImage(HttpExchange ex) {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        if (!path.endsWith(".png")) return false;
        try (InputStream in = ApiServer.class.getResourceAsStream(path)) {
            if (in == null) return false;
            byte[] bytes = in.readAllBytes();
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception ignored) {
            ex.close();
        }
        return true;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- users: seeded from data.json "users", shared by every area ----

    public JsonObject userById(String userID) {
        for (JsonElement u : data.getAsJsonArray("users"))
            if (u.getAsJsonObject().get("userID").getAsString().equals(userID)) return u.getAsJsonObject();
        return null;
    }

    /** The user a request is made for: its userID with the session that its login issued. */
    public JsonObject user(Request r) {
        JsonObject u = userById(String.valueOf(r.str("userID")));
        if (u == null || !u.has("sessionID") || !u.get("sessionID").getAsString().equals(r.str("sessionID"))) return null;
        return u;
    }

    /** The answer for a request whose user or session isn't known. */
    public static JsonObject sessionExpired() {
        return status(-1, "Session expired, please login again");
    }

    public static JsonObject status(int statuscode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", statuscode);
        o.addProperty("msg", msg);
        return o;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("API server replacement on " + setting());
    }
}
