/*
 * Entry points for the secret API; each forwards to EasyHttpsRequester.requestSecretApi with no
 * parameters. getSecretAudio asks for the open response stream, and the other two for the raw
 * response text.
 */
package com.telrero.branorex.utils.easyhttp;

public class SecretApiSender {
    public static void checkSecretAuthorization(EasyHttpsRequester.Callback callback) {
        EasyHttpsRequester.requestSecretApi("cjxf/auth", null, callback, false);
    }

    public static void getSecretDataList(EasyHttpsRequester.Callback callback) {
        EasyHttpsRequester.requestSecretApi("cjxf/audios", null, callback, false);
    }

    public static void getSecretAudio(String endpoint, EasyHttpsRequester.Callback callback) {
        EasyHttpsRequester.requestSecretApi(endpoint, null, callback, true);
    }
}
