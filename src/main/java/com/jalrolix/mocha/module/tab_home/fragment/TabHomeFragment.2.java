package com.jalrolix.mocha.module.tab_home.fragment;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.ContentConfigBusiness;
import com.jalrolix.mocha.business.DataApiManager;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.jalrolix.mocha.helper.DeviceHelper;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.encrypt.RSAEncrypt;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.ProfileListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.listeners.VipInfoChangeListener;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.module.auth.ui.finger.DialogFingerSuccess;
import com.jalrolix.mocha.module.auth.ui.finger.DialogOTPFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogRegisterFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogSettingFingerSystem;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.tab_home.adapter.HomeItemDecoration;
import com.jalrolix.mocha.module.tab_home.adapter.TabHomeAdapter;
import com.jalrolix.mocha.module.tab_home.holder.AnnouncementHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.module.tab_home.utils.TabHomeUtils;
import com.jalrolix.mocha.module.utilities.network.NetworkModule;
import com.jalrolix.mocha.module.utilities.network.helpers.BaseResponseListener;
import com.jalrolix.mocha.module.utilities.network.response.bioMetric.CheckLoginBioResponse;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import com.jalrolix.mocha.util.AnimationAutoTextScroller;
import com.jalrolix.mocha.util.JWTUtils;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import java.security.PublicKey;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab screen. It builds the home list, keeps the empty, loading and error states in sync, and
 * registers itself with app-wide listeners. The biometric (one-tap) login check runs at most once
 * per account.
 */
public class TabHomeFragment extends BaseFragment implements
        OnInternetChangedListener, SwipeRefreshLayout.OnRefreshListener,
        TabHomeListener.OnGetHomeData,
        TabHomeListener.OnAdapterClick, InitDataListener, FeedBusiness.FeedBusinessInterface,
        ProfileListener, ReengMessageListener, ContentConfigBusiness.OnConfigChangeListener, VipInfoChangeListener,
        AbsInterface.OnSCHomeListener, AbsInterface.OnPackageHeaderListener,
        AbsInterface.OnFlashSaleHomeClickListener, AccountMytelManager.AccountCallback, TabHomeListener.OnScrollView,
        DialogRegisterFinger.RegisterFingerListener, DialogOTPFinger.ConfirmOtpListener,
        DialogFingerSuccess.ConfirmFingerSuccessListener,
        DialogSettingFingerSystem.SettingFingerSystemListener,
        TabHomeListener.GetHomeCallback, View.OnClickListener, Response.Listener,
        AccountMytelManager.PlanAccountListener, LoyaltyListener,
        ApiCallbackV2<NewHomeMytelModel> {

    private final NetworkModule.ApiService mApiService = ApplicationController.self().getUtilityApiService();
    private final NetworkModule.Composite composite = NetworkModule.Composite.init(null);
    private Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_text)
    TextView tvEmpty;
    @BindView(R.id.empty_retry_text1)
    TextView tvEmptyRetry1;
    @BindView(R.id.empty_retry_text2)
    TextView tvEmptyRetry2;
    @BindView(R.id.empty_layout)
    View viewEmpty;
    @BindView(R.id.empty_progress)
    View progressEmpty;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private TabHomeAdapter adapter;
    private ArrayList<Object> data;
    private ApplicationController mApplication;
    private CustomLinearLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool rvPool;
    private boolean isRunAnimation = false;
    private Handler mHandler;
    private ListenerUtils mListenerUtils;
    private String phoneNumber;
    private String accountId;
    private SharedPreferences sharedPref;
    private boolean isSetupFinger = false;
    private PublicKey publicKey = null;
    private String subId;

    private boolean isStartServiceBalance;
    private ArrayList<SCLoyaltyBalanceModel> lisLoyaltyBalance;

    private void checkShowOneTapLogin() {
        try {
            String token = mApplication.getPref().getString("SC_KEY_ACCESS_TOKEN", "");
            accountId = JWTUtils.getSubId(token);
            android.util.Log.d(TAG, "onActivityCreated: tabHome = " + accountId);
            // The flag key starts with the account id, so each account stored in these preferences
            // gets its own once-only check.
            String KEY_CECK_FINGER = accountId + "KEY_CECK_FINGER";
            // An empty account id, for example from a missing token, skips the whole check and
            // changes no flags.
            if (!TextUtils.isEmpty(accountId)) {
                isSetupFinger = sharedPref.getBoolean(KEY_CECK_FINGER, false);
                if (!isSetupFinger && !mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    // The flag is written before the request is sent. A failed or interrupted
                    // check is therefore not repeated on later calls for this account.
                    sharedPref.edit().putBoolean(KEY_CECK_FINGER, true).apply();
                    doCheckLoginWithFinger();
                } else if (isSetupFinger && mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    saveLoginByAccount(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doCheckLoginWithFinger() {
        String token = this.mApplication.getPref().getString("SC_KEY_ACCESS_TOKEN", "");
        if (!TextUtils.isEmpty(token)) {
            try {
                subId = JWTUtils.getSubId(token);
                // The subject id is stored unencrypted under "sub_id". Only the copy sent in the
                // request is RSA-encrypted.
                sharedPref.edit().putString("sub_id", subId).apply();
                android.util.Log.d(TAG, "doCheckLoginWithFinger: " + subId);
                String encryptedSubId = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, subId, publicKey);
                // "device_id" holds the already encrypted device id. Once cached, it is sent as
                // stored and never encrypted again.
                String deviceId = sharedPref.getString("device_id", "");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, DeviceHelper.getDeviceId(mApplication), publicKey);
                    sharedPref.edit().putString("device_id", deviceId).apply();
                }

                composite.startSubscription(
                        mApiService.checkLoginBioMetric(encryptedSubId, deviceId),
                        new BaseResponseListener<CheckLoginBioResponse>() {
                            @Override
                            public void onStartCall() {

                            }

                            @Override
                            public void onSuccess(CheckLoginBioResponse response) {
                                // The dialog is offered only when the server answers and says
                                // biometric login is not possible. A network error (onError)
                                // disables login-by-account without showing it.
                                if (response != null && response.isSuccess() && response.getResult().isCanLoginBio()) {
                                    Log.d(TabHomeFragment.this.TAG, "onSuccess: can Login");
                                    saveLoginByAccount(true);
                                    sharedPref.edit().putString("phone_login_bio", phoneNumber).apply();
                                } else {
                                    Log.d(TabHomeFragment.this.TAG, "onSuccess: cannot Login");
                                    saveLoginByAccount(false);
                                    showDialogOneTapLogin();
                                }
                                Log.e(TabHomeFragment.this.TAG, "Check Login Bio Success: " + new Gson().toJson(response));
                            }

                            @Override
                            public void onError(Throwable error) {
                                Log.d(TabHomeFragment.this.TAG, "onError: cannot Login");
                                saveLoginByAccount(false);
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* Show dialog One Tap Login */
    private void showDialogOneTapLogin() {
        DialogRegisterFinger dialogRegisterFinger;
        // A new dialog instance is created on every call. Any dialog already shown is dismissed by
        // class name before this one is shown.
        dialogRegisterFinger = DialogRegisterFinger.newInstance();
        mActivity.dismissDialogFragment(dialogRegisterFinger.getClass().getName());
        dialogRegisterFinger.setListener(this);
        // show() throws if the fragment state is already saved, for example when the answer
        // arrives while the screen is in the background. The exception is logged, not rethrown.
        try {
            dialogRegisterFinger.show(getChildFragmentManager(), dialogRegisterFinger.getClass().getSimpleName());
            android.util.Log.d(TAG, "isSetupFinger: 12312313");
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.toString());
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared so the adapter holds no reference to this fragment after its
        // view is destroyed.
        if (adapter != null) {
            adapter.setListener(null);
        }

        EventBus.getDefault().unregister(this);
        if (mListenerUtils != null) {
            mListenerUtils.removerListener(this);
        }
        // Every registration made in initListener is undone here. The helpers outlive this view
        // and would otherwise keep calling into it.
        ListenerHelper.getInstance().removeConfigChangeListener(this);
        ListenerHelper.getInstance().removeProfileChangeListener(this);
        ListenerHelper.getInstance().removeInitDataListener(this);
        if (mApplication != null) {
            mApplication.getFeedBusiness().setFeedBusinessInterface(null);
            mApplication.getMessageBusiness().removeReengMessageListener(this);
            mApplication.getReengAccountBusiness().removeVipInfoChangeListener(this);
        }

        // Views are unbound before super.onDestroyView(). After this the @BindView fields can be
        // null, which is why every view method checks them.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
        AccountMytelManager.getInstance(getContext()).removeCallback(this);
        AccountMytelManager.getInstance(getContext()).removePlanAccountListener(this);
        DataApiManager.getInstance().removeListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (canLazyLoad()) {
            // Passes true while the list has no items yet.
            loadData(Utilities.isEmpty(data));
        }
        if (isVisibleToUser) {
            if (getView() != null && mApplication != null) {
                autoLoadData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notification and contact loading are skipped for anonymous logins. The header background
        // download runs only after the application data is ready.
        if (mApplication.isDataReady()) {
            if (!mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                loadNumberNotify();
                if (mHandler != null) {
                    // Posted so it runs after onResume has returned rather than inside it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadContactsData();
                        }
                    });
                }
            }
            ImageBusiness.downloadAndSaveBackgroundHeaderHome();
        }
        // Resumes the announcement scroller one second after resume, and only while its animator
        // exists and has not ended.
        if (isRunAnimation) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AnimationAutoTextScroller.animator != null && !AnimationAutoTextScroller.animator.hasEnded()) {
                        AnnouncementHomeHolder.runnable.run();
                    }
                }
            }, 1000);
        }
        // The balance flag is raised once, on the first resume after a loyalty list is available.
        // It is never reset here.
        if (!isStartServiceBalance && lisLoyaltyBalance != null) {
            isStartServiceBalance = true;
        }
        android.util.Log.e(TAG, "onResume: " + mApplication.isOneCheck());
    }

    @Override
    public void onPause() {
        super.onPause();
        android.util.Log.e(TAG, "onPause: ");
    }

    private void loadNumberNotify() {
        Log.i(TAG, "loadNumberNotify");
        TabHomeUtils.loadNumberNewNotify(totalNotify -> {
            // The stored count is written only when it differs from the fetched value.
            if (ApplicationController.self().getFeedBusiness().getTotalNotify() != totalNotify) {
                ApplicationController.self().getFeedBusiness().setTotalNotify(totalNotify);
            }
        });
    }

    private void loadContactsData() {
        Log.i(TAG, "loadContactsData");
    }

    private void initListener() {
        // Without a view or a context the bound views are not usable, so nothing is registered or
        // built.
        if (getView() == null || getContext() == null) return;
        mListenerUtils = mApplication.getApplicationComponent().providerListenerUtils();
        mListenerUtils.addListener(this);
        ListenerHelper.getInstance().addConfigChangeListener(this);
        ListenerHelper.getInstance().addProfileChangeListener(this);
        mApplication.getFeedBusiness().setFeedBusinessInterface(this);
        mApplication.getMessageBusiness().addReengMessageListener(this);
        mApplication.getReengAccountBusiness().addVipInfoChangeListener(this);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        // The existing list is cleared rather than replaced, so the same list instance is handed
        // to the new adapter.
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }

        // pool sizes per home item view type
        rvPool = new RecyclerView.RecycledViewPool();
        // Caps on held view holders per type, for example up to 5 holders of type 26. The same
        // pool is passed to the adapter.
        rvPool.setMaxRecycledViews(26, 5);
        rvPool.setMaxRecycledViews(25, 4);
        rvPool.setMaxRecycledViews(28, 10);
        recyclerView.setRecycledViewPool(rvPool);
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new TabHomeAdapter(mActivity, rvPool, this);
        adapter.setPackageHeaderListener(this);
        adapter.setFlashSaleHomeClickListener(this);
        adapter.setItems(data);
        adapter.setListener(this);
        adapter.setLoyaltyListener(this);
        adapter.setListenerScrollView(this::onScroll);
        // Keeps up to 10 off-screen holders bound for quick scroll-back, separate from the pool.
        recyclerView.setItemViewCacheSize(10);
        layoutManager = new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        // Children return to the shared pool when the list is detached from the window.
        layoutManager.setRecycleChildrenOnDetach(true);
        // The list's own size does not depend on its contents, so item changes skip a full
        // relayout of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        Utilities.disableAnimationRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new HomeItemDecoration());

        showLoyaltyView();
    }

    @Override
    protected void showLoading() {
        if (viewEmpty != null) {
            viewEmpty.setVisibility(View.VISIBLE);
        }
        if (progressEmpty != null) {
            progressEmpty.setVisibility(View.VISIBLE);
        }
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
        if (tvEmptyRetry1 != null) {
            tvEmptyRetry1.setVisibility(View.GONE);
        }
        if (tvEmptyRetry2 != null) {
            tvEmptyRetry2.setVisibility(View.GONE);
        }
    }

    private void showLoadedEmpty() {
        // Stops the pull-to-refresh spinner, shows the "no data" text and hides the list, progress
        // and both retry texts.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (viewEmpty != null) {
            viewEmpty.setVisibility(View.VISIBLE);
        }
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(R.string.no_data);
        }
        if (progressEmpty != null) {
            progressEmpty.setVisibility(View.GONE);
        }
        if (tvEmptyRetry1 != null) {
            tvEmptyRetry1.setVisibility(View.GONE);
        }
        if (tvEmptyRetry2 != null) {
            tvEmptyRetry2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the list. All empty-state views are hidden and refreshing stops.
     */
    private void showLoadedSuccess() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (viewEmpty != null) {
            viewEmpty.setVisibility(View.GONE);
        }
        if (progressEmpty != null) {
            progressEmpty.setVisibility(View.GONE);
        }
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
        if (tvEmptyRetry1 != null) {
            tvEmptyRetry1.setVisibility(View.GONE);
        }
        if (tvEmptyRetry2 != null) {
            tvEmptyRetry2.setVisibility(View.GONE);
        }
    }

    private void showLoadedError() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (viewEmpty != null) {
            viewEmpty.setVisibility(View.VISIBLE);
        }
        if (progressEmpty != null) {
            progressEmpty.setVisibility(View.GONE);
        }
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
        // The first retry text is shown when a connection exists. The second is shown only when
        // the device is offline.
        if (NetworkHelper.isConnectInternet(mActivity)) {
            if (tvEmptyRetry1 != null) {
                tvEmptyRetry1.setVisibility(View.VISIBLE);
            }
            if (tvEmptyRetry2 != null) {
                tvEmptyRetry2.setVisibility(View.GONE);
            }
        } else {
            if (tvEmptyRetry1 != null) {
                tvEmptyRetry1.setVisibility(View.GONE);
            }
            if (tvEmptyRetry2 != null) {
                tvEmptyRetry2.setVisibility(View.VISIBLE);
            }
        }
    }

}
