// Stand-in for the shop's server: a small HTTP server on this machine that answers the two calls
// the app's ApiService makes. It is not the shop's server and serves no pages.
package com.cyvolor.feelway.shopstub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET /api/dynamicSplashConfig.php answers from the settings file (type, media, duration), with the
 * URL of the media file that /media/ serves from the settings file's folder.
 * POST /m/app/auth.php checks the posted tokens and the PHPSESSID cookie against what it issued:
 * 999 no token posted; 901 the refresh token is unknown or expired; else, with a live session, 102
 * (a new token pair); with a live access token only, 103 (a new session); with neither, 104 (a new
 * session and token pair). Replaced tokens stop being live.
 */
public class ShopServerStub {
    private static final long ACCESS_TOKEN_LIFE = 60 * 60 * 1000L;
    private static final long REFRESH_TOKEN_LIFE = 14 * 24 * 60 * 60 * 1000L;
    private static final long SESSION_LIFE = 24 * 60 * 60 * 1000L;

    private final File settings;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> refreshTokens = new ConcurrentHashMap<>();

    public ShopServerStub(File settings) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/dynamicSplashConfig.php", this::splashConfig);
        server.createContext("/media/", this::media);
        server.createContext("/m/app/auth.php", this::auth);
        server.start();
    }

    /** The URL to give the app as its server URL. */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A new live session and token pair, as a login on the site would give. */
    public JsonObject issueLogin() {
        JsonObject data = issueTokens();
        data.addProperty("sessionId", issueSession());
        return data;
    }

    private String issueSession() {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, System.currentTimeMillis() + SESSION_LIFE);
        return sessionId;
    }

    private JsonObject issueTokens() {
        long now = System.currentTimeMillis();
        String accessToken = "at-" + UUID.randomUUID();
        String refreshToken = "rt-" + UUID.randomUUID();
        accessTokens.put(accessToken, now + ACCESS_TOKEN_LIFE);
        refreshTokens.put(refreshToken, now + REFRESH_TOKEN_LIFE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", accessToken);
        data.addProperty("refreshToken", refreshToken);
        data.addProperty("accessTokenExpireDate", format.format(new Date(now + ACCESS_TOKEN_LIFE)));
        data.addProperty("refreshTokenExpireDate", format.format(new Date(now + REFRESH_TOKEN_LIFE)));
        return data;
    }

    private static boolean isLive(Map<String, Long> issued, String key) {
        Long expiry = key == null ? null : issued.get(key);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private Properties readSettings() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(settings)) {
            properties.load(in);
        }
        return properties;
    }

    private void splashConfig(HttpExchange exchange) throws IOException {
        Properties properties = readSettings();
        JsonObject reply = new JsonObject();
        reply.addProperty("enabled", true);
        if (properties.getProperty("type") != null) {
            reply.addProperty("type", properties.getProperty("type"));
        }
        if (properties.getProperty("media") != null) {
            reply.addProperty("url", getUrl() + "/media/" + properties.getProperty("media"));
        }
        reply.addProperty("duration", Integer.parseInt(properties.getProperty("duration", "0")));
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        File file = new File(settings.getParentFile(), name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private void auth(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        JsonObject body;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = gson.fromJson(reader, JsonObject.class);
        }
        String accessToken = body != null && body.has("accessToken") ? body.get("accessToken").getAsString() : null;
        String refreshToken = body != null && body.has("refreshToken") ? body.get("refreshToken").getAsString() : null;
        boolean liveSession = isLive(sessions, sessionCookie(exchange));
        boolean liveAccess = isLive(accessTokens, accessToken);

        JsonObject reply = new JsonObject();
        JsonObject data = null;
        int code;
        if (accessToken == null && refreshToken == null) {
            code = 999;
        } else if (!isLive(refreshTokens, refreshToken)) {
            code = 901;
        } else if (liveSession) {
            code = 102;
            data = issueTokens();
        } else if (liveAccess) {
            code = 103;
            data = new JsonObject();
            data.addProperty("sessionId", issueSession());
        } else {
            code = 104;
            data = issueLogin();
        }
        if (code == 102 || code == 104) {
            accessTokens.remove(accessToken);
            refreshTokens.remove(refreshToken);
        }
        reply.addProperty("code", code);
        if (data != null) {
            reply.add("data", data);
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String sessionCookie(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("PHPSESSID")) {
                return pair[1];
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the stub on the given settings file and prints how to reach it and a login it issued. */
    public static ShopServerStub start(File settings) throws IOException {
        ShopServerStub stub = new ShopServerStub(settings);
        System.out.println("Shop server stub at " + stub.getUrl() + " (the app's server URL)");
        System.out.println("Issued login: " + stub.issueLogin());
        return stub;
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/shop-server/splash.properties"));
    }
}
