/*
 * One content line of a version-notes list: it puts a NewVersionModel's content into
 * tvContentVersion and skips items of any other type.
 */
package com.jalrolix.mocha.module.selfcare.adapter.viewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.NewVersionModel;

/**
 * A content row of the release notes: shows the model's text.
 */
public class ContentVersionHolder extends BaseAdapter.ViewHolder {
    private final TextView tvContent;

    public ContentVersionHolder(View view, Activity activity) {
        super(view);
        tvContent = view.findViewById(R.id.tvContentVersion);
    }

    @Override
    public void bindData(Object item, int position) {
        // Other item types leave the old text in place, because a recycled view is not cleared
        // here.
        if (item instanceof NewVersionModel) {
            tvContent.setText(((NewVersionModel) item).getContent());
        }
    }
}
