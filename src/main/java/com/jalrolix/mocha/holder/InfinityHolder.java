/*
 * Fills a package card from either an InfinityModel group or a single SCPopularPackage. The
 * constructor caches the card's views. setElement first sizes the card and its title strip as
 * fixed fractions of the screen width, then hands off by item type. Both paths write the price,
 * day, voice and data texts. They also attach click handlers that pass the chosen package, or the
 * group for details, to the OnClickInfinity callback, which may be null. Each path sets only the
 * views it needs.
 */
package com.jalrolix.mocha.holder;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.blankj.utilcode.util.StringUtils;
import com.jalrolix.mocha.adapter.InfinityAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.InfinityModel;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.module.selfcare.model.SCPopularPackage;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public class InfinityHolder extends BaseViewHolder {

    private static final String TAG = InfinityHolder.class.getSimpleName();
    private Context mContext;
    private Resources mRes;
    private ConstraintLayout mConstraintLayout;
    private LinearLayout llBuy, llTitle;
    private RoundLinearLayout llGift;
    /**
     * Empty-data overlay, shown only by the InfinityModel path when its package list is null or
     * empty.
     */
    private ConstraintLayout mLayoutNullData;
    private AppCompatImageView mImagePackage;
    private AppCompatTextView mTvPackage, mTvTotalDay, mTvTotalVoice, mTvTotalData, mTvPriceMMK;
    private ClickListener.IconListener mCallBack;
    private InfinityAdapter.OnClickInfinity onClickInfinity;
    /**
     * Holds the last bound item; the gift click handler reads it at tap time.
     */
    private Object entry;
    private ConstraintLayout mLayoutView;
    private String type;
    private View view;

    public InfinityHolder(View itemView, Context context,
                          InfinityAdapter.OnClickInfinity onClickInfinity, String type) {
        super(itemView);
        this.mContext = context;
        this.mRes = context.getResources();
        this.onClickInfinity = onClickInfinity;
        this.type = type;
        this.view = itemView;
        mTvPriceMMK = itemView.findViewById(R.id.tvPriceMMK);
        mConstraintLayout = itemView.findViewById(R.id.layout_main);
        mImagePackage = itemView.findViewById(R.id.img_package);
        mTvPackage = itemView.findViewById(R.id.tv_package);
        mTvTotalDay = itemView.findViewById(R.id.tvTotalDay);
        mTvTotalVoice = itemView.findViewById(R.id.tvTotalVoice);
        mTvTotalData = itemView.findViewById(R.id.tvTotalData);

        llGift = itemView.findViewById(R.id.llGift);
        llBuy = itemView.findViewById(R.id.llBuy);

        mLayoutNullData = itemView.findViewById(R.id.layoutNullData);
        llTitle = itemView.findViewById(R.id.ll_title);
        mLayoutView = itemView.findViewById(R.id.layoutView);
    }

    @Override
    public void setElement(Object entry) {
        this.entry = entry;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Scales the screen width by 240/414 with integer division: a 1080-pixel-wide screen gives
        // 240*1080/414 = 626 pixels.
        int itemWith = 240 * displayMetrics.widthPixels / 414;
        ViewGroup.LayoutParams layoutParams = mConstraintLayout.getLayoutParams();
        layoutParams.width = itemWith;
        mConstraintLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = llTitle.getLayoutParams();
        // Same scaling with 126/414, so on a 1080-pixel screen the title strip becomes 328 pixels
        // wide.
        layoutParams2.width = 126 * displayMetrics.widthPixels / 414;
        llTitle.setLayoutParams(layoutParams2);
        // Items of any other type get only the sizing above.
        if (this.entry instanceof InfinityModel) {
            setVideHolder((InfinityModel) entry);
        } else if (this.entry instanceof SCPopularPackage) {
            setViewHolderDetail((SCPopularPackage) entry);
        }

    }

    private void setViewHolderDetail(SCPopularPackage popularPackage) {
        // getType must not be null. A type that matches none of the three string resources leaves
        // the image as it was.
        if (popularPackage.getType().equals(StringUtils.getString(R.string.infinity_history))) {
            mImagePackage.setImageResource(R.drawable.ic_paw_infinity_history);
        } else if (popularPackage.getType().equals(StringUtils.getString(R.string.infinity_popular))) {
            mImagePackage.setImageResource(R.drawable.ic_paw_infinity_popular);
        } else if (popularPackage.getType().equals(StringUtils.getString(R.string.infinity_saving))) {
            mImagePackage.setImageResource(R.drawable.ic_paw_infinity_save);
        }
        // Shows the package name as text in place of the icon.
        mTvPackage.setVisibility(View.VISIBLE);
        mImagePackage.setVisibility(View.GONE);
        mTvPackage.setText(popularPackage.getName());
        // Amounts go through SCUtils.numberFormat, and the price gets a " Ks" suffix, while
        // validity days are shown as a plain number.
        mTvPriceMMK.setText(SCUtils.numberFormat(popularPackage.getChargingAmount()) + " Ks");
        mTvTotalDay.setText(String.valueOf(popularPackage.getValidityQuota()));
        mTvTotalVoice.setText(SCUtils.numberFormat(popularPackage.getVoiceQuota()));
        mTvTotalData.setText(SCUtils.numberFormat(popularPackage.getDataQuota()));
        llGift.setVisibility(View.GONE);
        // Copies mLayoutView's current constraints, sets llBuy's horizontal bias to 0.5 to center
        // it between its horizontal constraints, and applies them back.
        ConstraintSet set = new ConstraintSet();
        set.clone(mLayoutView);
        set.setHorizontalBias(R.id.llBuy, 0.5f);
        set.applyTo(mLayoutView);
        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickInfinity != null) {
                    // Passes the single package this card shows.
                    onClickInfinity.onClickBuy(popularPackage);
                }
            }
        });
    }

    private void setVideHolder(final InfinityModel infinityModel) {
        // getTitle must not be null. The title picks both the icon and the heading text from the
        // same three string resources.
        if (infinityModel.getTitle().equals(StringUtils.getString(R.string.infinity_history))) {
            mImagePackage.setImageResource(R.drawable.ic_paw_infinity_history);
            mTvPackage.setText(StringUtils.getString(R.string.infinity_history));
        } else if (infinityModel.getTitle().equals(StringUtils.getString(R.string.infinity_popular))) {
            mImagePackage.setImageResource(R.drawable.ic_paw_infinity_popular);
            mTvPackage.setText(StringUtils.getString(R.string.infinity_popular));
        } else if (infinityModel.getTitle().equals(StringUtils.getString(R.string.infinity_saving))) {
            mImagePackage.setImageResource(R.drawable.ic_paw_infinity_save);
            mTvPackage.setText(StringUtils.getString(R.string.infinity_saving));
        }
        // Only the first package in the list fills the card. Its values are written with
        // String.valueOf, without the number formatting used on the SCPopularPackage path.
        if (infinityModel.getListPackage() != null && !infinityModel.getListPackage().isEmpty()) {
            mLayoutNullData.setVisibility(View.GONE);
            mTvPriceMMK.setText(infinityModel.getListPackage().get(0).getChargingAmount() + " Ks");
            mTvTotalDay.setText(String.valueOf(infinityModel.getListPackage().get(0).getValidityQuota()));
            mTvTotalVoice.setText(String.valueOf(infinityModel.getListPackage().get(0).getVoiceQuota()));
            mTvTotalData.setText(String.valueOf(infinityModel.getListPackage().get(0).getDataQuota()));
        } else {
            mLayoutNullData.setVisibility(View.VISIBLE);
            // stretch the empty-data overlay to the measured card height
            mConstraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout can fire before the card has a height. The listener stays
                    // registered until a positive height is measured, then removes itself, so the
                    // overlay height is set once.
                    if (mConstraintLayout.getMeasuredHeight() > 0) {
                        mConstraintLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int constraintWidth = mConstraintLayout.getMeasuredWidth();
                        int constraintHeight = mConstraintLayout.getMeasuredHeight();
                        ViewGroup.LayoutParams layoutParams = mLayoutNullData.getLayoutParams();
                        layoutParams.height = constraintHeight;
                        mLayoutNullData.setLayoutParams(layoutParams);
                    }
                }
            });
        }

        llGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickInfinity != null) {
                    // Reads the entry field at tap time, which setElement set to this
                    // InfinityModel.
                    onClickInfinity.onClickDetail((InfinityModel) entry);
                }
            }
        });
        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is checked again at tap time, so a card with no packages ignores buy
                // taps. Otherwise the first package is bought, which is the one the card displays.
                if (onClickInfinity != null && infinityModel.getListPackage() != null && infinityModel.getListPackage().size() > 0) {
                    onClickInfinity.onClickBuy(infinityModel.getListPackage().get(0));
                }
            }
        });
    }
}
