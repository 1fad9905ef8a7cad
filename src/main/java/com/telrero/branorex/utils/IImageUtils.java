/*
 * Loads images into views with Glide. Each public method builds RequestOptions with a placeholder
 * and an error image and passes them to the private getImage, which chains load, apply and into.
 * The variants differ only in their options: caller-chosen images, the default color, a circle
 * crop, or a center crop with rounded corners.
 */
package com.telrero.branorex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telrero.branorex.R;

import branorex.telrero.com.common.utils.ScreenUtils;

public final class IImageUtils {

    private IImageUtils() {
    }

    private static void getImage(Context context, ImageView imageView, Object path, RequestOptions options) {
        // Glide.with ties the request to the lifecycle of the given context.
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    @SuppressLint("CheckResult")
    public static void getImage(Context context, ImageView imageView, int placeholder, int error, Object path) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(error);
         getImage(context, imageView, path, options);
    }

    public static void getImage(Context context, ImageView imageView, Object path) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.bg_e6e6e6)
                .error(R.color.bg_e6e6e6);
        getImage(context, imageView, path, options);
    }

    public static void getCircleImage(Context context, ImageView imageView, Object path) {
        // The circle crop uses a shape drawable as both placeholder and error image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.shape_ce6e6e6_circle)
                .error(R.drawable.shape_ce6e6e6_circle)
                .circleCrop();
        getImage(context, imageView, path, options);
    }

    /**
     * Loads the image cropped to fill the view, with its corners rounded.
     *
     * @param radius corner radius in dp
     */
    public static void getCornerImage(Context context, ImageView imageView, String path, int radius) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.bg_e6e6e6)
                .error(R.color.bg_e6e6e6)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(Math.max(1, ScreenUtils.dpToPx(context, radius)))));
        getImage(context, imageView, path, options);
    }

}
