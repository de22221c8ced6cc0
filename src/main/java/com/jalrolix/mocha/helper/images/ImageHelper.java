package com.jalrolix.mocha.helper.images;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Image helpers.
 */
public class ImageHelper {
    /** Loads the image blurred (a cover behind a video). */
    public static void setImageBlur(ImageView view, String url) {
        Glide.with(view).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(view);
    }
}
