package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The server replacement's audio and video endpoints: a collection and its chapters (content.json's
 * "collections", dataType 1 audio, 3 video; media.json's "audioChapters" and "videoChapters", each
 * naming its collection by dataId), one chapter with its media and transcript URLs, the
 * collections each user follows, and the status of a live lesson (content.json's "liveLessons").
 */
final class MediaRoutes {

    private final StubServer server;
    /** The dataIds each user follows, in the order followed. */
    private final Map<String, Set<Integer>> follows = new HashMap<>();

    private MediaRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        MediaRoutes routes = new MediaRoutes(server);
        server.route("data/getDataAudio", request -> routes.collection(request, DataRoutes.AUDIO));
        server.route("data/getDataVideo", request -> routes.collection(request, DataRoutes.VIDEO));
        server.route("data/listAudioChapter", request -> routes.chapters("audioChapters",
                routes.find(StubServer.intParam(request, "dataId"), DataRoutes.AUDIO)));
        server.route("data/listVideoChapter", request -> routes.chapters("videoChapters",
                routes.find(StubServer.intParam(request, "dataId"), DataRoutes.VIDEO)));
        server.route("data/getAudio", request -> routes.chapter("audioChapters", "audioChapterId",
                StubServer.intParam(request, "audioChapterId")));
        server.route("data/getVideo", request -> routes.chapter("videoChapters", "videoChapterId",
                StubServer.intParam(request, "videoChapterId")));
        server.route("data/focusData", request -> routes.follow(request, true));
        server.route("data/focusDataCancel", request -> routes.follow(request, false));
        server.route("data/listFocusData", request -> routes.followed(server.requireUser(request)));
        server.route("live/getLiveLessonStatus", request -> {
            server.requireUser(request);
            int id = StubServer.intParam(request, "liveLessonId");
            for (JsonElement element : server.array("liveLessons")) {
                JsonObject lesson = element.getAsJsonObject();
                if (lesson.get("liveLessonId").getAsInt() == id) {
                    return lesson.get("liveLessonStatus");
                }
            }
            throw new StubServer.ApiError(404, 404, "no live lesson " + id);
        });
    }

    /** The collection of that id and type; a missing one is refused. */
    private JsonObject find(int dataId, int type) throws StubServer.ApiError {
        for (JsonElement element : server.array("collections")) {
            JsonObject collection = element.getAsJsonObject();
            if (collection.get("dataId").getAsInt() == dataId && collection.get("dataType").getAsInt() == type) {
                return collection;
            }
        }
        throw new StubServer.ApiError(404, 404, "no collection " + dataId);
    }

    /** The collection as the user of the request sees it: isFocus 1 when that user follows it. */
    private JsonObject collection(StubServer.Request request, int type) throws StubServer.ApiError {
        JsonObject answer = row(find(StubServer.intParam(request, "dataId"), type));
        String user = userOrNull(request);
        boolean followed = user != null && follows.getOrDefault(user, new LinkedHashSet<>())
                .contains(answer.get("dataId").getAsInt());
        answer.addProperty("isFocus", followed ? 1 : 0);
        return answer;
    }

    private static JsonObject row(JsonObject collection) {
        JsonObject row = collection.deepCopy();
        row.remove("chapters");
        return row;
    }

    /** The chapters of the collection, in order: media.json's and any inside the collection. */
    private JsonArray chapters(String kind, JsonObject collection) {
        int dataId = collection.get("dataId").getAsInt();
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.array(kind)) {
            if (element.getAsJsonObject().get("dataId").getAsInt() == dataId) {
                rows.add(element);
            }
        }
        if (collection.has("chapters")) {
            rows.addAll(collection.getAsJsonArray("chapters"));
        }
        return rows;
    }

    private JsonObject chapter(String kind, String idName, int id) throws StubServer.ApiError {
        for (JsonElement element : server.array(kind)) {
            if (element.getAsJsonObject().get(idName).getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        for (JsonElement element : server.array("collections")) {
            JsonObject collection = element.getAsJsonObject();
            if (!collection.has("chapters")) continue;
            for (JsonElement chapter : collection.getAsJsonArray("chapters")) {
                if (chapter.getAsJsonObject().has(idName) && chapter.getAsJsonObject().get(idName).getAsInt() == id) {
                    return chapter.getAsJsonObject();
                }
            }
        }
        throw new StubServer.ApiError(404, 404, "no chapter " + id);
    }

    private Object follow(StubServer.Request request, boolean follow) throws StubServer.ApiError {
        String user = server.requireUser(request);
        int dataId = StubServer.intParam(request, "dataId");
        JsonObject collection = null;
        for (JsonElement element : server.array("collections")) {
            if (element.getAsJsonObject().get("dataId").getAsInt() == dataId) {
                collection = element.getAsJsonObject();
            }
        }
        if (collection == null) {
            throw new StubServer.ApiError(404, 404, "no collection " + dataId);
        }
        synchronized (follows) {
            Set<Integer> ids = follows.computeIfAbsent(user, u -> new LinkedHashSet<>());
            if (follow) {
                ids.add(dataId);
            } else {
                ids.remove(dataId);
            }
        }
        return null;
    }

    /** The collections the user follows, audio and video, in the order followed. */
    private JsonArray followed(String user) {
        JsonArray rows = new JsonArray();
        synchronized (follows) {
            for (int dataId : follows.getOrDefault(user, new LinkedHashSet<>())) {
                for (JsonElement element : server.array("collections")) {
                    if (element.getAsJsonObject().get("dataId").getAsInt() == dataId) {
                        JsonObject row = row(element.getAsJsonObject());
                        row.addProperty("isFocus", 1);
                        rows.add(row);
                    }
                }
            }
        }
        return rows;
    }

    /** The user of the request's session, or null when it has none (anonymous calls). */
    private String userOrNull(StubServer.Request request) {
        if (request.header("token") == null) {
            return null;
        }
        try {
            return server.requireUser(request);
        } catch (StubServer.ApiError e) {
            return null;
        }
    }
}
