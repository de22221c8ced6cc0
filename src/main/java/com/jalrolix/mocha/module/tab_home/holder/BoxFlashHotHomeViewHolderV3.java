package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;

/**
 * Flash-hot / live box row of the home feed over a plain layout: its items in the layout's list,
 * as in a horizontal box row (a tap hands the item to the tab's listener).
 */
public class BoxFlashHotHomeViewHolderV3 extends BaseAdapter.ViewHolder {
    private final BaseAdapter<ElementContentViewHolder, Object> adapter;

    public BoxFlashHotHomeViewHolderV3(com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, @NonNull View view, RecyclerView.RecycledViewPool pool, com.jalrolix.mocha.module.tab_home.listener.TabHomeListener.OnAdapterClick listener) {
        super(view);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setRecycledViewPool(pool);
        adapter = BoxHorizontalViewHolder.itemsOf(activity, rv, listener);
    }

    @Override
    public void bindData(Object item, int position) {
        adapter.setItems(((HomeModel) item).datas);
        adapter.notifyDataSetChanged();
    }

    public void onAttachWindow(boolean attached) {
    }
}
