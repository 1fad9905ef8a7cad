/*
 * Robolectric tests open the reflection list and CommentDetailActivityV2 screens through
 * ReflectionScreens, against the StubServer from AppTestSupport, and assert the text and
 * visibility of views found by id. ReflectionScreens.detail takes a lesson index: index 1 has a
 * stored reflection with a reply, and index 0 has none yet. Where the screen answers only after a
 * server round trip, the test waits on a named condition with waitFor instead of asserting at
 * once. Dialogs and toasts are read through ShadowDialog and ShadowToast. tearDown idles the main
 * looper so callbacks a test posted run before the next test starts.
 */
package com.telrero.branorex.comment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.mvp.ui.activity.CommentDetailActivityV2;
import com.telrero.branorex.mvp.ui.activity.CommentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.comment.ReflectionScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lesson reflections of user 7 over https, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReflectionTest {
    /**
     * Reassigned before every test; only the rules test uses it, to end the user's sessions
     * partway through.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Runs what the test left queued on the main looper, so late callbacks do not fire during
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView by id; an id naming another kind of view throws ClassCastException on the
     * cast.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * isShown is true only when the view and every ancestor are visible and the view is attached,
     * so a visible child inside a gone layout reads as hidden.
     */
    private static boolean shown(android.app.Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    @Test
    public void listShowsTheAttendedLessonsRefreshesAndOpensTheDetail() throws Exception {
        CommentListActivity list = ReflectionScreens.list();
        RecyclerView rows = list.findViewById(R.id.commentRecyclerview);
        View newest = rows.getChildAt(0);
        // Row 0 is read first; its lesson, teacher and date fields must hold exactly the formatted
        // strings the row binds.
        assertEquals("晨間禪坐", ((TextView) newest.findViewById(R.id.lessonName)).getText().toString());
        assertEquals("王老師", ((TextView) newest.findViewById(R.id.teacherName)).getText().toString());
        assertEquals("26/01/08", ((TextView) newest.findViewById(R.id.dateText)).getText().toString());
        assertEquals("金剛經共修", ((TextView) rows.getChildAt(1).findViewById(R.id.lessonName)).getText().toString());

        SwipeRefreshLayout refresh = list.findViewById(R.id.swipeRefreshLayout);
        // The spinner is checked right after the pull, before waitFor lets the reload finish, so
        // it must be on while the request is outstanding.
        ReflectionScreens.pull(refresh);
        assertTrue(refresh.isRefreshing());
        waitFor("the refreshed list", () -> !refresh.isRefreshing());
        // Still exactly two rows after the reload: a refresh that appended rows instead of
        // replacing them would give 4.
        assertEquals(2, rows.getAdapter().getItemCount());

        rows.getChildAt(1).performClick();
        // getNextStartedActivity hands back the intent the row click sent without launching it, so
        // only the target class and the LESSON_DATA extra are checked.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.hasExtra(CommentDetailActivityV2.LESSON_DATA));
    }

    @Test
    public void detailShowsTheReflectionItsReplyAndTheDonation() {
        CommentDetailActivityV2 detail = ReflectionScreens.detail(1);
        // The record line joins user, date and lesson name, with a line break before the lesson.
        assertEquals("user7 於 26/01/01\n完成線上課程 金剛經共修", text(detail, R.id.recordText));
        assertEquals("講師 ｜ 陳老師", text(detail, R.id.teacherNameDecorView));
        assertEquals("聽完很受用，謝謝老師。", text(detail, R.id.commentText));
        assertEquals("謝謝你的分享，繼續精進。", text(detail, R.id.replyText));
        assertTrue(shown(detail, R.id.replyLayout));
        assertEquals("護持經典印製", text(detail, R.id.donationName));
        // The donation row starts an ACTION_VIEW intent on the donation page under the stub
        // server's files, not an in-app screen.
        detail.findViewById(R.id.donationLayout).performClick();
        Intent donation = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, donation.getAction());
        assertEquals("https://localhost:8443/files/donation1.html", donation.getDataString());

        CommentDetailActivityV2 none = ReflectionScreens.detail(0);
        // With no reflection the screen opens straight into editing; the send/cancel buttons stay
        // hidden until something is typed, as the next test shows.
        assertTrue(shown(none, R.id.editLayout));
        assertFalse(shown(none, R.id.normalLayout));
        assertFalse(shown(none, R.id.buttonLayout));
        assertFalse(shown(none, R.id.donationLayout));
    }

    @Test
    public void writeThenEditAndCancelAReflection() {
        CommentDetailActivityV2 detail = ReflectionScreens.detail(0);
        EditText edit = detail.findViewById(R.id.commentEdit);
        // Spaces on both sides are typed so the later text check proves the sent reflection is
        // trimmed.
        edit.setText("  今天的禪坐讓我很平靜  ");
        // Typing alone is enough to reveal the send and cancel buttons.
        assertTrue(shown(detail, R.id.buttonLayout));
        tap(detail, R.id.sendCommentBtn);
        // The read-only layout appears only after the server accepts the send, hence the wait.
        waitFor("the sent reflection", () -> shown(detail, R.id.normalLayout));
        assertEquals("今天的禪坐讓我很平靜", text(detail, R.id.commentText));
        // A reflection just written has no teacher reply, so the reply block stays hidden.
        assertFalse(shown(detail, R.id.replyLayout));

        tap(detail, R.id.editBtn);
        // Edit pre-fills the box with the stored, trimmed text.
        assertEquals("今天的禪坐讓我很平靜", edit.getText().toString());
        edit.setText("改寫一半");
        tap(detail, R.id.cancelBtn);
        // Cancelling with changed text asks through a dialog; alert_sure drops the change and
        // shows the stored text again.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.alert_no_save_comment), text(ask, R.id.alert_message));
        ask.findViewById(R.id.alert_sure).performClick();
        assertTrue(shown(detail, R.id.normalLayout));
        assertEquals("今天的禪坐讓我很平靜", text(detail, R.id.commentText));

        // what the server stored is what the list's detail shows on the next visit
        CommentDetailActivityV2 again = ReflectionScreens.detail(0);
        // A fresh detail screen loads from the server, so this shows the reflection was stored and
        // not only kept in the first screen.
        assertEquals("今天的禪坐讓我很平靜", text(again, R.id.commentText));
    }

    /**
     * Overload of text for a Dialog, used to read the confirmation message by id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // rules

    @Test
    public void sendChecksEmptyUnchangedEditsAndFailure() {
        // Starts from the lesson that already has a reflection, so the edits below can be compared
        // with it.
        CommentDetailActivityV2 detail = ReflectionScreens.detail(1);
        tap(detail, R.id.editBtn);
        EditText edit = detail.findViewById(R.id.commentEdit);
        edit.setText("   ");
        tap(detail, R.id.sendCommentBtn);
        // Whitespace-only text is refused with a toast and the screen stays in edit mode.
        assertEquals("不可填寫空的心得喔", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(detail, R.id.editLayout));

        // unchanged (after trimming) acts as cancel: back to the reflection, no question asked
        edit.setText("聽完很受用，謝謝老師。 ");
        // Dialog count is taken before the send so the later equality proves no confirmation was
        // raised for text equal to the stored one apart from its trailing space.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(detail, R.id.sendCommentBtn);
        assertTrue(shown(detail, R.id.normalLayout));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // edits and cancel: "繼續填寫" keeps editing
        tap(detail, R.id.editBtn);
        edit.setText("還沒寫完");
        tap(detail, R.id.cancelBtn);
        Dialog ask = ShadowDialog.getLatestDialog();
        // alert_cancel closes the dialog and keeps the typed text in the box.
        ask.findViewById(R.id.alert_cancel).performClick();
        assertFalse(ask.isShowing());
        assertTrue(shown(detail, R.id.editLayout));
        assertEquals("還沒寫完", edit.getText().toString());

        // the session ended elsewhere: the send fails, the text stays and the screen acts again
        server.endSessions(ReflectionScreens.USER);
        // With every session of the user ended on the server, the send is rejected; only the
        // failure toast changes, and the edit layout and typed text remain.
        tap(detail, R.id.sendCommentBtn);
        waitFor("the failure toast", () -> ShadowToast.showedToast("送出心得失敗"));
        assertTrue(shown(detail, R.id.editLayout));
        assertEquals("還沒寫完", edit.getText().toString());
        // The text still differs from the stored reflection, so cancel must raise the confirmation
        // again.
        tap(detail, R.id.cancelBtn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
