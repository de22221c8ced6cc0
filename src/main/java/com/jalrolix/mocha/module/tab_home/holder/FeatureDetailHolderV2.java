/*
 * Binds one feature group into a title and a four-column grid whose adapter is created once and
 * refilled on each bind with a capped copy of the group's apps.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.home.GroupItemHome;
import com.jalrolix.mocha.module.tab_home.adapter.GroupItemAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

import java.util.ArrayList;

/** A group of features on the slider: its name and its apps, one line of four (two with has2Lines). */
public class FeatureDetailHolderV2 extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final GroupItemAdapter adapter;

    public FeatureDetailHolderV2(View itemView, Activity activity, TabHomeListener.OnAdapterClick listener) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        // Created once per holder; each bind only swaps its items and notifies.
        adapter = new GroupItemAdapter(activity, listener, false, false, false);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object item, int position, boolean has2Lines) {
        GroupItemHome group = (GroupItemHome) item;
        tvTitle.setText(group.getZoneName());
        ArrayList<Object> apps = new ArrayList<>();
        // Caps the list at 8 apps for two lines and 4 for one; e.g. a group of 6 apps shows 4 on
        // one line and all 6 on two, while a null app list leaves the grid empty.
        if (group.getApps() != null) apps.addAll(group.getApps().subList(0, Math.min(group.getApps().size(), has2Lines ? 8 : 4)));
        adapter.setItems(apps);
        adapter.notifyDataSetChanged();
    }
}
