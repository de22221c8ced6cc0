package com.jalrolix.mocha.helper.images;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.Config;
import com.jalrolix.mocha.helper.FileHelper;
import com.jalrolix.mocha.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Images on the device.
 */
public class ImageHelper {
    /**
     * Saves the bitmap as a JPEG under the name in the app's gallery folder, tells the gallery and says how
     * it went.
     */
    public static void saveBitmapToGallery(Activity activity, String name, Bitmap bitmap, ApplicationController app) {
        File folder = new File(Config.Storage.GALLERY_MOCHA);
        if (!folder.exists()) folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Log.e("ImageHelper", "Exception", e);
            Toast.makeText(activity, R.string.e601_error_but_undefined, Toast.LENGTH_SHORT).show();
            return;
        }
        FileHelper.refreshGallery(app, file);
        Toast.makeText(activity, R.string.sticker_download_done, Toast.LENGTH_SHORT).show();
    }
}
