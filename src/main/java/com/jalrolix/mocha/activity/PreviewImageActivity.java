/*
 * Shows one image full screen on black, fitted to the screen. Glide loads it from the link_image
 * extra, or from current_image when that is empty. A tap anywhere on the image closes the screen.
 */
package com.jalrolix.mocha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.R;

/**
 * A chat or comment picture full screen: "link_image" (the full address), else "current_image".
 */
public class PreviewImageActivity extends BaseSlidingFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("link_image");
        if (TextUtils.isEmpty(link)) link = getIntent().getStringExtra("current_image");
        // With neither extra set there is nothing to load, so the error toast shows and the screen
        // closes before any view is set.
        if (TextUtils.isEmpty(link)) {
            showToast(R.string.e601_error_but_undefined);
            finish();
            return;
        }
        ImageView image = new ImageView(this);
        image.setBackgroundColor(0xFF000000);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        Glide.with(this).load(link).into(image);
    }
}
