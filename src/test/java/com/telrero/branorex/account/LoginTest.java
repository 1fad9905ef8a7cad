/*
 * Drives the login screen from the main screen's drawer against a reset stub server. The first
 * test saves a play-history row while logged out, then logs in through the login tab. It checks
 * that the token is stored, that the row now belongs to the user's id, and that the drawer header
 * switches from the login block to the user's details. The second test enters bad values one at a
 * time and checks that each is refused with its own toast, with no screen started and no login
 * made.
 */
package com.telrero.branorex.account;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.db.manager.impl.IAudioManagerImpl;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.ui.activity.LoginActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.fragment.LoginFragment;
import com.telrero.branorex.mvp.ui.fragment.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Each test starts from reset server data, so logins and changes from other tests do not carry
     * over.
     */
    @Before
    public void start() {
        AppTestSupport.server();
    }

    /** The drawer's login button, the two tabs, the country of the IP, logging in. */
    @Test
    public void drawerLoginFillsTheHeader() {
        // played while logged out: a history row of no user
        IAudioManagerImpl history = new IAudioManagerImpl(RuntimeEnvironment.getApplication());
        // Chapter 11 is the key used to look the row up again after the login.
        AudioBean row = new AudioBean();
        row.setData_chapter_id(11);
        // The row is saved before any login, so it has no user id. After the login it is expected
        // under id 100001.
        history.saveAnchor(row);

        ActivityController<MainActivity> main = main();
        View header = root(main.get());
        // While logged out, the header shows cl_login and hides cl_user_info. The end of the test
        // checks that both have flipped.
        assertEquals(View.VISIBLE, header.findViewById(R.id.cl_login).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.cl_user_info).getVisibility());
        tap(header, R.id.btn_register_login);

        LoginActivity login = next(main.get(), LoginActivity.class);
        ViewPager pages = login.findViewById(R.id.vp_content);
        TabLayout tabs = login.findViewById(R.id.tab_layout);
        // The pager opens on page 0, and tab 1 is the login tab, which is why the test switches to
        // page 1 below.
        assertEquals(0, pages.getCurrentItem());
        assertEquals("登入", tabs.getTabAt(1).getText());
        View form = fragment(login, LoginFragment.class).getView();
        // the server places this machine's IP in Hong Kong
        waitFor("the country of the IP", () -> "+852".equals(text(form, R.id.tv_area)));
        // The register form shows the same area found from the IP.
        assertEquals("+852", text(fragment(login, RegisterFragment.class).getView(), R.id.tv_area));

        // Page 1 holds the login form.
        pages.setCurrentItem(1);
        tap(form, R.id.tv_area);
        // The area is changed away from the IP's +852 before the phone number and password are
        // typed.
        pickCountry(login, "台灣");
        type(form, R.id.et_phone, "0912100001");
        type(form, R.id.et_password, "pass1234");
        tap(form, R.id.btn_login);
        toast(login.getString(R.string.alert_login_success));
        assertTrue(login.isFinishing());
        assertNotNull(LoginManager.getToken(login));
        // The lookup uses chapter 11 and user "100001". Finding the row shows the login attached
        // the logged-out history to the user.
        assertNotNull("the row now is the user's", history.getAudioBean(11, "100001"));

        // Pausing and resuming lets the main screen read the stored login again and redraw its
        // header.
        main.pause().resume();
        assertEquals(View.GONE, header.findViewById(R.id.cl_login).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.cl_user_info).getVisibility());
        assertEquals("user100001", text(header, R.id.tv_user_name));
    }

    /** The login form's three checks and the register form's phone check refuse before any request. */
    @Test
    public void formsRefuseBadInput() {
        MainActivity main = main().get();
        tap(root(main), R.id.btn_register_login);
        LoginActivity login = next(main, LoginActivity.class);
        View form = fragment(login, LoginFragment.class).getView();
        waitFor("the country of the IP", () -> "+852".equals(text(form, R.id.tv_area)));
        // An empty area fails the first of the three checks.
        type(form, R.id.tv_area, "");
        tap(form, R.id.btn_login);
        toast(login.getString(R.string.alert_area_error));
        type(form, R.id.tv_area, "+886");
        // With the area valid, this number trips the second check, the phone format.
        type(form, R.id.et_phone, "12345 ");
        tap(form, R.id.btn_login);
        toast(login.getString(R.string.alert_phone_number_error));
        // With a valid number and no password typed, only the third check fails. The checks run in
        // the order area, phone, password, and each one stops the login.
        type(form, R.id.et_phone, "0912100001");
        tap(form, R.id.btn_login);
        toast(login.getString(R.string.alert_password_empty));

        View register = fragment(login, RegisterFragment.class).getView();
        type(register, R.id.et_phone, "12345");
        // The register form checks the phone number before asking for a verify code.
        tap(register, R.id.btn_get_verify_code);
        toast(login.getString(R.string.alert_phone_number_error));
        // No started screen and no stored login show that every refusal stopped before a login
        // went through.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(LoginManager.isLogin(login));
    }
}
