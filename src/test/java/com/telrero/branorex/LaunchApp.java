/*
 * Walks through the screens the app opens from its launcher intent, up to four. Each screen is
 * built with Robolectric from the intent started by the previous one. For each screen it idles the
 * looper, waits three seconds of real time, prints the visible texts of the view tree, and renders
 * the decor view into a 720 by 1280 PNG. If the screen has btn_to_main, that button is clicked so
 * the walk moves past the guide. The walk ends when a screen starts nothing.
 */
package com.telrero.branorex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, under Robolectric: the server replacement, then the launcher
 * intent, following each screen the app opens (the guide's button is tapped to go on). Prints
 * each screen's visible texts and writes a screenshot to target/screens.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The server is started before the first activity, so the app's first requests reach it.
        AppTestSupport.server();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cap of four screens stops two screens that open each other from looping forever.
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            // The activity class is loaded by the name in the intent's component, and the intent
            // itself is passed so the activity sees its extras. setup() runs the lifecycle through
            // to resume.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // This runs what the activity posted for its first 300 ms, such as a splash's delayed
            // start of the next screen.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            settle();
            report(screen, activity);
            View toMain = activity.findViewById(R.id.btn_to_main);
            if (toMain != null) {
                toMain.performClick();
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            }
            // This is null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void settle() {
        // Three seconds of real time are spent idling 50 ms of looper time per pass, so background
        // answers can arrive and be handled before the report.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static void report(int screen, Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== screen " + screen + ": " + name + "\n" + texts);
        // 720 by 1280 px is the configured 360 by 640 dp at xhdpi, which is 2 px per dp. The root
        // is measured and laid out at that size before draw, because an unmeasured tree draws
        // nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The folder is created on the first screen; later calls find it already there.
        dir.mkdirs();
        // Example: screen 2 of class MainActivity is written as 02-MainActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", screen, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts inside
        // hidden containers are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts are TextViews too, so their labels and contents are listed as
        // well. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
