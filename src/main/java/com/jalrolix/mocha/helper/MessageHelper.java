package com.jalrolix.mocha.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Helpers of chat messages' files. */
public class MessageHelper {
    private static final int MAX_SIDE = 1280;

    /**
     * A photo made ready to send: scaled down to at most 1280 pixels a side (unless isHD) and written as a JPEG to
     * folder/fileName (beside the photo, under its own name, when those are empty). Its path, or the photo's own
     * when it can't be read.
     */
    public static String getPathOfCompressedFile(String filePath, String folder, String fileName, boolean isHD) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) return filePath;
        bitmap = rotateByExif(bitmap, filePath);
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (!isHD && side > MAX_SIDE) {
            float scale = MAX_SIDE / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File source = new File(filePath);
        File target = new File(TextUtils.isEmpty(folder) ? source.getParent() : folder,
                TextUtils.isEmpty(fileName) ? source.getName() : fileName);
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, isHD ? 95 : 80, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return filePath;
        }
    }

    /** The photo turned upright as its metadata says; the same bitmap when no turn is needed. */
    private static Bitmap rotateByExif(Bitmap bitmap, String filePath) {
        Matrix matrix = new Matrix();
        switch (orientationOf(filePath)) {
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.postRotate(90); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.postRotate(180); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.postRotate(270); break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.postScale(1, -1); break;
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.postRotate(90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.postRotate(-90); matrix.postScale(-1, 1); break;
            default: return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The turn that the photo's metadata gives; normal when it has none or can't be read. */
    private static int orientationOf(String filePath) {
        try {
            return new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    // ---- community comments ----

    /** Notes a photo message's width to height ratio (as text, kept in its videoContentUri); "1" when unreadable. */
    public static void setRatioForMessageImage(com.jalrolix.mocha.database.model.ReengMessage message, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Orientations 5 to 8 turn the photo a quarter, so the sent photo's sides are swapped.
        boolean turned = orientationOf(imagePath) >= ExifInterface.ORIENTATION_TRANSPOSE;
        message.setVideoContentUri(options.outWidth > 0 && options.outHeight > 0
                ? String.valueOf(turned ? options.outHeight / (float) options.outWidth
                : options.outWidth / (float) options.outHeight) : "1");
    }

    /** The file name a message's photo is kept under. */
    public static String getNameFileImage(String packetId) {
        return packetId + ".jpg";
    }

    /** The photo made ready to send in the app's own folder under fileName; null when it can't be read. */
    public static File checkFile(String filePath, String fileName, android.content.Context context) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) return null;
        File folder = new File(context.getCacheDir(), "image_sent");
        if (!folder.exists() && !folder.mkdirs()) return null;
        String path = getPathOfCompressedFile(filePath, folder.getAbsolutePath(), fileName, false);
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /**
     * The long-press actions of a comment: copy (a text), reply, forward, its status, and delete for the
     * user's own comment; each hands the message to the screen under its id (114, 147, 140, 117, 115).
     */
    public static java.util.ArrayList<com.jalrolix.mocha.database.model.ItemContextMenu> getListItemContextMenuComment(
            com.jalrolix.mocha.app.ApplicationController application, com.jalrolix.mocha.database.model.ReengMessage message,
            com.jalrolix.mocha.database.model.ThreadMessage threadMessage) {
        java.util.ArrayList<com.jalrolix.mocha.database.model.ItemContextMenu> items = new java.util.ArrayList<>();
        if (message == null) return items;
        if (message.getMessageType() == com.jalrolix.mocha.database.constant.ReengMessageConstant.MessageType.text) {
            items.add(new com.jalrolix.mocha.database.model.ItemContextMenu(application.getString(com.jalrolix.mocha.app.R.string.comment_menu_copy), -1, message, 114));
        }
        items.add(new com.jalrolix.mocha.database.model.ItemContextMenu(application.getString(com.jalrolix.mocha.app.R.string.comment_menu_reply), -1, message, 147));
        items.add(new com.jalrolix.mocha.database.model.ItemContextMenu(application.getString(com.jalrolix.mocha.app.R.string.comment_menu_forward), -1, message, 140));
        items.add(new com.jalrolix.mocha.database.model.ItemContextMenu(application.getString(com.jalrolix.mocha.app.R.string.comment_menu_status), -1, message, 117));
        if (message.getDirection() == com.jalrolix.mocha.database.constant.ReengMessageConstant.Direction.send) {
            items.add(new com.jalrolix.mocha.database.model.ItemContextMenu(application.getString(com.jalrolix.mocha.app.R.string.comment_menu_delete), -1, message, 115));
        }
        return items;
    }
}
