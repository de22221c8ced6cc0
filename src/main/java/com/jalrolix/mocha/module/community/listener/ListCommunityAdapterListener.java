package com.jalrolix.mocha.module.community.listener;

import android.view.View;

import com.jalrolix.mocha.module.community.model.CommunityModel;

/**
 * A tap on a community's row.
 */
public interface ListCommunityAdapterListener {
    void onClickItem(View view, int position, CommunityModel model);
}
