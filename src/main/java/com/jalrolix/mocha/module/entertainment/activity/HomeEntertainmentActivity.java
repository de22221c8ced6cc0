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

    public static final String TAB = "tab";
    public static final String ID = "id";

    /** Opens the screen on a tab (1 movies, 2 shorts, 3 music, 4 videos), and returns the intent. */
    public static Intent getCallingIntent(Activity activity, int tab) {
        return getCallingIntent(activity, tab, null);
    }

    /** Opens the screen on a tab and a category of it. */
    public static Intent getCallingIntent(Activity activity, int tab, String id) {
        Intent intent = new Intent(activity, HomeEntertainmentActivity.class).putExtra(TAB, tab).putExtra(ID, id);
        activity.startActivity(intent);
        return intent;
    }
}
