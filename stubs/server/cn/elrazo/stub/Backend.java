/*
 * Stand-in for the app's backend (the real one is not reachable here): one okhttp MockWebServer on
 * a loopback port with a Dispatcher, holding its state in memory and starting from the data files in
 * stubs/server/seed/. Every Retrofit path of the app is the API method's name, so a request is routed
 * by the last segment of its path. Each area registers its endpoints in its own *Routes class.
 */
package cn.elrazo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend extends Dispatcher {

    /** One endpoint: returns what is sent back as JSON, or a MockResponse as it is. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An area's endpoints. */
    public interface Routes {
        void register(Backend backend);
    }

    /** A refusal: sent as HTTP status with {code, message, error} in the body. */
    public static class Refused extends RuntimeException {
        final int status;

        public Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An endpoint that is down: every request is refused with HTTP 500 (for a run to set with on). */
    public static final Handler REFUSED = req -> {
        throw new Refused(500, "服务暂不可用");
    };

    public final Gson gson = new Gson();
    /** Seed data and state, by top-level key of the seed files. */
    public final Map<String, JsonElement> data = new HashMap<>();
    /** Requests seen, by endpoint name (for runs and tests to read). */
    public final List<String> seen = new ArrayList<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private MockWebServer server;

    public Backend() {
        File[] files = new File("stubs/server/seed").listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".json")) {
                    try {
                        JsonObject o = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                            data.put(e.getKey(), e.getValue());
                        }
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        for (Routes routes : new Routes[]{new AccountRoutes(), new HomeRoutes(), new InfoRoutes(), new BookingRoutes(),
                new ServiceRoutes(), new SpaceRoutes(), new EnterpriseRoutes(), new NoticeRoutes(), new TeamRoutes(), new DoorRoutes()}) {
            routes.register(this);
        }
    }

    /** Starts on a free loopback port and points the app at it (system property api.host). */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server = new MockWebServer();
        backend.server.setDispatcher(backend);
        backend.server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("api.host", backend.host());
        return backend;
    }

    /**
     * Closes the port and its connections. A request still on its way (an image the app was
     * loading) may keep MockWebServer's executor past its wait: the server is closed all the same.
     */
    public void stop() throws IOException {
        try {
            server.shutdown();
        } catch (IOException e) {
            if (!String.valueOf(e.getMessage()).startsWith("Gave up waiting")) {
                throw e;
            }
        }
    }

    public void on(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /**
     * An endpoint several areas share (postApplys by business_type, getBookDetail by record): requests
     * that match go to this handler, the others to the one registered before it.
     */
    public void on(String name, java.util.function.Predicate<Req> when, Handler handler) {
        Handler before = handlers.get(name);
        on(name, req -> {
            if (when.test(req)) {
                return handler.handle(req);
            }
            if (before == null) {
                throw new Refused(404, "no such endpoint: " + req.path);
            }
            return before.handle(req);
        });
    }

    /** As above, for requests whose param field equals value. */
    public void on(String name, String field, String value, Handler handler) {
        on(name, req -> value.equals(req.param(field)), handler);
    }

    /** The handler registered so far for an endpoint (null if none), for a route that wraps it. */
    public Handler handler(String name) {
        return handlers.get(name);
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public JsonArray array(String key) {
        JsonElement e = data.get(key);
        if (e == null) {
            e = new JsonArray();
            data.put(key, e);
        }
        return e.getAsJsonArray();
    }

    /** Items of a seed/state array whose field equals the value. */
    public List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value))) {
                out.add(o);
            }
        }
        return out;
    }

    public JsonObject find(String key, String field, String value) {
        List<JsonObject> l = where(key, field, value);
        if (l.isEmpty()) {
            throw new Refused(404, "not found");
        }
        return l.get(0);
    }

    /** Sorts the items newest first, by create_time. */
    public static void newestFirst(List<JsonObject> items) {
        items.sort((x, y) -> y.get("create_time").getAsString().compareTo(x.get("create_time").getAsString()));
    }

    /**
     * A page in the shape the app's list beans read: {total_size, page_size, list_data}. total_size is
     * the count on this page: the lists take one below page_size as the last page.
     */
    public JsonObject page(List<? extends JsonElement> items, String page, String pageSize) {
        int p = page == null || page.isEmpty() ? 0 : Integer.parseInt(page);
        int size = pageSize == null || pageSize.isEmpty() ? items.size() : Integer.parseInt(pageSize);
        JsonArray list = new JsonArray();
        for (int i = p * size; i < Math.min(items.size(), (p + 1) * size); i++) {
            list.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_size", list.size());
        o.addProperty("page_size", size);
        o.addProperty("page", p);
        o.add("list_data", list);
        return o;
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("message", "success");
        return o;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (request.getPath().startsWith("/img/")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(placeholderPng(request.getPath())));
        }
        Req req = new Req(this, request);
        Handler handler = handlers.get(req.name);
        synchronized (this) {
            seen.add(req.name);
            try {
                if (handler == null) {
                    throw new Refused(404, "no such endpoint: " + req.path);
                }
                Object out = handler.handle(req);
                if (out instanceof MockResponse) {
                    return (MockResponse) out;
                }
                return json(200, out == null ? ok() : out);
            } catch (Refused r) {
                JsonObject o = new JsonObject();
                o.addProperty("code", String.valueOf(r.status));
                o.addProperty("message", r.getMessage());
                o.addProperty("error", r.getMessage());
                o.addProperty("error_description", r.getMessage());
                return json(r.status, o);
            } catch (Exception e) {
                e.printStackTrace();
                return json(500, ok());
            }
        }
    }

    /** Seed texts name the server as {host}: image URLs point back at it. */
    public MockResponse json(int status, Object body) {
        String text = body instanceof JsonElement ? body.toString() : gson.toJson(body);
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(text.replace("{host}", host()));
    }

    public String host() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /** A plain placeholder image: one solid colour, chosen by the name. */
    static byte[] placeholderPng(String name) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 + (name.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A request as the handlers read it. */
    public static class Req {
        public final String method;
        public final String path;
        public final String name;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final JsonElement body;
        public final RecordedRequest raw;
        private final Backend backend;

        Req(Backend backend, RecordedRequest r) {
            this.backend = backend;
            raw = r;
            method = r.getMethod();
            String full = r.getPath();
            int q = full.indexOf('?');
            path = q < 0 ? full : full.substring(0, q);
            name = path.substring(path.lastIndexOf('/') + 1);
            if (q >= 0) {
                parse(full.substring(q + 1));
            }
            String type = r.getHeader("Content-Type");
            String text = r.getBody().size() > 0 && (type == null || !type.startsWith("multipart")) ? r.getBody().readUtf8() : "";
            JsonElement json = null;
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text);
            } else if (!text.isEmpty()) {
                try {
                    json = new JsonParser().parse(text);
                } catch (RuntimeException ignored) {
                    json = null;
                }
            }
            body = json;
        }

        private void parse(String s) {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) {
                    continue;
                }
                int i = kv.indexOf('=');
                try {
                    params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /** A query/form parameter, or a field of the JSON body. */
        public String param(String key) {
            if (params.containsKey(key)) {
                return params.get(key);
            }
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has(key) && !body.getAsJsonObject().get(key).isJsonNull()) {
                JsonElement e = body.getAsJsonObject().get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** The signed-in user named by the x-user-token header or the Authorization token, or null. */
        public JsonObject user() {
            List<String> tokens = new ArrayList<>();
            String t = raw.getHeader("x-user-token");
            if (t != null) {
                tokens.add(t.trim());
            }
            String a = raw.getHeader("Authorization");
            if (a != null && !a.trim().isEmpty()) {
                tokens.add(a.trim().substring(a.trim().lastIndexOf(' ') + 1));
            }
            for (String token : tokens) {
                for (JsonObject u : backend.where("users", "token", token)) {
                    return u;
                }
            }
            return null;
        }

        public JsonObject needUser() {
            JsonObject u = user();
            if (u == null) {
                throw new Refused(401, "请先登录");
            }
            return u;
        }
    }
}
