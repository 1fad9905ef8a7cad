// Replacement of the app's secret-content API and media host (which can't be had): tokens, the audio tree, the audio files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server replacement's secret content, for the users that secret.json's "secretUsers" lists:
 * their login answer carries a secretToken, a JWT signed with HS256 that expires after
 * "secretTokenSeconds"; user/refreshSecretToken (form originSecretToken, a token this server
 * signed, expired or not) answers a new one while the user is still listed. On port 443, the
 * secret API (sync-api.example) answers GET cjxf/audios with the "secretAudios" tree and
 * GET cjxf/auth with {userId, canAccess}, and the media host (media-sync.example) serves the
 * files of stubs/stubserver/secret; both take "Authorization: Bearer <secretToken>" and refuse a
 * missing, foreign or expired token with 401, and a user no longer listed with 403. Their answers
 * are the JSON itself, without the envelope.
 */
public final class SecretRoutes {
    public static final int PORT = 443;
    static final String FILES = "stubs/stubserver/secret";

    private static volatile SecretRoutes current;

    private final StubServer server;
    private final byte[] key = new byte[32];

    private SecretRoutes(StubServer server) {
        this.server = server;
        new SecureRandom().nextBytes(key);
    }

    static void register(StubServer server) {
        SecretRoutes routes = new SecretRoutes(server);
        current = routes;
        server.route("user/refreshSecretToken", request -> {
            String origin = request.param("originSecretToken");
            String userId = origin == null ? null : routes.verify(origin, false);
            if (userId == null) {
                throw new StubServer.ApiError(401, 1004, "法寶 token 無效");
            }
            if (!routes.allowed(userId)) {
                throw new StubServer.ApiError(403, 1005, "沒有法寶權限");
            }
            return routes.freshToken(userId);
        });
    }

    /** The secretToken of a login answer: a new token for a listed user, else null. */
    static String tokenFor(String userId) {
        SecretRoutes routes = current;
        return routes.allowed(userId) ? routes.freshToken(userId) : null;
    }

    /** A token for the user that this server accepts until the given number of seconds from now. */
    public static String issueToken(String userId, long lifetimeSeconds) {
        return current.sign(userId, lifetimeSeconds);
    }

    /** Port 443: the secret API and the media host, told apart by the Host header. */
    static void handle(HttpExchange exchange) throws IOException {
        SecretRoutes routes = current;
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String userId = auth == null || !auth.startsWith("Bearer ") ? null : routes.verify(auth.substring(7), true);
        if (userId == null) {
            json(exchange, 401, "{\"msg\":\"法寶 token 無效或已過期\"}");
        } else if (host.equals("sync-api.example") && path.equals("/cjxf/auth")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("userId", userId);
            answer.addProperty("canAccess", routes.allowed(userId));
            json(exchange, 200, answer.toString());
        } else if (!routes.allowed(userId)) {
            json(exchange, 403, "{\"msg\":\"沒有法寶權限\"}");
        } else if (host.equals("sync-api.example") && path.equals("/cjxf/audios")) {
            json(exchange, 200, routes.server.array("secretAudios").toString());
        } else if (host.equals("media-sync.example") && Files.isRegularFile(file(path)) && !path.contains("..")) {
            StubServer.send(exchange, 200, "audio/wav", Files.readAllBytes(file(path)));
        } else {
            json(exchange, 404, "{\"msg\":\"no such path\"}");
        }
    }

    private static Path file(String path) {
        return Paths.get(FILES, path.substring(1));
    }

    private static void json(HttpExchange exchange, int status, String json) throws IOException {
        StubServer.send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized boolean allowed(String userId) {
        for (JsonElement user : server.array("secretUsers")) {
            if (user.getAsString().equals(userId)) return true;
        }
        return false;
    }

    /** A token that lasts the data's "secretTokenSeconds". */
    private String freshToken(String userId) {
        return sign(userId, server.data.get("secretTokenSeconds").getAsLong());
    }

    private String sign(String userId, long lifetimeSeconds) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", userId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + lifetimeSeconds);
        String content = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64(claims.toString().getBytes(StandardCharsets.UTF_8));
        return content + "." + base64(mac(content));
    }

    /** The user of a token this server signed, or null; an expired one counts only when not checked. */
    private String verify(String token, boolean checkExpiry) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(base64(mac(parts[0] + "." + parts[1])).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (checkExpiry && claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            return null;
        }
        return claims.get("sub").getAsString();
    }

    private byte[] mac(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
