package com.jalrolix.mocha.ui.chatviews;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * The media sheet under a community's composer: the chat's media sheet, whose ticked pictures or
 * video go with the post.
 */
public class CommunityMediaView extends ChatMediaView {
    public interface OnMediaListener extends ChatMediaView.OnMediaListener {
    }

    public CommunityMediaView(BaseSlidingFragmentActivity activity, ViewGroup root, OnMediaListener listener,
                              LayoutInflater inflater) {
        super(activity, root, listener, inflater);
    }
}
