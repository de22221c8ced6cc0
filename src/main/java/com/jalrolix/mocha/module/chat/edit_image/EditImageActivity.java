/*
 * Loads the picture named by the "image_path" extra into a bitmap field, builds a vertical layout
 * in code with the image above a rotate button and a done button, and lets each rotation replace
 * that field. Done writes the current bitmap as a JPEG into the app's cache directory and returns
 * its absolute path with RESULT_OK. If the file cannot be decoded, the activity shows an error
 * toast and finishes before any view is built.
 */
package com.jalrolix.mocha.module.chat.edit_image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits a picture before it is sent ("image_path"): it can be turned a quarter at a time; done
 * saves the turned copy beside it and hands its path back as "image_path".
 */
public class EditImageActivity extends BaseSlidingFragmentActivity {
    private String imagePath;
    private Bitmap bitmap;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("image_path");
        // A missing extra is handled like a file that BitmapFactory cannot decode: both leave
        // bitmap null and end in the toast.
        bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            showToast(R.string.e601_error_but_undefined);
            finish();
            // Without this return, onCreate would go on to build views around a null bitmap after
            // finish() was already called.
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        // Height 0 with weight 1 gives the image all the height that the two buttons below it
        // leave free.
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button rotate = new Button(this);
        rotate.setText(R.string.edit_image_rotate);
        rotate.setOnClickListener(v -> {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Each tap makes a new bitmap turned 90 degrees clockwise from the current one, so
            // width and height swap (800x600 becomes 600x800), and four taps bring back the first
            // orientation.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(bitmap);
        });
        root.addView(rotate);
        Button done = new Button(this);
        done.setText(R.string.edit_image_done);
        done.setOnClickListener(v -> save());
        root.addView(done);
        setContentView(root);
    }

    private void save() {
        // The timestamp gives each save its own file name, so an earlier edit is not overwritten.
        File out = new File(getCacheDir(), "edit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            // On a failed write the activity stays open, so the user can press done again.
            showToast(R.string.e601_error_but_undefined);
            return;
        }
        // The result uses the same "image_path" key that the caller passed in, now pointing at the
        // saved copy.
        setResult(RESULT_OK, new Intent().putExtra("image_path", out.getAbsolutePath()));
        finish();
    }
}
