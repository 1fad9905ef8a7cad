// Replacement of the app's backend (which can't be had): a small HTTPS server on this machine.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement of the app's backend, which can't be had: a small HTTPS server on this machine that
 * answers the app's calls on the same paths and parameters (Retrofit: POST with URL query
 * parameters; EasyHttps: POST form bodies) with the envelope {msgCode, msg, data} the app reads.
 * Its content comes from its data files (stubs/stubserver/data/*.json) and the state it keeps.
 * Errors answer a non-2xx status with {msgCode, msg}.
 */
public class StubServer {
    public static final int PORT = 8443;
    /** Every .json file here is part of the data; their top-level keys are merged. */
    public static final String DEFAULT_DATA = "stubs/stubserver/data";
    public static final String DEFAULT_KEYSTORE = "target/server.jks";
    public static final String FILES = "stubs/stubserver/files";
    public static final String BASE_URL = "https://localhost:" + PORT + "/";

    /** One endpoint: the request's parameters in, the envelope's data out. */
    public interface Route {
        Object answer(Request request) throws ApiError;
    }

    /** A refused call: its HTTP status, msgCode and msg. */
    public static class ApiError extends Exception {
        final int status;
        final int msgCode;

        public ApiError(int status, int msgCode, String msg) {
            super(msg);
            this.status = status;
            this.msgCode = msgCode;
        }
    }

    /** What the app sent: path, parameters (query and form), headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final HttpExchange exchange;

        Request(String path, Map<String, String> params, HttpExchange exchange) {
            this.path = path;
            this.params = params;
            this.exchange = exchange;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private static StubServer running;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final String dataDir;
    JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    /** Issued session tokens and the user each belongs to. */
    private final Map<String, String> sessions = new HashMap<>();
    private final HttpsServer server;
    /** The secret API and media hosts, whose URLs name no port (build/hosts maps them here). */
    private final HttpsServer secretServer;

    public StubServer(String dataDir, String keystore, int port) throws Exception {
        this.dataDir = dataDir;
        reset();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        server.createContext("/", this::handle);
        server.createContext("/files/", this::file);
        server.createContext("/avatar/", AccountRoutes::avatar);
        server.createContext("/system/termsOfService", AccountRoutes::terms);
        secretServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", SecretRoutes.PORT), 0);
        secretServer.setHttpsConfigurator(server.getHttpsConfigurator());
        secretServer.createContext("/", SecretRoutes::handle);
    }

    /** Starts the server on the app's port with the default data, once per JVM. */
    public static synchronized StubServer startDefault() throws Exception {
        if (running == null) {
            running = new StubServer(DEFAULT_DATA, DEFAULT_KEYSTORE, PORT);
            running.server.start();
            running.secretServer.start();
        }
        return running;
    }

    /** Reloads the data and forgets all state kept since (users, sessions, follows...). */
    public synchronized StubServer reset() throws IOException {
        JsonObject merged = new JsonObject();
        try (Stream<Path> files = Files.list(Paths.get(dataDir))) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                if (!file.toString().endsWith(".json")) continue;
                try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                        merged.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        data = merged;
        routes.clear();
        sessions.clear();
        DataRoutes.register(this);
        LiveRoutes.register(this);
        AccountRoutes.register(this);
        CommentRoutes.register(this);
        MediaRoutes.register(this);
        BookRoutes.register(this);
        SecretRoutes.register(this);
        return this;
    }

    /** A new session token for the user. */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** Ends every session of the user (a password change, a logout elsewhere). */
    public synchronized void endSessions(String userId) {
        sessions.values().removeIf(userId::equals);
    }

    /**
     * The user of the request's token and userId headers; a missing or unknown session is refused
     * with msgCode 1001, as the app reads an invalid session.
     */
    public synchronized String requireUser(Request request) throws ApiError {
        String token = request.header("token");
        String userId = token == null ? null : sessions.get(token);
        if (userId == null || !userId.equals(request.header("userId"))) {
            throw new ApiError(401, 1001, "登入已失效，請重新登入");
        }
        return userId;
    }

    public static void main(String[] args) throws Exception {
        startDefault();
        System.out.println("stub server on https://localhost:" + PORT + "/");
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private static SSLContext sslContext(String keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        Route route;
        synchronized (this) {
            route = routes.get(path);
        }
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            if (route == null) {
                throw new ApiError(404, 404, "no such path: " + path);
            }
            Object answer = route.answer(new Request(path, params, exchange));
            envelope.addProperty("msgCode", 0);
            envelope.addProperty("msg", "success");
            envelope.add("data", answer instanceof JsonElement ? (JsonElement) answer : gson.toJsonTree(answer));
        } catch (ApiError e) {
            status = e.status;
            envelope.addProperty("msgCode", e.msgCode);
            envelope.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            envelope.addProperty("msgCode", 500);
            envelope.addProperty("msg", String.valueOf(e));
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** Serves the files the data names (covers, media) from stubs/stubserver/files. */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path file = Paths.get(FILES, name).normalize();
        if (name.contains("..") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The data file's array of that name. */
    JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    static int intParam(Request request, String name) throws ApiError {
        try {
            return Integer.parseInt(request.param(name));
        } catch (NumberFormatException e) {
            throw new ApiError(400, 400, "bad parameter " + name);
        }
    }
}
