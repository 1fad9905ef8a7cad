/*
 * Checks how the app treats sessions and error answers from the stub server: a session the server
 * has ended, an error code the app does not list, and when the token and userId headers are sent.
 * Each test starts the server, stores a login for 100001 and builds the main screen. A test then
 * either walks to a screen that makes a request, or sends an API object through IHttpUtils.request
 * with a listener that records what comes back. Answers arrive asynchronously, so each check first
 * waits for a toast or a recorded answer.
 */
package com.telrero.branorex.account;

import android.app.Application;
import android.view.View;

import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.http.api.system.GetUploadUserAvatarUrlApi;
import com.telrero.branorex.http.api.user.LoginApi;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.http.model.UploadModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.activity.UpdateUserNameActivity;
import com.telrero.branorex.mvp.ui.activity.UserInfoActivity;
import com.telrero.branorex.utils.IHttpUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.HttpException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sessions and the error envelope: what the server answers and how the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * The application context that LoginManager and IHttpUtils are given in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void start() {
        server = AppTestSupport.server();
        // The login is stored before main() builds the screen, so the screen is created with a
        // stored user.
        AppTestSupport.loginAs("100001");
        main = main();
    }

    /** A call the server refuses with 1001 shows its message and logs the user out. */
    @Test
    public void sessionEndedByTheServerLogsOut() {
        tap(root(main.get()), R.id.iv_user_icon);
        UserInfoActivity profile = next(main.get(), UserInfoActivity.class);
        tap(root(profile), R.id.tv_user_name);
        UpdateUserNameActivity name = next(profile, UpdateUserNameActivity.class);
        // The sessions end only after the name screen is open, so the modify request is the call
        // that meets the refusal.
        server.endSessions("100001"); // the password was reset on another phone
        type(root(name), R.id.et_user_name, "晨光");
        tap(root(name), R.id.btn_modify);
        toast("登入已失效，請重新登入");
        assertFalse(LoginManager.isLogin(app));
        // The logout leaves the name screen open; only the stored login is cleared.
        assertFalse(name.isFinishing());
        // Pausing and resuming main makes it show the current login state, so the cl_login area
        // must then be visible.
        main.pause().resume();
        assertEquals(View.VISIBLE, root(main.get()).findViewById(R.id.cl_login).getVisibility());
    }

    /**
     * A msgCode outside R.array.errorAlert shows the app's own network message and keeps the
     * login; the refusal reaches the caller with the body the server sent.
     */
    @Test
    public void unlistedErrorShowsNetworkMessage() throws IOException {
        // A one-element array lets the anonymous listener store the error, since a captured local
        // must be effectively final.
        Throwable[] refusal = new Throwable[1];
        LoginApi login = new LoginApi(new HttpOnNextListener<UserModel>() {
            @Override
            public void onNext(UserModel user) {
            }

            @Override
            public void onError(Throwable e) {
                refusal[0] = e;
            }
        }, null);
        login.setUserPhoneArea(886);
        login.setUserPassword("pass1234"); // no phone: the server refuses with msgCode 400
        IHttpUtils.request(app, login);
        // The app's own error_net text is shown instead of a server message, because 400 is not in
        // errorAlert.
        toast(app.getString(R.string.error_net));
        assertTrue(LoginManager.isLogin(app));
        waitFor("the refusal", () -> refusal[0] != null);
        // String.valueOf gives the failure message, showing what arrived instead of an
        // HttpException.
        assertTrue(String.valueOf(refusal[0]), refusal[0] instanceof HttpException);
        // The error body can be read only once, so it is read a single time here.
        assertTrue(((HttpException) refusal[0]).response().errorBody().string().contains("\"msgCode\":400"));
    }

    /** The token and userId headers go only with a stored user; without them the server refuses. */
    @Test
    public void sessionHeadersGoWithTheStoredUser() {
        // Holds each answer in arrival order: a relative url String on success, or the Throwable
        // on failure; its index tells which request it came from.
        List<Object> answers = new ArrayList<>();
        HttpOnNextListener<UploadModel> listener = new HttpOnNextListener<UploadModel>() {
            @Override
            public void onNext(UploadModel upload) {
                answers.add(upload.getRelativeUrl());
            }

            @Override
            public void onError(Throwable e) {
                answers.add(e);
            }
        };
        // The same request object is sent twice, once with the stored user and once after it is
        // cleared.
        GetUploadUserAvatarUrlApi api = new GetUploadUserAvatarUrlApi(listener, null);
        api.setSuffix("jpg");
        IHttpUtils.request(app, api);
        // The first request counts as done when the list has one entry.
        waitFor("the upload address", () -> answers.size() == 1);
        assertTrue(answers.get(0) instanceof String);

        LoginManager.clearUser(app); // a token but no user: no session headers
        IHttpUtils.request(app, api);
        waitFor("the refusal", () -> answers.size() == 2);
        assertTrue(answers.get(1) instanceof Throwable);
        // The refusal also shows the session-ended toast.
        toast("登入已失效，請重新登入");
    }
}
