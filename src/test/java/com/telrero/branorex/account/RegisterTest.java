/*
 * Drives the login screen's secondary flows against the stub server: two-step registration, the
 * forgotten-password reset followed by a login, and the password eye with the terms link. Every
 * test starts from the login activity that start() opens from the main screen. Each later screen
 * is built from the intent the previous one started, through the Screens helpers. Verification
 * codes are read back from AccountRoutes for a prefix and phone, so the tests type exactly the
 * code that was issued.
 */
package com.telrero.branorex.account;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.ui.activity.ForgetPwdActivity;
import com.telrero.branorex.mvp.ui.activity.LoginActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.activity.PwdSettingActivity;
import com.telrero.branorex.mvp.ui.activity.RegisterInfoActivity;
import com.telrero.branorex.mvp.ui.activity.WebActivity;
import com.telrero.branorex.mvp.ui.fragment.LoginFragment;
import com.telrero.branorex.mvp.ui.fragment.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import stubserver.AccountRoutes;
import stubserver.StubServer;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's other ways: register, forgotten password, password eye and terms. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Set by start() before each test; every flow opens its further screens from this activity.
     */
    private LoginActivity login;

    @Before
    public void start() {
        // The stub server runs before any activity is built, so the requests the screens make
        // during setup get answers.
        AppTestSupport.server();
        MainActivity main = main().get();
        // The register/login button on the main screen starts LoginActivity; next() checks that
        // class and builds it from the started intent.
        tap(root(main), R.id.btn_register_login);
        login = next(main, LoginActivity.class);
    }

    /** Register step 1 (country, phone, code asked) and step 2 (countdown, retry, checks). */
    @Test
    public void registerWithTheCodeTheServerSent() {
        // The register form is a fragment inside the login activity's pager, so its views are
        // looked up under the fragment's view.
        View form = fragment(login, RegisterFragment.class).getView();
        tap(form, R.id.tv_area);
        // The area tap started the country list for a result; picking the country there must set
        // the area to +65.
        pickCountry(login, "新加坡");
        assertEquals("+65", text(form, R.id.tv_area));
        type(form, R.id.et_phone, "91234567");
        tap(form, R.id.btn_get_verify_code);
        // Step 2 opens only after the code request is answered, so the test waits until an intent
        // is queued.
        waitFor("step 2", () -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterInfoActivity info = next(login, RegisterInfoActivity.class);
        View page = root(info);

        // The timer is confirmed running at 59s before the clock is advanced, so the 60-second
        // jump below covers the whole countdown.
        waitFor("the countdown", () -> "59s".equals(text(page, R.id.tv_time)));
        // Advancing the main looper by 60 seconds ends the countdown, after which the retry icon
        // must be visible.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_retry).getVisibility());
        // The first code is kept so the test can show below that it stops working once the retry
        // sends a new one.
        String first = AccountRoutes.lastCode("65", "91234567");
        tap(page, R.id.iv_retry);
        toast(info.getString(R.string.alert_verify_code_send));
        waitFor("a new countdown", () -> page.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE);

        type(page, R.id.et_verify_code, first);
        // 12345 fails the password format check, which the alert below shows; registration does
        // not go on.
        type(page, R.id.et_password, "12345");
        tap(page, R.id.btn_register);
        toast(info.getString(R.string.alert_password_error_format));
        type(page, R.id.et_password, "abc123");
        type(page, R.id.et_user_name, "新朋友");
        tap(page, R.id.btn_register);
        toast("驗證碼錯誤"); // the retry's code replaced the first
        // The newest code for 65 and 91234567 is the one the retry sent, and with it registration
        // succeeds.
        type(page, R.id.et_verify_code, AccountRoutes.lastCode("65", "91234567"));
        tap(page, R.id.btn_register);
        toast(info.getString(R.string.alert_register_success));
        // On success the screen finishes and the stored user holds the nickname and the area as
        // 65, with no plus sign.
        assertTrue(info.isFinishing());
        assertEquals("新朋友", LoginManager.getUser(info).getUserNickname());
        assertEquals("65", LoginManager.getUser(info).getUserPhoneArea());
        assertTrue(LoginManager.isLogin(info));
    }

    /** Forgotten password, both steps; then the login tab, where only the new password works. */
    @Test
    public void forgottenPasswordIsReplacedByTheNewOne() {
        ((ViewPager) login.findViewById(R.id.vp_content)).setCurrentItem(1);
        // Page 1 of the pager holds the login fragment, where the forgotten-password link is.
        tap(fragment(login, LoginFragment.class).getView(), R.id.tv_forget_password);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        View form = root(forget);
        // The area is first filled from the IP lookup (+852 here). Waiting for it means a late
        // answer cannot overwrite the country picked next.
        waitFor("the country of the IP", () -> "+852".equals(text(form, R.id.tv_area)));
        tap(form, R.id.tv_area);
        pickCountry(forget, "台灣");
        type(form, R.id.et_phone, "0912100001");
        tap(form, R.id.btn_get_verify_code);
        waitFor("step 2", () -> shadowOf(forget).peekNextStartedActivity() != null);
        PwdSettingActivity setting = next(forget, PwdSettingActivity.class);
        View page = root(setting);
        waitFor("the countdown", () -> "59s".equals(text(page, R.id.tv_time)));
        type(page, R.id.et_password, "fresh5678");
        tap(page, R.id.btn_update_pwd);
        // With the code field still empty, the update is refused with the empty-code alert.
        toast(setting.getString(R.string.alert_verify_code_empty));
        // The code is looked up by prefix 886 and by the phone exactly as typed, with its leading
        // zero.
        type(page, R.id.et_verify_code, AccountRoutes.lastCode("886", "0912100001"));
        tap(page, R.id.btn_update_pwd);
        toast(setting.getString(R.string.alert_password_update_success));

        // After the update, the setting screen starts a fresh LoginActivity, which must open on
        // page 1, the login page.
        LoginActivity again = next(setting, LoginActivity.class);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.vp_content)).getCurrentItem());
        View loginForm = fragment(again, LoginFragment.class).getView();
        // The new login fragment runs the IP lookup again, so the same wait comes before the
        // country pick.
        waitFor("the country of the IP", () -> "+852".equals(text(loginForm, R.id.tv_area)));
        tap(loginForm, R.id.tv_area);
        pickCountry(again, "台灣");
        type(loginForm, R.id.et_phone, "0912100001");
        // Another password, pass1234, is refused; only fresh5678, set above, logs in.
        type(loginForm, R.id.et_password, "pass1234");
        tap(loginForm, R.id.btn_login);
        toast("手機號碼或密碼錯誤");
        type(loginForm, R.id.et_password, "fresh5678");
        tap(loginForm, R.id.btn_login);
        toast(again.getString(R.string.alert_login_success));
        // opened to lead back to the main screen
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** The eye shows and hides the password; the terms link opens the server's terms page. */
    @Test
    public void passwordEyeAndTermsOfService() throws IOException {
        View form = fragment(login, LoginFragment.class).getView();
        TextView password = form.findViewById(R.id.et_password);
        Drawable closed = ((android.widget.ImageView) form.findViewById(R.id.iv_eye)).getDrawable();
        tap(form, R.id.iv_eye);
        // One tap switches the field to visible text and the icon to ic_eye_on; the second tap
        // restores the password variation and ic_eye_close.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertEquals(R.drawable.ic_eye_on, shadowOf(((android.widget.ImageView) form.findViewById(R.id.iv_eye)).getDrawable()).getCreatedFromResId());
        tap(form, R.id.iv_eye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertEquals(R.drawable.ic_eye_close, shadowOf(((android.widget.ImageView) form.findViewById(R.id.iv_eye)).getDrawable()).getCreatedFromResId());

        // The terms link starts WebActivity, whose WebView must have been asked to load the
        // termsOfService path of the stub server.
        tap(form, R.id.tv_service_item);
        WebActivity web = next(login, WebActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(StubServer.BASE_URL + "system/termsOfService", url);
        // the device's WebView loads the page and reports its title
        String page;
        // The "\A" delimiter makes Scanner return the whole stream as a single token.
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // The dot-all pattern keeps only the text between the title tags; a page without them
        // would come back whole.
        String title = page.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        // Calling the chrome client's title callback by hand plays the browser's part; the
        // activity must then put that title in its action bar.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
        assertEquals("服務條款", ((AppCompatActivity) web).getSupportActionBar().getTitle());
    }
}
