/*
 * A tappable frame holding one centred white label. setChannel stores the channel and picks text
 * and background by isFollow, and a tap passes the stored channel to onSub. The label changes only
 * when setChannel is called again.
 */
package com.jalrolix.mocha.ui.view.tab_video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.tab_video.Channel;

/**
 * The follow button of a channel: "Follow" or "Following" by the channel's state; a tap hands the
 * channel to the listener (onSub), which follows or unfollows it.
 */
public class SubscribeChannelLayout extends FrameLayout {
    public interface SubscribeChannelListener {
        void onOpenApp(Channel channel, boolean isInstall);

        void onSub(Channel channel);
    }

    private final TextView label;
    private Channel channel;
    private SubscribeChannelListener listener;

    public SubscribeChannelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFFFFFFFF);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap does nothing until both a non-null channel and a listener have been set.
        setOnClickListener(v -> {
            if (listener != null && channel != null) listener.onSub(channel);
        });
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
        // A null channel shows the follow text and background, the same as a channel not followed.
        label.setText(channel != null && channel.isFollow() ? R.string.short_video_following : R.string.short_video_follow);
        setBackgroundResource(channel != null && channel.isFollow() ? R.drawable.bg_following_channel : R.drawable.bg_follow_channel);
    }

    public void setSubscribeChannelListener(SubscribeChannelListener listener) {
        this.listener = listener;
    }
}
