/*
 * Binds an SCRankBenefitResult into a rank row. SCUtils picks the badge image from the rank name,
 * and the same name is shown as the title. The balance range is shown as received, and the
 * birthday gift is number-formatted by SCUtils into the sc_point_loyalty string.
 */
package com.jalrolix.mocha.module.selfcare.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCRankBenefitResult;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

/**
 * A loyalty rank and what it gives: its badge, name, balance range and birthday gift.
 */
public class SCRankBenefitHolder extends BaseAdapter.ViewHolder {
    /**
     * Kept only to resolve string resources in bindData.
     */
    private final BaseSlidingFragmentActivity activity;
    private final ImageView ivRank;
    private final TextView tvRank;
    private final TextView tvPointRange;
    private final TextView tvGiftPoint;

    public SCRankBenefitHolder(View view, BaseSlidingFragmentActivity activity, TabHomeListener.OnAdapterClick listener) {
        super(view);
        this.activity = activity;
        ivRank = view.findViewById(R.id.ivRank);
        tvRank = view.findViewById(R.id.tvRank);
        tvPointRange = view.findViewById(R.id.tvPointRange);
        tvGiftPoint = view.findViewById(R.id.tvGiftPoint);
    }

    @Override
    public void bindData(Object item, int position) {
        // The cast has no type check, so the adapter must hand this holder only
        // SCRankBenefitResult items; any other item throws ClassCastException.
        SCRankBenefitResult benefit = (SCRankBenefitResult) item;
        // The rank name drives both the badge and the title, so a name SCUtils does not map still
        // shows as text.
        ivRank.setImageResource(SCUtils.getRankResource(benefit.getRankName()));
        tvRank.setText(benefit.getRankName());
        tvPointRange.setText(benefit.getMainBalanceRange());
        tvGiftPoint.setText(activity.getString(R.string.sc_point_loyalty, SCUtils.numberFormat(benefit.getBirthdayGift())));
    }
}
