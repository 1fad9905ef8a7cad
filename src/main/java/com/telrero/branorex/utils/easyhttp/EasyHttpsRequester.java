/*
 * Runs the app's HTTPS calls, one new thread per request, adds device and login headers, and
 * reports back through Callback. Plain calls go through requestApi to the base URL from
 * ISystemUtils as form-body POSTs, and deliver the JSON "data" field. Secret calls go through
 * requestSecretApi as GETs with a Bearer JWT. They first refresh the token when it expires within
 * five minutes, then deliver the raw response text or the open input stream. prepare must run
 * before any request, because appContext supplies the headers and the stored user.
 */
package com.telrero.branorex.utils.easyhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.auth0.android.jwt.JWT;
import com.telrero.branorex.MainApp;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.utils.sp.SpManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import branorex.telrero.com.common.utils.ISystemUtils;

public class EasyHttpsRequester {
    /**
     * successCallback receives different kinds of data by path: the parsed "data" value (a JSON
     * object, array, string, number or null) for plain calls, the raw text for secret calls, or an
     * InputStream when the stream is requested. Each other success, and every failure after a
     * request starts, is posted to the main thread; the stream case runs on the worker thread.
     */
    public interface Callback {
        void successCallback(Object data, Map<String, List<String>> headerFields);

        void failCallback(Exception e);
    }

    private static final String TAG = EasyHttpsRequester.class.getSimpleName();
    /**
     * The application context is stored once and shared by every request. Using the application
     * context means no Activity is retained.
     */
    private static Context appContext;

    /**
     * Only the first call stores a context; later calls are ignored.
     */
    public static void prepare(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    static void requestApi(String partialLink, Map<String, Object> params, Callback callback) {
        requestApi(partialLink, params, false, callback);
    }

    static void requestApi(String partialLink, Map<String, Object> params, boolean usingGet, Callback callback) {
        // One leading slash is stripped, so "/system/x" and "system/x" build the same URL. An
        // empty partialLink throws StringIndexOutOfBoundsException here.
        if (partialLink.charAt(0) == '/') {
            partialLink = partialLink.substring(1);
        }
        String baseUrl = ISystemUtils.getBaseUrl(MainApp.getInstance());

        requestApiWithFullLink(baseUrl + partialLink, params, usingGet, callback, false, false);
    }

    /**
     * 5 × 60 × 1000 = 300000 ms, the refresh margin before token expiry.
     */
    private static final long FIVE_MINUTES = 5 * 60 * 1000;

    /**
     * With no stored user or an empty secret token, no request is made. Otherwise the JWT's exp
     * decides whether to send directly or to refresh through EasyApiSender first and then send.
     */
    static void requestSecretApi(String partialLink, Map<String, Object> params, Callback callback, boolean directlyGetInputStream) {
        UserModel userModel = LoginManager.getUser(appContext);
        String originToken = userModel != null ? userModel.getSecretToken() : null;
        if (userModel != null && originToken != null && originToken.length() != 0) {
            JWT jwt = new JWT(originToken);
            long expirationMSecond;
            Date expiresAt = jwt.getExpiresAt();
            // A token without an exp claim counts as expiring at 0, so the check below always
            // chooses a refresh.
            expirationMSecond = expiresAt != null ? expiresAt.getTime() : 0;
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a token expiring at 12:10 checked at 12:06 gives 12:11 > 12:10, so it is
            // refreshed; checked at 12:04, 12:09 < 12:10, so it is sent as is.
            if (currentTimeMillis + FIVE_MINUTES > expirationMSecond) {
                // 五分鐘之內就要過期，因此先更新法寶 user token
                final String finalPartialLink = partialLink;
                EasyApiSender.refreshSecretToken(originToken, new EasyHttpsRequester.Callback() {
                    @Override
                    public void successCallback(Object data, Map<String, List<String>> headerFields) {
                        // This callback runs on the main thread with parseData's result, so a
                        // string means the server's data field held the new token. An empty string
                        // or any other type goes to failCallback.
                        if (data instanceof String) {
                            String token = (String) data;
                            if (token.length() == 0) {
                                // this.failCallback forwards to the outer callback when there is
                                // one, so both refresh failures reach the caller the same way.
                                this.failCallback(new Exception("無法取得新的法寶 token"));
                            } else {
                                UserModel user = LoginManager.getUser(appContext);
                                if (user == null) {
                                    this.failCallback(new Exception("無法獲取使用者資訊，請重新登入"));
                                } else {
                                    user.setSecretToken(token);
                                    LoginManager.saveUser(appContext, user);
                                    // The retry sends the new token as it is: checking its expiry
                                    // again would refresh without end when the new one also
                                    // expires within five minutes, or has no expiry.
                                    String link = finalPartialLink.charAt(0) == '/' ? finalPartialLink.substring(1) : finalPartialLink;
                                    requestApiWithFullLink("https://sync-api.example/" + link, params, true, callback, true, directlyGetInputStream);
                                }
                            }
                        } else {
                            this.failCallback(new Exception("無法取得新的法寶 token"));
                        }
                    }

                    @Override
                    public void failCallback(Exception e) {
                        if (callback != null) {
                            callback.failCallback(e);
                        }
                    }
                });
            } else {
                char firstChar = partialLink.charAt(0);
                if (firstChar == '/') {
                    partialLink = partialLink.substring(1);
                }
                String secretBaseUrl = "https://sync-api.example/";
                requestApiWithFullLink(secretBaseUrl + partialLink, params, true, callback, true, directlyGetInputStream);
            }
        } else {
            // The failure is reported at once, on the caller's thread, without any network call.
            if (callback != null) {
                callback.failCallback(new IllegalAccessException("權限不足，無法使用法寶API"));
            }
        }
    }

    private static void requestApiWithFullLink(final String url, Map<String, Object> params, final boolean usingGet, final Callback callback, boolean secret, boolean directlyGetInputStream) {
        // Each request gets its own thread; there is no pool and no way to cancel a request.
        new Thread(() -> {
            final StringBuilder contentPlaceHolder = new StringBuilder(64);
            HttpsURLConnection connection = null;

            Handler handler = null;
            // The handler exists only when there is a callback. Every use of finalHandler below
            // sits behind a callback != null check.
            if (callback != null) {
                handler = new Handler(Looper.getMainLooper());
            }

            String urlToSend = url;
            // For GET, each entry is appended to the URL as key=value, using the value's toString.
            // Example: {a=1, b=2} gives url?a=1&b=2, in HashMap iteration order.
            if (usingGet) {
                contentPlaceHolder.append(url);
                if (params != null) {
                    boolean first = true;
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        contentPlaceHolder.append(first ? '?' : '&');
                        contentPlaceHolder.append(entry.getKey()).append('=').append(entry.getValue());
                        first = false;
                    }
                }
            }

            if (usingGet) {
                urlToSend = contentPlaceHolder.toString();
            }
            // The cast to HttpsURLConnection below needs an https URL; an http one would yield a
            // plain HttpURLConnection and the cast would throw.
            urlToSend = urlToSend.replaceFirst("http://", "https://");

            final Handler finalHandler = handler;
            try {
                URL realUrl = new URL(urlToSend);
                connection = (HttpsURLConnection) realUrl.openConnection();
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;");
                connection.setRequestMethod(usingGet ? "GET" : "POST");

                // 设置连接主机超时（单位：毫秒）
                connection.setConnectTimeout(10000);
                // 设置从主机读取数据超时（单位：毫秒）
                connection.setReadTimeout(10000);

                connection.setDoInput(true);
                if (!usingGet) {
                    connection.setDoOutput(true);
                }

                // Post 请求不能使用缓存
                connection.setUseCaches(false);

                // The token and userId headers are sent only when both are present.
                String token = SpManager.getToken(appContext);
                String userId = LoginManager.getUserId(appContext);
                if (token != null && userId != null) {
                    connection.setRequestProperty("token", token);
                    connection.setRequestProperty("userId", userId);
                }

                connection.setRequestProperty("platform", "android");
                connection.setRequestProperty("deviceId", ISystemUtils.getDeviceId(appContext));
                connection.setRequestProperty("version", String.valueOf(ISystemUtils.getVersion(appContext)));
                connection.setRequestProperty("groupId", String.valueOf(ISystemUtils.getGroupId(appContext)));

                // The Bearer header is sent only for secret calls made with a login. It reads the
                // secret token from LoginManager at send time, so the retry after a refresh
                // carries the newly saved token.
                if (secret && token != null && userId != null) {
                    connection.setRequestProperty("Authorization", "Bearer " + LoginManager.getUser(appContext).getSecretToken());
                }

                // For POST the builder is still empty, because only the GET branch wrote to it. It
                // now receives the form body key=value&key=value, sent as UTF-8.
                if (usingGet || params == null || params.isEmpty()) {
                    // 什么不做
                } else {
                    boolean first = true;
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (!first) {
                            contentPlaceHolder.append('&');
                        }
                        first = false;
                        contentPlaceHolder.append(entry.getKey()).append('=').append(entry.getValue());
                    }
                    //使用字节流发送数据
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(contentPlaceHolder.toString().getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    out.close();
                }

                // Reading the header fields sends the request if it has not been sent yet.
                Map<String, List<String>> headerFields = connection.getHeaderFields();

                // The stream is handed over with no status-code check, and successCallback runs on
                // this worker thread.
                if (directlyGetInputStream) {
                    if (callback != null) {
                        callback.successCallback(connection.getInputStream(), headerFields);
                    }
                } else {
                    // The builder is cleared so it can collect the response text.
                    contentPlaceHolder.setLength(0);
                    BufferedReader responseReader;
                    // 200 and 201 read the body; any other status reads the error stream, and that
                    // text is still passed to successCallback. If there is no error body, the null
                    // stream makes the reader throw, and the exception reaches failCallback.
                    switch (connection.getResponseCode()) {
                        case HttpURLConnection.HTTP_OK:
                        case HttpURLConnection.HTTP_CREATED:
                            responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                            break;
                        default:
                            responseReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                    }

                    String lineStr;

                    while ((lineStr = responseReader.readLine()) != null) {
                        // Each line is kept with a trailing '\n', so the text ends in a newline.
                        contentPlaceHolder.append(lineStr).append('\n');
                    }

                    responseReader.close();
                    Log.d(TAG, "response from url: " + urlToSend + ", usingGet: " + usingGet);
                    if (callback != null) {
                        // Results are posted to the main thread. contentPlaceHolder is not touched
                        // after this point, so the posted lambda reads the finished text.
                        finalHandler.post(() -> {
                            if (secret) {
                                callback.successCallback(contentPlaceHolder.toString(), headerFields);
                            } else {
                                callback.successCallback(parseData(contentPlaceHolder.toString()), headerFields);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    finalHandler.post(() -> callback.failCallback(e));
                }
            } finally {
                // The connection is disconnected whether the request succeeded or failed.
                if (connection != null) {
                    connection.disconnect();
                }
            }

        }).start();
    }

    /**
     * Returns the top-level "data" value. Example: {"data":{"x":1}} gives that JSONObject;
     * {"data":null} gives null because JSONObject.NULL prints as "null". A missing key or text
     * that is not JSON throws JSONException, which also yields null.
     */
    private static Object parseData(String responseBody) {
        try {
            JSONObject jsonObj = new JSONObject(responseBody);
            Object data = jsonObj.get("data");
            if (data == null || "null".equalsIgnoreCase(data.toString())) {
                return null;
            }
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
