/*
 * Finds the two text views once. On each bind it casts the item to SearchModel and fills them with
 * its name and singer; no tap handling is set here.
 */
package com.jalrolix.mocha.module.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.module.keeng.model.SearchModel;

/** A music video found: its name and singer. */
public class MVDetailHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvDescription;

    public MVDetailHolder(View view, Activity activity, SearchAllListener.OnAdapterClick listener, int screenType) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDescription = view.findViewById(R.id.tv_description);
    }

    @Override
    public void bindData(Object item, int position) {
        // An item that is not a SearchModel throws ClassCastException here.
        SearchModel mv = (SearchModel) item;
        tvTitle.setText(mv.getName());
        tvDescription.setText(mv.getSinger());
    }
}
