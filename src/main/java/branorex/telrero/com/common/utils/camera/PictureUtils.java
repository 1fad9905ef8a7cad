/*
 * Resolves an image URI to a file path. Media-provider document URIs are turned into a MediaStore
 * image URI by their numeric id, and file URIs give their own path. Other content URIs are queried
 * for the DATA column, and the URI's path is used when the query finds nothing.
 */
package branorex.telrero.com.common.utils.camera;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked picture's URI into a file path.
 */
public final class PictureUtils {

    private PictureUtils() {
    }

    /** Android 4.4 and later: document, content and file URIs. */
    public static String getPath_above19(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // For example, the document id image:42 splits into image and 42, and 42 becomes the
            // row id appended to the images URI.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
            return dataColumn(context, contentUri);
        }
        return getFilePath_below19(context, uri);
    }

    /** Before Android 4.4: content and file URIs. */
    public static String getFilePath_below19(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return dataColumn(context, uri);
    }

    private static String dataColumn(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // This is also reached when the cursor is null or empty.
        return uri.getPath();
    }
}
