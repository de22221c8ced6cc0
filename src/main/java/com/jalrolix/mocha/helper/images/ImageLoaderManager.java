package com.jalrolix.mocha.helper.images;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads the app's images into views. */
public class ImageLoaderManager {
    private static ImageLoaderManager mInstance;

    private ImageLoaderManager() {
    }

    public static synchronized ImageLoaderManager getInstance(Context context) {
        if (mInstance == null) mInstance = new ImageLoaderManager();
        return mInstance;
    }

    /** A sticker or sticker-pack icon from the network. */
    public void displayStickerNetwork(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
