package com.jalrolix.mocha.helper;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;

/**
 * Files on the device: removing one and telling the gallery of a new one.
 */
public class FileHelper {
    /**
     * Asks the media scanner to add the file to the gallery.
     */
    public static void refreshGallery(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static boolean deleteFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * A content address of one of the app's files that another app may open (the app's file provider).
     */
    public static android.net.Uri fromFile(Context context, File file) {
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
