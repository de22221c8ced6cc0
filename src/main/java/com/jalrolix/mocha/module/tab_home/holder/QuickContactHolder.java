package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;

/**
 * Quick-contact row of the home feed over a plain layout; it shows no data of its own yet.
 */
public class QuickContactHolder extends BaseAdapter.ViewHolder {

    public QuickContactHolder(@NonNull View view, com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, com.jalrolix.mocha.module.tab_home.listener.TabHomeListener.OnAdapterClick listener) {
        super(view);
    }
}
