/*
 * Builds intents for the camera, gallery and crop screens and starts each one for a result under
 * the caller's request code. File locations are passed as FileProvider content URIs built with the
 * static authority. authority has to be set before getFileUri or startCamera runs. The read and
 * write grant flags let the other app use those URIs.
 */
package branorex.telrero.com.common.utils.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts the device's camera, gallery and crop screens. Files are shared through the app's
 * FileProvider, whose authority CommonApp reads from the manifest.
 */
public final class CameraUtils {
    public static String authority;

    private CameraUtils() {
    }

    /** A content URI of the file at path, through the app's FileProvider. */
    public static Uri getFileUri(Context context, String path) {
        // The path must lie in a directory that the provider's paths configuration covers, or
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, authority, new File(path));
    }

    /** Takes a picture into the file at path; returns that file's URI. */
    public static Uri startCamera(Activity activity, int requestCode, String path) {
        Uri uri = getFileUri(activity, path);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full picture to that file rather than
        // returning it in the result, so the returned URI is how the caller finds the picture.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /** Picks a picture from the gallery. */
    public static void startGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Crops the picture at uri to a square, written to output. */
    public static void startSquareCropImage(Activity activity, Uri uri, Uri output, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
