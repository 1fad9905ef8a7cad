package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The server replacement's lesson reflections and system information (comments.json). A user's
 * reflections are written for the past lessons ("pastLiveLessons") the user attended
 * ("attendances"); the teacher's replies to a reflection stay unread until the user opens it.
 * Reflections: live/listLiveCommentV2, live/getLiveCommentV2 (EasyHttps) and live/sendLiveComment,
 * live/listLiveComment, live/getLiveComment, live/countLiveCommentUnreadNum (Retrofit).
 * Information: system/getDataSystemInformation (EasyHttps), system/listSystemInformation,
 * system/getSystemNotice and system/getLatestVersion (Retrofit).
 */
final class CommentRoutes {
    static final int NOT_ATTENDED = 1005;

    private final StubServer server;
    /** The reflections, each {liveCommentId, userId, liveLessonId, liveCommentContent, createTime, replies, unreadReplies}. */
    private final List<JsonObject> comments = new ArrayList<>();

    private CommentRoutes(StubServer server) {
        this.server = server;
        for (JsonElement element : server.array("liveComments")) {
            comments.add(element.getAsJsonObject().deepCopy());
        }
    }

    static void register(StubServer server) {
        CommentRoutes routes = new CommentRoutes(server);
        server.route("live/listLiveCommentV2", request -> {
            String userId = server.requireUser(request);
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonElement element : server.array("pastLiveLessons")) {
                JsonObject lesson = element.getAsJsonObject();
                if (routes.attended(userId, lesson.get("liveLessonId").getAsInt())) lessons.add(lesson);
            }
            lessons.sort(Comparator.comparingLong((JsonObject l) -> l.get("liveLessonTimeBooked").getAsLong()).reversed());
            JsonArray rows = new JsonArray();
            lessons.forEach(rows::add);
            return rows;
        });
        server.route("live/getLiveCommentV2", request -> {
            String userId = server.requireUser(request);
            int lessonId = routes.attendedLesson(request, userId);
            long donationId;
            try {
                donationId = Long.parseLong(request.param("donationId"));
            } catch (NumberFormatException e) {
                throw new StubServer.ApiError(400, 400, "bad parameter donationId");
            }
            JsonObject answer;
            synchronized (routes) {
                JsonObject comment = routes.comment(userId, lessonId);
                answer = routes.withReplies(comment == null ? null : routes.bean(comment));
                if (comment == null) answer.getAsJsonObject("liveComment").addProperty("liveCommentContent", "");
            }
            answer.add("liveDonation", donationId == -1 ? JsonNull.INSTANCE : routes.donation(donationId));
            return answer;
        });
        server.route("live/sendLiveComment", request -> {
            String userId = server.requireUser(request);
            int lessonId = routes.attendedLesson(request, userId);
            String content = request.param("liveCommentContent");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError(400, 400, "bad parameter liveCommentContent");
            }
            synchronized (routes) {
                JsonObject comment = routes.comment(userId, lessonId);
                if (comment == null) {
                    comment = new JsonObject();
                    comment.addProperty("liveCommentId", routes.comments.stream()
                            .mapToInt(c -> c.get("liveCommentId").getAsInt()).max().orElse(0) + 1);
                    comment.addProperty("userId", userId);
                    comment.addProperty("liveLessonId", lessonId);
                    comment.addProperty("createTime", System.currentTimeMillis());
                    comment.add("replies", new JsonArray());
                    comment.addProperty("unreadReplies", 0);
                    routes.comments.add(comment);
                }
                comment.addProperty("liveCommentContent", content);
            }
            return null;
        });
        server.route("live/listLiveComment", request -> {
            String userId = server.requireUser(request);
            JsonArray rows = new JsonArray();
            synchronized (routes) {
                routes.comments.stream().filter(c -> c.get("userId").getAsString().equals(userId))
                        .sorted(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed())
                        .forEach(c -> rows.add(routes.bean(c)));
            }
            return rows;
        });
        server.route("live/getLiveComment", request -> {
            String userId = server.requireUser(request);
            int commentId = StubServer.intParam(request, "liveCommentId");
            synchronized (routes) {
                for (JsonObject comment : routes.comments) {
                    if (comment.get("liveCommentId").getAsInt() == commentId
                            && comment.get("userId").getAsString().equals(userId)) {
                        return routes.withReplies(routes.bean(comment));
                    }
                }
            }
            throw new StubServer.ApiError(404, 404, "沒有這則心得");
        });
        server.route("live/countLiveCommentUnreadNum", request -> {
            String userId = server.requireUser(request);
            synchronized (routes) {
                return routes.comments.stream().filter(c -> c.get("userId").getAsString().equals(userId))
                        .mapToInt(c -> c.get("unreadReplies").getAsInt()).sum();
            }
        });
        server.route("system/getDataSystemInformation", request -> {
            int id = StubServer.intParam(request, "informationId");
            for (JsonElement element : server.array("informations")) {
                if (element.getAsJsonObject().get("informationId").getAsInt() == id) {
                    return routes.informationDetail(element.getAsJsonObject());
                }
            }
            throw new StubServer.ApiError(404, 404, "查無此消息");
        });
        server.route("system/listSystemInformation", request -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement element : server.array("informations")) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"informationId", "informationThumbnail", "informationTitle",
                        "informationContent", "informationUrl", "createTime"}) {
                    item.add(key, element.getAsJsonObject().get(key));
                }
                items.add(item);
            }
            items.sort(Comparator.comparingLong((JsonObject i) -> i.get("createTime").getAsLong()).reversed());
            JsonArray rows = new JsonArray();
            items.forEach(rows::add);
            return rows;
        });
        server.route("system/getSystemNotice", request ->
                server.data.has("systemNotice") ? server.data.get("systemNotice") : JsonNull.INSTANCE);
        server.route("system/getLatestVersion", request -> {
            String platform = request.header("platform");
            JsonObject newest = null;
            for (JsonElement element : server.array("versions")) {
                JsonObject version = element.getAsJsonObject();
                if (version.get("platform").getAsString().equals(platform) && (newest == null
                        || version.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                    newest = version;
                }
            }
            if (newest == null) throw new StubServer.ApiError(404, 404, "no version for " + platform);
            JsonObject answer = newest.deepCopy();
            answer.remove("platform");
            return answer;
        });
    }

    private boolean attended(String userId, int lessonId) {
        for (JsonElement element : server.array("attendances")) {
            JsonObject attendance = element.getAsJsonObject();
            if (attendance.get("userId").getAsString().equals(userId)) {
                for (JsonElement id : attendance.getAsJsonArray("liveLessonIds")) {
                    if (id.getAsInt() == lessonId) return true;
                }
            }
        }
        return false;
    }

    /** The request's liveLessonId, refused unless the user attended that lesson. */
    private int attendedLesson(StubServer.Request request, String userId) throws StubServer.ApiError {
        int lessonId = StubServer.intParam(request, "liveLessonId");
        if (!attended(userId, lessonId)) {
            throw new StubServer.ApiError(403, NOT_ATTENDED, "你沒有參加這堂課程");
        }
        return lessonId;
    }

    private JsonObject comment(String userId, int lessonId) {
        for (JsonObject comment : comments) {
            if (comment.get("userId").getAsString().equals(userId) && comment.get("liveLessonId").getAsInt() == lessonId) {
                return comment;
            }
        }
        return null;
    }

    private String lessonName(int lessonId) {
        for (JsonElement element : server.array("pastLiveLessons")) {
            if (element.getAsJsonObject().get("liveLessonId").getAsInt() == lessonId) {
                return element.getAsJsonObject().get("liveLessonName").getAsString();
            }
        }
        return null;
    }

    /** The reflection as the app reads it (LiveCommentBean). */
    private JsonObject bean(JsonObject comment) {
        JsonObject bean = new JsonObject();
        bean.add("liveCommentId", comment.get("liveCommentId"));
        bean.addProperty("liveLessonName", lessonName(comment.get("liveLessonId").getAsInt()));
        bean.add("liveCommentContent", comment.get("liveCommentContent"));
        bean.add("liveCommentNumUnread", comment.get("unreadReplies"));
        bean.add("createTime", comment.get("createTime"));
        return bean;
    }

    /**
     * {liveComment, liveReplyList} for the reflection (an empty one when there is none yet); the
     * user has now read its replies.
     */
    private JsonObject withReplies(JsonObject bean) {
        JsonObject answer = new JsonObject();
        JsonArray replies = new JsonArray();
        if (bean != null) {
            for (JsonObject comment : comments) {
                if (comment.get("liveCommentId").equals(bean.get("liveCommentId"))) {
                    for (JsonElement reply : comment.getAsJsonArray("replies")) {
                        JsonObject row = new JsonObject();
                        row.add("replyContent", reply);
                        replies.add(row);
                    }
                    comment.addProperty("unreadReplies", 0);
                }
            }
        }
        answer.add("liveComment", bean == null ? new JsonObject() : bean);
        answer.add("liveReplyList", replies);
        return answer;
    }

    private JsonObject donation(long donationId) throws StubServer.ApiError {
        for (JsonElement element : server.array("donations")) {
            JsonObject donation = element.getAsJsonObject();
            if (donation.get("donationId").getAsLong() == donationId) {
                JsonObject answer = donation.deepCopy();
                answer.remove("donationId");
                return answer;
            }
        }
        throw new StubServer.ApiError(404, 404, "沒有這項護持");
    }

    /** The item's detail, with the audio or video collection its action opens (1, 3). */
    private JsonObject informationDetail(JsonObject item) {
        JsonObject answer = item.deepCopy();
        answer.remove("informationContent");
        answer.remove("informationThumbnail");
        answer.remove("informationUrl");
        JsonObject data = null;
        int action = item.get("informationActionId").getAsInt();
        if (action == DataRoutes.AUDIO || action == DataRoutes.VIDEO) {
            for (JsonElement element : server.array("collections")) {
                if (element.getAsJsonObject().get("dataId").getAsString().equals(item.get("informationActionValue").getAsString())) {
                    data = element.getAsJsonObject();
                }
            }
        }
        answer.add("dataAuthor", data == null ? JsonNull.INSTANCE : data.get("teacherName"));
        answer.add("dataTitle", data == null ? JsonNull.INSTANCE : data.get("dataTitle"));
        answer.add("dataCover", data == null ? JsonNull.INSTANCE : data.get("dataCover"));
        return answer;
    }
}
