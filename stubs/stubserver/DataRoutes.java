package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server replacement's content endpoints: the audio tab (banners, live lessons, audio
 * collections), the video tab, and the app-upgrade check. Collections are data.json's
 * "collections" (dataType 1: audio, 3: video).
 */
final class DataRoutes {
    static final int AUDIO = 1;
    static final int VIDEO = 3;

    private DataRoutes() {
    }

    static void register(StubServer server) {
        server.route("data/listDataAudio", request -> {
            JsonObject answer = new JsonObject();
            answer.add("bannerFirstList", server.array("bannerFirstList"));
            answer.add("bannerSecondList", server.array("bannerSecondList"));
            answer.add("liveLessonList", server.array("liveLessons"));
            answer.add("dataList", collections(server, AUDIO));
            return answer;
        });
        server.route("data/listDataVideo", request -> {
            JsonObject answer = new JsonObject();
            answer.add("dataList", collections(server, VIDEO));
            return answer;
        });
        server.route("system/getAppUpgradeInfo", request -> upgrade(server,
                request.param("platform"), StubServer.intParam(request, "versionCode")));
    }

    /** The collections of a type, as list rows (without their chapters). */
    static JsonArray collections(StubServer server, int type) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.array("collections")) {
            JsonObject collection = element.getAsJsonObject();
            if (collection.get("dataType").getAsInt() == type) {
                JsonObject row = collection.deepCopy();
                row.remove("chapters");
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The newest version of the platform. Its type is 2 (forced) when any version newer than the
     * client's is forced, its own type while it is newer than the client, and 0 when the client
     * has it already.
     */
    static JsonObject upgrade(StubServer server, String platform, int clientVersion) throws StubServer.ApiError {
        JsonObject newest = null;
        boolean forced = false;
        for (JsonElement element : server.array("versions")) {
            JsonObject version = element.getAsJsonObject();
            if (!version.get("platform").getAsString().equals(platform)) {
                continue;
            }
            int code = version.get("versionCode").getAsInt();
            forced |= code > clientVersion && version.get("versionType").getAsInt() == 2;
            if (newest == null || code > newest.get("versionCode").getAsInt()) {
                newest = version;
            }
        }
        if (newest == null) {
            throw new StubServer.ApiError(404, 404, "no version for " + platform);
        }
        JsonObject answer = newest.deepCopy();
        answer.remove("platform");
        if (newest.get("versionCode").getAsInt() <= clientVersion) {
            answer.addProperty("versionType", 0);
        } else if (forced) {
            answer.addProperty("versionType", 2);
        }
        return answer;
    }
}
