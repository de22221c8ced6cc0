package com.jalrolix.mocha.module.tab_home.fragment;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.CollectionUtils;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.ContentConfigBusiness;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.utils.SharedPrefs;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.workmanager.permanent.PermanentHelper;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.ProfileListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.listeners.VipInfoChangeListener;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.home.ItemVoucherHome;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.module.auth.ui.finger.DialogFingerSuccess;
import com.jalrolix.mocha.module.auth.ui.finger.DialogOTPFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogRegisterFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogSettingFingerSystem;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.selfcare.announcement.AnnouncementApi;
import com.jalrolix.mocha.module.selfcare.announcement.AnnouncementApiLister;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCJustForYou;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.selfcare.utils.SCImageLoader;
import com.jalrolix.mocha.module.tab_home.adapter.TabHomeAdapter;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.model.SmartCard;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;
import com.jalrolix.mocha.module.tab_home.network.TabHomeApi;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import com.jalrolix.mocha.util.InsiderUtils;
import java.util.ArrayList;
import java.util.Collections;
import org.json.JSONException;

public class TabHomeFragment extends BaseFragment implements OnInternetChangedListener,
        SwipeRefreshLayout.OnRefreshListener,
        TabHomeListener.OnGetHomeData,
        TabHomeListener.OnAdapterClick,
        InitDataListener,
        FeedBusiness.FeedBusinessInterface,
        ProfileListener,
        ReengMessageListener,
        ContentConfigBusiness.OnConfigChangeListener,
        VipInfoChangeListener,
        AbsInterface.OnSCHomeListener,
        AbsInterface.OnPackageHeaderListener,
        AbsInterface.OnFlashSaleHomeClickListener,
        AccountMytelManager.AccountCallback,
        TabHomeListener.OnScrollView,
        DialogRegisterFinger.RegisterFingerListener,
        DialogOTPFinger.ConfirmOtpListener,
        DialogFingerSuccess.ConfirmFingerSuccessListener,
        DialogSettingFingerSystem.SettingFingerSystemListener,
        TabHomeListener.GetHomeCallback, View.OnClickListener, Response.Listener,
        AccountMytelManager.PlanAccountListener, LoyaltyListener, ApiCallbackV2<NewHomeMytelModel> {

    @BindView(com.jalrolix.mocha.app.R.id.recycler_view)
    RecyclerView recyclerView;

    private ArrayList<Object> data;
    private ApplicationController mApplication;
    private ArrayList<AnnouncementDetail> listAnnouncementDetails = new ArrayList<>();
    private ArrayList<AnnouncementDetail> listAnnouncementPublicChat = new ArrayList<>();
    private ArrayList<ItemMoreHome> listAllApp;
    private WSSCRestful wsscRestful;
    private SharedPreferences mPref;
    private boolean isLoadHomeDataSuccess;
    private AppCompatImageView imgAvatar;

    private ArrayList<SCLoyaltyBalanceModel> lisLoyaltyBalance;

    private AccountHomeModel accountHomeModel;


    private long mainBalance = -1L;//-1 la chua lay duoc balance
    private int countItemSmartCardDone = 0;
    private int SUM_CARD = 4;

    /**
     * Re-entry is blocked while a load is running. With a valid account the flag is left set here
     * after the home request is sent; it is cleared here only when the account is invalid.
     */
    private void loadData(boolean isRefresh) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (isRefresh) {
            showLoading();
        }
        getNewRank();
        loadCardInfo();
        mApplication.applicationComponent.providerVideoApi()
                .getTopLiveStream(7, 0, 10, new ApiCallbackV2<ArrayList<Object>>() {
                    @Override
                    public void onSuccess(String lastId, ArrayList<Object> result) throws JSONException {
                        // The callback can arrive after the fragment is detached. getString() and
                        // the view both need an attached fragment, so an empty result or a missing
                        // context drops the response.
                        if (result == null || result.size() == 0 || !isAdded() || getContext() == null || getView() == null) {
                            return;
                        }
                        // The model is created once and reused, so later loads replace its datas.
                        // Because showItem matches by type, it updates the same row instead of
                        // adding another.
                        if (videoLiveHomeModel == null) {
                            videoLiveHomeModel = new HomeModel(7);
                            videoLiveHomeModel.type = 31;
                        }
                        ArrayList<Object> listModels = new ArrayList<>();
                        for (Object item : result) {
                            VideoLiveModel videoLiveModel = (VideoLiveModel) item;
                            MediaHomeModel mediaHomeModel = new MediaHomeModel();
                            mediaHomeModel.type = -1;
                            mediaHomeModel.typeLive = videoLiveModel.isLive() ? getString(com.jalrolix.mocha.app.R.string.label_live) : getString(com.jalrolix.mocha.app.R.string.coming_soon);
                            mediaHomeModel.id = String.valueOf(videoLiveModel.getId());
                            mediaHomeModel.image = videoLiveModel.getLinkAvatar();
                            mediaHomeModel.name = videoLiveModel.getTitle();
                            listModels.add(mediaHomeModel);
                        }

                        TitleHome titleHome = new TitleHome();
                        titleHome.title = getString(com.jalrolix.mocha.app.R.string.live_translate);
                        titleHome.deeplink = "mytel://livestream";
                        titleHome.isFlash = true;

                        // The title row is a separate HomeModel. Its index decides where showItem
                        // inserts it among the other HomeModel rows.
                        HomeModel homeTitle = new HomeModel();
                        homeTitle.type = 27;
                        homeTitle.index = 6;
                        homeTitle.data = titleHome;
                        videoLiveHomeModel.datas = listModels;
                        // Both rows are added in one posted runnable, so the adapter list is
                        // changed and notified on the UI thread, title first.
                        recyclerView.post(() -> {
                            showItem(homeTitle);
                            showItem(videoLiveHomeModel);
                        });
                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        //get point loyalty change, to show on insider
        int exchangePoint = mApplication.getPref().getInt("pref_exchange_point", -1);
        // The exchange point is cached in prefs, with -1 meaning not fetched yet. Once a value is
        // stored, later loads log the cached value and do not call the loyalty service again.
        if (exchangePoint != -1) {
            InsiderUtils.logInsiderCustomAttrInt(exchangePoint, "loyalty_exchange_point");
        } else {
            wsscRestful.getLoyalty(new Response.Listener<RestSCLoyaltyModel>() {
                @Override
                public void onResponse(RestSCLoyaltyModel response) {
                    SCLoyaltyModel brand = response.getData();
                    SCLoyaltyModel.Balance balance = null;

                    // The loop does not break, so if several balances carry this code, the last
                    // one wins.
                    for (int j = 0; j < brand.getBalances().size(); j++) {
                        SCLoyaltyModel.Balance balanceTmp = (SCLoyaltyModel.Balance) brand.getBalances().get(j);
                        if ("TELCO_EXCHANGEABLE_POINTS".equals(balanceTmp.getLoyaltyBalanceCode())) {
                            balance = balanceTmp;
                        }
                    }
                    if (balance != null) {
                        // The cast to int truncates any fraction before the value is cached and
                        // logged.
                        int point = (int) balance.getBalance();
                        mApplication.getPref().edit().putInt("pref_exchange_point", point).apply();
                        InsiderUtils.logInsiderCustomAttrInt(point, "loyalty_exchange_point");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
        if (mApplication.getReengAccountBusiness().isValidAccount()) {
            TabHomeApi.getInstance().getHomeV2(!isLoadHomeDataSuccess, this);
        } else {
            isLoading = false;
        }
        TabHomeApi.getInstance().getNewHomeMytel(this);
    }

    private TabHomeAdapter adapter;

    private HomeModel listSmartCard;
    private HomeModel loyaltyHomeModel;
    private HomeModel announcementHomeModel;
    private HomeModel videoLiveHomeModel;

    private void loadListSmartCard() {

        // The list can be built before any row has been shown, so data is created on demand here
        // too.
        if (data == null) {
            data = new ArrayList<>();
        }

        if (listSmartCard == null) {
            createListSmartCard();
        } else {
            // Clearing the cards does not reset countItemSmartCardDone, so the counter keeps
            // growing across calls.
            listSmartCard.datas.clear();
        }
        SmartCard smartCard = new SmartCard(3, 2);
        smartCard.indexOrigin = 2;
        listSmartCard.datas.add(smartCard);
        // Each ready card advances the counter. showListSmartCard waits until it reaches SUM_CARD,
        // and these two cards give 2 of the 4.
        countItemSmartCardDone++;
        smartCard = new SmartCard(4, 3);
        countItemSmartCardDone++;
        listSmartCard.datas.add(smartCard);

    }

    private void createListSmartCard() {
        listSmartCard = new HomeModel(3);
        listSmartCard.type = 19;
        listSmartCard.datas = new ArrayList<>();
    }

    private void showLoyaltyView() {
        if (recyclerView != null) {
            if (loyaltyHomeModel == null) {
                loyaltyHomeModel = new HomeModel(2);
                loyaltyHomeModel.index = 2;
                loyaltyHomeModel.type = 10;
                accountHomeModel = new AccountHomeModel();
                loyaltyHomeModel.data = accountHomeModel;
            }
            // The number comes from PREF_MSISDN, or from SC_PHONE_NUMBER when that is absent,
            // which defaults to "".
            String msisdn = mPref.getString("PREF_MSISDN", null);
            if (msisdn == null) {
                msisdn = SharedPrefs.getInstance().get("SC_PHONE_NUMBER", String.class, "");
            }
            // The international prefix becomes a local leading zero, e.g. "+95912345678" becomes
            // "0912345678".
            if (msisdn.startsWith("+95")) {
                msisdn = "0" + msisdn.substring(3);
            }
            // balance_new set to -1 means no cached rank or balance, so the model keeps its
            // previous values.
            if (mApplication.getPref().getLong("balance_new", -1L) != -1L) {
                accountHomeModel.setCurrentRankName(mApplication.getPref().getString("rank_new", ""));
                accountHomeModel.setExchangeBalance(mApplication.getPref().getLong("balance_new", -1L));
            }
            accountHomeModel.currentNumber = msisdn;
            showItem(loyaltyHomeModel);
        }
    }

    private void showListSmartCard() {
        // The list is only shown once enough cards have reported ready (countItemSmartCardDone >=
        // SUM_CARD) and the adapter and view exist.
        if (recyclerView == null || listSmartCard == null || listSmartCard.datas == null || adapter == null || countItemSmartCardDone < SUM_CARD) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        // The card order is shuffled on every show, so it varies between refreshes.
        Collections.shuffle(listSmartCard.datas);
        showItem(listSmartCard);
        // When the card row is the only entry, the view is scrolled to the top so it is visible.
        if (data.size() == 1) {
            recyclerView.scrollToPosition(0);
        }
        recyclerView.invalidateItemDecorations();
    }

    /**
     * Only the first row of the given type is removed, and the adapter is notified of that
     * position.
     */
    private void removeItem(int type) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                Object item = data.get(i);
                if (item instanceof HomeModel && (((HomeModel) item).type) == type) {
                    data.remove(i);
                    adapter.notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    /**
     * Rows are keyed by HomeModel.type. An existing row of the same type is replaced in place.
     * Otherwise the new row goes before the first HomeModel with a larger index, which keeps rows
     * ordered by index, and falls to the end if there is none. Non-HomeModel entries are skipped
     * in both searches.
     */
    private void showItem(HomeModel item) {
        if (item == null && data == null) {
            return;
        } else if (item == null && data != null) {
            for (int i = 0; i < data.size(); i++) {
                Object object = data.get(i);
                if (object instanceof HomeModel && ((HomeModel) object).type == item.type) {
                    data.remove(i);
                    adapter.notifyItemRemoved(i);
                    return;
                }
            }
        } else if (data == null) {
            data = new ArrayList<>();
            data.add(item);
            adapter.notifyItemInserted(0);

        } else {
            for (int i = 0; i < data.size(); i++) {
                Object object = data.get(i);
                if (object instanceof HomeModel && ((HomeModel) object).type == item.type) {
                    data.remove(i);
                    data.add(i, item);
                    adapter.notifyItemChanged(i);
                    // The loaded state is shown once at least three rows are present.
                    if (data.size() >= 3) {
                        showLoadedSuccess();
                    }
                    return;
                }
            }
            for (int i = 0; i < data.size(); i++) {
                Object object = data.get(i);
                if (object instanceof HomeModel && ((HomeModel) object).index > item.index) {
                    data.add(i, item);
                    adapter.notifyItemInserted(i);
                    if (data.size() >= 3) {
                        showLoadedSuccess();
                    }
                    return;
                }
            }
            data.add(item);
            adapter.notifyItemInserted(data.size() - 1);
            if (data.size() >= 3) {
                showLoadedSuccess();
            }
        }
    }

    /**
     * Nothing is replaced here. The matching row is only redrawn, so the caller must already have
     * changed that HomeModel.
     */
    private void updateItem(HomeModel item) {
        if (item == null || data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            Object object = data.get(i);
            if (object instanceof HomeModel && ((HomeModel) object).type == item.type) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * replace the app item of the smart card list with a random one, then show the list
     */
    private void refreshListSmartCard() {
        if (listAllApp != null && listSmartCard != null) {
            SmartCard sc = getRandomSmartCardApp();
            for (int i = 0; i < listSmartCard.datas.size(); i++) {
                SmartCard sm = (SmartCard) listSmartCard.datas.get(i);
                // Only the first card of type 2 or 7 is removed.
                if (sm.type == 2 || sm.type == 7) {
                    listSmartCard.datas.remove(i);
                    break;
                }
            }
            // The counter advances and the random app card is added even when no old card was
            // removed.
            countItemSmartCardDone++;
            listSmartCard.datas.add(sc);
        }
        randomChannelPublicChat(false);
        showListSmartCard();
    }

    /**
     * This removes the row without notifying the adapter, so the caller must refresh the adapter.
     * It returns whether a row of that type was found.
     */
    private boolean removeOldData(int type) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                Object item = data.get(i);
                if (item instanceof HomeModel
                        && ((HomeModel) item).type == type) {
                    data.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    private void processDataBalance(RestSCLoyaltyBalanceModel response) {
        if (recyclerView == null) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        // The refresh flag is cleared before the early returns, so it is reset even when the
        // response holds no balances.
        mApplication.setRefresh(false);
        lisLoyaltyBalance = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(response.getData())) {
            lisLoyaltyBalance.addAll(response.getData());
        }
        if (lisLoyaltyBalance.isEmpty()) {
            return;
        }

        if (accountHomeModel == null) {
            accountHomeModel = new AccountHomeModel();
        }
        accountHomeModel.setListLoyaltyBalance(lisLoyaltyBalance);
        accountHomeModel.setListModelShow(lisLoyaltyBalance);
        String msisdn = mPref.getString("PREF_MSISDN", null);
        if (msisdn != null) {
            // The entry whose number matches PREF_MSISDN becomes the current selection and stays
            // at its position in the shown list.
            for (int i = 0; i < accountHomeModel.getListModelShow().size(); i++) {
                SCLoyaltyBalanceModel item = (SCLoyaltyBalanceModel) accountHomeModel.getListModelShow().get(i);
                if (item.getMsisdn().equals(msisdn)) {
                    accountHomeModel.currentSelect = item;
                    accountHomeModel.getListModelShow().remove(i);
                    accountHomeModel.getListModelShow().add(i, accountHomeModel.currentSelect);
                    break;
                }
            }
        } else {
            // With no stored number, the first balance becomes current and is taken out of the
            // shown list.
            accountHomeModel.currentSelect = lisLoyaltyBalance.get(0);
            accountHomeModel.getListModelShow().remove(0);
        }
        android.util.Log.d(TAG, "getBalance: ");
        boolean checkOnOffPermanent = ApplicationController.self().checkOnOffPermanent();
        if (CollectionUtils.isEmpty(lisLoyaltyBalance)) {
            return;
        }
        // mainBalance below 0 means the main balance has not been read yet. In that case, or when
        // the permanent notification is on, the entry matching the login number is looked up.
        if (checkOnOffPermanent || mainBalance < 0L) {
            String phoneNumber = mApplication.getReengAccountBusiness().getPhoneNumberLogin();
            if (phoneNumber != null && phoneNumber.startsWith("+95")) {
                // This turns the international prefix into a local zero so the number can be
                // compared with the msisdn of each balance.
                phoneNumber = phoneNumber.replace("+95", "0");
            }
            SCLoyaltyBalanceModel mainAccount = null;
            for (SCLoyaltyBalanceModel subBalance : lisLoyaltyBalance) {
                if (!subBalance.getMsisdn().equals(phoneNumber)) {
                    continue;
                }
                mainAccount = subBalance;
                if (mainBalance < 0L) {
                    // The main balance is read only once. A value under 200 adds an extra card to
                    // the smart-card list and counts it toward SUM_CARD.
                    mainBalance = subBalance.getMainBalance().getMain().getAmount();
                    if (mainBalance < 200L && listSmartCard != null) {
                        SmartCard smartCard = new SmartCard(0, 0);
                        if (listSmartCard.datas == null) {
                            listSmartCard.datas = new ArrayList<>();
                        }
                        listSmartCard.datas.add(smartCard);
                        countItemSmartCardDone++;
                        showListSmartCard();
                    }
                } else if (mainBalance < 200L) {
                    countItemSmartCardDone++;
                    showListSmartCard();
                }
                break;
            }
            // mainAccount stays null when no balance matches the login number.
            if (checkOnOffPermanent) {
                PermanentHelper.getInstance(mApplication).setData(mainAccount);
                PermanentHelper.getInstance(mApplication).setupNotifyPermanent(mApplication);
            }
        }
    }

    private void removeJusForUPack() {
        if (data != null && CollectionUtils.isNotEmpty(data)) {
            // The loop runs backwards so that removing an entry does not shift the indices still
            // to be visited. The adapter is not notified here.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i) instanceof RestSCJustForYou) {
                    data.remove(i);
                }
            }
        }
    }

    private void removeSpecialVoucher() {
        if (data != null && CollectionUtils.isNotEmpty(data)) {
            // This walks backwards for the same reason as removeJusForUPack. The adapter is not
            // notified here.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i) instanceof ItemVoucherHome) {
                    data.remove(i);
                }
            }
        }
    }

    private void loadDataAnnouncement() {
        AnnouncementApi.getInstance(mApplication).getAnnouncement(new AnnouncementApiLister() {
            @Override
            public void onDone(ArrayList<AnnouncementDetail> list) {
                super.onDone(list);
                if (list != null && list.size() > 0) {
                    // Details are appended and never cleared, so they build up across calls. The
                    // public-chat list is replaced instead.
                    listAnnouncementDetails.addAll(list);
                    if (listAnnouncementPublicChat != null) {
                        listAnnouncementPublicChat.clear();
                        listAnnouncementPublicChat.addAll(list);
                    }
                    android.util.Log.d(TAG, "getAnnouncement: ");
                }
                // The section is shown on both success and failure, so a failed fetch still shows
                // the row.
                addPublicChatToAnnouncement();
            }

            @Override
            public void onFail(int code, String msg) {
                android.util.Log.e(TAG, "onErrorResponse: " + msg);
                addPublicChatToAnnouncement();
            }
        });
    }

    private void addPublicChatToAnnouncement() {
        showItem(announcementHomeModel);
    }

    private boolean isLoading;

    private void bindAvatar() {
        ReengAccount account = mApplication.getReengAccountBusiness().getCurrentAccount();
        if (account != null) {
            // A stored SC_AVATAR URL takes priority over the account's own avatar.
            String avatar = ApplicationController.self().getPref().getString("SC_AVATAR", "");
            if (!TextUtils.isEmpty(avatar)) {
                SCImageLoader.setAvatar(mApplication, imgAvatar, avatar);
            } else if (!TextUtils.isEmpty(account.getLastChangeAvatar())) {
                // The account avatar is only loaded when it has been changed. Otherwise imgAvatar
                // is left unchanged.
                mApplication.getAvatarBusiness().setMyAvatarNoBlur(imgAvatar, account);
            }
        } else {
            String avatar = ApplicationController.self().getPref().getString("SC_AVATAR", "");
            if (!TextUtils.isEmpty(avatar)) {
                SCImageLoader.setAvatar(mApplication, imgAvatar, avatar);
            } else {
                // The default avatar is set only when there is no account and no stored avatar
                // URL.
                ImageBusiness.setResource(imgAvatar, com.jalrolix.mocha.app.R.drawable.ic_tab_home_avatar_default);
            }
        }
    }
}
