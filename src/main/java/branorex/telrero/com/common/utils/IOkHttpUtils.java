package branorex.telrero.com.common.utils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class IOkHttpUtils {

    /** One client for every upload, so they share its connection pool. */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private IOkHttpUtils() {
    }

    /**
     * Blocks until the upload finishes, so call it off the main thread. Returns the HTTP status,
     * e.g. 200; only transport errors throw.
     */
    public static int put(MediaType type, String url, String filePath) throws IOException {
        RequestBody body = RequestBody.create(type, new File(filePath));
        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build();
        // Closed once the status is read, which gives the connection back.
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.code();
        }
    }

    public static int putImg(String url, String filePath) throws IOException {
        return put(MediaType.parse("image/jpeg; charset=utf-8"), url, filePath);
    }
}
