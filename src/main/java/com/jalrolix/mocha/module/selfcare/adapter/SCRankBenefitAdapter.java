/*
 * Feeds rank-benefit results to a RecyclerView. It creates one SCRankBenefitHolder per row,
 * handing it the activity and click listener, and leaves binding to the holder with the item and
 * its position.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.adapter.viewHolder.SCRankBenefitHolder;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCRankBenefitResult;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

public class SCRankBenefitAdapter extends BaseAdapter<BaseAdapter.ViewHolder, SCRankBenefitResult> {
    private BaseSlidingFragmentActivity activity;
    /**
     * Read only when a holder is created, so setListener must be called before the list first lays
     * out. Holders made earlier keep the old listener, or null if none was set.
     */
    private TabHomeListener.OnAdapterClick listener;

    public SCRankBenefitAdapter(BaseSlidingFragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setListener(TabHomeListener.OnAdapterClick listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SCRankBenefitHolder(layoutInflater.inflate(R.layout.holder_rank_benefit, parent, false), activity, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(getItem(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share a single view type.
        return 0;
    }
}
