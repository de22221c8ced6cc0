/*
 * Binds a Feature into a four-column grid whose adapter is made once; each bind refills it with a
 * copy of the feature list, capped at eight items unless the feature is expanded.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.adapter.GroupItemAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Feature;

import java.util.ArrayList;

/** The header's feature shortcuts: a grid of four columns, two lines unless expanded. */
public class FeatureHolder extends BaseAdapter.ViewHolder {
    private final GroupItemAdapter adapter;

    public FeatureHolder(View itemView, BaseSlidingFragmentActivity activity, TabHomeListener.OnAdapterClick listener, TabHomeListener.OnScrollView scrollListener) {
        super(itemView);
        // Created once per holder; every bind only swaps its items and notifies.
        adapter = new GroupItemAdapter(activity, listener, false, false, false);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object item, int position) {
        Feature feature = (Feature) item;
        ArrayList<Object> list = new ArrayList<>();
        if (feature.getList() != null) {
            // Eight fills two lines of four; e.g. 11 features show 8 collapsed and all 11
            // expanded, 5 show 5 either way, and a null list empties the grid.
            list.addAll(feature.isExpand() ? feature.getList() : feature.getList().subList(0, Math.min(8, feature.getList().size())));
        }
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }
}
