package com.jalrolix.mocha.module.search.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.R;

/**
 * The search and video screens' image loading.
 */
public class ImageBusiness {

    public static void setImageShortVideo(ImageView imageView, String url) {
        setVideo(url, imageView);
    }

    /** The cover at url, with the placeholder while it loads or when it fails. */
    public static void setVideo(String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.video13_cover_placeholder)
                .error(R.drawable.video13_cover_placeholder)
                .into(imageView);
    }
}
