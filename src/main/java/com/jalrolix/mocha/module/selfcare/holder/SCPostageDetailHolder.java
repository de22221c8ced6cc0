/*
 * Binds one row of a usage breakdown. The constructor builds a nested vertical list whose adapter
 * is fixed to the given postType. setData writes the date label, hands the day's usages to that
 * same adapter and redraws it. The holder keeps one adapter for its whole life, so only the
 * adapter's items change when the holder is rebound.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.adapter.SCPostageDetailItemAdapter;
import com.jalrolix.mocha.module.selfcare.model.ServiceUsageResponse;

/**
 * One day of a number's charged uses of one kind (postType): the date over its uses.
 */
public class SCPostageDetailHolder extends BaseViewHolder {
    private final TextView tvDate;
    private final SCPostageDetailItemAdapter adapter;

    public SCPostageDetailHolder(Context context, View itemView, int postType) {
        super(itemView);
        tvDate = itemView.findViewById(R.id.tvDate);
        adapter = new SCPostageDetailItemAdapter(context, postType);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    public void setData(ServiceUsageResponse.ServiceUsage usage) {
        tvDate.setText(usage.getDate());
        adapter.setItemsList(usage.getUsages());
        // The whole inner list is redrawn because the new day may have a different number of
        // usages than the last one bound.
        adapter.notifyDataSetChanged();
    }
}
