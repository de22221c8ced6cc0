package com.jalrolix.mocha.module.entertainment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrolix.mocha.model.tab_video.Video;

/**
 * The entertainment screen, opened on a short video: it shows the video's title (the short-video
 * player is not in the build yet).
 */
public class HomeEntertainmentActivity extends AppCompatActivity {
    public static final String VIDEO = "video";

    /**
     * Opens the screen on the video, and returns the intent that opened it.
     */
    public static Intent getCallingIntent(Activity activity, Video video) {
        Intent intent = new Intent(activity, HomeEntertainmentActivity.class).putExtra(VIDEO, video);
        activity.startActivity(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        Video video = (Video) getIntent().getSerializableExtra(VIDEO);
        if (video != null) title.setText(video.getTitle());
        setContentView(title);
    }
}
