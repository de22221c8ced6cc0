package com.jalrolix.mocha.helper;

import com.jalrolix.mocha.helper.images.ImageInfo;
import androidx.core.content.FileProvider;
import android.provider.MediaStore;
import android.net.Uri;
import android.media.MediaMetadataRetriever;
import android.database.Cursor;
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

    public static void refreshGallery(Context context, String path) {
        refreshGallery(context, new File(path));
    }

    /** The last part of a path or link: the file's name. */
    public static String getNameFileFromURL(String url) {
        if (url == null) return null;
        int slash = url.lastIndexOf('/');
        return slash < 0 ? url : url.substring(slash + 1);
    }

    public static String getFileNameFromPath(String path) {
        return getNameFileFromURL(path);
    }

    /** The file's extension (after its last dot, lower case), or "" without one. */
    public static String getExtensionFile(String path) {
        String name = getNameFileFromURL(path);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
    }

    /** A file picked from Google Drive (its documents provider). */
    public static boolean isDriveFile(Uri uri) {
        return uri != null && uri.getAuthority() != null && uri.getAuthority().startsWith("com.google.android.apps.docs.storage");
    }

    /** The path of a picked file on the device: a file Uri's own, a media item's stored path, or null. */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) return cursor.getString(column);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public static String getRealPathVideoFromURI(Context context, Uri uri) {
        return getRealPath(context, uri);
    }

    /** A video or image at path as the pickers hand it on: its path, whether a video, and its length. */
    public static ImageInfo getMediaInfo(Context context, String path) {
        ImageInfo info = new ImageInfo(path, false);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                info.setVideo(true);
                info.setDurationInSecond((int) (Long.parseLong(duration) / 1000));
            }
        } catch (RuntimeException e) {
            // not a media file the retriever reads: left as a plain image
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException | RuntimeException ignored) {
                // nothing to release
            }
        }
        return info;
    }

    /** A Uri other apps may open for a file of the app (its FileProvider). */
    public static Uri fromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** A size in bytes as megabytes. */
    public static double getSizeInMbFromByte(long bytes) {
        return bytes / (1024.0 * 1024.0);
    }

    /** The MIME type of a file by its name (its extension), or null. */
    public static String getMimeTypeFromName(String name) {
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        if (type != null) return type;
        String extension = getExtensionFile(name);
        return extension.isEmpty() ? null : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(java.util.Locale.ROOT));
    }

    /** The media store's link of the video at path, or null when it is not there. */
    public static String getVideoContentUri(Context context, String path) {
        try (android.database.Cursor c = context.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{android.provider.MediaStore.Video.Media._ID}, android.provider.MediaStore.Video.Media.DATA + " = ?",
                new String[]{path}, null)) {
            if (c == null || !c.moveToFirst()) return null;
            return Uri.withAppendedPath(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(c.getLong(0))).toString();
        }
    }

    /** Adds the video at path (duration in seconds) to the media store; its link, or null. */
    public static Uri addVideo(String path, Context context, int duration) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Video.Media.DATA, path);
        values.put(android.provider.MediaStore.Video.Media.DISPLAY_NAME, getFileNameFromPath(path));
        values.put(android.provider.MediaStore.Video.Media.MIME_TYPE, getMimeTypeFromName(path));
        values.put(android.provider.MediaStore.Video.Media.DURATION, duration * 1000L);
        return context.getContentResolver().insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    // ---- community comments ----

    /** A new file for a video made ready to send, named by its message's packet id. */
    public static File createVideoFile(String packetId) throws java.io.IOException {
        File folder = new File(com.jalrolix.mocha.app.ApplicationController.self().getCacheDir(), "video_sent");
        if (!folder.exists() && !folder.mkdirs()) throw new java.io.IOException("no folder " + folder);
        return new File(folder, packetId + ".mp4");
    }
}
