package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;

/**
 * Profile header row of the home feed over a plain layout; it shows no data of its own yet.
 */
public class HeaderProfileHolder extends BaseAdapter.ViewHolder {

    public HeaderProfileHolder(@NonNull View view, com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, com.jalrolix.mocha.module.tab_home.listener.TabHomeListener.OnAdapterClick listener) {
        super(view);
    }
}
