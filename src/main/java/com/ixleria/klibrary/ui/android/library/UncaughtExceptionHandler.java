/*
 * Replaces the default crash handling. It prints the stack trace, then tries to open an external
 * crash activity through a custom action aimed at a fixed package, using the exception's simple
 * class name as the URI scheme. If no such activity exists, it opens the in-app bug report screen
 * with the trace text. It then ends the process.
 */
package com.ixleria.klibrary.ui.android.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.ixleria.klibrary.ui.android.error.BugReportActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context myContext;

    public UncaughtExceptionHandler(Context context) {
        this.myContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        final StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        System.err.println(writer);


        final Intent intent = new Intent(
                "android.kooreader.action.CRASH",
                new Uri.Builder().scheme(e.getClass().getSimpleName()).build()
        );
        intent.setPackage("com.telrero.branorex");
        try {
            // Throws ActivityNotFoundException when no matching activity exists in the target
            // package, which triggers the fallback report screen.
            myContext.startActivity(intent);
        } catch (ActivityNotFoundException x) {
            final Intent reportIntent = new Intent(myContext, BugReportActivity.class);
            reportIntent.putExtra(BugReportActivity.STACKTRACE_KEY, writer.toString());
            myContext.startActivity(reportIntent);
        }
        if (myContext instanceof Activity) {
            ((Activity) myContext).finish();
        }
        // Kills this process. System.exit follows in case the kill has not stopped execution
        // first.
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
