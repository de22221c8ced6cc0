package com.jalrolix.mocha.common.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a remote image into a view through Glide, with a placeholder while it loads and an
 * image for a failed or empty url.
 */
public class ImageBusinessLoader {
    private ImageBusinessLoader() {
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        loadImage(view, url, placeholder, placeholder);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int error) {
        if (view == null) return;
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) options = options.placeholder(placeholder);
        if (error != 0) options = options.error(error);
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    /** A picture from this device (its path) into the view. */
    public static void loadImageNormal(String path, int placeholder, ImageView view) {
        com.bumptech.glide.Glide.with(view).load(path == null ? null : new java.io.File(path))
                .placeholder(placeholder).error(placeholder).into(view);
    }
}
