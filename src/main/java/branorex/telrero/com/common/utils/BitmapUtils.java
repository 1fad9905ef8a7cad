/*
 * Scales bitmaps down so that neither side is larger than MAX_SIDE pixels, keeping the aspect
 * ratio.
 */
package branorex.telrero.com.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {
    private static final int MAX_SIDE = 256;

    private BitmapUtils() {
    }

    /** Scales the bitmap down with a matrix so that its longer side is at most 256 px. */
    public static Bitmap compressMatrix(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        // For example, 1024x512 gives a scale of 0.25 and a 256x128 result. A bitmap already
        // within 256 is returned as the same object, not copied.
        float scale = (float) MAX_SIDE / longer;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
