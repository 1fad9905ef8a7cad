/*
 * Runs the upgrade flow against the stub server: versions published through ServerVersions are
 * checked when the main screen starts or when the update button is clicked. The tests show three
 * versionType values: 2 is a forced update with no cancel button, 1 is offered at start with an
 * ignore button, and 0 is offered only on request. Confirming an update asks for storage,
 * downloads with a progress dialog and starts the package installer through the FileProvider.
 * setUp points external storage and the FileProvider cache at the download folder that
 * SdcardConfig fixed earlier in the run.
 */
package com.telrero.branorex.other;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.mvp.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Paths;
import java.util.Map;

import branorex.telrero.com.common.utils.SdcardConfig;
import stubserver.ServerVersions;
import stubserver.StubServer;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.book.BookShelfTest.grantStorage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * The server from setUp; versions published to it stay until it is next reset.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Shares MainScreenTest's reset of ButterKnife's click flag.
        MainScreenTest.clicksEnabled();
        // A device has one external storage, which SdcardConfig took at the first start in this
        // JVM; Robolectric gives each test another. The installer's FileProvider reads the host's
        // when first used, and keeps its roots from then on.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(SdcardConfig.SDCARD_FOLDER));
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The main screen once the upgrade check at its start has been answered. */
    static MainActivity mainChecked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = main.findViewById(R.id.tv_update_message);
        // The check runs off the main thread, so waitFor polls until the status line has text.
        waitFor("the upgrade check", () -> message.getText().length() > 0);
        return main;
    }

    static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // A hidden view reads as null, so a forced dialog's missing cancel button compares equal
        // to null.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void aForcedVersionIsDownloadedWithProgressAndInstalled() {
        ServerVersions.publish(server, 2, 2);
        MainActivity main = mainChecked();
        assertEquals(main.getString(R.string.text_version_new), ((TextView) main.findViewById(R.id.tv_update_message)).getText().toString());
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", text(forced, R.id.alert_title));
        assertEquals("第2版", text(forced, R.id.alert_message));
        assertEquals(null, text(forced, R.id.alert_cancel));

        forced.findViewById(R.id.alert_sure).performClick();
        // Confirming asks for storage first, and the download starts only once it is granted.
        grantStorage(main);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载", text(progress, R.id.alert_title));
        ProgressBar bar = progress.findViewById(R.id.pb_download);
        // The installer launch is the sign that the download has ended.
        waitFor("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is exposed through the app's FileProvider authority rather than a file path.
        assertEquals("content://com.telrero.branorex.provider/telrero/download/app-2.apk", install.getDataString());
        assertEquals(100, bar.getProgress());
        assertEquals(false, progress.isShowing());
        assertEquals(170, new File(SdcardConfig.DOWNLOAD_FOLDER, "app-2.apk").length());
    }
    @Test
    public void anOrdinaryVersionIsOfferedOnlyWhenTheUserAsks() {
        // Only the data file's versions exist here, so a manual check toasts that the app is up to
        // date and shows no dialog.
        MainActivity main = mainChecked();
        main.findViewById(R.id.btn_update).performClick();
        waitFor("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        ServerVersions.publish(server, 2, 0);
        // A newly built screen runs the start check again and now sees version 2; with type 0, no
        // dialog appears until the button is clicked.
        main = mainChecked();
        assertEquals("發現新版本", ((TextView) main.findViewById(R.id.tv_update_message)).getText().toString());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        main.findViewById(R.id.btn_update).performClick();
        waitFor("the offer", () -> ShadowDialog.getShownDialogs().size() == 1);
        assertEquals("第2版", text(ShadowDialog.getLatestDialog(), R.id.alert_message));
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAtTheNextStartButStillOnRequest() {
        ServerVersions.publish(server, 2, 1);
        MainActivity main = mainChecked();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("忽略此版本", text(offer, R.id.alert_cancel));
        // Ignoring closes the offer and marks version 2, so the next start check shows nothing.
        offer.findViewById(R.id.alert_cancel).performClick();
        assertEquals(false, offer.isShowing());

        main = mainChecked();
        // The count still includes the first offer, so 1 means the restart added no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        main.findViewById(R.id.btn_update).performClick();
        waitFor("the offer", () -> ShadowDialog.getShownDialogs().size() == 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_sure).performClick();
        grantStorage(main);
        // The lambda needs an effectively final copy of main, which was reassigned above.
        MainActivity updating = main;
        waitFor("the installer", () -> shadowOf(updating).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
    }

    @Test
    public void backOnAForcedUpdateLeavesTheApp() {
        ServerVersions.publish(server, 2, 2);
        // Version 3 is ordinary, yet the offer for it is forced, since the skipped version 2 was.
        ServerVersions.publish(server, 3, 0);
        MainActivity main = mainChecked();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("第3版", text(forced, R.id.alert_message));
        // Back on the forced dialog finishes the activity while the dialog itself stays showing.
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(true, main.isFinishing());
        assertEquals(true, forced.isShowing());
    }
}
