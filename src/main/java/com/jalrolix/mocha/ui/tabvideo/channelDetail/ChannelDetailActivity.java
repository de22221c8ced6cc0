/*
 * start passes the Channel as a serializable extra, and onCreate reads it back and shows its name.
 * A two-page ViewPager2 then hands each page index to VideoChannelNewFragment as its type.
 * TabLayoutMediator labels page 0 as videos and page 1 as short videos.
 */
package com.jalrolix.mocha.ui.tabvideo.channelDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.RmFragmentChannelDetailBinding;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;
import com.jalrolix.mocha.ui.tabvideo.channelDetail.video.VideoChannelNewFragment;

/**
 * A channel's page (Utils.openChannelInfo): its name over two tabs, its videos and its shorts
 * (VideoChannelNewFragment type 0 and 1).
 */
public class ChannelDetailActivity extends BaseActivity {
    public static final String CHANNEL = "channel";

    public static void start(Activity activity, Channel channel) {
        activity.startActivity(new Intent(activity, ChannelDetailActivity.class).putExtra(CHANNEL, channel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the activity was started without the extra. The name is then cleared, and the
        // null channel still goes into each page's arguments.
        Channel channel = (Channel) getIntent().getSerializableExtra(CHANNEL);
        RmFragmentChannelDetailBinding binding = RmFragmentChannelDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.loadingView.setVisibility(android.view.View.GONE); // the page loads nothing of its own: its tabs load their lists
        binding.rmTvChannelName.setText(channel == null ? null : channel.getChannelName());
        binding.rmViewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int type) {
                VideoChannelNewFragment fragment = new VideoChannelNewFragment();
                fragment.setArguments(VideoChannelNewFragment.arguments(type, channel));
                return fragment;
            }

            @Override
            public int getItemCount() {
                // Two pages, one per label that the mediator sets.
                return 2;
            }
        });
        // attach runs after the adapter is set, because the mediator reads the pager's adapter to
        // create the tabs.
        new TabLayoutMediator(binding.rmTabLayout, binding.rmViewPager, (tab, type) ->
                tab.setText(type == 0 ? R.string.search_tab_video : R.string.search_tab_short_video)).attach();
    }
}
