/*
 * Stand-in for the app's API server (the calvolio_*_api paths of external.http.APIService), which
 * is not available. A plain local HTTP server on a free port of this machine: it keeps what the
 * app posts in memory, for this run only, and answers from it. Its only data of its own are the tag
 * lists in tags.json beside it (the languages and levels the onboarding screens load), the client
 * settings in configs.json beside it (the addresses of the web pages the app builds links on) and the
 * growth levels in growth_levels.json beside it (name, colours, the experience each starts at).
 */
package com.calvolio.andr.stubs.apiserver;

import com.calvolio.andr.finals.ServerFinals;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers every request with the envelope the app checks (BaseBeanJava): "code" (200 means
 * success), "success", "msg" and "codemsg", and the "result". Paths with their own handler (the
 * account paths, see {@link Accounts}) do their work there; every other path goes to the generic
 * in-memory {@link Store}. The result is fitted to the type the app's APIService declares for the
 * path ({@link Shaper}).
 *
 * start() binds 127.0.0.1 on a free port and sets the app's base URL setting
 * ({@link ServerFinals#PROP_API_BASE}) to it.
 */
public class ApiServer {

    public static final int OK = 200;
    /** Where the client settings (common/client/configs) are kept, one record a setting */
    static final String CONFIGS = "calvolio_uaas_api/v1/common/client";

    /** One request as a handler sees it */
    public static class Exchange {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        /** The logged-in user named by the request's access token, or null */
        public final String userId;
        /** What the app expects in "result", null when unknown */
        public final Type resultType;
        /** The raw request body (form fields are also in params, multipart ones are not) */
        public final byte[] body;
        int code = OK;
        int httpStatus = 200;
        String codemsg = "OK";
        final Map<String, String> replyHeaders = new LinkedHashMap<>();

        Exchange(String path, Map<String, String> params, Map<String, String> headers, String userId, Type resultType,
                 byte[] body) {
            this.path = path;
            this.body = body;
            this.params = params;
            this.headers = headers;
            this.userId = userId;
            this.resultType = resultType;
        }

        /** First non-empty value among the given parameter names */
        public String param(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return null;
        }

        /** Refuses the request with an app code; the handler's return value is then dropped */
        public Object refuse(int code, String msg) {
            this.code = code;
            this.codemsg = msg;
            return null;
        }

        public void header(String name, String value) {
            replyHeaders.put(name, value);
        }

        /** Answers with this HTTP status instead of 200 */
        public void status(int httpStatus) {
            this.httpStatus = httpStatus;
        }
    }

    public interface Handler {
        /** Returns the raw result (maps, lists, strings, numbers, booleans) or null */
        Object answer(Exchange ex);
    }

    private static ApiServer sRunning;

    private final Map<String, Handler> mHandlers = new ConcurrentHashMap<>();
    private final Shaper mShaper = new Shaper();
    public final Store store = new Store();
    public final Accounts accounts = new Accounts(this);
    public final Uploads uploads = new Uploads(this);
    OrgActivities orgActivities;
    Growth growth;
    private HttpServer mServer;
    private ExecutorService mExecutor;

    public ApiServer() {
        accounts.register();
        ImTokens.register(this);
        uploads.register();
        HomePaths.register(this);
        KitPaths.register(this);
        Orders.register(this);
        ClanTasks.register(this);
        Clans clans = Clans.register(this);
        orgActivities = OrgActivities.register(this);
        Bookings.register(this);
        Rankings.register(this);
        Plans.register(this);
        Trainings.register(this);
        Wallet.register(this);
        Follows follows = Follows.register(this);
        follows.videos = Videos.register(this, follows);
        follows.dynamics = Dynamics.register(this, follows);
        follows.clans = clans;
        growth = Growth.register(this);
        MicroClasses.register(this);
        // The client settings, each once: the newest record kept for its id
        handle(CONFIGS + "/configs", ex -> {
            Map<Object, Map<String, Object>> settings = new LinkedHashMap<>();
            synchronized (store) {
                for (Map<String, Object> r : store.records(CONFIGS)) {
                    settings.putIfAbsent(r.get("id"), r);
                }
            }
            return new ArrayList<>(settings.values());
        });
    }

    /** The running stand-in, started on first use, with the app's base URL pointing at it */
    public static synchronized ApiServer running() throws IOException {
        if (sRunning == null) {
            sRunning = new ApiServer();
            sRunning.start();
        }
        return sRunning;
    }

    /** Adds or replaces the handler of one path (as APIService writes it, without a leading "/") */
    public void handle(String path, Handler handler) {
        mHandlers.put(path, handler);
    }

    public String start() throws IOException {
        loadTags();
        loadConfigs();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mExecutor = Executors.newFixedThreadPool(4);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange http) throws IOException {
                serve(http);
            }
        });
        mServer.start();
        String url = baseUrl();
        System.setProperty(ServerFinals.PROP_API_BASE, url);
        return url;
    }

    /** Puts the tag lists of tags.json (beside this class) in the store, each in its file order */
    private void loadTags() throws IOException {
        Map<String, List<Map<String, Object>>> lists = data("tags.json", "lists",
                new TypeToken<Map<String, List<Map<String, Object>>>>() { });
        synchronized (store) {
            for (Map.Entry<String, List<Map<String, Object>>> list : lists.entrySet()) {
                store.records(list.getKey()).addAll(list.getValue());
            }
        }
    }

    /** Puts the client settings of configs.json (beside this class) in the store */
    private void loadConfigs() throws IOException {
        List<Map<String, Object>> configs = data("configs.json", "configs", new TypeToken<List<Map<String, Object>>>() { });
        synchronized (store) {
            store.records(CONFIGS).addAll(configs);
        }
    }

    /** The value under key of one of the stand-in's data files beside this class, read as the given type */
    static <T> T data(String file, String key, TypeToken<T> type) throws IOException {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(new Gson().fromJson(in, JsonObject.class).get(key), type.getType());
        }
    }

    public String baseUrl() {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private void serve(HttpExchange http) throws IOException {
        byte[] out;
        int status = 200;
        Exchange ex = null;
        try {
            String path = http.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new HashMap<>();
            parseForm(http.getRequestURI().getRawQuery(), params);
            byte[] requestBody = readAll(http.getRequestBody());
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : http.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            String contentType = headers.get("content-type");
            if (contentType == null || !contentType.startsWith("multipart/")) {
                parseForm(new String(requestBody, StandardCharsets.UTF_8), params);
            }
            String userId = accounts.userOfToken(headers.get("a-token-header"));
            List<Type> types = mShaper.resultTypes(path);
            ex = new Exchange(path, params, headers, userId, types.isEmpty() ? null : types.get(0), requestBody);
            Handler handler = mHandlers.get(path);
            Object raw = handler != null ? handler.answer(ex) : store.answer(ex);
            JsonObject body = new JsonObject();
            body.addProperty("code", ex.code);
            body.addProperty("success", ex.code == OK);
            body.addProperty("msg", ex.codemsg);
            body.addProperty("codemsg", ex.codemsg);
            JsonElement result = mShaper.fit(types, raw);
            if (result != null) {
                body.add("result", result);
            }
            out = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (ex != null) {
            for (Map.Entry<String, String> h : ex.replyHeaders.entrySet()) {
                http.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        http.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        http.sendResponseHeaders(status == 200 && ex != null ? ex.httpStatus : status, out.length);
        OutputStream os = http.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // A field sent more than once (a list, such as a report's pictures) keeps every value, comma-separated
            fields.merge(key, value, (first, next) -> first + "," + next);
        }
        into.putAll(fields);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** Runs the stand-in alone until the process is stopped; prints its base URL */
    public static void main(String[] args) throws IOException {
        System.out.println(running().baseUrl());
    }
}
