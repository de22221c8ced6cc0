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

    /**
     * An ad's image in its banner over a web page: the banner shows once the image is there, and a tap on
     * the image opens the ad's link in the page.
     */
    public void loadAdsImage(android.view.View adsView, ImageView imageView, android.webkit.WebView webView,
                             String imageUrl, String adsUrl) {
        Glide.with(imageView).load(imageUrl).into(imageView);
        adsView.setVisibility(android.view.View.VISIBLE);
        imageView.setOnClickListener(v -> {
            if (adsUrl != null && !adsUrl.isEmpty()) webView.loadUrl(adsUrl);
        });
    }

    /** A feed's image, loaded at the given size. */
    public void setImageFeeds(ImageView imageView, String url, int width, int height) {
        Glide.with(imageView).load(url).override(width, height).into(imageView);
    }

    /** A sticker's image from its downloaded pack; a sticker of a pack not downloaded shows nothing. */
    public void displayStickerImage(ImageView imageView, int collectionId, int itemId) {
        if (imageView == null) return;
        java.io.File file = com.jalrolix.mocha.app.ApplicationController.self().getStickerBusiness()
                .getStickerImageFile(collectionId, itemId);
        if (file == null) imageView.setImageDrawable(null);
        else Glide.with(imageView).load(file).into(imageView);
    }

    /** An official account's avatar in OnMedia's lists, from its own image address, at the given size. */
    public void setAvatarOfficalOnMedia(ImageView imageView, String url, int size) {
        Glide.with(imageView).load(url).override(size, size).into(imageView);
    }
}
