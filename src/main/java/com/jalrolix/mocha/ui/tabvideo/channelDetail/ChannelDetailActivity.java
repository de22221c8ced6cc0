package com.jalrolix.mocha.ui.tabvideo.channelDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;
import com.jalrolix.mocha.ui.tabvideo.channelDetail.video.VideoChannelNewFragment;

/**
 * A channel's page (Utils.openChannelInfo): its name over the grid of its videos (VideoChannelNewFragment).
 */
public class ChannelDetailActivity extends BaseActivity {
    public static final String CHANNEL = "channel";

    public static void start(Activity activity, Channel channel) {
        activity.startActivity(new Intent(activity, ChannelDetailActivity.class).putExtra(CHANNEL, channel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Channel channel = (Channel) getIntent().getSerializableExtra(CHANNEL);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(channel == null ? null : channel.getChannelName());
        FrameLayout videos = new FrameLayout(this);
        videos.setId(View.generateViewId());
        page.addView(name);
        page.addView(videos, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        if (savedInstanceState == null) {
            VideoChannelNewFragment fragment = new VideoChannelNewFragment();
            fragment.setArguments(VideoChannelNewFragment.arguments(0, channel));
            getSupportFragmentManager().beginTransaction().add(videos.getId(), fragment).commit();
        }
    }
}
