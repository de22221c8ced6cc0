/*
 * Shows quick search suggestions as a one-type list: every position reports view type 0, each row
 * is a QuickHolder on the same layout, and binding passes the item and its position straight to
 * it.
 */
package com.jalrolix.mocha.module.search.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.holder.QuickHolder;

public class SearchQuickAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {

    public SearchQuickAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuickHolder(layoutInflater.inflate(R.layout.holder_search_all_quick, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bindData(getItem(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // With a single code, any recycled holder fits any position.
        return 0;
    }

}
