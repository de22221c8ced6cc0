package com.jalrolix.mocha.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
}
