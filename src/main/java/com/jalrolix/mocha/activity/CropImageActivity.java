/*
 * Decodes the input image, cuts out its largest centred square, writes it where the caller asked
 * and ends the screen with OK or cancelled.
 */
package com.jalrolix.mocha.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.jalrolix.mocha.app.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the image at "image-path" to its centred square and writes it as a JPEG to "image-output-path".
 */
public class CropImageActivity extends BaseSlidingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("image-path"));
        String output = getIntent().getStringExtra("image-output-path");
        // An undecodable image or no output path ends the screen cancelled at once.
        if (source == null || output == null) {
            showToast(R.string.prepare_photo_fail);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square: a 400 by 300 image gives side 300, x (400 - 300) / 2 = 50
        // and y 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File file = new File(output);
        try {
            // Missing parent folders are made first so the stream can open the file.
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The caller's own intent comes back, so it already holds both paths.
            setResult(RESULT_OK, getIntent());
        } catch (Exception e) {
            showToast(R.string.prepare_photo_fail);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
