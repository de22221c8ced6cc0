package com.jalrolix.mocha.module.entertainment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.short_video.ShortVideoPlayerFragment;
import com.jalrolix.mocha.ui.tabvideo.tab.TabVideoFragmentV2;
import com.jalrolix.mocha.ui.tabvideo.tab.video.VideoPageFragmentV2;

/**
 * The entertainment screen. Opened on a short video, or on tab 2, it hosts the short-video feed
 * (starting at that video); tab 4 the video tab, or its category's page for an id; tab 3 opens the
 * music screen. Movies (tab 1) have no screen in the build: their tab only names itself.
 */
public class HomeEntertainmentActivity extends BaseSlidingFragmentActivity {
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
        Video video = (Video) getIntent().getSerializableExtra(VIDEO);
        int tab = video != null ? 2 : getIntent().getIntExtra(TAB, 0);
        String id = getIntent().getStringExtra(ID);
        if (tab == 3) {
            startActivity(new Intent(this, TabKeengActivity.class));
            finish();
            return;
        }
        Fragment fragment = tab == 2 ? ShortVideoPlayerFragment.newInstance(video)
                : tab == 4 ? (id == null ? TabVideoFragmentV2.newInstance() : VideoPageFragmentV2.newInstance(0, 0, id)) : null;
        if (fragment == null) {
            TextView title = new TextView(this);
            title.setText(R.string.module_movies);
            setContentView(title);
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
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
