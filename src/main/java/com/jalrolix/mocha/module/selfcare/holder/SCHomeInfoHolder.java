/*
 * Account summary row at the top of the self-care home screen. It switches between a login prompt
 * and a loyalty panel, and relays taps to the screen's OnSCHomeListener. The constructor inflates
 * a LoyaltyHomeViewHolderV3 into layoutSub with this holder as its callback. Taps inside that
 * panel come back through clickNumberLoyalty, clickLayoutPoint and clickViewBalance and are passed
 * on to the listener. setIsLogin picks the visible block, bindDataLotalty and updateBalance push
 * an AccountHomeModel into the inner holder, and setLoyaltyModel sends the loyalty point total to
 * InsiderUtils.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemLoyaltyHomeV2Binding;
import com.jalrolix.mocha.module.mytelpay.adapter.MPServiceAdapter;
import com.jalrolix.mocha.module.mytelpay.network.WSMPRestful;
import com.jalrolix.mocha.module.mytelpay.network.response.RestListWallet;
import com.jalrolix.mocha.module.mytelpay.network.response.Wallet;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.adapter.TabAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.adapter.LoyaltyDetailAdapter;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeViewHolderV3;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.util.InsiderUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCHomeInfoHolder extends BaseViewHolder implements TabAdapter.OnItemClickListener, TabHomeListener.OnAdapterClick {
    RelativeLayout layoutInfo;
    ConstraintLayout layoutSub;
    RelativeLayout layoutLogin;
    TextView btnLogin;
    View layoutStatusBarHeight;
    RelativeLayout layoutHeader;
    RecyclerView recyclerView;
    /**
     * This must be a BaseSlidingFragmentActivity: it is cast to one for the inner holder and for
     * the loading dialog calls.
     */
    Context mContext;

    private AccountHomeModel accountHomeModel;

    private AbsInterface.OnSCHomeListener listener;
    private LoyaltyDetailAdapter loyaltyDetailAdapter;
    private LoyaltyHomeViewHolderV3 loyaltyHomeViewHolderV3;
    private LoyaltyHomeHolder.AccountHomeClickListener mListener;
    private Wallet walletInfo = new Wallet();
    private MPServiceAdapter serviceAdapter;
    private SharedPreferences mPref;
    private ApplicationController app;
    private ArrayList<SCLoyaltyBalanceModel> subListLoyalty;

    SCLoyaltyModel loyaltyModel;


    public SCHomeInfoHolder(Context context, View itemView, AbsInterface.OnSCHomeListener listener) {
        super(itemView);
        mContext = context;
        this.listener = listener;
        app = ApplicationController.self();

        layoutInfo = itemView.findViewById(R.id.layout_info);
        layoutSub = itemView.findViewById(R.id.layout_sub);
        layoutLogin = itemView.findViewById(R.id.layout_login);
        btnLogin = itemView.findViewById(R.id.btn_login);
        layoutStatusBarHeight = itemView.findViewById(R.id.layout_status_bar_height);
        layoutHeader = itemView.findViewById(R.id.rl_header_selfcare);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        // These preferences are opened by a fixed file name in private mode, so they are shared
        // with any other code that opens the same name.
        mPref = app.getSharedPreferences("com.jalrolix.reeng.app", Context.MODE_PRIVATE);

        // Both tap handlers check for a null listener; the loyalty callbacks further down do not.
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoyaltyClick();
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoginClick();
                }
            }
        });

        loyaltyDetailAdapter = new LoyaltyDetailAdapter();
        // The panel is inflated against layoutSub so it gets that parent's layout params, but with
        // attach set to false. It is then added explicitly on the next line, which attaches it
        // exactly once.
        loyaltyHomeViewHolderV3 = new LoyaltyHomeViewHolderV3((BaseSlidingFragmentActivity) mContext, ItemLoyaltyHomeV2Binding.inflate(LayoutInflater.from(mContext), layoutSub, false), this);
        layoutSub.addView(loyaltyHomeViewHolderV3.itemView);
    }

    /**
     * Scales dp by the display density and rounds to the nearest pixel. For example, 10 dp at
     * density 2.75 is 27.5, which rounds to 28 px.
     */
    public static int dpToPx(int dp, Context c) {
        float scale = c.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    /**
     * Every balance is scanned. If several carry MYTEL_LOYALTY_POINTS the last one wins, and if
     * none does, 0 is logged. A null model logs nothing.
     */
    public void setLoyaltyModel(SCLoyaltyModel model){
        this.loyaltyModel = model;
        if(this.loyaltyModel != null){
            double loyalPoint = 0;
            for (int i = 0; i < loyaltyModel.getBalances().size(); i++) {
                SCLoyaltyModel.Balance balance = this.loyaltyModel.getBalances().get(i);
                if (balance.getLoyaltyBalanceCode().equals("MYTEL_LOYALTY_POINTS")) {
                    loyalPoint = balance.getBalance();
                }
                if (balance.getLoyaltyBalanceCode().equals("TELCO_EXCHANGEABLE_POINTS")) {
                    double exchangeablePoints = balance.getBalance();
                }
            }
            // The int cast truncates, so a balance of 120.9 is logged as 120.
            InsiderUtils.logInsiderCustomAttrInt((int) loyalPoint, "loyalty_ranking_point");
        }
    }

    public void bindDataLotalty(AccountHomeModel accountHomeModel) {
        this.accountHomeModel = accountHomeModel;
        // The model is stored before this check, so later calls such as updateBalance still see it
        // even when binding is skipped here.
        if (accountHomeModel.getListModelShow() == null) {
            return;
        }
        loyaltyHomeViewHolderV3.bindData(accountHomeModel, 0);
        // The panel is bound in full first, then its balance part.
        loyaltyHomeViewHolderV3.bindBalance(accountHomeModel);
    }

    public void setIsLogin(boolean isLogin) {
        if (isLogin) {
            loadLogin();
        } else {
            loadNoLogin();
        }
    }
    public void setEkyc(boolean isEkyc) {
    }

    /**
     * Only the login branch hides the status-bar spacer. loadNoLogin does not show it again, so
     * once hidden it stays hidden for this holder.
     */
    public void loadLogin() {
        layoutSub.setVisibility(View.VISIBLE);
        layoutLogin.setVisibility(View.GONE);

        layoutStatusBarHeight.setVisibility(View.GONE);
    }

    public void loadNoLogin() {
        layoutSub.setVisibility(View.GONE);
        layoutLogin.setVisibility(View.VISIBLE);
    }
    public void setListener(LoyaltyHomeHolder.AccountHomeClickListener mListener) {
        this.mListener = mListener;
    }

    private void getListWallet() {
        showLoading();
        new WSMPRestful(mContext).getListWallet(new com.android.volley.Response.Listener<RestListWallet>() {
            @Override
            public void onResponse(RestListWallet showWalletRes) {
                hideLoading();
                if (showWalletRes != null && (showWalletRes.getErrorCode() == 0 || showWalletRes.getErrorCode() == 200) && showWalletRes.getData() != null
                        && !showWalletRes.getData().isEmpty()) {
                    for (Wallet wallet : showWalletRes.getData()) {
                        if (wallet.getDefaultAccount()) {
                            walletInfo = wallet;
                            ApplicationController.self().getPref().edit().putString("MP_NUMBER", SCUtils.formatPhoneNumber(walletInfo.getPhoneNumber())).apply();
                            ApplicationController.self().getPref().edit().putString("MP_NAME", walletInfo.getWalletName()).apply();
                        }
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
            }
        });
    }

    private void hideLoading() {
        ((BaseSlidingFragmentActivity) mContext).hideLoadingDialog();
    }

    private void showLoading() {
        ((BaseSlidingFragmentActivity) mContext).showLoadingDialog("", mContext.getString(R.string.loading));
    }

    /**
     * The event is posted only when the detail adapter holds more than one row. The number at that
     * position has its first "0" replaced by "+95", so 09123 becomes +959123.
     */
    @Override
    public void onItemClick(int position) {
        if (loyaltyDetailAdapter.getItemCount() > 1) {
            EventBus.getDefault().post(new SCHomeFragment.ChangeSelfCarePhoneNumberEvent(String.valueOf(subListLoyalty.get(position).getMsisdn()).replaceFirst("0", "+95")));
        }
    }

    /**
     * Only the balance part of the panel is rebound, with none of the list check that
     * bindDataLotalty does.
     */
    public void updateBalance(AccountHomeModel accountHomeModel) {
        this.accountHomeModel = accountHomeModel;
        loyaltyHomeViewHolderV3.bindBalance(accountHomeModel);
    }

    @Override
    public void clickNumberLoyalty(SCLoyaltyBalanceModel balanceModel, int position) {
        listener.clickNumberLoyalty(balanceModel, position);
    }

    @Override
    public void clickLayoutPoint() {
        listener.clickLayoutPoint();
    }

    @Override
    public void clickViewBalance() {
        listener.clickViewBalance();
    }
}
