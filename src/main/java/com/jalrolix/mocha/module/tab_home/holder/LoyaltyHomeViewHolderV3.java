/*
 * Binds a loyalty home card through view binding: rank and points, the selected number with its
 * balance, voice and data, a row of number chips and a single add chip. Content, number-text and
 * point taps go to a TabHomeListener.OnAdapterClick rather than starting screens here. Chip
 * behaviour is left to NumberLoyaltyViewHolder, which gets the same listener. bindData accepts
 * either a HomeModel wrapping an AccountHomeModel or the AccountHomeModel itself, and redraws only
 * when a number is selected. bindBalance lets a caller refresh balances, points and rank on an
 * updated model without rebuilding the chip rows.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemLoyaltyHomeV2Binding;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.NumberConvert;
import com.jalrolix.mocha.module.tab_home.ui.OverlapItemDecoration;
import com.jalrolix.mocha.module.tab_home.utils.ConvertHelper;
import com.jalrolix.mocha.util.Utilities;

public class LoyaltyHomeViewHolderV3 extends BaseAdapter.ViewHolder {
    private ItemLoyaltyHomeV2Binding binding;
    private BaseAdapter<NumberLoyaltyViewHolder, SCLoyaltyBalanceModel> adapterNumber;
    private AccountHomeModel accountHomeModel;

    public LoyaltyHomeViewHolderV3(BaseSlidingFragmentActivity activity, ItemLoyaltyHomeV2Binding binding, TabHomeListener.OnAdapterClick clickListener) {
        super(binding.getRoot());
        this.binding = binding;
        Context context = binding.getRoot().getContext();
        binding.rvNumber.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapterNumber = new BaseAdapter<NumberLoyaltyViewHolder, SCLoyaltyBalanceModel>(activity) {
            @Override
            public NumberLoyaltyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new NumberLoyaltyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_number_loyalty, viewGroup, false), clickListener);
            }

            @Override
            public void onBindViewHolder(NumberLoyaltyViewHolder viewHolder, int i) {
                // Passes this adapter's own item count along with the item and position.
                viewHolder.bindData(getItem(i), getItemCount(), i);
            }

            @Override
            public int getItemViewType(int i) {
                return 0;
            }
        };
        binding.rvNumber.setAdapter(adapterNumber);
        binding.rvNumber.addItemDecoration(new OverlapItemDecoration(Utilities.dpToPx(10)));

        //rv add
        binding.rvAdd.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.rvAdd.setAdapter(new BaseAdapter<NumberLoyaltyViewHolder, SCLoyaltyBalanceModel>(activity) {
            @Override
            public NumberLoyaltyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new NumberLoyaltyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_number_loyalty, viewGroup, false), clickListener);
            }

            @Override
            public void onBindViewHolder(NumberLoyaltyViewHolder viewHolder, int i) {
                // The single add chip is bound to a fresh model and told the size of the
                // shown-number list rather than this adapter's count of 1. The size is 0 before
                // any model is bound or when the list is null.
                viewHolder.bindData(new SCLoyaltyBalanceModel(),
                        accountHomeModel != null && accountHomeModel.getListModelShow() != null ?
                                accountHomeModel.getListModelShow().size() : 0, i);
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int i) {
                return 0;
            }
        });

        // These taps only notify the listener; the content area and the number text both map to
        // clickViewBalance.
        binding.layoutPoint.setOnClickListener(view -> {
            clickListener.clickLayoutPoint();
        });

        binding.viewContent.setOnClickListener(view -> {
            clickListener.clickViewBalance();
        });

        binding.tvNumber.setOnClickListener(view -> {
            clickListener.clickViewBalance();
        });
    }

    /**
     * Items that are not a HomeModel are cast straight to AccountHomeModel, so any other type
     * fails the cast. With no model or no current selection nothing is redrawn, and the views keep
     * what they showed before.
     */
    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        if (item instanceof HomeModel) {
            HomeModel homeModel = (HomeModel) item;
            accountHomeModel = (AccountHomeModel) homeModel.data;
        } else {
            accountHomeModel = (AccountHomeModel) item;
        }
        if (accountHomeModel != null && accountHomeModel.currentSelect != null) {
            SCUtils.setSelectedPhoneNumber(accountHomeModel.currentSelect.getMsisdn());
            adapterNumber.setItems(accountHomeModel.getListModelShow());
            adapterNumber.notifyDataSetChanged();
            // The add row is rebound too, because its chip is given the current list size and that
            // size may have changed.
            binding.rvAdd.getAdapter().notifyDataSetChanged();
            bindNumberLoyaltySelect();

            if (accountHomeModel.currentSelect != null) {
                binding.tvNumber.setText(accountHomeModel.currentSelect.getMsisdn());
            }

            // A negative exchange balance skips points and rank, leaving the old icon and text; 0
            // or more redraws both.
            if (accountHomeModel.getExchangeBalance() >= 0) {
                setPointAndRank();
            }
            // With fewer than 10 shown numbers the add chip is visible and the row keeps a 45 dp
            // end margin. Otherwise the chip is gone and the margin is 5 dp.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rvNumber.getLayoutParams();
            if (accountHomeModel.getListModelShow() != null) {
                if (accountHomeModel.getListModelShow().size() < 10) {
                    binding.rvAdd.setVisibility(View.VISIBLE);
                    layoutParams.setMarginEnd(Utilities.dpToPx(45));
                } else {
                    binding.rvAdd.setVisibility(View.GONE);
                    layoutParams.setMarginEnd(Utilities.dpToPx(5));
                }
                binding.rvNumber.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Swaps in a new model and redraws the balance block, points and rank, but not the chip rows
     * or the number text. The model must be non-null, because setPointAndRank reads it without a
     * check. Unlike bindData, this path draws points even when the exchange balance is negative.
     */
    public void bindBalance(AccountHomeModel accountHomeModel) {
        this.accountHomeModel = accountHomeModel;
        bindNumberLoyaltySelect();
        setPointAndRank();
    }

    /**
     * Public so that callers can refresh only the balance block. It returns without change when
     * there is no model or no selected number. Non-Mytel numbers show the not-Mytel label, hide
     * the expand icon and set the balance views to INVISIBLE, which keeps their space.
     */
    public void bindNumberLoyaltySelect() {
        if (accountHomeModel == null || accountHomeModel.currentSelect == null)
            return;
        if (accountHomeModel.currentSelect.isMytel()) {
            binding.tvNotMytel.setVisibility(View.INVISIBLE);
            setVisibilityViewInfo(View.VISIBLE);
            if (accountHomeModel.currentSelect != null) {
                NumberConvert main = ConvertHelper.getFormatNumber(accountHomeModel.currentSelect.getMainBalance().getMain().getAmount());
                binding.tvUnitBalance.setText(accountHomeModel.currentSelect.getMainBalance().getMain().getUnit());
                binding.tvBalance.setText(SCUtils.numberFormat(main.value) + main.suffix);

                NumberConvert voice = ConvertHelper.getFormatNumber(accountHomeModel.currentSelect.getMainBalance().getVoice().getAmount());
                binding.tvVoice.setText(SCUtils.numberFormat(voice.value) + voice.suffix);
                binding.tvUnitVoice.setText(accountHomeModel.currentSelect.getMainBalance().getVoice().getUnit());

                NumberConvert data = ConvertHelper.getFormatNumber(accountHomeModel.currentSelect.getMainBalance().getData().getAmount());
                binding.tvData.setText(SCUtils.numberFormat(data.value) + data.suffix);
                binding.tvUnitData.setText(accountHomeModel.currentSelect.getMainBalance().getData().getUnit());
            }

            binding.icExpand.setVisibility(View.VISIBLE);
        } else {
            binding.tvNotMytel.setVisibility(View.VISIBLE);
            binding.icExpand.setVisibility(View.GONE);
            setVisibilityViewInfo(View.INVISIBLE);
        }
    }

    /**
     * Toggles the nine balance, voice and data views as one group.
     */
    private void setVisibilityViewInfo(int visibility) {
        binding.icBalance.setVisibility(visibility);
        binding.tvBalance.setVisibility(visibility);
        binding.tvUnitBalance.setVisibility(visibility);
        binding.icVoice.setVisibility(visibility);
        binding.tvVoice.setVisibility(visibility);
        binding.tvUnitVoice.setVisibility(visibility);
        binding.icData.setVisibility(visibility);
        binding.tvData.setVisibility(visibility);
        binding.tvUnitData.setVisibility(visibility);
    }

    private void setPointAndRank() {
        //Set rank icon and points
        binding.icRank.setImageResource(SCUtils.getRankResourceV2(accountHomeModel.getCurrentRankName()));
        // An exchange balance of exactly -1 shows as 0; any other value is cast to long and then
        // formatted into a value and a suffix.
        NumberConvert point = ConvertHelper.getFormatNumber((accountHomeModel.getExchangeBalance() != -1) ? (long) accountHomeModel.getExchangeBalance() : 0);
        binding.tvPoint.setText(SCUtils.numberFormat(point.value) + point.suffix);
    }
}
