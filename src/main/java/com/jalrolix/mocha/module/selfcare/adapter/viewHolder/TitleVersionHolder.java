/*
 * One title line of a version-notes list. It fills tvTitleVersion from the model's content field,
 * the same field content rows show, but in a different view.
 */
package com.jalrolix.mocha.module.selfcare.adapter.viewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.NewVersionModel;

/**
 * A title row of the release notes: shows the model's text.
 */
public class TitleVersionHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;

    public TitleVersionHolder(View view, Activity activity) {
        super(view);
        tvTitle = view.findViewById(R.id.tvTitleVersion);
    }

    @Override
    public void bindData(Object item, int position) {
        // Items that are not a NewVersionModel are skipped, leaving whatever text the recycled
        // view held.
        if (item instanceof NewVersionModel) {
            tvTitle.setText(((NewVersionModel) item).getContent());
        }
    }
}
