package com.jalrolix.mocha.module.tab_home.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Response;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.business.ContentConfigBusiness;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.utils.SharedPrefs;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.ProfileListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.listeners.VipInfoChangeListener;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.module.auth.ui.finger.DialogFingerSuccess;
import com.jalrolix.mocha.module.auth.ui.finger.DialogOTPFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogRegisterFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogSettingFingerSystem;
import com.jalrolix.mocha.module.gamezone.model.GameAppModel;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.event.HomeHeaderEvent;
import com.jalrolix.mocha.module.tab_home.holder.HomeHeaderHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeViewHolderV4;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.Feature;
import com.jalrolix.mocha.module.tab_home.model.HomeFeature;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.ui.dialog.SelectAccountBottomSheet;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.Log;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab screen. It listens to many business, dialog and EventBus sources and updates rows of
 * one RecyclerView, where the loyalty item is the HomeModel of type 10.
 */
public class TabHomeFragment extends BaseFragment implements
        OnInternetChangedListener, SwipeRefreshLayout.OnRefreshListener,
        TabHomeListener.OnGetHomeData, TabHomeListener.OnAdapterClick, InitDataListener,
        FeedBusiness.FeedBusinessInterface, ProfileListener, ReengMessageListener,
        ContentConfigBusiness.OnConfigChangeListener, VipInfoChangeListener, AbsInterface.OnSCHomeListener,
        AbsInterface.OnPackageHeaderListener, AbsInterface.OnFlashSaleHomeClickListener, AccountMytelManager.AccountCallback
        , TabHomeListener.OnScrollView, DialogRegisterFinger.RegisterFingerListener
        , DialogOTPFinger.ConfirmOtpListener, DialogFingerSuccess.ConfirmFingerSuccessListener
        , DialogSettingFingerSystem.SettingFingerSystemListener, TabHomeListener.GetHomeCallback , View.OnClickListener,
        Response.Listener, AccountMytelManager.PlanAccountListener, LoyaltyListener, ApiCallbackV2<NewHomeMytelModel> {
    /**
     * Minimum age of the last tab-home load before autoLoadData reloads: 5 * 60 * 1000 = 300000
     * ms.
     */
    private static final long UPDATE_TIME = 5 * 60 * 1000;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ApplicationController mApplication;
    private ArrayList<Object> data;
    private Handler mHandler;
    private HomeFeature homeFeature;
    private Feature listFeatures;
    private HomeModel loyaltyHomeModel;
    private SharedPreferences mPref;
    private boolean isLoading;
    private int canShowPopupBanner;
    private AccountHomeModel accountHomeModel;

    /**
     * Posted sticky to ask for the home popup banner.
     */
    public static class ShowPopupEvent {
    }

    /**
     * Sticky event; checkShowOneTapLogin runs only when isShow is true.
     */
    public static class OneTapLoginEvent {
        boolean isShow;

        public OneTapLoginEvent(boolean b) {
            isShow = b;
        }
    }

    /**
     * Sticky event; a true flag reloads home data, and the event is removed either way.
     */
    public static class FlashSaleCampaintEvent {
        private boolean updateFlashSale;

        public FlashSaleCampaintEvent(boolean b) {
            this.updateFlashSale = b;
        }

        public boolean isUpdateFlashSale() {
            return updateFlashSale;
        }
    }

    /**
     * Sticky event; the handler posts an empty task to the view.
     */
    public static class EnableDailyQuestEvent {
        boolean isShow;

        public EnableDailyQuestEvent(boolean b) {
            isShow = b;
        }
    }

    @Override
    public void clickItemGameZone(GameAppModel gameAppModel) {
        // A game with no deep link only shows a toast; no feature click or MAU log follows.
        if (!TextUtils.isEmpty(gameAppModel.getDeepLink())) {
            ItemMoreHome itemMoreHome = new ItemMoreHome();
            itemMoreHome.setDeepLink(gameAppModel.getDeepLink());
            itemMoreHome.setTitle(gameAppModel.getName());
            itemMoreHome.setId(gameAppModel.getAppId());
            itemMoreHome.setMaintain(gameAppModel.isMaintain());
            onClickFeature(itemMoreHome);
            // The name comparison ignores case.
            if ("My garawa".equalsIgnoreCase(gameAppModel.getName())) {
                InsiderUtils.logEvent(ApplicationController.self(), "mygarawa_tab_click", null);
            }
            // Both the result and the error of the MAU log are ignored.
            new WSSCRestful(mActivity).logMAU("game", object -> {

            }, throwable -> {

            });
        } else {
            mActivity.showToast(R.string.e601_error_but_undefined);
        }
    }

    /**
     * Opens the same screen with the same TYPE extra as clickLoyalty.
     */
    @Override
    public void clickLayoutPoint() {
        if (mActivity != null) {
            Intent i = new Intent(mActivity, TabSelfCareActivity.class);
            i.putExtra("TYPE", 13);
            mActivity.startActivity(i);
        }
    }

    @Override
    public void clickAccDetail() {
        // Only a HomeActivity host can switch tabs, so other hosts ignore the click.
        if (mActivity != null && mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setCurrentTabWithIndex(TabHomeHelper.HomeTab.tab_selfcare, 0);
        }
    }

    @Override
    public void clickLoyalty() {
        if (mActivity != null) {
            Intent i = new Intent(mActivity, TabSelfCareActivity.class);
            i.putExtra("TYPE", 13);
            mActivity.startActivity(i);
        }
    }

    @Override
    public void clickSelectAccount() {
        SelectAccountBottomSheet selectAccountBottomSheet = SelectAccountBottomSheet.Companion.newInstance();
        selectAccountBottomSheet.setListener(new SelectAccountBottomSheet.Listener() {
            @Override
            public void onDismiss() {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof HomeModel && ((HomeModel) data.get(i)).type == 10) {
                        LoyaltyHomeViewHolderV4 holder = (LoyaltyHomeViewHolderV4) recyclerView.findViewHolderForAdapterPosition(i);
                        holder.rotateArrow();
                        break;
                    }
                }
            }

            @Override
            public void onSelectAccount(SCLoyaltyBalanceModel selectedAccount) {
                // The selection is kept on the model and also stored through SCUtils, where
                // loadBalance reads it back on the next load.
                accountHomeModel.currentSelect = selectedAccount;
                SCUtils.setSelectedPhoneNumber(selectedAccount.getMsisdn());
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof HomeModel && ((HomeModel) data.get(i)).type == 10) {
                        LoyaltyHomeViewHolderV4 holder = (LoyaltyHomeViewHolderV4) recyclerView.findViewHolderForAdapterPosition(i);
                        holder.bindNumberSelect();
                        break;
                    }
                }
            }
        });
        selectAccountBottomSheet.show(requireActivity().getSupportFragmentManager(), "SelectAccountBottomSheet");
    }

    @Override
    public void loadBalance() {
        AccountBalanceManager.Companion.getInstance().loadBalance(requireContext(), new AccountBalanceManager.LoadBalanceListener() {
            @Override
            public void onLoadBalance(ArrayList<SCLoyaltyBalanceModel> listAccount) {
                // The balance callback can arrive after the view is destroyed or the fragment is
                // detached, so it touches neither model nor views then.
                if (getView() == null || !isAdded() || getContext() == null) return;
                // On success stateLoadingBalance is 2 and on error it is 0. bindLoadingBalance
                // reads this field, so the state is set before rebinding.
                accountHomeModel.stateLoadingBalance = 2;
                accountHomeModel.isShowBalance = true;
                accountHomeModel.setListLoyaltyBalance(listAccount);

                // The number picked in SCUtils takes precedence over the PREF_MSISDN preference.
                // If neither matches an account in the new list, currentSelect keeps its previous
                // value.
                String currentPhone = SCUtils.getSelectedPhoneNumber() != null ? SCUtils.getSelectedPhoneNumber() : mPref.getString("PREF_MSISDN", null);
                if (currentPhone != null) {
                    for (int i = 0; i < accountHomeModel.getListLoyaltyBalance().size(); i++) {
                        SCLoyaltyBalanceModel model = (SCLoyaltyBalanceModel) accountHomeModel.getListLoyaltyBalance().get(i);
                        if (model.getMsisdn().equals(currentPhone)) {
                            accountHomeModel.currentSelect = model;
                            break;
                        }

                    }
                } else {
                    // With no stored number, the first account is selected, so listAccount must
                    // not be empty here.
                    accountHomeModel.currentSelect = listAccount.get(0);
                }
                // Only the first type-10 item is rebound, and the loop returns even when that item
                // is off screen. findViewHolderForAdapterPosition returns null for positions
                // without a laid-out holder, and such a row picks up the model state when it is
                // next bound.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof HomeModel && ((HomeModel) data.get(i)).type == 10) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null && holder instanceof LoyaltyHomeViewHolderV4) {
                            LoyaltyHomeViewHolderV4 loyaltyHolder = (LoyaltyHomeViewHolderV4) holder;
                            loyaltyHolder.bindNumberSelect();
                            loyaltyHolder.bindLoadingBalance();
                            loyaltyHolder.bindBalance();
                        }
                        return;
                    }
                }
            }

            @Override
            public void onLoadError() {
                if (getView() == null || !isAdded() || getContext() == null) return;
                accountHomeModel.stateLoadingBalance = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof HomeModel && ((HomeModel) data.get(i)).type == 10) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null && holder instanceof LoyaltyHomeViewHolderV4) {
                            LoyaltyHomeViewHolderV4 loyaltyHolder = (LoyaltyHomeViewHolderV4) holder;
                            loyaltyHolder.bindLoadingBalance();
                        }
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void changeBanner(MediaHomeModel mediaHomeModel) {
        showBanner(mediaHomeModel);
    }

    /**
     * Shared by onChange and onMoreConfigChange; the run only writes a log line.
     */
    private Runnable runnableLoadFeatures = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "runnableLoadFeatures");
        }
    };

    @Override
    public void onAvatarChange(String avatarPath) {
        Log.i(TAG, "onAvatarChange avatarPath: " + avatarPath);
    }

    @Override
    public void getInfoSuccess() {
        // post runs bindAvatar on the view's UI thread. Nothing happens when the view no longer
        // exists.
        if (getView() != null)
            getView().post(this::bindAvatar);
    }

    @Override
    public void notifyNewIncomingMessage(ReengMessage reengMessage, ThreadMessage threadMessage) {
        Log.i(TAG, "notifyNewIncomingMessage");
        // loadContactsData is deferred through mHandler instead of running inside the listener
        // call, and it is skipped when there is no handler.
        if (mHandler != null) mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadContactsData();
            }
        });
    }

    @Override
    public void onRefreshMessage(int threadId) {
        Log.i(TAG, "onRefreshMessage threadId: " + threadId);
        if (mHandler != null) mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadContactsData();
            }
        });
    }

    @Override
    public void hideRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, so the check lets onStart
        // run again after an earlier registration without failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        android.util.Log.e(TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the request tagged with this path when the fragment stops, so its result is not
        // delivered while the screen is hidden.
        Http.cancel("announcement/api/new-announcements");
        android.util.Log.e(TAG, "onStop: ");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HomeHeaderEvent event) {
        Log.d(TAG, "onEvent: " + event);
        // Expanding and collapsing both stamp the feature's last time, push it into homeFeature
        // when present, and refresh the header. Nothing changes while listFeatures is null.
        if (event.isNotifyExpandFeature()) {
            if (listFeatures != null) {
                listFeatures.setExpand(true);
                listFeatures.setLastTime();
                if (homeFeature != null) {
                    homeFeature.setFeature(listFeatures);
                }
                notifyHeaderProfile();
            }
        } else if (event.isNotifyCollapseFeature()) {
            if (listFeatures != null) {
                listFeatures.setExpand(false);
                listFeatures.setLastTime();
                if (homeFeature != null) {
                    homeFeature.setFeature(listFeatures);
                }
                notifyHeaderProfile();
            }
        } else if (event.isUpdateAccount() && recyclerView != null) {
            // The home header is expected at adapter position 0, with a nested list of 2 or 3
            // items. The loyalty holder sits at nested position 1, or at position 2 when the list
            // has 3 items.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder instanceof HomeHeaderHolder) {
                HomeHeaderHolder headerHolder = (HomeHeaderHolder) holder;
                RecyclerView rvHeader = headerHolder.itemView.findViewById(R.id.recycler_view);
                // requireNonNull throws if the nested list has no adapter yet.
                int count = Objects.requireNonNull(rvHeader.getAdapter()).getItemCount();
                if (count == 2) {
                    if (rvHeader.findViewHolderForAdapterPosition(1) instanceof LoyaltyHomeHolder) {
                        LoyaltyHomeHolder pointHolder = (LoyaltyHomeHolder) rvHeader.findViewHolderForAdapterPosition(1);
                        pointHolder.updateBalance(accountHomeModel);
                    }
                } else if (count == 3) {
                    if (rvHeader.findViewHolderForAdapterPosition(1) instanceof LoyaltyHomeHolder) {
                        LoyaltyHomeHolder pointHolder = (LoyaltyHomeHolder) rvHeader.findViewHolderForAdapterPosition(1);
                        pointHolder.updateBalance(accountHomeModel);
                    } else if (rvHeader.findViewHolderForAdapterPosition(2) instanceof LoyaltyHomeHolder) {
                        LoyaltyHomeHolder pointHolder = (LoyaltyHomeHolder) Objects.requireNonNull(rvHeader.findViewHolderForAdapterPosition(2));
                        pointHolder.updateBalance(accountHomeModel);
                    }
                }
            }
        }

        // Sticky events are delivered again to each new registration, so the event is removed once
        // handled. It is removed even when none of the three branches matched.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnableDailyQuestEvent event) {
        if (getView() != null)
            getView().post(() -> {

            });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OneTapLoginEvent event) {
        if (event != null) {
            if (event.isShow) {
                checkShowOneTapLogin();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateInfoSuccessMessageEvent(HomeActivity.UpdateAccountInfoEvent event) {
        if (event != null) {
            if (event.isUpdate()) {
                onRefresh();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlashSaleCampaintEvent flashSaleCampaintEvent) {
        Log.d(TAG, "onEvent: " + flashSaleCampaintEvent);
        if (flashSaleCampaintEvent != null) {
            if (flashSaleCampaintEvent.isUpdateFlashSale()) {
                isLoading = false;
                loadData(false);
            }
            EventBus.getDefault().removeStickyEvent(flashSaleCampaintEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateAccountEvent(SCAccountActivity.SCAccountEvent event) {
        Log.d(TAG, "onEvent: " + event);
        if (event != null) {
            if (accountHomeModel != null && accountHomeModel.getListModelShow() != null) {
                // PREF_MSISDN wins, and the msisdn of the current selection is used only when the
                // preference is absent. The matching model is removed and reinserted at the same
                // index, so list order is unchanged.
                String currentPhone = mPref.getString("PREF_MSISDN", accountHomeModel.currentSelect.getMsisdn());
                for (int i = 0; i < accountHomeModel.getListModelShow().size(); i++) {
                    SCLoyaltyBalanceModel model = (SCLoyaltyBalanceModel) accountHomeModel.getListModelShow().get(i);
                    if (model.getMsisdn().equals(currentPhone)) {
                        accountHomeModel.currentSelect = model;
                        accountHomeModel.getListModelShow().remove(i);
                        accountHomeModel.getListModelShow().add(i, accountHomeModel.currentSelect);
                        updateItem(loyaltyHomeModel);
                        break;
                    }
                }
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showPopupHomeBannerEvent(ShowPopupEvent event) {
        // Only a 0 is raised to 1, and any other value is left as it is. showBannerHome is called
        // either way.
        if (canShowPopupBanner == 0) {
            canShowPopupBanner = 1;
        }
        showBannerHome();
    }

    @Override
    public void onConfigBackgroundHeaderHomeChange() {
        Log.i(TAG, "onConfigBackgroundHeaderHomeChange");
        if (mActivity != null && !mActivity.isFinishing())
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageBusiness.downloadAndSaveBackgroundHeaderHome();
                    // The header is refreshed 2000 ms after the download starts. The Handler is
                    // created inside runOnUiThread, so the delayed task also runs on the main
                    // thread. The activity is checked again because it can finish during the
                    // delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity != null && !mActivity.isFinishing()) {
                                if (listFeatures != null) {
                                    listFeatures.setLastTime();
                                    if (homeFeature != null) {
                                        homeFeature.setFeature(listFeatures);
                                    }
                                    notifyHeaderProfile();
                                }
                            }
                        }
                    }, 2000);
                }
            });
    }

    @Override
    public void onChange() {
        Log.i(TAG, "onChange LoadFeatures");
        if (mHandler != null) {
            // Removing before posting collapses a burst of config changes into one pending run of
            // runnableLoadFeatures.
            mHandler.removeCallbacks(runnableLoadFeatures);
            mHandler.post(runnableLoadFeatures);
        }
    }

    @Override
    public void onMoreConfigChange() {
        Log.i(TAG, "onMoreConfigChange LoadFeatures");
        if (mHandler != null) {
            mHandler.removeCallbacks(runnableLoadFeatures);
            mHandler.post(runnableLoadFeatures);
        }
    }

    private void autoLoadData() {
        Log.d(TAG, "autoLoadData");
        // Does nothing until the application reports its data ready.
        if (mApplication != null && mApplication.isDataReady()) {
            long lastTimeUpdate = SharedPrefs.getInstance().get("PREF_LAST_TIME_DATA_TAB_HOME", Long.class);
            // Math.abs treats a clock moved backwards the same as elapsed time, so either gap of
            // over five minutes triggers a reload. For example, a stamp 400000 ms old is past
            // 300000 and reloads.
            if (Math.abs(System.currentTimeMillis() - lastTimeUpdate) > UPDATE_TIME) {
                Log.d(TAG, "autoLoadData start");
                loadData(false);
                // Contacts are reloaded only for accounts that are not anonymous logins, and only
                // when data is stale.
                if (!mApplication.getReengAccountBusiness().isAnonymousLogin() && mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadContactsData();
                        }
                    });
                }
            }
        }
    }

}
