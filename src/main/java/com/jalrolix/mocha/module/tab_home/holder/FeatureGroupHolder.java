/*
 * Shared base for the pinned and category holders of the app library: the constructor fixes a
 * four-column grid and the pin flag, and each bind builds a new GroupItemAdapter from a copy of
 * the group's items, the pin flag and the edit flag passed in, then attaches it to the grid.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.home.AppLibraryModel;
import com.jalrolix.mocha.module.tab_home.adapter.GroupItemAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

import java.util.ArrayList;

/**
 * A group of the app library (pinned apps or a category): its name and a grid of its apps, with
 * their edit icons while the library is edited.
 */
abstract class FeatureGroupHolder extends BaseAdapter.ViewHolder {
    private final Activity activity;
    private final TabHomeListener.OnAdapterClick listener;
    /**
     * Fixed per subclass, true for the pinned apps and false for a category, and passed to every
     * adapter this holder builds.
     */
    private final boolean pin;
    private final TextView tvTitle;
    private final RecyclerView recyclerView;

    FeatureGroupHolder(View itemView, Activity activity, TabHomeListener.OnAdapterClick listener, boolean pin) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        this.pin = pin;
        tvTitle = itemView.findViewById(R.id.tv_title);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    public void bindData(Object item, int position, boolean showEdit) {
        AppLibraryModel group = (AppLibraryModel) item;
        tvTitle.setText(group.getName());
        // A new adapter is built on every bind so that it carries that bind's showEdit flag
        // together with pin.
        GroupItemAdapter adapter = new GroupItemAdapter(activity, listener, false, pin, showEdit);
        // A null item list shows an empty grid.
        adapter.setItems(group.getListItem() == null ? new ArrayList<>() : new ArrayList<>(group.getListItem()));
        recyclerView.setAdapter(adapter);
    }
}
