/*
 * Tests the profile screen of a logged-in user against the stub server: nickname and sign edits, a
 * new avatar from the camera or the gallery, the storage permission alert, failed uploads, and a
 * password change followed by logout and a new login. Before each test the server is reset, user
 * 100001 is logged in with a sign, and the main screen is opened. profile() then opens the profile
 * from the drawer's icon. The avatar tests answer the app's camera, crop and gallery intents
 * themselves: they write a JPEG where each intent points and send back a result. The bytes the
 * server later serves can then be compared with the bytes written.
 */
package com.telrero.branorex.account;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.http.api.user.LoginApi;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.utils.IHttpUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.ui.activity.LoginActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.activity.UpdateUserNameActivity;
import com.telrero.branorex.mvp.ui.activity.UpdateUserPwdActivity;
import com.telrero.branorex.mvp.ui.activity.UpdateUserSignActivity;
import com.telrero.branorex.mvp.ui.activity.UserInfoActivity;
import com.telrero.branorex.mvp.ui.fragment.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.account.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * A fresh main screen is built in start() before every test.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void start() {
        AppTestSupport.server();
        // loginAs has already stored the user. The sign is added afterwards and the user is saved
        // again, so the profile has a sign to show.
        UserModel user = AppTestSupport.loginAs("100001");
        user.setUserSign("每天聽一段經");
        LoginManager.saveUser(RuntimeEnvironment.getApplication(), user);
        main = main();
    }

    private ActivityController<UserInfoActivity> profile() {
        // In the drawer header, the user icon opens the profile.
        tap(root(main.get()), R.id.iv_user_icon);
        // open returns the controller, so tests can pause, resume or destroy the profile.
        return open(main.get(), UserInfoActivity.class);
    }

    /** The profile shows the stored user; nickname and sign changes show there and in the drawer. */
    @Test
    public void profileShowsTheUserAndTakesNicknameAndSign() {
        ActivityController<UserInfoActivity> profile = profile();
        View page = root(profile.get());
        assertEquals("user100001", text(page, R.id.tv_user_name));
        assertEquals("每天聽一段經", text(page, R.id.tv_user_sign));

        tap(page, R.id.tv_user_name);
        UpdateUserNameActivity name = next(profile.get(), UpdateUserNameActivity.class);
        assertEquals("user100001", text(root(name), R.id.et_user_name));
        // An empty nickname is refused on the screen, before any request is sent.
        type(root(name), R.id.et_user_name, "");
        tap(root(name), R.id.btn_modify);
        toast(name.getString(R.string.alert_format_error_user_name));
        type(root(name), R.id.et_user_name, "晨光");
        tap(root(name), R.id.btn_modify);
        toast(name.getString(R.string.alert_update_success));
        assertTrue(name.isFinishing());

        tap(page, R.id.tv_user_sign);
        UpdateUserSignActivity sign = next(profile.get(), UpdateUserSignActivity.class);
        type(root(sign), R.id.et_user_sign, "靜坐十分鐘");
        tap(root(sign), R.id.btn_modify);
        // No toast is waited for here, so the test polls until the screen finishes.
        waitFor("the sign screen to close", sign::isFinishing);

        // Pausing and resuming makes the profile show the stored user again, which by now has the
        // new nickname and sign.
        profile.pause().resume();
        assertEquals("晨光", text(page, R.id.tv_user_name));
        assertEquals("靜坐十分鐘", text(page, R.id.tv_user_sign));
        main.pause().resume();
        assertEquals("晨光", text(root(main.get()), R.id.tv_user_name));
        // the server keeps them: the next login brings them back
        UserModel[] again = new UserModel[1];
        // The login goes straight through the http layer, not the screen, so what it returns is
        // what the server kept.
        LoginApi login = new LoginApi(new HttpOnNextListener<UserModel>() {
            @Override
            public void onNext(UserModel user) {
                again[0] = user;
            }
        }, null);
        // The area is passed as the number 886, not as "+886".
        login.setUserPhoneArea(886);
        login.setUserPhoneNumber("0912100001");
        login.setUserPassword("pass1234");
        IHttpUtils.request(profile.get(), login);
        // The answer is delivered on the main looper, which waitFor keeps idling.
        waitFor("the login", () -> again[0] != null);
        assertEquals("晨光", again[0].getUserNickname());
        assertEquals("靜坐十分鐘", again[0].getUserSign());
    }

    /** Camera, crop, upload to the address the server hands out, new avatar saved and shown. */
    @Test
    public void avatarFromTheCameraIsUploadedAndShown() throws IOException {
        UserInfoActivity profile = avatarDialog();
        confirm(); // 拍攝
        // The returned bytes are exactly what the crop step wrote, which the server must later
        // hand back unchanged.
        byte[] square = takePictureAndCrop(profile);

        waitFor("the new avatar saved", () -> LoginManager.getUser(profile).getUserAvatar() != null);
        // The stored avatar is a URL on the stub server. Reading it compares the served bytes with
        // the cropped picture.
        try (InputStream in = new URL(LoginManager.getUser(profile).getUserAvatar()).openStream()) {
            assertArrayEquals("the server keeps the uploaded picture", square, readAll(in));
        }
        ImageView icon = profile.findViewById(R.id.iv_user_icon);
        // A BitmapDrawable in the icon is taken as the sign that the uploaded picture was loaded
        // into the view.
        waitFor("the avatar shown", () -> icon.getDrawable() instanceof BitmapDrawable);
        main.pause().resume();
        ImageView drawerIcon = root(main.get()).findViewById(R.id.iv_user_icon);
        waitFor("the avatar in the drawer", () -> drawerIcon.getDrawable() instanceof BitmapDrawable);
    }

    /** Camera granted, storage refused for the camera's picture: the alert names storage. */
    @Test
    public void storageRefusedForTheCamerasPictureIsNamedInTheAlert() {
        UserInfoActivity profile = profile().get();
        // Only the camera is granted, so the app still has to ask for storage, and the answer
        // given below refuses it.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(root(profile), R.id.iv_user_icon);
        confirm(); // 拍攝
        // The permission request shows up as an activity started for result. Its request code is
        // the one the RxPermissions fragment expects back with the answer.
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        ((RxPermissions.RequestFragment) profile.getFragmentManager().findFragmentByTag("RxPermissionsFragment"))
                .onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new int[]{PackageManager.PERMISSION_DENIED});
        // This runs what the refused answer posted, which includes the alert dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The alert formats the refused permission's name into format_permission_alert; for
        // storage that name is 存储权限.
        assertEquals(String.format(profile.getString(R.string.format_permission_alert), "存储权限"),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alert_message));
    }

    /**
     * The upload's connection drops: the profile says so. It drops again after the profile was
     * closed: nothing is told to the closed screen.
     */
    @Test
    public void anAvatarUploadThatFailsSaysSoUnlessTheProfileHasClosed() throws Exception {
        // The server is fetched here, after the reset in start(), to add routes for this test.
        StubServer server = AppTestSupport.server();
        CountDownLatch closed = new CountDownLatch(1);
        AtomicBoolean uploading = new AtomicBoolean();
        // The upload address handed out points at droppedUpload, a route on the same server that
        // drops the connection.
        server.route("system/getUploadUserAvatarUrl", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("uploadUrl", StubServer.BASE_URL + "droppedUpload");
            answer.addProperty("relativeUrl", "avatar/none.jpg");
            return answer;
        });
        server.route("droppedUpload", AppTestSupport.dropWhenOpen(uploading, closed));
        // The latch is counted down before the upload, so the first drop happens at once.
        closed.countDown();
        UserInfoActivity profile = avatarDialog();
        confirm(); // 拍攝
        takePictureAndCrop(profile);
        // With the profile still open, the failed upload is reported as a toast.
        toast("頭像上傳失敗，請重新上傳");

        CountDownLatch closing = new CountDownLatch(1);
        // The flag is cleared so that the wait below can only be ended by the second upload.
        uploading.set(false);
        // The replacement route holds each upload until closing is counted down.
        server.route("droppedUpload", AppTestSupport.dropWhenOpen(uploading, closing));
        // A second profile is opened from the drawer for the second upload.
        ActivityController<UserInfoActivity> again = profile();
        tap(root(again.get()), R.id.iv_user_icon);
        confirm(); // 拍攝
        takePictureAndCrop(again.get());
        // This makes sure the upload has reached the server before the profile is closed.
        waitFor("the upload", uploading::get);
        again.pause().stop().destroy();
        // The drop is released only after the profile is destroyed, so the failure arrives with no
        // screen left to tell.
        closing.countDown();
        // One second of looper time lets the late failure be handled. No assertion follows: the
        // test only asks that handling it throws nothing.
        AppTestSupport.idleFor(1000);
    }

    /** A gallery photo (anywhere on the shared storage) is cropped and uploaded the same way. */
    @Test
    public void avatarFromTheGallery() throws IOException {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_0001.jpg");
        photo.getParentFile().mkdirs();
        // A 640 by 480 JPEG is written there. The crop step below reads it as its input and
        // requires it to be non-empty.
        write(photo, 640, 480);
        // the device's media store knows the photo's file
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Every query gets one row whose DATA column holds the photo's path, so the picked
                // media URI leads the app to this file.
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{photo.getPath()});
                return cursor;
            }

            // The remaining methods only complete the ContentProvider; they store nothing and give
            // back nothing.
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return "image/jpeg"; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        UserInfoActivity profile = avatarDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick(); // 選擇照片
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery answers with a media URI, which the provider registered above resolves to
        // the photo.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        byte[] square = crop(profile);
        waitFor("the new avatar saved", () -> LoginManager.getUser(profile).getUserAvatar() != null);
        try (InputStream in = new URL(LoginManager.getUser(profile).getUserAvatar()).openStream()) {
            assertArrayEquals(square, readAll(in));
        }
    }

    /** The profile with the avatar dialog open, the device having granted camera and storage. */
    private UserInfoActivity avatarDialog() {
        UserInfoActivity profile = profile().get();
        // Both permissions are granted up front, so no permission request interrupts the avatar
        // flow.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // On the profile screen, the user icon opens the dialog that offers camera or gallery.
        tap(root(profile), R.id.iv_user_icon);
        return profile;
    }

    /** The device's camera writes its picture where it is asked to; then the crop screen. */
    private static byte[] takePictureAndCrop(UserInfoActivity profile) throws IOException {
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app passes the place the camera must write in EXTRA_OUTPUT, and a 400 by 300 JPEG is
        // written there.
        write(file(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 400, 300);
        // RESULT_OK comes with no data, because the picture already sits at the output URI.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return crop(profile);
    }

    /** The device's crop screen squares the picture into its output. */
    private static byte[] crop(UserInfoActivity profile) throws IOException {
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The crop is asked for with the camera app's CROP action. Its data must point at the
        // picture just written, which must not be empty.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertTrue(file(crop.intent.getData()).length() > 0);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output becomes a 300 by 300 JPEG. Its bytes are returned for the comparison
        // with what the server serves.
        byte[] square = write(file(output), 300, 300);
        // The result's data repeats the output URI.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(output));
        return square;
    }

    /** A new password with its checks, log out, and the new password logs in. */
    @Test
    public void newPasswordThenLogoutThenLoginWithIt() {
        UserInfoActivity profile = profile().get();
        tap(root(profile), R.id.tv_user_pwd);
        UpdateUserPwdActivity pwd = next(profile, UpdateUserPwdActivity.class);
        View form = root(pwd);
        // The first tap, with nothing typed, is refused with the old-password hint.
        tap(form, R.id.btn_modify);
        toast(pwd.getString(R.string.hint_password_old));
        type(form, R.id.et_pwd_old, "wrong99");
        // A five-character new password fails the format check, which runs before the wrong old
        // password is ever sent.
        type(form, R.id.et_pwd_new, "12345");
        tap(form, R.id.btn_modify);
        toast(pwd.getString(R.string.alert_password_error_format));
        type(form, R.id.et_pwd_new, "new12345");
        // new12346 differs from new12345 only in the last digit, which is enough for the repeat
        // check to fail.
        type(form, R.id.et_pwd_new_repeat, "new12346");
        tap(form, R.id.btn_modify);
        toast(pwd.getString(R.string.alert_password_error_repeat));
        type(form, R.id.et_pwd_new_repeat, "new12345");
        tap(form, R.id.btn_modify);
        // All local checks now pass, and the server refuses the wrong old password.
        toast("原密碼錯誤");
        assertTrue("a refusal that is not about the session keeps the login", LoginManager.isLogin(pwd));
        // pass1234 is the password the direct login in the nickname test uses for this user.
        type(form, R.id.et_pwd_old, "pass1234");
        tap(form, R.id.btn_modify);
        toast(pwd.getString(R.string.alert_update_success));
        assertTrue(pwd.isFinishing());

        tap(root(profile), R.id.btn_logout);
        // This accepts the logout confirmation dialog.
        confirm();
        assertTrue(profile.isFinishing());
        assertFalse(LoginManager.isLogin(profile));
        main.pause().resume();
        View header = root(main.get());
        assertEquals(View.VISIBLE, header.findViewById(R.id.cl_login).getVisibility());

        tap(header, R.id.btn_register_login);
        LoginActivity login = next(main.get(), LoginActivity.class);
        // After a logout, the login screen opens on page 1, the login form, with the last area and
        // phone already filled in.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.vp_content)).getCurrentItem());
        View loginForm = fragment(login, LoginFragment.class).getView();
        assertEquals("+886", text(loginForm, R.id.tv_area));
        assertEquals("0912100001", text(loginForm, R.id.et_phone));
        // iv_close leaves the login screen without logging in.
        tap(root(login), R.id.iv_close);
        assertTrue(login.isFinishing());

        tap(header, R.id.btn_register_login);
        login = next(main.get(), LoginActivity.class);
        loginForm = fragment(login, LoginFragment.class).getView();
        // Only the password is typed; the area and phone are still filled in from before.
        type(loginForm, R.id.et_password, "new12345");
        tap(loginForm, R.id.btn_login);
        toast(login.getString(R.string.alert_login_success));
        assertTrue(LoginManager.isLogin(login));
    }

    /** The file of one of the app's FileProvider URIs. */
    private static File file(Uri uri) {
        String path = uri.getPath();
        // the provider shares telrero/ of the shared storage under that name, the rest under "external"
        return new File(Environment.getExternalStorageDirectory(), path.startsWith("/external/") ? path.substring(10) : path);
    }

    /** The device writes a picture of that size. */
    private static byte[] write(File file, int width, int height) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The picture is encoded once in memory at JPEG quality 90, so the bytes written to the
        // file and the bytes returned are the same.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes.toByteArray());
        }
        return bytes.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copying stops when read gives -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
