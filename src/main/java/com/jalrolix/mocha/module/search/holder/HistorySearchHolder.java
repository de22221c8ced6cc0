/*
 * On each bind it shows the item as text with the description hidden. A tap sends that same text
 * to the listener's onClickHistory.
 */
package com.jalrolix.mocha.module.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;

/** A past search key in the results list: a tap searches it again. */
public class HistorySearchHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvDescription;
    private final SearchAllListener.OnAdapterClick listener;

    public HistorySearchHolder(View view, Activity activity, SearchAllListener.OnAdapterClick listener) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDescription = view.findViewById(R.id.tv_description);
        this.listener = listener;
    }

    @Override
    public void bindData(Object item, int position) {
        // String.valueOf turns a null item into the text "null".
        String key = String.valueOf(item);
        tvTitle.setText(key);
        tvDescription.setVisibility(View.GONE);
        // The click listener is set again on each bind, so a recycled row searches the key it now
        // shows. A listener that is not an OnClickHistory ignores the tap.
        itemView.setOnClickListener(v -> {
            if (listener instanceof SearchAllListener.OnClickHistory) ((SearchAllListener.OnClickHistory) listener).onClickHistory(key);
        });
    }
}
