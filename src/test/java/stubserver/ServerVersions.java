/*
 * Adds version entries to the stub server's "versions" array so tests can publish updates beyond
 * those in the data file.
 */
package stubserver;

import com.google.gson.JsonObject;

/**
 * Tests' way to publish more app versions than the data file's, kept in the server's data until
 * its next reset: "versionInfoPoint" is "第N版", the APK is files/app-N.apk.
 */
public final class ServerVersions {

    private ServerVersions() {
    }

    /**
     * Each call appends to the array, and duplicate codes are not checked. For example,
     * publish(server, 3, 0) adds an Android entry with type 0, point text "第3版" and the APK URL
     * BASE_URL + "files/app-3.apk".
     */
    public static void publish(StubServer server, int versionCode, int versionType) {
        JsonObject version = new JsonObject();
        version.addProperty("platform", "android");
        version.addProperty("versionCode", versionCode);
        version.addProperty("versionType", versionType);
        version.addProperty("versionInfoPoint", "第" + versionCode + "版");
        version.addProperty("versionApkUrl", StubServer.BASE_URL + "files/app-" + versionCode + ".apk");
        server.array("versions").add(version);
    }
}
