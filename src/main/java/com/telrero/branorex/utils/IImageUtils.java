package com.telrero.branorex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrero.branorex.R;

public final class IImageUtils {

    private IImageUtils() {
    }

    private static void getImage(Context mConetext, ImageView imageView, Object path, RequestOptions options) {
        Glide.with(mConetext)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    @SuppressLint("CheckResult")
    public static void getImage(Context mConetext, ImageView imageView, int placeholder, int error, Object path) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(error);
         getImage(mConetext, imageView, path, options);
    }

    public static void getImage(Context mConetext, ImageView imageView, Object path) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.bg_e6e6e6)
                .error(R.color.bg_e6e6e6);
        getImage(mConetext, imageView, path, options);
    }

    public static void getCircleImage(Context mConetext, ImageView imageView, Object path) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.shape_ce6e6e6_circle)
                .error(R.drawable.shape_ce6e6e6_circle)
                .circleCrop();
        getImage(mConetext, imageView, path, options);
    }

}
