/*
 * Pages through loyalty rank tiers in a RecyclerView adapter that can be set on a ViewPager2,
 * showing one slide per SCRankBenefitResult. Each slide holder picks its background, rank icon and
 * logo from the rank name. It then fills the text fields for point range, exchange limits,
 * birthday gift and long-term value from the item. The item list is shared with the caller by
 * reference.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCRankBenefitResult;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.util.List;

public class SCRankBenefitDetailAdapter extends RecyclerView.Adapter<SCRankBenefitDetailAdapter.SlideRankBenefitHolder> {
    /**
     * May be null, which getItemCount reports as zero items. It is the caller's list, not a copy.
     */
    private List<SCRankBenefitResult> items;
    private Activity activity;
    private ViewPager2 viewPager;

    public SCRankBenefitDetailAdapter(Activity activity, ViewPager2 viewPager2, List<SCRankBenefitResult> items) {
        this.viewPager = viewPager2;
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SlideRankBenefitHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_rank_benefit_detail, parent, false);
        return new SlideRankBenefitHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SlideRankBenefitHolder holder, int position) {
        // The position indexes straight into items, so it must stay within the size that
        // getItemCount last reported.
        holder.bindData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor and stay set until the
     * binding is unbound.
     */
    class SlideRankBenefitHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewRank)
        ConstraintLayout viewRank;
        @BindView(R.id.ivRank)
        AppCompatImageView ivRank;
        @BindView(R.id.tvRank)
        AppCompatTextView tvRank;
        @BindView(R.id.tvRankRange)
        AppCompatTextView tvRankRange;
        @BindView(R.id.tvPointRange)
        AppCompatTextView tvPointRange;
        @BindView(R.id.ivLogo)
        AppCompatImageView ivLogo;
        @BindView(R.id.tvBirthdayGift)
        AppCompatTextView tvBirthdayGift;
        @BindView(R.id.tvLongTerm)
        AppCompatTextView tvLongTerm;
        @BindView(R.id.tvExchangeRange)
        AppCompatTextView tvExchangeRange;
        @BindView(R.id.tvExchangeTelecom)
        AppCompatTextView tvExchangeTelecom;
        @BindView(R.id.tvExchangeFtth)
        AppCompatTextView tvExchangeFtth;
        @BindView(R.id.tvExchangeTime)
        AppCompatTextView tvExchangeTime;
        @BindView(R.id.viewSpecialBenefit)
        ConstraintLayout viewSpecialBenefit;
        @BindView(R.id.tvGiftPoint)
        AppCompatTextView tvGiftPoint;
        @BindView(R.id.tvLongTermValue)
        AppCompatTextView tvLongTermValue;

        public SlideRankBenefitHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(SCRankBenefitResult item, int position) {
            // Hidden on every bind because holders are recycled. Nothing in bindData shows it
            // again, so it stays hidden.
            viewSpecialBenefit.setVisibility(View.GONE);
            // Rank names are matched without regard to case, so "GOLD" and "gold" both pick the
            // gold drawables. A name matching none of the seven tiers changes no drawable, so a
            // recycled holder keeps the look of its previous rank.
            if (item.getRankName().equalsIgnoreCase("Welcome")) {
                viewRank.setBackgroundResource(R.drawable.bg_sc_ranking_welcome);
                ivRank.setImageResource(R.drawable.ic_sc_ranking_welcome);
                // Every tier sets the same logo drawable; only the background and the rank icon
                // differ.
                ivLogo.setImageResource(R.drawable.ic_sc_logo_loyalty_v2);
            } else if (item.getRankName().equalsIgnoreCase("Silver")) {
                viewRank.setBackgroundResource(R.drawable.bg_sc_ranking_sliver);
                ivRank.setImageResource(R.drawable.ic_sc_ranking_sliver);
                ivLogo.setImageResource(R.drawable.ic_sc_logo_loyalty_v2);
            } else if (item.getRankName().equalsIgnoreCase("Gold")) {
                viewRank.setBackgroundResource(R.drawable.bg_sc_ranking_gold);
                ivRank.setImageResource(R.drawable.ic_sc_ranking_gold);
                ivLogo.setImageResource(R.drawable.ic_sc_logo_loyalty_v2);
            } else if (item.getRankName().equalsIgnoreCase("Platinum")) {
                viewRank.setBackgroundResource(R.drawable.bg_sc_ranking_platinum);
                ivRank.setImageResource(R.drawable.ic_sc_ranking_platinum);
                ivLogo.setImageResource(R.drawable.ic_sc_logo_loyalty_v2);
            } else if (item.getRankName().equalsIgnoreCase("Diamond")) {
                viewRank.setBackgroundResource(R.drawable.bg_sc_ranking_diamond);
                ivRank.setImageResource(R.drawable.ic_sc_ranking_diamond);
                ivLogo.setImageResource(R.drawable.ic_sc_logo_loyalty_v2);
            } else if (item.getRankName().equalsIgnoreCase("Ruby")) {
                viewRank.setBackgroundResource(R.drawable.bg_sc_ranking_ruby);
                ivRank.setImageResource(R.drawable.ic_sc_ranking_ruby);
                ivLogo.setImageResource(R.drawable.ic_sc_logo_loyalty_v2);
            } else if (item.getRankName().equalsIgnoreCase("Swarovski")) {
                viewRank.setBackgroundResource(R.drawable.bg_sc_ranking_swarovski);
                ivRank.setImageResource(R.drawable.ic_sc_ranking_swarovski);
                ivLogo.setImageResource(R.drawable.ic_sc_logo_loyalty_v2);
            }

            // The texts are set for every item whichever tier branch ran. tvRank shows the name
            // exactly as received.
            tvRank.setText(item.getRankName());
            tvPointRange.setText(item.getMainBalanceRange());
            tvExchangeRange.setText(item.getPointExchangeRange());
            tvExchangeTelecom.setText(item.getTelecomExchangePoint());
            tvExchangeFtth.setText(item.getFtthExchangePoint());
            tvExchangeTime.setText(item.getExchangeTimes());
            // The birthday gift goes through SCUtils.numberFormat, and the result becomes the
            // argument of the sc_point_loyalty format string.
            tvGiftPoint.setText(itemView.getContext().getString(R.string.sc_point_loyalty, SCUtils.numberFormat(item.getBirthdayGift())));
            // TextUtils.isEmpty is true for both null and "", so either case shows "--" instead of
            // a blank field.
            tvLongTermValue.setText(TextUtils.isEmpty(item.getLongTermText())? "--" : item.getLongTermText());
        }
    }
    /**
     * Appends the list to itself and then refreshes every row. With three ranks, items becomes
     * six, with the first three repeated. Because items is the caller's list, the caller sees the
     * doubled list too.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            items.addAll(items);
            notifyDataSetChanged();
        }
    };
}
