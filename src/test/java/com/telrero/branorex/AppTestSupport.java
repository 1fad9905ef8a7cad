/*
 * Shared plumbing for the Robolectric tests. Every helper reaches the stub server through
 * StubServer.startDefault. server() also resets it, loginAs takes a token from it and stores a
 * logged-in user, and serverData reads its private data by reflection. The wait helpers alternate
 * idling the main looper with short sleeps, so that answers the app's background threads post to
 * the looper are run while a condition is polled.
 */
package com.telrero.branorex;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.telrero.branorex.http.model.UserModel;

import com.telrero.branorex.manager.LoginManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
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

    /** The server replacement, with its data reloaded and its state forgotten. */
    public static StubServer server() {
        try {
            // Checked exceptions from starting or resetting are rethrown unchecked, so @Before
            // methods can call this without a throws clause.
            return running().reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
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
        // The token is one the server itself issued for this user id. The other fields are built
        // from the id: id 100001 gives nickname user100001, area 886 and phone 0912100001.
        user.setToken(running().issueToken(userId));
        user.setUserNickname("user" + userId);
        user.setUserPhoneArea("886");
        user.setUserPhoneNumber("0912" + userId);
        LoginManager.saveLogin(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** The server replacement's data, for a test that changes it as time would. */
    public static JsonObject serverData() {
        try {
            // The field is private to StubServer, so it is read by reflection. The returned
            // JsonObject is the object the server holds, not a copy, so edits to it change the
            // server's data.
            Field data = StubServer.class.getDeclaredField("data");
            data.setAccessible(true);
            return (JsonObject) data.get(running());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A route for the server that notes the call in arrived, waits until open counts down (ten
     * seconds at most), then drops the connection unanswered, as a failing network would.
     */
    public static StubServer.Route dropWhenOpen(AtomicBoolean arrived, CountDownLatch open) {
        return request -> {
            arrived.set(true);
            try {
                // await returns false after ten seconds without throwing, so a latch that is never
                // counted down still ends with the connection dropped.
                open.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored; the connection is closed below either way.
                Thread.currentThread().interrupt();
            }
            // Closing the exchange with no response sent ends the app's call with a network error
            // instead of an answer.
            request.exchange.close();
            return null;
        };
    }

    /** Runs the main looper for that much time, so that answers to the app's background calls come in. */
    public static void idleFor(long millis) {
        // A condition that never holds makes the loop run for the full time given.
        waitFor(millis, () -> false);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        if (!waitFor(10_000, condition)) {
            fail("timed out waiting for " + what);
        }
    }

    /** Whether the condition came to hold while the main looper ran for that much time. */
    private static boolean waitFor(long millis, BooleanSupplier condition) {
        // The deadline uses wall-clock time, not the looper's clock, because the answers come from
        // real background threads.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The looper is idled before each check so that answers already posted are handled
            // first. Even a condition that is true from the start returns only after one idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // A pause of 20 ms between passes gives the background threads time; a 10 000 ms
                // wait makes at most about 500 passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }
}
