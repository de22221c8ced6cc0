package com.jalrolix.mocha.module.community.listener;

import android.view.View;

import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.module.community.model.PostModel;

/**
 * Taps on a post of a community's feed: the post, its image, its video, its comments, a long press.
 */
public interface CommunityDetailAdapterListener {
    void onClickItem(View view, int position, PostModel model);

    void onClickImageItem(View view, int position, PostModel model);

    void onClickVideoItem(View view, int position, PostModel model);

    void onClickCommentItem(View view, int position, PostModel model);

    void showOptionLongPress(View view, int position, CommunityModel model);
}
