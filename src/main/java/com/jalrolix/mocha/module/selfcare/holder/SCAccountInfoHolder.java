/*
 * Binds one group of account details: the group's name in a title and its values in a nested
 * vertical list backed by its own SCAccountInfoAdapter.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.adapter.SCAccountInfoAdapter;
import com.jalrolix.mocha.module.selfcare.model.SCAccountDataInfo;

/**
 * One group of an account's details: its name over the list of its values.
 */
public class SCAccountInfoHolder extends BaseViewHolder {
    private final TextView tvTitle;
    private final SCAccountInfoAdapter adapter;

    public SCAccountInfoHolder(Context context, View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        adapter = new SCAccountInfoAdapter(context);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off, so the inner list does not scroll on its own inside the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    public void setData(SCAccountDataInfo data) {
        tvTitle.setText(data.getName());
        // A full redraw follows setItemsList, so a reused row shows the new group's values rather
        // than the old ones.
        adapter.setItemsList(data.getValues());
        adapter.notifyDataSetChanged();
    }
}
