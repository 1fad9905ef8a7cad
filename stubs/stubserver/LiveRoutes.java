package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server replacement's live-lesson room: entering a lesson (live/getLiveLesson), its status
 * and viewer count (live/getLiveLessonInfo, which the app sends without a session), questions
 * (live/askQuestion) and leaving (live/exitLiveLesson). Lessons and their status are
 * content.json's "liveLessons" (status 0: not started, 1: live, 2: ended); a lesson's viewers are
 * its liveLessonNumUser plus the users in the room now. The live/getLiveLessonStatus tile check
 * belongs to the media routes.
 */
public final class LiveRoutes {
    static final int NOT_LIVE = 1005;

    private static LiveRoutes current;

    private final StubServer server;
    /** Users in each lesson's room now. */
    private final Map<Integer, Set<String>> viewers = new HashMap<>();
    /** Questions asked, by lesson, then by user, in the order asked. */
    private final Map<Integer, Map<String, List<String>>> questions = new HashMap<>();

    private LiveRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        LiveRoutes routes = new LiveRoutes(server);
        synchronized (LiveRoutes.class) {
            current = routes;
        }
        server.route("live/getLiveLesson", request -> {
            String userId = server.requireUser(request);
            int id = StubServer.intParam(request, "liveLessonId");
            synchronized (routes) {
                requireLive(routes.lesson(id));
                routes.viewers.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(userId);
                return routes.answer(id);
            }
        });
        server.route("live/getLiveLessonInfo", request -> {
            int id = StubServer.intParam(request, "liveLessonId");
            synchronized (routes) {
                return routes.answer(id);
            }
        });
        server.route("live/askQuestion", request -> {
            String userId = server.requireUser(request);
            int id = StubServer.intParam(request, "liveLessonId");
            String content = request.param("liveQuestionContent");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError(400, 400, "bad parameter liveQuestionContent");
            }
            synchronized (routes) {
                requireLive(routes.lesson(id));
                routes.questions.computeIfAbsent(id, k -> new HashMap<>())
                        .computeIfAbsent(userId, k -> new ArrayList<>()).add(content);
            }
            return null;
        });
        server.route("live/exitLiveLesson", request -> {
            String userId = server.requireUser(request);
            int id = StubServer.intParam(request, "liveLessonId");
            synchronized (routes) {
                routes.lesson(id);
                Set<String> room = routes.viewers.get(id);
                if (room != null) room.remove(userId);
            }
            return null;
        });
    }

    /** The lesson of the data file; an unknown id is refused. */
    private JsonObject lesson(int id) throws StubServer.ApiError {
        for (JsonElement element : server.array("liveLessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (lesson.get("liveLessonId").getAsInt() == id) {
                return lesson;
            }
        }
        throw new StubServer.ApiError(404, NOT_LIVE, "直播不存在");
    }

    private static void requireLive(JsonObject lesson) throws StubServer.ApiError {
        int status = lesson.get("liveLessonStatus").getAsInt();
        if (status == 0) throw new StubServer.ApiError(409, NOT_LIVE, "直播尚未開始");
        if (status == 2) throw new StubServer.ApiError(409, NOT_LIVE, "直播已結束");
    }

    private JsonObject answer(int id) throws StubServer.ApiError {
        JsonObject answer = lesson(id).deepCopy();
        Set<String> room = viewers.get(id);
        answer.addProperty("liveLessonNumUser",
                answer.get("liveLessonNumUser").getAsInt() + (room == null ? 0 : room.size()));
        return answer;
    }

    private static synchronized LiveRoutes current() {
        return current;
    }

    /** For tests: the lesson's status changes, as the teacher starts or ends it. */
    public static void setStatus(int liveLessonId, int status) {
        LiveRoutes routes = current();
        synchronized (routes) {
            try {
                routes.lesson(liveLessonId).addProperty("liveLessonStatus", status);
            } catch (StubServer.ApiError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /** For tests: the users in the lesson's room now. */
    public static Set<String> viewers(int liveLessonId) {
        LiveRoutes routes = current();
        synchronized (routes) {
            return new LinkedHashSet<>(routes.viewers.getOrDefault(liveLessonId, new LinkedHashSet<>()));
        }
    }

    /** For tests: the questions the user asked in the lesson. */
    public static List<String> questions(int liveLessonId, String userId) {
        LiveRoutes routes = current();
        synchronized (routes) {
            return new ArrayList<>(routes.questions.getOrDefault(liveLessonId, new HashMap<>())
                    .getOrDefault(userId, new ArrayList<>()));
        }
    }
}
