/*
 * Shows search history as a one-type list: every position reports view type 0, each row is a
 * SearchHistoryHolder on the same layout, and binding passes the item and its position straight to
 * it.
 */
package com.jalrolix.mocha.module.search.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.holder.SearchHistoryHolder;

public class SearchHistoryAdapter  extends BaseAdapter<BaseAdapter.ViewHolder, Object> {

    public SearchHistoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryHolder(layoutInflater.inflate(R.layout.holder_search_history, parent, false), activity);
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
