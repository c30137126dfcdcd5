// Stand-in for the app's backend server (not part of this project): a small local HTTP server on the
// host and port of AppConfig.BASE_URL that answers every path of model/http/ApiService (plus the two
// plain "api/..." addresses the app builds by hand). It undoes what CommonParamInterceptor does to a
// request (MD5 sign check, AES content), keeps accounts, goods, money and messages in memory, seeded
// from the JSON files in stubs/server/data, and serves its own placeholder images (solid PNGs) and
// goods videos (a few placeholder bytes).
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #main} (blocks until killed) or {@link #start()} / {@link #stop()} in-process;
 * {@link #reset()} puts the seed state back. Every request is logged in one line to stdout.
 */
public final class BackendServer {

    /** One backend method: takes the decoded request, gives the JSON envelope. */
    interface Api {
        JsonObject handle(Req req) throws Exception;
    }

    /** Method name ("user.getSms") to its handler. */
    private static final Map<String, Api> ROUTES = new HashMap<>();

    static {
        UserApi.register(ROUTES);
        CashApi.register(ROUTES);
        FansApi.register(ROUTES);
        OrderApi.register(ROUTES);
        MsgApi.register(ROUTES);
        HomeApi.register(ROUTES);
        GoodsApi.register(ROUTES);
        ShareApi.register(ROUTES);
        SchoolApi.register(ROUTES);
        VipApi.register(ROUTES);
    }

    /** Guards the state: requests and reset() never run at the same time. */
    static final Object LOCK = new Object();
    private static Store store;
    private static HttpServer server;
    private static ExecutorService executor;

    private BackendServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[backend] listening on " + baseUrl() + " (seed data " + Store.dataDir() + "); stop with Ctrl-C");
        Thread.currentThread().join();
    }

    /** Starts the server once; a second call while it runs does nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        reset();
        URI base = URI.create(baseUrl());
        int port = base.getPort() > 0 ? base.getPort() : 80;
        HttpServer s = HttpServer.create(new InetSocketAddress(base.getHost(), port), 0);
        s.createContext("/", BackendServer::exchange);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
    }

    /** Stops the server; does nothing when it is not running. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** Drops every change and loads the seed data again (also works while stopped). */
    public static void reset() {
        synchronized (LOCK) {
            store = Store.load();
        }
    }

    /** The SMS code last issued to a mobile and not used yet (what the SMS would say), or null. */
    public static String smsCode(String mobile) {
        synchronized (LOCK) {
            return store == null ? null : store.smsCodes.get(mobile);
        }
    }

    /** The base address with its trailing "/", e.g. http://127.0.0.1:18089/ */
    static String baseUrl() {
        return AppConfig.BASE_URL;
    }

    /** An absolute address on this server for a path such as "/img/x.png". */
    static String url(String path) {
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The current state (only while holding LOCK). */
    static Store store() {
        return store;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        byte[] body = readAll(ex.getRequestBody());
        Answer answer;
        String about;
        synchronized (LOCK) {
            Req req = null;
            try {
                if (path.startsWith("/img/")) {
                    answer = Answer.png(Png.solid(path.substring(5)));
                } else if (path.startsWith("/video/")) {
                    answer = Pages.video(path.substring(7));
                } else if (path.startsWith("/upload/")) {
                    answer = Pages.upload(store, path.substring(8));
                } else if (path.startsWith("/h5/")) {
                    answer = Pages.page(store, path, ex.getRequestURI().getRawQuery());
                } else if (path.startsWith("/api/platform/") || path.equals("/privacyPolicy.html")) {
                    answer = Pages.platform(store, path, ex.getRequestURI().getRawQuery());
                } else if (path.startsWith("/api/")) {
                    req = Wire.plain(ex, path, body, store);
                    answer = Answer.json(Pages.api(store, path, req));
                } else if (path.equals("/rest/user/upfile")) {
                    answer = Answer.json(UserApi.upfile(store, ex.getRequestHeaders().getFirst("Content-Type"), body));
                } else if (path.startsWith("/rest/")) {
                    req = Wire.decode(ex, path, body, store);
                    Api api = ROUTES.get(req.method);
                    answer = api == null ? Answer.notFound(req.method) : Answer.json(api.handle(req));
                } else {
                    answer = Answer.notFound(path);
                }
            } catch (Reply.Halt halt) {
                answer = Answer.json(halt.reply);
            } catch (Exception e) {
                e.printStackTrace(System.out);
                answer = Answer.json(Reply.fail("服务器错误: " + e));
            }
            about = req == null ? "" : " " + req.describe();
        }
        String query = ex.getRequestURI().getRawQuery();
        System.out.println("[backend] " + ex.getRequestMethod() + " " + path
                + (req(path) ? about : (query == null ? "" : "?" + query))
                + " -> " + answer.status + " " + answer.logText());
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.bytes);
        }
    }

    private static boolean req(String path) {
        return path.startsWith("/rest/") || path.startsWith("/api/");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A finished HTTP answer. */
    static final class Answer {
        final int status;
        final String type;
        final byte[] bytes;

        Answer(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Answer json(JsonObject envelope) {
            return new Answer(200, "application/json; charset=utf-8",
                    Reply.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        }

        static Answer png(byte[] png) {
            return new Answer(200, "image/png", png);
        }

        static Answer html(String html) {
            return new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Answer notFound(String what) {
            JsonObject env = Reply.fail("没有这个接口: " + what);
            return new Answer(404, "application/json; charset=utf-8", Reply.GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }

        String logText() {
            if (!type.startsWith("application/json")) {
                return type + " " + bytes.length + " bytes";
            }
            String text = new String(bytes, StandardCharsets.UTF_8);
            return text.length() > 400 ? text.substring(0, 400) + "...(" + text.length() + " chars)" : text;
        }
    }
}
