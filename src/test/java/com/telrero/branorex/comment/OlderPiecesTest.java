/*
 * Checks the request classes that have no screen of their own. call() builds each one around a
 * listener, sends it with IHttpUtils.request and waits for the listener's data. The calls run as
 * ReflectionScreens.USER, and their order matters: the unread count is 2 before the reflection is
 * fetched and 0 after.
 */
package com.telrero.branorex.comment;

import android.content.Context;

import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.http.api.live.CountLiveCommentUnreadNumApi;
import com.telrero.branorex.http.api.live.GetLiveCommentApi;
import com.telrero.branorex.http.api.live.ListLiveCommentApi;
import com.telrero.branorex.http.api.system.GetLatestVersionApi;
import com.telrero.branorex.http.api.system.GetSystemNoticeApi;
import com.telrero.branorex.http.api.system.ListSystemInformationApi;
import com.telrero.branorex.http.model.InformationModel;
import com.telrero.branorex.http.model.NoticeModel;
import com.telrero.branorex.http.model.VersionModel;
import com.telrero.branorex.http.model.data.CommentReplyBean;
import com.telrero.branorex.http.model.data.LiveCommentBean;
import com.telrero.branorex.utils.IHttpUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;

/**
 * The older Retrofit pieces with no screen (reflections and their replies, the
 * unread count, the notice, the information list, the latest version) against the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPiecesTest {

    /** What the request's listener got (its data), once it came. */
    @SuppressWarnings("unchecked")
    private static <T> T call(Function<HttpOnNextListener<T>, BaseApi> api) {
        // Holds the listener's answer; null means nothing has come yet.
        AtomicReference<Object> answer = new AtomicReference<>();
        HttpOnNextListener<T> listener = new HttpOnNextListener<T>() {
            @Override
            public void onNext(T data) {
                // Null data is stored as the string "null" so the wait still ends. The caller then
                // receives that string cast to T.
                answer.set(data == null ? "null" : data);
            }

            @Override
            public void onError(Throwable e) {
                // An error is stored in the data's place, so a failing request shows up when the
                // caller uses the result as its type.
                answer.set(e);
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        // The listener is called later, so the wait below polls until it has set the answer.
        IHttpUtils.request(context, api.apply(listener));
        AppTestSupport.waitFor("the answer", () -> answer.get() != null);
        // An unchecked cast: the type is fixed by the caller's assignment, and a mismatch fails
        // only where the value is used.
        return (T) answer.get();
    }

    @Test
    public void reflectionsRepliesNoticeInformationAndVersionComeFromTheServer() {
        AppTestSupport.server();
        // Logged in before any call, because these requests are made as that user.
        AppTestSupport.loginAs(ReflectionScreens.USER);
        List<LiveCommentBean> mine = call(l -> new ListLiveCommentApi(l, null));
        assertEquals(1, mine.size());
        assertEquals("金剛經共修", mine.get(0).getLiveLessonName());
        assertEquals(Integer.valueOf(2), mine.get(0).getLiveCommentNumUnread());
        // The separate count request agrees with the unread number shown on the listed row.
        assertEquals(Integer.valueOf(2), call(l -> new CountLiveCommentUnreadNumApi(l, null)));

        CommentReplyBean opened = call(l -> {
            GetLiveCommentApi api = new GetLiveCommentApi(l, null);
            // The reflection to open is taken from the list, so it needs the list call above to
            // have run first.
            api.setLiveCommentId(mine.get(0).getLiveCommentId());
            return api;
        });
        assertEquals("聽完很受用，謝謝老師。", opened.getLiveComment().getLiveCommentContent());
        assertEquals("下次共修見。", opened.getLiveReplyList().get(1).getReplyContent());
        // Fetching the reflection with its replies marks them read, so the count drops from 2 to
        // 0.
        assertEquals(Integer.valueOf(0), call(l -> new CountLiveCommentUnreadNumApi(l, null)));

        NoticeModel notice = call(l -> new GetSystemNoticeApi(l, null));
        assertEquals(7, notice.getNoticeDurationDays());
        List<InformationModel> items = call(l -> new ListSystemInformationApi(l, null));
        // The first listed item's id.
        assertEquals(Integer.valueOf(4), items.get(0).informationId);
        VersionModel latest = call(l -> new GetLatestVersionApi(l, null));
        assertEquals(Short.valueOf((short) 1), latest.getVersionCode());
    }
}
