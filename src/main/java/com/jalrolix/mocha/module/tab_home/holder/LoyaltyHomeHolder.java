/*
 * Binds an AccountHomeModel into a home-screen card that shows loyalty balances per phone number,
 * the member rank with exchange points, and a wallet balance the user can mask. bindData stores
 * the model and picks the default wallet, then updateViewpageBalance and updateTvPoint render from
 * the stored model. updateBalance(obj) and updateLoyaltyModel(obj) later replace one part of that
 * stored model and render again, so bindData must have run before them. The subList field is
 * shared: the tab mediator reads tab titles from it by position, while the ViewPager2 adapter
 * shows the same items. viewClick either toggles local layout visibility or forwards the tap to
 * AccountHomeClickListener.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.adapter.category.ViewPagerDetailAdapter;
import com.jalrolix.mocha.module.mytelpay.network.response.MPService;
import com.jalrolix.mocha.module.mytelpay.network.response.Wallet;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.adapter.LoyaltyDetailAdapter;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

public class LoyaltyHomeHolder extends BaseAdapter.ViewHolder {
    @BindView(R.id.layout_mp_min)
    LinearLayout layoutMpMin;
    @BindView(R.id.layout_mp_max)
    LinearLayout layoutMpMax;
    @BindView(R.id.txt_mytelpay_phone)
    TextView txtMytelpayPhone;
    @BindView(R.id.txt_mp_balance_collapse)
    TextView txtMpBalanceCollapse;
    @BindView(R.id.rcv_service)
    RecyclerView rcvService;
    @BindView(R.id.view_mytel_pay)
    CardView viewMytelPay;
    @BindView(R.id.view_no_mytel_pay)
    CardView viewNoMytelPay;
    @BindView(R.id.tvPoint)
    AppCompatTextView tvPoint;
    @BindView(R.id.tvTitleAccount)
    AppCompatTextView tvTitleAccount;
    @BindView(R.id.imgRank)
    AppCompatImageView imgRank;
    @BindView(R.id.button_more)
    AppCompatImageView buttonMore;

    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Tab titles are read from this list by position, so it must hold the same items as the
     * adapter; updateViewpageBalance replaces both together.
     */
    ArrayList<SCLoyaltyBalanceModel> subList = new ArrayList<>();
    ViewPagerDetailAdapter adapterInfor;
    private AccountHomeClickListener mListener;
    private AbsInterface.OnSCHomeListener onItemListener;
    private AccountHomeModel accountHomeModel;
    private LoyaltyDetailAdapter loyaltyDetailAdapter;
    private Bundle bundle;
    private BaseSlidingFragmentActivity activity;
    private SharedPreferences mPref;
    private ApplicationController app;
    LinearLayout viewPoint;
    AppCompatTextView tvRankTitle;
    LinearLayout btnAddLoyalty;
    AppCompatImageView ivRank;
    RelativeLayout layoutViewPager;

    @BindView(R.id.btn_expand)
    ImageView btnExpand;
    @BindView(R.id.btn_collapse)
    ImageView btnCollapse;
    @BindView(R.id.btn_see_balance_collapse)
    ImageView btnSeeBalanceCollapse;

    LinearLayout layoutBalanceNotLoaded;
    AppCompatTextView tvNotLoadedPhoneNumber;
    AppCompatTextView tvPointRank;

    /**
     * Starts as an empty Wallet rather than null, so viewClick can call getAmount before any bind.
     * bindData replaces it only with a wallet flagged as default.
     */
    private Wallet walletInfo = new Wallet();
    /**
     * Balance starts masked; each tap on btn_see_balance_collapse flips it.
     */
    private boolean isShowBalance = false;

    public LoyaltyHomeHolder(View view, BaseSlidingFragmentActivity activity, AccountHomeClickListener listener) {
        super(view);
        this.activity = activity;
        this.mListener = listener;
        app = (ApplicationController) activity.getApplication();
        app.setRefresh(false);
        loyaltyDetailAdapter = new LoyaltyDetailAdapter();
        viewPager.setAdapter(loyaltyDetailAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // Scrollable mode lets any number of phone-number tabs fit.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The empty-string concatenation turns a null tab text into the string "null"
                // before it is stored as the selected number.
                SCUtils.setSelectedPhoneNumber(tab.getText() + "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tab count follows the adapter's item count, and each title comes from subList at the
        // same position, so get(position) stays in range only while both hold the same list.
        new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        tab.setText(subList.get(position).getMsisdn());
                    }
                }
        ).attach();
        // Swiping is disabled, so pages change only when a tab is tapped.
        viewPager.setUserInputEnabled(false);
        // Read later for PREF_MSISDN, the number that updateViewpageBalance moves to the first
        // tab.
        mPref = app.getSharedPreferences("com.jalrolix.reeng.app", Context.MODE_PRIVATE);
    }

    @OnClick({R.id.tvTitleAccount, R.id.button_more, R.id.btn_expand, R.id.btn_collapse, R.id.btn_see_balance_collapse,
            R.id.btn_mytel_pay, R.id.btn_mytel_pay_1, R.id.btn_link_now})
    public void viewClick(View view) {
        // Every bound clickable view lands here; tvTitleAccount and button_more share one branch.
        switch (view.getId()) {
            case R.id.tvTitleAccount:
            case R.id.button_more:
                if (mListener != null) {
                    mListener.onAccountTitleClick();
                }
                break;
            // Expand and collapse set layoutMpMax and btnExpand to opposite states; btnCollapse
            // itself is left as it is.
            case R.id.btn_expand:
                layoutMpMax.setVisibility(View.VISIBLE);
                btnExpand.setVisibility(View.GONE);
                break;
            case R.id.btn_collapse:
                layoutMpMax.setVisibility(View.GONE);
                btnExpand.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_see_balance_collapse:
                isShowBalance = !isShowBalance;
                if (isShowBalance) {
                    btnSeeBalanceCollapse.setImageResource(R.drawable.ic_mp_enable_password);
                    // Formats the default wallet's amount at tap time, so the amount is not
                    // refreshed while it stays visible; an unknown amount leaves the text as it was.
                    if (walletInfo.getAmount() != null) {
                        txtMpBalanceCollapse.setText(SCUtils.numberFormatMoney(walletInfo.getAmount().doubleValue()));
                    }
                } else {
                    btnSeeBalanceCollapse.setImageResource(R.drawable.ic_mp_disable_password);
                    // The mask is always six asterisks, whatever the length of the real amount.
                    txtMpBalanceCollapse.setText("******");
                }
                break;
            case R.id.btn_mytel_pay:
            case R.id.btn_mytel_pay_1:
                if (mListener != null) {
                    mListener.onOpenAppMytelPayClick();
                }
                break;
            case R.id.btn_link_now:
                if (mListener != null) {
                    mListener.onLinkMytelPayClick();
                }
                break;
        }
    }

    @Override
    public void bindData(Object item, int position) {
        // Logs hashCode to tell recycled holder instances apart.
        Log.d("LoyaltyHomeHolder", "bindData id " + hashCode());
        // Any other item type is ignored and the previous state stays on screen.
        if (item instanceof AccountHomeModel) {
            accountHomeModel = (AccountHomeModel) item;
            // The balance button shows the default wallet that came with the model.
            if (accountHomeModel.getMytelpayWallets() != null) {
                // If several wallets are flagged default, the last one wins; if none is,
                // walletInfo keeps the wallet from an earlier bind.
                for (Wallet wallet : accountHomeModel.getMytelpayWallets()) {
                    if (wallet.getDefaultAccount()) walletInfo = wallet;
                }
            }
            updateViewpageBalance();
            updateTvPoint();
            // Only the tab area's visibility depends on login; the balances are loaded into the
            // adapter either way.
            if (ApplicationController.self().getReengAccountBusiness().checkUserLoginV2()) {
                layoutViewPager.setVisibility(View.VISIBLE);
            } else {
                layoutViewPager.setVisibility(View.GONE);
            }

            // The listener is set again on every bind, replacing the previous one rather than
            // adding to it. It starts AfterLoginMyIDActivity with IS_ADD_NUMBER true and request
            // code 1041, so the result goes to the activity.
            btnAddLoyalty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AfterLoginMyIDActivity.class);
                    intent.putExtra("IS_ADD_NUMBER", true);
                    activity.startActivityForResult(intent, 1041);
                }
            });

        }
    }

    public void savePage() {
    }

    public void updateBalance() {

    }

    /**
     * Needs accountHomeModel set by bindData. Only the loyalty balance list is copied in; the rest
     * of the stored model stays unchanged.
     */
    public void updateBalance(AccountHomeModel obj) {
        accountHomeModel.setListLoyaltyBalance(obj.getListLoyaltyBalance());
        updateViewpageBalance();
    }

    /**
     * Builds a new list, so the reordering below leaves the model's own list untouched. A null
     * balance list gives an empty list: the adapter is cleared and the add button is hidden.
     */
    private void updateViewpageBalance() {
        ArrayList<SCLoyaltyBalanceModel> data = new ArrayList<>();
        if (accountHomeModel.getListLoyaltyBalance() != null) {
            data.addAll(accountHomeModel.getListLoyaltyBalance());
        }
        // With no stored number the default is empty, and the list keeps its original order.
        String phone = mPref.getString("PREF_MSISDN", "");
        // Move the balance of the logged-in number to the first tab
        if (data.size() > 0 && !TextUtils.isEmpty(phone)) {
            int position = 0;
            SCLoyaltyBalanceModel model = null;
            for (int i = 0; i < data.size(); i++) {
                Log.d("TAG", "updateViewpageBalance:  "+phone+" - "+data.get(i).getMsisdn());
                // A leading "95" in the stored number becomes "0" before comparing, e.g. "9591234567"
                // is matched as "091234567".
                if (!data.get(i).getMsisdn().equals(phone.replaceFirst("^95", "0"))) {
                    continue;
                }
                // The first matching entry wins; any later duplicates stay in place.
                model = data.get(i);
                position = i;
                break;
            }
            Log.d("TAG", "updateViewpageBalance: "+position);
            if (model != null) {
                // Moves the match to the front and keeps the others in order, e.g. [A, B, C] with
                // a match at index 2 becomes [C, A, B].
                data.remove(position);
                data.add(0, model);
            }
        }
        // The not-loaded placeholder is hidden once data arrives; nothing here shows it again if
        // the list later becomes empty.
        if (!data.isEmpty() && tvNotLoadedPhoneNumber.getVisibility() == View.VISIBLE) {
            tvNotLoadedPhoneNumber.setVisibility(View.GONE);
            layoutBalanceNotLoaded.setVisibility(View.GONE);
        }
        // subList is replaced before the notify, so the mediator rebuilds the tabs with titles
        // from the new list.
        subList = data;
        loyaltyDetailAdapter.setItems(subList);
        loyaltyDetailAdapter.notifyDataSetChanged();
        // The add-number button is shown only when there is exactly one number; with zero, two or
        // more it is hidden.
        if (subList.size() == 1) {
            btnAddLoyalty.setVisibility(View.VISIBLE);
        } else {
            btnAddLoyalty.setVisibility(View.GONE);
        }
    }

    /**
     * Needs accountHomeModel set by bindData; only the loyalty model is replaced before rendering
     * again.
     */
    public void updateLoyaltyModel(AccountHomeModel obj) {
        accountHomeModel.setLoyaltyModel(obj.getLoyaltyModel());
        updateTvPoint();

    }

    private void updateTvPoint() {
        if (accountHomeModel.getLoyaltyModel() != null) {
            // imgRank is chosen from the loyalty model's name, while ivRank below is chosen from
            // getCurrentRankName.
            imgRank.setImageResource(SCUtils.getRankResource(accountHomeModel.getLoyaltyModel().getName()));
            for (int i = 0; i < accountHomeModel.getLoyaltyModel().getBalances().size(); i++) {
                if ("TELCO_EXCHANGEABLE_POINTS".equals(accountHomeModel.getLoyaltyModel().getBalances().get(i).getLoyaltyBalanceCode())) {
                    break;
                }
            }
            String rank = accountHomeModel.getCurrentRankName();
            // With no rank name, tvPointRank shows "..." and a generic icon, yet tvPoint below
            // still shows the exchange balance.
            if (Utilities.isEmpty(rank)) {
                tvPointRank.setText("...");
                ivRank.setImageResource(R.drawable.ic_size_text);
            } else {
                tvPointRank.setText(SCUtils.numberFormat(accountHomeModel.getExchangeBalance()));
                // Names must match exactly, case included; any other name, e.g. "gold", falls to
                // the generic icon.
                switch (rank) {
                    case "Welcome":
                        ivRank.setImageResource(R.drawable.ic_sc_ranking_welcome);
                        break;
                    case "Silver":
                        ivRank.setImageResource(R.drawable.ic_sc_ranking_sliver);
                        break;
                    case "Gold":
                        ivRank.setImageResource(R.drawable.ic_sc_ranking_gold);
                        break;
                    case "Ruby":
                        ivRank.setImageResource(R.drawable.ic_sc_ranking_ruby);
                        break;
                    case "C-Class":
                        ivRank.setImageResource(R.drawable.ic_sc_ranking_cclass);
                        break;
                    case "Diamond":
                        ivRank.setImageResource(R.drawable.ic_sc_ranking_diamond);
                        break;
                    case "Platinum":
                        ivRank.setImageResource(R.drawable.ic_sc_ranking_platinum);
                        break;
                    case "Swarovski":
                        ivRank.setImageResource(R.drawable.ic_sc_ranking_swarovski);
                        break;
                    default:
                        ivRank.setImageResource(R.drawable.ic_size_text);
                        break;
                }
            }
            // These views change only when a loyalty model is present; otherwise they keep
            // whatever they showed before.
            viewPoint.setVisibility(View.VISIBLE);
            tvPoint.setText(activity.getString(R.string.sc_exchange_points, SCUtils.numberFormat(accountHomeModel.getExchangeBalance())));
            // A name of "Gold" gives "Gold Member".
            tvRankTitle.setText(accountHomeModel.getLoyaltyModel().getName() + " Member");
        }
    }

    /**
     * Both parameters are ignored; the adapter is refreshed only when the list is non-empty.
     */
    public void updateAccountBalance(SCSubListModel subList, int position) {
        if (this.subList != null && !this.subList.isEmpty()) {
            this.loyaltyDetailAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemListener(AbsInterface.OnSCHomeListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Callbacks for taps that viewClick forwards to the host.
     */
    public interface AccountHomeClickListener {

        void onAccountDetailClick();

        void onExchangeClick();

        void onMytelPayCashInCLick();

        void onMytelPayTopUpClick();

        void onMytelPayFtthClick();

        void onMytelPayServiceClick(MPService item);

        void onMytelPayGiftCodeClick();

        void onOpenAppMytelPayClick();

        void onLinkMytelPayClick();

        void onAccountTitleClick();

        /**
         * Has an empty default body, so implementers may leave it out.
         */
        default void onLoadAccountDetail(SCSubListModel detail, int time, boolean reload) {

        }
    }
}
