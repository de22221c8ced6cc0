package com.jalrolix.mocha.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalrolix.mocha.app.R;

/**
 * Plays a chat or comment video ("DIRECT_LINK_MEDIA", a link or a local path) with the device's
 * player; it closes when the video ends.
 */
public class VideoMochaActivity extends BaseSlidingFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("DIRECT_LINK_MEDIA");
        if (TextUtils.isEmpty(link)) {
            showToast(R.string.e601_error_but_undefined);
            finish();
            return;
        }
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(link));
        video.setOnCompletionListener(mp -> finish());
        video.start();
    }
}
