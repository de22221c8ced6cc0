/*
 * Hosts the home banner slider as a horizontal RecyclerView. Its SlideBannerAdapter is built once
 * per holder and refilled on each bind.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.adapter.SlideBannerAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.SlideBanner;

import java.util.ArrayList;

/** The header's banner slider: a horizontal list of the banners. */
public class SlideBannerHolder extends BaseAdapter.ViewHolder {
    private final SlideBannerAdapter adapter;

    public SlideBannerHolder(View itemView, BaseSlidingFragmentActivity activity, TabHomeListener.OnAdapterClick listener, boolean isSlideBanner) {
        super(itemView);
        // The activity and the tap listener are handed to the adapter, which builds the banner
        // items.
        adapter = new SlideBannerAdapter(activity, listener);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object item, int position) {
        SlideBanner banner = (SlideBanner) item;
        // A null banner list binds as empty. A new ArrayList copy is passed, so the adapter never
        // receives the model's own list object.
        adapter.setItems(banner.getListBanners() == null ? new ArrayList<>() : new ArrayList<>(banner.getListBanners()));
        // Redraws every banner, since the whole list may have changed.
        adapter.notifyDataSetChanged();
    }
}
