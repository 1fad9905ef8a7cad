/*
 * Routes the banner library's image loading through IImageUtils, using the bg_e6e6e6 color as both
 * placeholder and error image.
 */
package com.telrero.branorex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.telrero.branorex.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        IImageUtils.getImage(context, imageView,
                R.color.bg_e6e6e6, R.color.bg_e6e6e6, path);
    }


}
