/*
 * Binds a home-tab card that shows the loyalty rank and exchangeable points, the selected phone
 * number with its main balance, voice and data, and a horizontal row of the account's other
 * numbers as chips followed by one add chip. bindData takes an AccountHomeModel, feeds its
 * shown-number list to the chip adapter and fills the header through setPoint. The inner
 * NumberViewHolder chips share that same model with the outer holder: tapping a number swaps it
 * into currentSelect, edits the list in place and redraws the header, while the add chip opens the
 * add-number screen. Taps on the content and point areas open self-care screens.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;
import com.jalrolix.mocha.module.selfcare.model.SCBundle;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.NumberConvert;
import com.jalrolix.mocha.module.tab_home.ui.OverlapItemDecoration;
import com.jalrolix.mocha.module.tab_home.utils.ConvertHelper;
import com.jalrolix.mocha.util.Utilities;

import java.lang.ref.WeakReference;

public class LoyaltyHomeV2ViewHolder extends BaseAdapter.ViewHolder {
    private AppCompatTextView tvPoint, tvNumber, tvBalance, tvUnitBalance, tvVoice, tvUnitVoice, tvData, tvUniteData, tvNotMytel;
    private AppCompatImageView icRank, icBalance, icVoice, icData, icExpand;
    private RecyclerView rvNumber, rvAdd;
    /**
     * Held weakly, so the chips' click handlers do not keep the activity reachable; the add-chip
     * tap checks get() for null before starting a screen.
     */
    private WeakReference<BaseSlidingFragmentActivity> wrActivity;
    /**
     * Chip adapter for the numbers other than the selected one; bindData replaces its items with
     * getListModelShow(), and chip taps edit that same list and notify this adapter.
     */
    private BaseAdapter<BaseAdapter.ViewHolder, SCLoyaltyBalanceModel> adapterNumber;
    private View viewBindNumber;
    private LoyaltyHomeHolder.AccountHomeClickListener accountHomeClickListener;
    /**
     * Null until the first bindData. It is read and changed by the click handlers and by every
     * NumberViewHolder, so the header and the chips work off one instance.
     */
    private AccountHomeModel accountHomeModel;

    public LoyaltyHomeV2ViewHolder(View view, BaseSlidingFragmentActivity activity, LoyaltyHomeHolder.AccountHomeClickListener accountHomeClickListener) {
        super(view);
        wrActivity = new WeakReference<>(activity);
        tvPoint = view.findViewById(R.id.tvPoint);
        tvNumber = view.findViewById(R.id.tvNumber);
        tvBalance = view.findViewById(R.id.tvBalance);
        tvUnitBalance = view.findViewById(R.id.tvUnitBalance);
        tvVoice = view.findViewById(R.id.tvVoice);
        tvUnitVoice = view.findViewById(R.id.tvUnitVoice);
        tvData = view.findViewById(R.id.tvData);
        tvUniteData = view.findViewById(R.id.tvDataUnit);

        rvNumber = view.findViewById(R.id.rvNumber);
        tvNotMytel = view.findViewById(R.id.tvNotMytel);
        icRank = view.findViewById(R.id.icRank);

        tvUnitBalance = view.findViewById(R.id.tvUnitBalance);
        tvUnitVoice = view.findViewById(R.id.tvUnitVoice);
        tvUniteData = view.findViewById(R.id.tvUnitData);

        icBalance = view.findViewById(R.id.icBalance);
        icVoice = view.findViewById(R.id.icVoice);
        icData = view.findViewById(R.id.icData);
        icExpand = view.findViewById(R.id.icExpand);
        rvAdd = view.findViewById(R.id.rvAdd);
        // Chips run left to right. Every item uses one view type and the item_number_loyalty
        // layout, whose root NumberViewHolder casts to a text view.
        rvNumber.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapterNumber = new BaseAdapter<BaseAdapter.ViewHolder, SCLoyaltyBalanceModel>(activity) {
            @Override
            public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new NumberViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_number_loyalty, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(BaseAdapter.ViewHolder viewHolder, int i) {
                viewHolder.bindData(getItem(i), i);
            }

            @Override
            public int getItemViewType(int i) {
                return 0;
            }
        };
        rvNumber.addItemDecoration(new OverlapItemDecoration(Utilities.dpToPx(10)));
        rvNumber.setAdapter(adapterNumber);
        view.findViewById(R.id.viewContent).setOnClickListener(view1 -> {
            if (accountHomeModel != null) {
                if (accountHomeModel.currentSelect != null) {
                    SCLoyaltyBalanceModel item = accountHomeModel.currentSelect;
                    if (item.isMytel()) {
                        SCSubListModel.OcsAccount ocsAccount = new SCSubListModel.OcsAccount();
                        ocsAccount.setBalance(item.getMainBalance().getMain().getAmount());
                        ocsAccount.setData(item.getMainBalance().getData().getAmount());
                        ocsAccount.setPromotion((int) item.getMainBalance().getPromo().getAmount());
                        ocsAccount.setVoice(item.getMainBalance().getVoice().getAmount());

                        Intent intent = new Intent(activity, TabSelfCareActivity.class);
                        intent.putExtra("TYPE", TabSelfCareActivity.TYPE_ACCOUNT_DETAIL);
                        SCBundle scBundle = new SCBundle(-1, ocsAccount);
                        intent.putExtra("DATA", scBundle);
                        activity.startActivity(intent);
                    } else {
                        DeepLinkHelper.getInstance().openSchemaLink(activity, "mytel://account", false);
                    }
                }
            }
        });
        // The point area opens the loyalty tab whether or not a model has been bound.
        view.findViewById(R.id.layoutPoint).setOnClickListener(view1 -> {
            if (activity != null) {
                Intent intent = new Intent(activity, TabSelfCareActivity.class);
                intent.putExtra("TYPE", TabSelfCareActivity.TYPE_LOYALTY);
                activity.startActivity(intent);
            }
        });
        // The add row holds exactly one chip, built from a fresh SCLoyaltyBalanceModel on each
        // bind. NumberViewHolder draws it as the "+" chip and routes its taps to the add-number
        // screen whenever that model's msisdn is null.
        rvAdd.setLayoutManager(new LinearLayoutManager(rvNumber.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvAdd.setAdapter(new BaseAdapter<BaseAdapter.ViewHolder, SCLoyaltyBalanceModel>(activity) {
            @Override
            public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new NumberViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_number_loyalty, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(BaseAdapter.ViewHolder viewHolder, int i) {
                viewHolder.bindData(new SCLoyaltyBalanceModel(), i);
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
    }

    /**
     * Expects an AccountHomeModel; any other item fails the cast. The chip list is reset first,
     * then setPoint fills the balances. The number text, rank icon and points stay unchanged when
     * their source is null.
     */
    @Override
    public void bindData(Object item, int position) {
        accountHomeModel = (AccountHomeModel) item;
        adapterNumber.setItems(accountHomeModel.getListModelShow());
        adapterNumber.notifyDataSetChanged();
        setPoint();

        if (accountHomeModel.currentSelect != null) {
            tvNumber.setText(accountHomeModel.currentSelect.getMsisdn());
        }
        if (accountHomeModel.getLoyaltyModel() != null) {
            icRank.setImageResource(SCUtils.getRankResourceV2(accountHomeModel.getLoyaltyModel().getName()));

            // Points come from the first balance whose code is TELCO_EXCHANGEABLE_POINTS. With no
            // such entry, or an empty list, the card shows the formatted value of 0.
            SCLoyaltyModel.Balance exchange = null;
            for (int i = 0; i < accountHomeModel.getLoyaltyModel().getBalances().size(); i++) {
                SCLoyaltyModel.Balance b = accountHomeModel.getLoyaltyModel().getBalances().get(i);
                if ("TELCO_EXCHANGEABLE_POINTS".equals(b.getLoyaltyBalanceCode())) {
                    exchange = b;
                    break;
                }
            }
            long balanceExchange = 0;
            if (exchange != null) {
                balanceExchange = exchange.getBalance();
            }
            NumberConvert point = ConvertHelper.getFormatNumber(balanceExchange);
            tvPoint.setText(SCUtils.numberFormat(point.value) + point.suffix);
        }
        // With fewer than 10 shown numbers the add chip is visible and the number row's end margin
        // is 45 dp. With 10 or more, the add chip is gone and the margin is 5 dp. For example, 9
        // numbers give a visible add chip and a 45 dp margin. A null list changes neither.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rvNumber.getLayoutParams();
        if (accountHomeModel.getListModelShow() != null) {
            if (accountHomeModel.getListModelShow().size() < 10) {
                rvAdd.setVisibility(View.VISIBLE);
                layoutParams.setMarginEnd(Utilities.dpToPx(45));
            } else {
                rvAdd.setVisibility(View.GONE);
                layoutParams.setMarginEnd(Utilities.dpToPx(5));
            }
            rvNumber.setLayoutParams(layoutParams);
        }
    }

    public void bindNumber(SCSubListModel subListModel) {

    }

    private void setVisibilityViewInfo(int visibility) {
        icBalance.setVisibility(visibility);
        tvBalance.setVisibility(visibility);
        tvUnitBalance.setVisibility(visibility);
        icVoice.setVisibility(visibility);
        tvVoice.setVisibility(visibility);
        tvUnitVoice.setVisibility(visibility);
        icData.setVisibility(visibility);
        tvData.setVisibility(visibility);
        tvUniteData.setVisibility(visibility);
    }

    /**
     * Refreshes the balance block from currentSelect and returns at once when there is none,
     * leaving the previous values on screen. A Mytel number shows each amount as a formatted value
     * plus suffix, with its unit beside it. Any other number shows the not-Mytel label and sets
     * the balance views to INVISIBLE, which keeps their space in the layout.
     */
    private void setPoint() {
        if (accountHomeModel.currentSelect == null) return;
        if (accountHomeModel.currentSelect.isMytel()) {
            tvNotMytel.setVisibility(View.INVISIBLE);
            setVisibilityViewInfo(View.VISIBLE);
            if (accountHomeModel.currentSelect != null) {
                NumberConvert main = ConvertHelper.getFormatNumber(accountHomeModel.currentSelect.getMainBalance().getMain().getAmount());
                tvUnitBalance.setText(accountHomeModel.currentSelect.getMainBalance().getMain().getUnit());
                tvBalance.setText(SCUtils.numberFormat(main.value) + main.suffix);

                NumberConvert voice = ConvertHelper.getFormatNumber(accountHomeModel.currentSelect.getMainBalance().getVoice().getAmount());
                tvVoice.setText(SCUtils.numberFormat(voice.value) + voice.suffix);
                tvUnitVoice.setText(accountHomeModel.currentSelect.getMainBalance().getVoice().getUnit());

                NumberConvert data = ConvertHelper.getFormatNumber(accountHomeModel.currentSelect.getMainBalance().getData().getAmount());
                tvData.setText(SCUtils.numberFormat(data.value) + data.suffix);
                tvUniteData.setText(accountHomeModel.currentSelect.getMainBalance().getData().getUnit());
            }
            icExpand.setVisibility(View.VISIBLE);
        } else {
            tvNotMytel.setVisibility(View.VISIBLE);
            icExpand.setVisibility(View.GONE);
            setVisibilityViewInfo(View.INVISIBLE);
        }
    }

    /**
     * Inner rather than static because its click handler and bindData use the outer holder's
     * model, chip adapter, header views and wrActivity. Both rows use it, so one class draws the
     * numbered chips and the add chip.
     */
    class NumberViewHolder extends BaseAdapter.ViewHolder {
        private SCLoyaltyBalanceModel balanceModel;
        int paddingTop = Utilities.dpToPx(6);

        int paddingLeft = Utilities.dpToPx(8);

        int paddingRight = Utilities.dpToPx(12);

        int paddingBottom = Utilities.dpToPx(10);

        public NumberViewHolder(View view) {
            super(view);
            // A null msisdn marks the add chip. It opens the add-number screen for a result under
            // request code 1041, which comes back to that activity's onActivityResult; nothing
            // happens if the activity is gone.
            view.setOnClickListener(view1 -> {
                if (balanceModel.getMsisdn() == null) {
                    if (wrActivity.get() != null) {
                        Intent intent = new Intent(wrActivity.get(), AfterLoginMyIDActivity.class);
                        intent.putExtra("IS_ADD_NUMBER", true);
                        wrActivity.get().startActivityForResult(intent, 1041);
                    }
                } else {
                    // Swaps the tapped chip with the current selection. With list [A,B,C], current
                    // X, and B tapped at 1: the insert gives [A,X,B,C], B becomes current, and the
                    // remove leaves [A,X,C]. Only this row is redrawn, and it now shows X.
                    // With no current selection, B is only removed from the list.
                    boolean hadSelect = accountHomeModel.currentSelect != null;
                    if (hadSelect) {
                        accountHomeModel.getListModelShow().add(getBindingAdapterPosition(), accountHomeModel.currentSelect);
                    }
                    accountHomeModel.currentSelect = balanceModel;
                    accountHomeModel.getListModelShow().remove(balanceModel);
                    if (hadSelect) {
                        adapterNumber.notifyItemChanged(getAbsoluteAdapterPosition());
                    } else {
                        adapterNumber.notifyItemRemoved(getAbsoluteAdapterPosition());
                    }
                    // The header number and balances follow the new selection. Rank and points are
                    // not touched, since bindData takes them from the loyalty model and not from a
                    // single number.
                    tvNumber.setText(balanceModel.getMsisdn());
                    setPoint();
                }
            });
        }

        /**
         * Draws one chip. The root view must be an AppCompatTextView laid out by a RecyclerView,
         * since both are cast.
         */
        @Override
        public void bindData(Object item, int position) {
            super.bindData(item, position);
            balanceModel = (SCLoyaltyBalanceModel) item;
            AppCompatTextView tvPhone = (AppCompatTextView) itemView;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvPhone.getLayoutParams();
            int numberCount = accountHomeModel.getListModelShow() == null ? 0 : accountHomeModel.getListModelShow().size();
            // Elevation drops by 1 dp per position, so earlier chips sit above later ones. With 3
            // shown numbers, positions 0, 1 and 2 get 4, 3 and 2 dp, and the add chip at position
            // 0 of its own row gets 4 dp.
            ViewCompat.setElevation(tvPhone, Utilities.dpToPx((numberCount + 1) - getBindingAdapterPosition()));
            tvPhone.setText("    +");
            layoutParams.setMarginEnd(Utilities.dpToPx(10));
            // Numbered chips get no end margin except the last one in the number row, which gets
            // 10 dp; the add chip always gets 10 dp. The position is compared with the number
            // adapter's count, even in the add row.
            if (position != adapterNumber.getItemCount() - 1 && balanceModel.getMsisdn() != null) {
                layoutParams.setMarginEnd(0);
            } else {
                layoutParams.setMarginEnd(Utilities.dpToPx(10));
            }
            String phone = "    +";
            // Add chip: bold font and 4 dp top padding. Its left padding doubles to 16 dp when no
            // other numbers are shown.
            if (balanceModel.getMsisdn() == null) {
                tvPhone.setTypeface(ResourcesCompat.getFont(wrActivity.get(), R.font.quicksand_bold));
                tvPhone.setPadding(accountHomeModel.getListModelShow() == null || accountHomeModel.getListModelShow().size() == 0 ? paddingLeft * 2 : paddingLeft, Utilities.dpToPx(4), paddingRight, paddingBottom);
            } else {
                tvPhone.setPadding(paddingLeft, paddingTop, paddingRight, paddingLeft);
                tvPhone.setTypeface(ResourcesCompat.getFont(wrActivity.get(), R.font.quicksand_regular));
                // A numbered chip shows only the last five characters of the msisdn, so a number
                // ending in 45678 reads 45678. The msisdn needs at least five characters or
                // substring throws.
                phone = balanceModel.getMsisdn().substring(balanceModel.getMsisdn().length() - 5);
            }
            tvPhone.setText(phone);
            tvPhone.setLayoutParams(layoutParams);
        }
    }
}
