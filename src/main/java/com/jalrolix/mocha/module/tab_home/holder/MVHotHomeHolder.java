package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;

/**
 * Hot music-video row of the home feed over a plain layout; it shows no data of its own yet.
 */
public class MVHotHomeHolder extends BaseAdapter.ViewHolder {

    public MVHotHomeHolder(@NonNull View view, com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, com.jalrolix.mocha.module.selfcare.event.AbsInterface.OnSCHomeListener onItemListener, com.jalrolix.mocha.module.tab_home.listener.TabHomeListener.OnAdapterClick listener) {
        super(view);
    }
}
