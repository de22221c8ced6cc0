package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;

/**
 * Flash-hot / live box row of the home feed over a plain layout; it shows no data of its own yet.
 */
public class BoxFlashHotHomeViewHolderV3 extends BaseAdapter.ViewHolder {

    public BoxFlashHotHomeViewHolderV3(com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, @NonNull View view, RecyclerView.RecycledViewPool pool, com.jalrolix.mocha.module.tab_home.listener.TabHomeListener.OnAdapterClick listener) {
        super(view);
    }

    public void onAttachWindow(boolean attached) {
    }
}
