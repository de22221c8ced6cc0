/*
 * Opens a screen for one video and shows it as plain text. start packs the video, a source label
 * and a channel flag into the intent, and onCreate reads back only the video to fill a single
 * TextView.
 */
package com.jalrolix.mocha.ui.tabvideo.playVideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrolix.mocha.model.tab_video.Video;

/**
 * The video player screen: it shows the video's title and link (no player is in the build yet).
 */
public class VideoPlayerActivity extends AppCompatActivity {
    public static final String VIDEO = "video";
    public static final String SOURCE = "source";
    public static final String FROM_CHANNEL = "from_channel";

    public static void start(Activity activity, Video video, String source, boolean fromChannel) {
        // The video travels as a serializable extra, so the Video passed in must be serializable
        // for putExtra to take this overload.
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class)
                .putExtra(VIDEO, video).putExtra(SOURCE, source).putExtra(FROM_CHANNEL, fromChannel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // This is read back under the same VIDEO key that start used. Without that extra, the text
        // view stays blank.
        Video video = (Video) getIntent().getSerializableExtra(VIDEO);
        if (video != null) title.setText(video.getTitle() + "\n" + video.getLink());
        setContentView(title);
    }
}
