package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

/** One of the app's features (a home icon): its name; a tap opens it. */
public class FeatureItemDetailHolder extends BaseAdapter.ViewHolder {
    private final TabHomeListener.OnAdapterClick listener;
    private final TextView tvTitle;

    public FeatureItemDetailHolder(View view, BaseSlidingFragmentActivity activity, TabHomeListener.OnAdapterClick listener, boolean isSearch) {
        super(view);
        this.listener = listener;
        tvTitle = view.findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(Object item, int position) {
        ItemMoreHome feature = (ItemMoreHome) item;
        tvTitle.setText(feature.getTitle());
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClickFeature(feature);
        });
    }
}
