package com.jalrolix.mocha.module.tab_home.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.broadcast.event.PermanentNotificationReloadEvent;
import com.jalrolix.mocha.broadcast.event.RefreshSCBalanceEvent;
import com.jalrolix.mocha.business.ContentConfigBusiness;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.utils.DeviceUtils;
import com.jalrolix.mocha.common.utils.SharedPrefs;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.DeviceHelper;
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
import com.jalrolix.mocha.module.flashsale.fragment.HomeFlashSaleActivity;
import com.jalrolix.mocha.module.flashsale.model.FSProduct;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;
import com.jalrolix.mocha.module.newdetails.utils.ToastUtils;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCBundle;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.selfcare.widget.GiftConfirmationDialogV2;
import com.jalrolix.mocha.module.selfcare.widget.PackageDetailDialogV2;
import com.jalrolix.mocha.module.tab_home.adapter.TabHomeAdapter;
import com.jalrolix.mocha.module.tab_home.event.TabHomeEvent;
import com.jalrolix.mocha.module.tab_home.holder.HomeFeatureHolder;
import com.jalrolix.mocha.module.tab_home.holder.HomeHeaderHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.utilities.network.NetworkModule;
import com.jalrolix.mocha.module.utilities.network.helpers.BaseResponseListener;
import com.jalrolix.mocha.module.utilities.network.response.bioMetric.BioMetricEnableResponse;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.JWTUtils;
import com.jalrolix.mocha.util.Log;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class TabHomeFragment extends BaseFragment
        implements OnInternetChangedListener, SwipeRefreshLayout.OnRefreshListener
        , TabHomeListener.OnGetHomeData, TabHomeListener.OnAdapterClick,
        InitDataListener, FeedBusiness.FeedBusinessInterface
        , ProfileListener, ReengMessageListener, ContentConfigBusiness.OnConfigChangeListener, VipInfoChangeListener
        , AbsInterface.OnSCHomeListener, AbsInterface.OnPackageHeaderListener, AbsInterface.OnFlashSaleHomeClickListener
        , AccountMytelManager.AccountCallback, TabHomeListener.OnScrollView, DialogRegisterFinger.RegisterFingerListener
        , DialogOTPFinger.ConfirmOtpListener, DialogFingerSuccess.ConfirmFingerSuccessListener, DialogSettingFingerSystem.SettingFingerSystemListener,
        TabHomeListener.GetHomeCallback, View.OnClickListener, Response.Listener, AccountMytelManager.PlanAccountListener, LoyaltyListener, ApiCallbackV2<NewHomeMytelModel> {

    private final NetworkModule.ApiService mApiService = ApplicationController.self().getUtilityApiService();
    DialogOTPFinger dialogOTPFinger;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TabHomeAdapter adapter;
    private ApplicationController mApplication;
    private CustomLinearLayoutManager layoutManager;
    private ArrayList<SCLoyaltyBalanceModel> lisLoyaltyBalance;
    private AnnouncementHome mAnnouncementHome;
    private HomeModel announcementHomeModel;
    private AccountHomeModel accountHomeModel;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabHomeEvent event) {
        if (event.isReselected() && layoutManager != null) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                layoutManager.smoothScrollToPosition(recyclerView, null, 0);
            }
        }
        if (event.isUpdateNotify()) {
            if (mApplication != null && !mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                loadNumberNotify();
            }
        }
        if (event.getItemMoreHomeUpdate() != null
                && event.getItemMoreHomeUpdate().isUpdateHomeApp()
                && getView() != null) {
            getView().post(() -> {
            });
        }
    }


    @Override
    public void clickViewBalance() {
        if (accountHomeModel != null && accountHomeModel.currentSelect != null) {
            SCLoyaltyBalanceModel scLoyaltyBalanceModel = accountHomeModel.currentSelect;
            if (scLoyaltyBalanceModel.isMytel()) {
                SCSubListModel.OcsAccount ocsAccount = new SCSubListModel.OcsAccount();
                ocsAccount.setBalance(scLoyaltyBalanceModel.getMainBalance().getMain().getAmount());
                ocsAccount.setData(scLoyaltyBalanceModel.getMainBalance().getData().getAmount());
                ocsAccount.setPromotion((int) scLoyaltyBalanceModel.getMainBalance().getPromo().getAmount());
                ocsAccount.setVoice(scLoyaltyBalanceModel.getMainBalance().getVoice().getAmount());

                Intent intent = new Intent(mActivity, TabSelfCareActivity.class);
                intent.putExtra("TYPE", 2);
                intent.putExtra("DATA", new SCBundle(-1, ocsAccount));
                mActivity.startActivity(intent);
            } else {
                DeepLinkHelper.getInstance().openSchemaLink(mActivity, "mytel://account", false);
            }
        }
    }

    @Override
    public void onItemClick(AllModel allModel) {
        if (allModel != null && mActivity != null) {
            mActivity.setMediaToPlayVideo(allModel);
        }
    }

    @Override
    public void onPackageClick(SCPackage aPackage, int actionType, String landingPage) {
        if (actionType == 1) {
            new GiftConfirmationDialogV2(getActivity(), aPackage).show();
        } else {
            new PackageDetailDialogV2(getActivity(), aPackage, 0, actionType).show();
            Map<String, Object> params = new HashMap<>();
            params.put("package_name", aPackage.getName());
            InsiderUtils.logEvent(ApplicationController.self(), "package_view", params);
        }
    }

    @Override
    public void onHeaderClick(SCRecommentPackage scRecommentPackage) {
        SCBundle bundle = new SCBundle(0);
        Intent intent = new Intent(mActivity, TabSelfCareActivity.class);
        intent.putExtra("TYPE", 10);
        intent.putExtra("DATA", bundle);
        mActivity.startActivity(intent);
    }

    public void showTextViewDailyQuest(){
        mAnnouncementHome.hasDaily = true;
        showItem(announcementHomeModel);
    }

    @Override
    public void onAllDealClick() {
        startActivity(HomeFlashSaleActivity.getCallingIntent(getContext()));
    }

    @Override
    public void onFSProductClick(FSProduct fsProduct) {
        startActivity(HomeFlashSaleActivity.getCallingIntent(getContext(), fsProduct));
    }

    @Override
    public void onBalanceChange(SCSubListModel scSubListModel) {
        if (getView() != null) {
            if (accountHomeModel.isShowBalance) {
                loadBalance();
            }
        }
    }

    private void notifyDataChangeItemHomeFeatureHolder(int position, int item) {
        if (recyclerView != null && recyclerView.findViewHolderForAdapterPosition(position) != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder instanceof HomeFeatureHolder) {
                RecyclerView rcv = holder.itemView.findViewById(R.id.recycler_view);
                Objects.requireNonNull(rcv.getAdapter()).notifyItemChanged(item);
            }
        }
    }
    private void notifyDataChangeItemHomeHeaderHolder(int position, int item) {
        if (recyclerView != null && recyclerView.findViewHolderForAdapterPosition(position) != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder instanceof HomeHeaderHolder) {
                RecyclerView rcv = holder.itemView.findViewById(R.id.recycler_view);
                Objects.requireNonNull(rcv.getAdapter()).notifyItemChanged(item);
            }
        }
    }

    private void openAppMytelPay() {
        PackageManager packageManager = mActivity.getPackageManager();
        String packageName = "com.mytelpay.eu";
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) startActivity(intent);
        else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("market://details?id=" + packageName);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @Subscribe
    public void onBalanceChange(WSSCRestful.BalanceChangeEvent event) {
        if (event != null && recyclerView != null) {
            if (accountHomeModel.isShowBalance) {
                loadBalance();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadPermanent(PermanentNotificationReloadEvent event) {
        if (event != null && getView() != null) {
            mApplication.setIgnoreDrawPermanentNotification(true);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshBalanceFromHomeSC(RefreshSCBalanceEvent event) {
        if (event != null) {
            Log.e("CheckBalance", "onRefreshBalanceFromSC: ");
            if(event.getAccountHomeModel() != null && accountHomeModel == null){
                accountHomeModel = new AccountHomeModel();
                accountHomeModel.setListLoyaltyBalance(lisLoyaltyBalance);
                accountHomeModel.setListModelShow(lisLoyaltyBalance);
                String lastPhone = mPref.getString("PREF_MSISDN", null);
                if (lastPhone != null) {
                    for (int i = 0; i < accountHomeModel.getListModelShow().size(); i++) {
                        SCLoyaltyBalanceModel ob = (SCLoyaltyBalanceModel) accountHomeModel.getListModelShow().get(i);
                        if (ob.getMsisdn().equals(lastPhone)) {
                            accountHomeModel.currentSelect = ob;
                            accountHomeModel.getListModelShow().remove(i);
                            accountHomeModel.getListModelShow().add(i, accountHomeModel.currentSelect);
                            break;
                        }
                    }
                } else {
                    accountHomeModel.currentSelect = lisLoyaltyBalance.get(0);
                    accountHomeModel.getListModelShow().remove(0);
                }
                adapter.notifyItemChanged(2);
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /*---------- Finger print ----------*/

    private SharedPreferences sharedPref;
    private SharedPreferences mPref;
    private boolean isEnableFinger;
    private String phoneNumber;
    private String subId;
    private PublicKey publicKey = null;
    private String deviceId;
    private String bioMetricToken;
    private String requestId;
    private final NetworkModule.Composite composite = NetworkModule.Composite.init(null);

    @Override
    public void enableFinger() {
        if (DeviceUtils.isFingerprintAuthAvailable(mActivity)) {
            doEnableFingerPrint();
        } else {
            showFingerSettingSystem();
        }
    }

    @Override
    public void onNotRightNow() {
        saveLoginByAccount(false);
    }

    private void doEnableFingerPrint() {
        dialogOTPFinger = DialogOTPFinger.newInstance(true,false);
        mActivity.dismissDialogFragment(dialogOTPFinger.getClass().getName());
        dialogOTPFinger.setListener(this);
        DialogFingerSuccess dialogFingerSuccess = DialogFingerSuccess.newInstance(true, getString(R.string.fingerprint_ready_setup));
        dialogFingerSuccess.setListener(this);
        String mE = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, phoneNumber, publicKey);
        deviceId = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, DeviceHelper.getDeviceId(mApplication), publicKey);
        String accessToken = mApplication.getPref().getString("SC_KEY_ACCESS_TOKEN", "");
        if (!TextUtils.isEmpty(accessToken)) {
            try {
                subId = JWTUtils.getSubId(accessToken);
                sharedPref.edit().putString("sub_id", subId).apply();
                android.util.Log.d(TAG, "doCheckLoginWithFinger: " + subId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bioMetricToken = subId + DeviceHelper.getDeviceId(mApplication);
        Log.d(TAG, "doEnableFingerPrint: mE = " + mE + "\ndE = " + deviceId);
        composite.startSubscription(mApiService.doEnableBioMetric(mE, deviceId, bioMetricToken), new BaseResponseListener<BioMetricEnableResponse>() {
            @Override
            public void onStartCall() {

            }

            @Override
            public void onSuccess(BioMetricEnableResponse response) {
                if (getView() != null && getContext() != null && response != null) {
                    if (response.isSuccess()) {
                        dialogOTPFinger.show(getParentFragmentManager(), dialogOTPFinger.getClass().getName());
                        requestId = response.getResult().getReqId();
                        sharedPref.edit().putString("request_id_finger", requestId).apply();
                    }
                }
                Log.e(TAG, "Enable BioMetric Success: " + new Gson().toJson(response));
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Enable BioMetric Error: " + e.getMessage());
                // Errors without an HTTP response (e.g. no network) carry no status code
                if (!(e instanceof HttpException)) {
                    return;
                }
                HttpException ex = (HttpException) e;
                switch (ex.code()) {
                    case 400:
                        // The server answers 400 when biometric login is already enabled
                        mActivity.dismissDialogFragment(dialogFingerSuccess.getClass().getName());
                        dialogFingerSuccess.show(getFragmentManager(), dialogFingerSuccess.getClass().getName());
                        isEnableFinger = true;
                        SharedPrefs.getInstance().put(phoneNumber, true);
                        sharedPref.edit().putString("device_id", deviceId).apply();
                        sharedPref.edit().putString("phone_login_bio", phoneNumber).apply();
                        sharedPref.edit().putString("bio_metric_token", bioMetricToken).apply();
                        break;
                    case 500:
                    case 502:
                        ToastUtils.makeText(getContext(), getString(R.string.e500_internal_server_error));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void doConfirmEnableFinger(String rqOtp) {
        DialogFingerSuccess dialogFingerSuccess = DialogFingerSuccess.newInstance(false, getString(R.string.finger_setup_success_message));
        mActivity.dismissDialogFragment(dialogFingerSuccess.getClass().getName());
        dialogFingerSuccess.setListener(this);
        String mE = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, phoneNumber, publicKey);
        String rqI = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, requestId, publicKey);
        String rqO = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, rqOtp, publicKey);
        Log.e(TAG, "doConfirmEnableFinger: mE = " + mE + "\nrqI = " + rqI + "\notp= " + rqO);
        composite.startSubscription(mApiService.doConfirmEnableBioMetric(mE, rqI, rqO), new BaseResponseListener<BioMetricEnableResponse>() {
            @Override
            public void onStartCall() {

            }

            @Override
            public void onSuccess(BioMetricEnableResponse response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        dialogOTPFinger.dismiss();
                        dialogFingerSuccess.show(getFragmentManager(), dialogFingerSuccess.getClass().getName());
                        if (!TextUtils.isEmpty(bioMetricToken)) {
                            sharedPref.edit().putString("bio_metric_token", bioMetricToken).apply();
                            mApplication.getReengAccountBusiness().getCurrentAccount().setBioMetricToken(bioMetricToken);
                        }
                        saveLoginByAccount(true);
                        sharedPref.edit().putString("device_id", deviceId).apply();
                        sharedPref.edit().putString("phone_login_bio", phoneNumber).apply();

                    }
                }
                Log.e(TAG, "Enable BioMetric Success: " + new Gson().toJson(response));
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Enable BioMetric Error: " + e.getMessage());
                ToastUtils.makeText(getContext(), getString(R.string.invalid_otp));
            }
        });
    }

    @Override
    public void confirmEnableSuccessFinger(boolean enableFinger) {
        if (enableFinger) {
            saveLoginByAccount(true);
            sharedPref.edit().putString("device_id", deviceId).apply();
            sharedPref.edit().putString("phone_login_bio", phoneNumber).apply();
        }
    }

    @Override
    public void confirmOtpListener(String otp, boolean isConfirm) {
        if (isConfirm) {
            doConfirmEnableFinger(otp);
        }
    }

    private void showFingerSettingSystem() {
        DialogSettingFingerSystem dialogSettingFingerSystem = DialogSettingFingerSystem.newInstance();
        mActivity.dismissDialogFragment(dialogSettingFingerSystem.getClass().getName());
        dialogSettingFingerSystem.setListener(this);
        dialogSettingFingerSystem.show(getFragmentManager(), dialogSettingFingerSystem.getClass().getName());
    }

    private void saveLoginByAccount(boolean isLogin) {
        if (!TextUtils.isEmpty(subId)) {
            sharedPref.edit().putBoolean(subId, isLogin).apply();
            android.util.Log.d(TAG, "saveLoginByAccount: " + isLogin);
        }
    }

    @Override
    public void onSetting() {
        Intent enrollIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enrollIntent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
            enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricManager.Authenticators.BIOMETRIC_STRONG);
        } else {
            String action;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                action = Settings.ACTION_FINGERPRINT_ENROLL;
            } else {
                action = Settings.ACTION_SECURITY_SETTINGS;
            }
            enrollIntent = new Intent(action);
            enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        }
        startActivity(enrollIntent);
    }

}
