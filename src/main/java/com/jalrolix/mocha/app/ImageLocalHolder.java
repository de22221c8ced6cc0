package com.jalrolix.mocha.app;

import android.content.Context;

import com.jalrolix.mocha.ui.draggableselectchatimage.Album;

import java.util.List;

/**
 * The device's images by album (from the media store), read once and kept until the images that the app may see
 * change (setRecentChange).
 */
public class ImageLocalHolder {
    private static final ImageLocalHolder INSTANCE = new ImageLocalHolder();
    private List<Album> mAlbums;

    public static ImageLocalHolder getInstance() {
        return INSTANCE;
    }

    /** The images the app may see have changed: they are read again next time. */
    public synchronized void setRecentChange() {
        mAlbums = null;
    }

    public synchronized List<Album> getAlbums(Context context) {
        if (mAlbums == null) mAlbums = Album.loadImages(context);
        return mAlbums;
    }
}
