/*
 * Shows a key in one text view. On tap it hands the key to the host's setKeySearch when the host
 * is a SearchAllActivity.
 */
package com.jalrolix.mocha.module.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.activity.SearchAllActivity;

/** A key to search (a past search or a suggestion): a tap searches it. */
public class SearchHistoryHolder extends BaseAdapter.ViewHolder {
    private final Activity activity;
    private final TextView tvTitle;

    public SearchHistoryHolder(View view, Activity activity) {
        super(view);
        this.activity = activity;
        tvTitle = view.findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(Object item, int position) {
        // String.valueOf turns a null item into the text "null".
        String key = String.valueOf(item);
        tvTitle.setText(key);
        // The click listener is replaced on each bind. Any host other than SearchAllActivity makes
        // the tap do nothing.
        itemView.setOnClickListener(v -> {
            if (activity instanceof SearchAllActivity) ((SearchAllActivity) activity).setKeySearch(key);
        });
    }
}
