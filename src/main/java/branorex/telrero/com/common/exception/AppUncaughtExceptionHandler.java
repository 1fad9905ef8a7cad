/*
 * Installs itself as the process-wide default handler and remembers the handler it replaced. On a
 * crash it writes the stack trace to a file in SdcardConfig.LOG_FOLDER, named with the current
 * time in milliseconds. It then passes the same thread and throwable to the replaced handler.
 */
package branorex.telrero.com.common.exception;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import branorex.telrero.com.common.utils.SdcardConfig;

/**
 * Crash handler of the app: writes the stack trace of an uncaught exception to a file in the log
 * folder, then hands it on to the handler that was there before.
 */
public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final AppUncaughtExceptionHandler INSTANCE = new AppUncaughtExceptionHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static AppUncaughtExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Without this check, a second init would store this handler as its own predecessor, and
        // uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        File file = new File(SdcardConfig.LOG_FOLDER, "crash_" + System.currentTimeMillis() + ".log");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            e.printStackTrace(writer);
        } catch (IOException ignored) {
            // the log folder is not writable: the report is only handed on
        }
        // If no handler was installed before, the exception stops here once it has been logged.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
