/*
 * Fills the self-care home header card for the selected account: phone number, main, voice and
 * data balances, loyalty points with rank icon, a horizontal strip of number cards and a one-card
 * "add" strip beside it. The constructor only wires the two RecyclerViews; bindData is the entry
 * point and must run before the add card binds, because that card's adapter reads the stored
 * AccountHomeModel at bind time. bindData hands the selected msisdn to SCUtils, refills the number
 * strip, fills the balance block through bindNumberLoyaltySelect and the points through
 * setPointAndRank. Last, it resizes the number strip's end margin according to whether the add
 * card is shown.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.LayoutScHomeInfoV2Binding;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.holder.NumberLoyaltyViewHolder;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.NumberConvert;
import com.jalrolix.mocha.module.tab_home.ui.OverlapItemDecoration;
import com.jalrolix.mocha.module.tab_home.utils.ConvertHelper;
import com.jalrolix.mocha.util.Utilities;

public class SCHomeInfoHolderV2 extends BaseViewHolder {
    private LayoutScHomeInfoV2Binding binding;


    /**
     * Last model passed to bindData, kept even when null; read later by the add-card adapter and
     * the private helpers.
     */
    private AccountHomeModel accountHomeModel;
    /**
     * Items are replaced with getListModelShow() on each bindData that gets past the null checks.
     */
    private BaseAdapter<NumberLoyaltyViewHolder, SCLoyaltyBalanceModel> adapterNumber;

    public SCHomeInfoHolderV2(BaseSlidingFragmentActivity activity, LayoutScHomeInfoV2Binding binding, AbsInterface.OnSCHomeListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        Context context = binding.getRoot().getContext();
        // Horizontal and not reversed, so the first shown number is at the start edge.
        binding.rvNumber.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapterNumber = new BaseAdapter<NumberLoyaltyViewHolder, SCLoyaltyBalanceModel>(activity) {

            @Override
            public NumberLoyaltyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each card gets the home listener, so taps on a card are reported to the screen
                // that owns this holder.
                return new NumberLoyaltyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number_loyalty, parent, false), listener);
            }

            @Override
            public void onBindViewHolder(NumberLoyaltyViewHolder holder, int position) {
                // The holder receives the item together with the list size and its own index.
                holder.bindData(getItem(position), getItemCount(), position);
            }

            @Override
            public int getItemViewType(int position) {
                // Every item uses the same view type, so one card layout serves the whole strip.
                return 0;
            }
        };
        binding.rvNumber.setAdapter(adapterNumber);
        // The decoration is built with 10 dp converted to pixels for the current screen density.
        binding.rvNumber.addItemDecoration(new OverlapItemDecoration(Utilities.dpToPx(10f)));

        binding.rvAdd.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The add strip reuses the number card layout but always holds exactly one card, bound to
        // an empty SCLoyaltyBalanceModel.
        binding.rvAdd.setAdapter(new BaseAdapter<NumberLoyaltyViewHolder, SCLoyaltyBalanceModel>(activity) {
            @Override
            public NumberLoyaltyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new NumberLoyaltyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number_loyalty, parent, false), listener);
            }

            @Override
            public void onBindViewHolder(NumberLoyaltyViewHolder holder, int position) {
                // The count passed is the number of shown numbers, or 0 when that list is null;
                // accountHomeModel itself must already be non-null here.
                holder.bindData(new SCLoyaltyBalanceModel(), accountHomeModel.getListModelShow() == null ? 0 : accountHomeModel.getListModelShow().size(), position);
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        });

        binding.layoutPoint.setOnClickListener(view -> {

        });
        binding.viewContent.setOnClickListener(view -> {

        });
        binding.tvNumber.setOnClickListener(view -> {

        });
    }

    /**
     * Stores the model before checking it, so a null model or one without currentSelect is still
     * kept in the field while the views keep whatever they showed last.
     */
    public void bindData(AccountHomeModel accountHomeModel) {
        this.accountHomeModel = accountHomeModel;
        if (accountHomeModel == null || accountHomeModel.currentSelect == null) return;
        // Records the selected msisdn in SCUtils so other self-care code can read which number is
        // active.
        SCUtils.setSelectedPhoneNumber(this.accountHomeModel.currentSelect.getMsisdn());
        adapterNumber.setItems(this.accountHomeModel.getListModelShow());
        // A full refresh, because the whole list may have changed.
        adapterNumber.notifyDataSetChanged();
        bindNumberLoyaltySelect();
        if (this.accountHomeModel.currentSelect != null) {
            binding.tvNumber.setText(this.accountHomeModel.currentSelect.getMsisdn());
        }
        // A negative exchange balance leaves the points and rank views as they were last bound.
        if (this.accountHomeModel.getExchangeBalance() >= 0) {
            setPointAndRank();
        }
        // The cast holds only while rvNumber sits directly inside a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.rvNumber.getLayoutParams();
        if (accountHomeModel.getListModelShow() != null) {
            // With fewer than 10 numbers the add card shows and the strip keeps a 45 dp end margin
            // to leave it room; for example 3 numbers give a visible add card and 45 dp, while 10
            // or more hide it and shrink the margin to 5 dp.
            if (accountHomeModel.getListModelShow().size() < 10) {
                binding.rvAdd.setVisibility(View.VISIBLE);
                params.setMarginEnd(Utilities.dpToPx(45f));
            } else {
                binding.rvAdd.setVisibility(View.GONE);
                params.setMarginEnd(Utilities.dpToPx(5f));
            }
            // Setting the params again makes the new margin take effect in the next layout.
            binding.rvNumber.setLayoutParams(params);
        }
    }


    /**
     * Mytel numbers get their three balances and the expand icon; other numbers get the tvNotMytel
     * text with the balance views hidden.
     */
    private void bindNumberLoyaltySelect() {
        if (accountHomeModel == null || accountHomeModel.currentSelect == null) return;
        if (this.accountHomeModel.currentSelect.isMytel()) {
            binding.tvNotMytel.setVisibility(View.INVISIBLE);
            setVisibilityViewInfo(View.VISIBLE);
            if (this.accountHomeModel.currentSelect != null) {
                // Each amount goes through ConvertHelper, which returns a value plus a suffix; the
                // value is formatted by SCUtils.numberFormat, the suffix appended and the unit
                // shown in its own view.
                NumberConvert mainBalance = ConvertHelper.getFormatNumber(this.accountHomeModel.currentSelect.getMainBalance().getMain().getAmount());
                binding.tvUnitBalance.setText(this.accountHomeModel.currentSelect.getMainBalance().getMain().getUnit());
                binding.tvBalance.setText(SCUtils.numberFormat(mainBalance.value) + mainBalance.suffix);

                NumberConvert voiceBalance = ConvertHelper.getFormatNumber(this.accountHomeModel.currentSelect.getMainBalance().getVoice().getAmount());
                binding.tvVoice.setText(SCUtils.numberFormat(voiceBalance.value) + voiceBalance.suffix);
                binding.tvUnitVoice.setText(this.accountHomeModel.currentSelect.getMainBalance().getVoice().getUnit());

                NumberConvert dataBalance = ConvertHelper.getFormatNumber(this.accountHomeModel.currentSelect.getMainBalance().getData().getAmount());
                binding.tvData.setText(SCUtils.numberFormat(dataBalance.value) + dataBalance.suffix);
                binding.tvUnitData.setText(this.accountHomeModel.currentSelect.getMainBalance().getData().getUnit());
            }

            binding.icExpand.setVisibility(View.VISIBLE);

        } else {
            binding.tvNotMytel.setVisibility(View.VISIBLE);
            binding.icExpand.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space of the balance views, while the expand
            // icon is fully removed.
            setVisibilityViewInfo(View.INVISIBLE);
        }

    }

    /**
     * Applies one visibility to the icon, amount and unit views of all three balances, so they
     * always show or hide together.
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
        // The rank icon resource is chosen by SCUtils from the current rank name.
        binding.icRank.setImageResource(SCUtils.getRankResourceV2(accountHomeModel.getCurrentRankName()));
        // The balance is cast to long before formatting, so any fractional part of the points is
        // dropped.
        NumberConvert loyaltyBalance = ConvertHelper.getFormatNumber(
                accountHomeModel.getExchangeBalance() != -1
                        ? (long) accountHomeModel.getExchangeBalance()
                        : 0);
        binding.tvPoint.setText(SCUtils.numberFormat(loyaltyBalance.value) + loyaltyBalance.suffix);
    }
}
