// Replacement of the app's backend account endpoints (which can't be had): users, codes, profile, avatar.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server replacement's account endpoints: registered users with their passwords (from
 * account.json's "accountUsers" and those registered since), the verification codes it issued
 * (there is no SMS here: the last code of each phone is kept, and tests read it through
 * {@link #lastCode}), sessions through server.issueToken/requireUser, the profile fields it
 * stores, the avatar upload (a signed PUT on /avatar/&lt;name&gt;, served back by GET on the same
 * path), the country of the caller's IP (account.json's "ipCountries") and the terms page.
 * Refusals use msgCodes the app shows: 1003 account, 1004 verification code, 1005 phone taken.
 */
public final class AccountRoutes {
    static final String REGISTER = "register";
    static final String FORGET = "forget";

    private static volatile AccountRoutes current;

    private final StubServer server;
    /** Users by phone ("886-0912345678"), each a JsonObject with the UserModel fields and userPassword. */
    private final Map<String, JsonObject> users = new HashMap<>();
    /** Last code issued per phone, and what it was issued for. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** Avatar uploads handed out: name -> [signature, userId]; and those received: name -> bytes. */
    private final Map<String, String[]> uploads = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private AccountRoutes(StubServer server) {
        this.server = server;
        for (JsonElement user : server.array("accountUsers")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            users.put(phone(copy.get("userPhoneArea").getAsString(), copy.get("userPhoneNumber").getAsString()), copy);
        }
    }

    /** The last verification code the server issued to the phone, or null. */
    public static String lastCode(String area, String number) {
        synchronized (current) {
            String[] code = current.codes.get(phone(area, number));
            return code == null ? null : code[0];
        }
    }

    static void register(StubServer server) {
        AccountRoutes routes = new AccountRoutes(server);
        current = routes;
        server.route("system/getCountryByIp", routes::countryByIp);
        server.route("user/login", request -> {
            synchronized (routes) {
                JsonObject user = routes.users.get(routes.phone(request));
                if (user == null || !user.get("userPassword").getAsString().equals(required(request, "userPassword"))) {
                    throw new StubServer.ApiError(400, 1003, "手機號碼或密碼錯誤");
                }
                return routes.answer(user, server.issueToken(user.get("userId").getAsString()));
            }
        });
        server.route("user/getRegisterVerifyCode", request -> routes.issueCode(request, REGISTER));
        server.route("user/getForgetPwdVerifyCode", request -> routes.issueCode(request, FORGET));
        server.route("user/register", request -> {
            synchronized (routes) {
                String phone = routes.phone(request);
                String password = required(request, "userPassword");
                routes.useCode(phone, request, REGISTER);
                JsonObject user = new JsonObject();
                user.addProperty("userId", String.valueOf(100001 + routes.users.size()));
                user.addProperty("userPhoneArea", phone.split("-")[0]);
                user.addProperty("userPhoneNumber", phone.split("-")[1]);
                user.addProperty("userPassword", password);
                user.addProperty("userNickname", request.param("userNickname") == null ? "" : request.param("userNickname"));
                user.addProperty("userSign", "");
                routes.users.put(phone, user);
                return routes.answer(user, server.issueToken(user.get("userId").getAsString()));
            }
        });
        server.route("user/updatePwdByVerifyCode", request -> {
            synchronized (routes) {
                String phone = routes.phone(request);
                String password = required(request, "userPassword");
                routes.useCode(phone, request, FORGET);
                JsonObject user = routes.users.get(phone);
                user.addProperty("userPassword", password);
                server.endSessions(user.get("userId").getAsString());
                return null;
            }
        });
        server.route("user/updatePwd", request -> {
            synchronized (routes) {
                JsonObject user = routes.sessionUser(request);
                String password = required(request, "newPassword");
                if (!user.get("userPassword").getAsString().equals(required(request, "userPassword"))) {
                    throw new StubServer.ApiError(400, 1003, "原密碼錯誤");
                }
                user.addProperty("userPassword", password);
                return null;
            }
        });
        server.route("user/updateUserNickname", request -> routes.updateField(request, "userNickname"));
        server.route("user/updateUserSign", request -> routes.updateField(request, "userSign"));
        server.route("system/getUploadUserAvatarUrl", routes::uploadUrl);
        server.route("user/updateUserAvatar", request -> {
            synchronized (routes) {
                JsonObject user = routes.sessionUser(request);
                String avatar = required(request, "userAvatar");
                if (!avatar.startsWith("avatar/") || !routes.avatars.containsKey(avatar.substring("avatar/".length()))) {
                    throw new StubServer.ApiError(400, 1003, "頭像尚未上傳");
                }
                user.addProperty("userAvatar", avatar);
                return routes.answer(user, request.header("token"));
            }
        });
    }

    /** The country of the caller's IP, as the IP lookup answers it: {code, data: {country_id, country}}. */
    private Object countryByIp(StubServer.Request request) throws StubServer.ApiError {
        String ip = request.exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonObject countries = server.data.has("ipCountries") ? server.data.getAsJsonObject("ipCountries") : new JsonObject();
        if (!countries.has(ip)) {
            throw new StubServer.ApiError(404, 404, "no country for " + ip);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", countries.get(ip).deepCopy());
        return answer;
    }

    private synchronized Object issueCode(StubServer.Request request, String purpose) throws StubServer.ApiError {
        String phone = phone(request);
        if (REGISTER.equals(purpose) && users.containsKey(phone)) {
            throw new StubServer.ApiError(400, 1005, "此手機號碼已註冊");
        }
        if (FORGET.equals(purpose) && !users.containsKey(phone)) {
            throw new StubServer.ApiError(400, 1003, "此手機號碼尚未註冊");
        }
        codes.put(phone, new String[]{String.format("%06d", random.nextInt(1_000_000)), purpose});
        return null;
    }

    /** Checks and uses up the phone's last code, which must have been issued for purpose. */
    private void useCode(String phone, StubServer.Request request, String purpose) throws StubServer.ApiError {
        String[] code = codes.get(phone);
        if (code == null || !code[1].equals(purpose) || !code[0].equals(required(request, "verifyCode"))) {
            throw new StubServer.ApiError(400, 1004, "驗證碼錯誤");
        }
        codes.remove(phone);
    }

    private synchronized Object updateField(StubServer.Request request, String field) throws StubServer.ApiError {
        JsonObject user = sessionUser(request);
        String value = request.param(field);
        if (value == null) {
            throw new StubServer.ApiError(400, 400, "missing parameter " + field);
        }
        user.addProperty(field, value);
        return answer(user, request.header("token"));
    }

    private synchronized Object uploadUrl(StubServer.Request request) throws StubServer.ApiError {
        String userId = server.requireUser(request);
        String suffix = required(request, "suffix");
        if (!suffix.matches("[a-zA-Z0-9]{1,5}")) {
            throw new StubServer.ApiError(400, 400, "bad parameter suffix");
        }
        String name = userId + "-" + UUID.randomUUID().toString().replace("-", "") + "." + suffix;
        String signature = UUID.randomUUID().toString().replace("-", "");
        uploads.put(name, new String[]{signature, userId});
        JsonObject answer = new JsonObject();
        answer.addProperty("uploadUrl", StubServer.BASE_URL + "avatar/" + name + "?signature=" + signature);
        answer.addProperty("relativeUrl", "avatar/" + name);
        return answer;
    }

    /** /avatar/&lt;name&gt;: PUT with the signature handed out stores the picture; GET serves it. */
    static void avatar(HttpExchange exchange) throws IOException {
        AccountRoutes routes = current;
        String name = exchange.getRequestURI().getPath().substring("/avatar/".length());
        String query = exchange.getRequestURI().getQuery();
        byte[] body = StubServer.readAll(exchange.getRequestBody());
        synchronized (routes) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                String[] upload = routes.uploads.get(name);
                boolean signed = upload != null && ("signature=" + upload[0]).equals(query);
                if (signed && body.length > 0) {
                    routes.avatars.put(name, body);
                }
                StubServer.send(exchange, signed ? (body.length > 0 ? 200 : 400) : 403, "text/plain", new byte[0]);
                return;
            }
            byte[] picture = routes.avatars.get(name);
            StubServer.send(exchange, picture == null ? 404 : 200, "image/jpeg", picture == null ? new byte[0] : picture);
        }
    }

    /** system/termsOfService: the terms page (files/termsOfService.html). */
    static void terms(HttpExchange exchange) throws IOException {
        StubServer.readAll(exchange.getRequestBody());
        StubServer.send(exchange, 200, "text/html; charset=utf-8",
                Files.readAllBytes(Paths.get(StubServer.FILES, "termsOfService.html")));
    }

    /** The user of the session; the phone parameters, when sent, must be that user's. */
    private JsonObject sessionUser(StubServer.Request request) throws StubServer.ApiError {
        String userId = server.requireUser(request);
        for (Map.Entry<String, JsonObject> entry : users.entrySet()) {
            if (entry.getValue().get("userId").getAsString().equals(userId)) {
                if (request.param("userPhoneNumber") != null && !entry.getKey().equals(phone(request))) {
                    throw new StubServer.ApiError(403, 1003, "帳號不符");
                }
                return entry.getValue();
            }
        }
        throw new StubServer.ApiError(401, 1001, "帳號不存在，請重新登入");
    }

    /** The user as the app reads it (UserModel): no password, the avatar as a full address. */
    private JsonObject answer(JsonObject user, String token) {
        JsonObject answer = user.deepCopy();
        answer.remove("userPassword");
        answer.addProperty("token", token);
        answer.addProperty("secretToken", SecretRoutes.tokenFor(user.get("userId").getAsString()));
        if (user.has("userAvatar") && !user.get("userAvatar").isJsonNull()) {
            answer.addProperty("userAvatar", StubServer.BASE_URL + user.get("userAvatar").getAsString());
        }
        return answer;
    }

    private String phone(StubServer.Request request) throws StubServer.ApiError {
        String number = required(request, "userPhoneNumber");
        if (number.length() < 6) {
            throw new StubServer.ApiError(400, 400, "bad parameter userPhoneNumber");
        }
        return phone(String.valueOf(StubServer.intParam(request, "userPhoneArea")), number);
    }

    private static String phone(String area, String number) {
        return area.replaceFirst("^\\+", "") + "-" + number;
    }

    private static String required(StubServer.Request request, String name) throws StubServer.ApiError {
        String value = request.param(name);
        if (value == null || value.isEmpty()) {
            throw new StubServer.ApiError(400, 400, "missing parameter " + name);
        }
        return value;
    }
}
