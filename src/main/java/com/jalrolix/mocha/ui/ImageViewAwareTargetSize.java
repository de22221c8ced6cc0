package com.jalrolix.mocha.ui;

import android.widget.ImageView;

/**
 * An image view with the size an image is to be loaded at for it (not its measured size).
 */
public class ImageViewAwareTargetSize {
    private final ImageView imageView;
    private final int width;
    private final int height;

    public ImageViewAwareTargetSize(ImageView imageView, int width, int height) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }
}
