package com.telrero.branorex;

import android.os.Looper;

import com.telrero.branorex.http.model.UserModel;

import butterknife.internal.DebouncingOnClickListener;

import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server replacement, started once, and waiting for the app's
 * background calls while the main looper runs.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * The server replacement, with its data reloaded and its state forgotten. The app starts as a
     * new process would: each test runs a new application, but the app's static caches outlive
     * it (the two preference caches, EasyHttpsRequester's context, ButterKnife's click debounce),
     * so they start as new here.
     */
    public static StubServer server() {
        try {
            clear(com.telrero.branorex.utils.ISpUtil.class, "spUtil", "sp", "edit");
            clear(com.telrero.branorex.utils.sp.ISpUtil.class, "defaultSharedPreference");
            clear(EasyHttpsRequester.class, "appContext");
            EasyHttpsRequester.prepare(RuntimeEnvironment.getApplication());
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            return running().reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> type, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static StubServer running() {
        try {
            return StubServer.startDefault();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the app in the state a login leaves it in, for a session the server replacement
     * issued to the user.
     */
    public static UserModel loginAs(String userId) {
        UserModel user = new UserModel();
        user.setUserId(userId);
        user.setToken(running().issueToken(userId));
        user.setUserNickname("user" + userId);
        user.setUserPhoneArea("886");
        user.setUserPhoneNumber("0912" + userId);
        LoginManager.saveLogin(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
