package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Replacement of the banner library's image loader (the library is not served): the app's
 * subclass draws a page's image from its path.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view each page shows. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
