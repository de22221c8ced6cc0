package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;

/**
 * Smart-card row of the home feed: a bare list view; it shows no data of its own yet.
 */
public class SmartCardViewHolder extends BaseAdapter.ViewHolder {

    public SmartCardViewHolder(com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, @NonNull RecyclerView view, com.jalrolix.mocha.module.tab_home.listener.TabHomeListener.OnAdapterClick listener) {
        super(view);
    }
}
