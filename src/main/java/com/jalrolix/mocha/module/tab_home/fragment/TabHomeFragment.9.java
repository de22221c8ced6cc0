package com.jalrolix.mocha.module.tab_home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.ContentConfigBusiness;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.common.api.CommonApi;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.common.utils.SharedPrefs;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.ProfileListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.listeners.VipInfoChangeListener;
import com.jalrolix.mocha.model.LastMessagePublicChat;
import com.jalrolix.mocha.model.home.AppSection;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.model.home.ResultData;
import com.jalrolix.mocha.module.auth.ui.finger.DialogFingerSuccess;
import com.jalrolix.mocha.module.auth.ui.finger.DialogOTPFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogRegisterFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogSettingFingerSystem;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.keeng.utils.SharedPref;
import com.jalrolix.mocha.module.newdetails.utils.ToastUtils;
import com.jalrolix.mocha.module.public_chat.PublicChatActivity;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.fragment.topup.SCDialogNewRank;
import com.jalrolix.mocha.module.selfcare.model.SCBanner;
import com.jalrolix.mocha.module.selfcare.model.SCBundle;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCNewRank;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCCardInquiryModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCNewRank;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.adapter.TabHomeAdapter;
import com.jalrolix.mocha.module.tab_home.holder.HomeHeaderHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.ItemMoreWrapper;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import com.jalrolix.mocha.util.Log;
import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab screen. Home sections are HomeModel items shown through TabHomeAdapter, and network
 * callbacks update those items in place.
 */
public class TabHomeFragment extends BaseFragment implements
        OnInternetChangedListener, SwipeRefreshLayout.OnRefreshListener,
        TabHomeListener.OnGetHomeData, TabHomeListener.OnAdapterClick,
        InitDataListener, FeedBusiness.FeedBusinessInterface,
        ProfileListener, ReengMessageListener,
        ContentConfigBusiness.OnConfigChangeListener, VipInfoChangeListener,
        AbsInterface.OnSCHomeListener, AbsInterface.OnPackageHeaderListener, AbsInterface.OnFlashSaleHomeClickListener, AccountMytelManager.AccountCallback, TabHomeListener.OnScrollView,
        DialogRegisterFinger.RegisterFingerListener, DialogOTPFinger.ConfirmOtpListener, DialogFingerSuccess.ConfirmFingerSuccessListener, DialogSettingFingerSystem.SettingFingerSystemListener,
        TabHomeListener.GetHomeCallback, View.OnClickListener, Response.Listener,
        AccountMytelManager.PlanAccountListener,
        LoyaltyListener, ApiCallbackV2<NewHomeMytelModel> {

    /**
     * Index of the announcement in listAnnouncementDetails that a tap on rtvPlay opens. It is
     * static, so every instance shares it. -1 means none, and any value outside the list bounds
     * makes the tap do nothing.
     */
    public static int countAC = -1;
    private ArrayList<AnnouncementDetail> listAnnouncementDetails = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AppCompatImageView icNotify;
    private AppCompatImageView icSearch;
    private boolean isLoading;
    private boolean isLoadHomeDataSuccess;
    private TabHomeAdapter adapter;
    private View viewNewNotify;
    private ApplicationController mApplication;
    private HomeModel loyaltyHomeModel;
    private HomeModel listSmartCard;
    private HomeModel announcementHomeModel;
    private HomeModel appLibrary;
    private ArrayList<ItemMoreHome> listAllApp;
    private boolean hasDailyQuest;

    private AnnouncementHome mAnnouncementHome;
    private AccountHomeModel accountHomeModel;
    private WSSCRestful wsscRestful;
    private int countItemSmartCardDone = 0;
    private SCBanner bannerHome;
    private ArrayList<AnnouncementDetail> listAnnouncementPublicChat = new ArrayList<>();
    private int canShowPopupBanner;

    private void loadCardInfo() {
        // Runs only while no rank code is stored. Once a response stores one, later calls return
        // here without a request.
        if (!TextUtils.isEmpty(SCUtils.getRankCode())) return;
        WSSCRestful wsscRestful = new WSSCRestful(mActivity);
        wsscRestful.getCardInquiry(new ListenerRest<SCCardInquiryModel>() {
            @Override
            public void onResponse(SCCardInquiryModel response) {
                super.onResponse(response);
                if (response != null && response.getData() != null) {
                    String rankCode = response.getData().getRankCode();
                    SCUtils.setRankCode(rankCode);
                    Log.d(TAG, "onResponse: " + rankCode);
                }

                // The refresh indicator is hidden on both success and error, but only when
                // canShowPopup() allows it.
                if (canShowPopup()) {
                    hideRefresh();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (canShowPopup()) {
                    hideRefresh();
                }
            }
        });
    }

    /**
     * Rebuilds listAnnouncementDetails so it holds exactly one public chat entry. Home data
     * announcements arriving later are appended after it.
     */
    private void loadLastMessagePublicChat() {
        CommonApi.getInstance().getLastMessagePublicChat(new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws Exception {
                Log.d("TabHomeDebug", "data: " + data);
                // A body that is not JSON makes this throw, and the exception leaves onSuccess
                // before the list is touched.
                JSONObject jsonObject = new JSONObject(data);
                AnnouncementDetail announcementDetail = new AnnouncementDetail();
                // Only code 200 carries a message. Any other code falls back to the generic "tap
                // here" label.
                if (jsonObject.optInt("code") == 200) {
                    data = jsonObject.optString("data");
                    LastMessagePublicChat lastMessage = new Gson().fromJson(data, LastMessagePublicChat.class);
                    // Only "text" messages show their content. Every other message type shows the
                    // sticker label instead.
                    if ("text".equalsIgnoreCase(lastMessage.getMessageType())) {
                        announcementDetail.setContent(lastMessage.getUserInfo().getName() + ": " + lastMessage.getContent());
                    } else {
                        announcementDetail.setContent(lastMessage.getUserInfo().getName() + ": " + mActivity.getString(R.string.label_public_chat_message_default_sticker));
                    }
                    announcementDetail.setRankCode(lastMessage.getUserInfo().getRankCode());
                    // The request time and the raw data string are cached together, so a reader of
                    // one can rely on the other.
                    SharedPref.newInstance(mActivity).putLong("TIME_REQUEST_LAST_MESSAGE_PUBLIC_CHAT", TimeHelper.getCurrentTime());
                    SharedPref.newInstance(mActivity).putString("DATA_LAST_MESSAGE_PUBLIC_CHAT", data);
                } else {
                    announcementDetail.setContent(mActivity.getString(R.string.label_tab_here));
                }
                announcementDetail.setPublicChat(true);
                if (listAnnouncementDetails == null) {
                    listAnnouncementDetails = new ArrayList<>();
                } else {
                    listAnnouncementDetails.clear();
                }
                listAnnouncementDetails.add(announcementDetail);
                loadDataAnnouncement();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Log.e(TAG, "onFailure: " + message);
                AnnouncementDetail announcementDetail = new AnnouncementDetail();
                announcementDetail.setContent(mActivity.getString(R.string.label_tab_here));
                announcementDetail.setPublicChat(true);
                if (listAnnouncementDetails != null) {
                    listAnnouncementDetails.clear();
                }
                listAnnouncementDetails.add(announcementDetail);
                loadDataAnnouncement();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                onClickSetting();
                break;
            case R.id.icNotify:
                // Logged-in users open notifications and lose the new-notify dot. Everyone else is
                // sent to settings.
                if (mApplication.getReengAccountBusiness().checkUserLoginV2()) {
                    onClickNotify();
                    showViewHeader(R.id.viewNewNotify, View.GONE);
                } else {
                    onClickSetting();
                }
                break;
            case R.id.icSearch:
                onClickSearch();
                break;
            case R.id.layoutPoint:
                if (mActivity != null) {
                    Intent intent = new Intent(mActivity, TabSelfCareActivity.class);
                    intent.putExtra("TYPE", 13);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.viewContent:
                if (accountHomeModel != null && accountHomeModel.currentSelect != null) {
                    SCLoyaltyBalanceModel loyaltyBalance = accountHomeModel.currentSelect;
                    if (loyaltyBalance.isMytel()) {
                        SCSubListModel.OcsAccount ocsAccount = new SCSubListModel.OcsAccount();
                        // Balances come from currentSelect's main balance. The promotion amount is
                        // the only one narrowed to int by a cast.
                        ocsAccount.setBalance(loyaltyBalance.getMainBalance().getMain().getAmount());
                        ocsAccount.setData(loyaltyBalance.getMainBalance().getData().getAmount());
                        ocsAccount.setPromotion((int) loyaltyBalance.getMainBalance().getPromo().getAmount());
                        ocsAccount.setVoice(loyaltyBalance.getMainBalance().getVoice().getAmount());
                        Intent intent = new Intent(mActivity, TabSelfCareActivity.class);
                        intent.putExtra("TYPE", 2);
                        // The -1 passed to SCBundle goes along with the Mytel account built above.
                        intent.putExtra("DATA", new SCBundle(-1, ocsAccount));
                        mActivity.startActivity(intent);
                    } else {
                        // Balances from non-Mytel accounts are not unpacked here. The account deep
                        // link opens instead.
                        DeepLinkHelper.getInstance().openSchemaLink(mActivity, "mytel://account", false);
                    }
                }
                break;

            case R.id.rlAnnouncement:
                // Network is checked first, then login, so an offline anonymous user sees the
                // connection error rather than the login dialog.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.e604_error_connect_server));
                    return;
                }
                if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    mActivity.showDialogLogin();
                    return;
                }

                AnnouncementHome announcementHome = new AnnouncementHome();
                // Only announcements from home data are passed on, serialized as JSON under
                // "data".
                announcementHome.setListAnnouncementDetail(listAnnouncementPublicChat);
                Intent intent = new Intent(mActivity, PublicChatActivity.class);
                intent.putExtra("data", new Gson().toJson(announcementHome));
                startActivity(intent);
                break;
            case R.id.rtvPlay:
                if (listAnnouncementDetails != null) {
                    if (countAC >= 0 && countAC < listAnnouncementDetails.size()) {
                        // An announcement with a null type does nothing on tap. Types other than
                        // "URL" and "DEEP_LINK" show a generic error toast.
                        if (listAnnouncementDetails.get(countAC).getTypeAnnouncement() != null) {
                            if (listAnnouncementDetails.get(countAC).getTypeAnnouncement().equals("URL")) {
                                UrlConfigHelper.getInstance(mApplication);
                                UrlConfigHelper.gotoWebViewOnMedia(ApplicationController.self(), mActivity, listAnnouncementDetails.get(countAC).getLink());
                            } else if (listAnnouncementDetails.get(countAC).getTypeAnnouncement().equals("DEEP_LINK")) {
                                DeepLinkHelper.getInstance().openSchemaLink(mActivity, listAnnouncementDetails.get(countAC).getLink());
                            } else {
                                mActivity.showToast(R.string.e601_error_but_undefined);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void obSubPackSuccess() {
        bindAvatar();
    }

    /**
     * Updates the loyalty holder that is on screen directly, without notifying an adapter. If the
     * header or loyalty row is not laid out, findViewHolderForAdapterPosition returns null and
     * nothing changes.
     */
    private void updateViewLoyaltyHome() {
        if (recyclerView == null) return;
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null && viewHolder instanceof HomeHeaderHolder) {
            HomeHeaderHolder headerHolder = (HomeHeaderHolder) viewHolder;
            RecyclerView rvHeader = headerHolder.itemView.findViewById(R.id.recycler_view);
            // Throws NullPointerException if the nested header list has no adapter attached.
            int countChild = Objects.requireNonNull(rvHeader.getAdapter()).getItemCount();
            // With two header rows the loyalty row is at position 1. With three it may be at 1 or
            // 2, and position 1 is checked first.
            if (countChild == 2) {
                RecyclerView.ViewHolder viewHolder1 = rvHeader.findViewHolderForAdapterPosition(1);
                if (viewHolder1 != null && viewHolder1 instanceof LoyaltyHomeHolder) {
                    ((LoyaltyHomeHolder) viewHolder1).updateLoyaltyModel(accountHomeModel);
                }
            } else if (countChild == 3) {
                RecyclerView.ViewHolder viewHolder1 = rvHeader.findViewHolderForAdapterPosition(1);
                RecyclerView.ViewHolder viewHolder2 = rvHeader.findViewHolderForAdapterPosition(2);
                if (viewHolder1 != null && viewHolder1 instanceof LoyaltyHomeHolder) {
                    ((LoyaltyHomeHolder) Objects.requireNonNull(viewHolder1)).updateLoyaltyModel(accountHomeModel);
                } else if (viewHolder2 != null && viewHolder2 instanceof LoyaltyHomeHolder) {
                    ((LoyaltyHomeHolder) Objects.requireNonNull(viewHolder2)).updateLoyaltyModel(accountHomeModel);
                }
            }

        }
    }

    @Override
    public void onSuccess(String lastId, NewHomeMytelModel result) throws JSONException {
        // Flags are reset before the guard, so loading ends even when the view is already gone.
        isLoading = false;
        isLoadHomeDataSuccess = true;
        Log.d(TAG, "onGetDataSuccess");
        if (getContext() == null || recyclerView == null || adapter == null) return;
        hideLoading();
        if (result.getSuccess()) {
            ResultData data = result.getResult();
            //lưu banner full vào sharepreference
            if (data.getFullBanner() != null) {
                // The full banner is kept as JSON under "data_full_banner_2" whether or not
                // anything is shown now.
                mApplication.getPref().edit().putString("data_full_banner_2", new Gson().toJson(data.getFullBanner())).apply();
            }
            if (data.getHomeBanner() != null) {
                bannerHome = data.getHomeBanner();
                // The home banner is always kept in bannerHome, but it pops up immediately only
                // when canShowPopupBanner is 1.
                if (canShowPopupBanner == 1) {
                    showBannerHome();
                }
            }
            if (result.getResult().isDailyQuest()) {
                hasDailyQuest = true;
                mAnnouncementHome.hasDaily = true;
                showItem(announcementHomeModel);
            }
            if (!CollectionUtils.isEmpty(data.getAnnouncements())) {
                // Appends rather than replaces, after any public chat entry already placed by
                // loadLastMessagePublicChat.
                listAnnouncementDetails.addAll(data.getAnnouncements());
                if (listAnnouncementPublicChat != null) {
                    listAnnouncementPublicChat.clear();
                    listAnnouncementPublicChat.addAll(data.getAnnouncements());
                }
                android.util.Log.d(TAG, "getAnnouncement: ");
                addPublicChatToAnnouncement();
                if (listSmartCard != null) {
                    // Each loaded section counts toward countItemSmartCardDone only when
                    // listSmartCard exists.
                    countItemSmartCardDone++;
                }
            }

            if (data.getHomeApp() != null) {
                setHomeApp(data.getHomeApp());
                if (listAllApp != null) listAllApp.clear();
                else listAllApp = new ArrayList<>();
                listAllApp.addAll(data.getHomeApp().getApps());
                if (listSmartCard != null) countItemSmartCardDone++;
            } else {
                // 20 is the type given to appLibrary in setHomeApp, so a missing home app section
                // removes that row.
                removeItem(20);
            }
            if (data.getGameApp() != null) {
                setGameZone(data.getGameApp());
            } else {
                removeItem(29);
            }
            refreshListSmartCard();
        }
    }

    private void setHomeApp(AppSection homeApp) {
        if (appLibrary == null) {
            appLibrary = new HomeModel(4);
            appLibrary.type = 20;
            appLibrary.datas = new ArrayList<>();
        } else {
            appLibrary.datas.clear();
        }
        // first four apps are shown directly, the next four go into the "more" wrapper
        int sizeMore = 4;
        // getApps() must hold at least eight entries, or subList throws IndexOutOfBoundsException.
        // With twelve apps, indexes 0-3 are shown, 4-7 go into the wrapper and 8-11 are not used
        // here.
        appLibrary.datas.addAll(homeApp.getApps().subList(0, sizeMore));
        ItemMoreWrapper moreWrapper = new ItemMoreWrapper();
        // The "more" count comes from getTotalMore(), not from the four items in the wrapper.
        moreWrapper.count = homeApp.getTotalMore();

        moreWrapper.items = new ArrayList<>();
        moreWrapper.items.addAll(homeApp.getApps().subList(sizeMore, sizeMore * 2));

        appLibrary.datas.add(moreWrapper);
        showItem(appLibrary);
    }

    private void getNewRank() {
        // -1 marks an unknown exchange balance. The cached rank and balance are shown before the
        // request returns.
        if (this.accountHomeModel == null || accountHomeModel.getExchangeBalance() == -1) {
            if (this.accountHomeModel == null) {
                this.accountHomeModel = new AccountHomeModel();
            }

            // -1 is the default here, so this branch runs only after a balance has been cached by
            // an earlier response.
            if (mApplication.getPref().getLong("balance_new", -1) != -1) {
                accountHomeModel.setCurrentRankName(mApplication.getPref().getString("rank_new", ""));
                accountHomeModel.setExchangeBalance(mApplication.getPref().getLong("balance_new", -1));
                updateItem(loyaltyHomeModel);
            }
        }

        // Created lazily and then reused for later rank requests.
        if (wsscRestful == null) {
            wsscRestful = new WSSCRestful(mApplication);
        }

        wsscRestful.getNewRank(new Response.Listener<RestSCNewRank>() {
            @Override
            public void onResponse(RestSCNewRank response) {
                // Skips the update once the fragment's view is gone.
                if (getView() == null) return;
                if (response != null && response.getData() != null) {
                    SCUtils.setNewRank(response.getData());
                    if (accountHomeModel != null) {
                        accountHomeModel.setCurrentRankName(response.getData().getCurrentRankName());
                        accountHomeModel.setExchangeBalance(response.getData().getExchangeBalance());

                        // Cached so that the next getNewRank can seed the view before the request
                        // completes.
                        mApplication.getPref().edit().putLong("balance_new", (long) response.getData().getExchangeBalance()).apply();
                        mApplication.getPref().edit().putString("rank_new", response.getData().getCurrentRankName()).apply();
                        updateItem(loyaltyHomeModel);
                    }
                    // The current rank name is also stored as the rank code, which makes
                    // loadCardInfo skip its request.
                    SCUtils.setRankCode(response.getData().getCurrentRankName());
                    showDialogNewRank(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so any cached rank and balance stay on screen.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    private void showDialogNewRank(SCNewRank rankModel) {

        long beforeTimeShowPopupNewRank = SharedPrefs.getInstance().get("KEY_TIME_SHOW_NEW_RANK", Long.class);
        if (rankModel.isShowPopup()) {

            SCDialogNewRank rankDialogNewRank = SCDialogNewRank.newInstance(rankModel);
            // Any dialog with the same tag is dismissed first, so only one new-rank dialog is ever
            // showing.
            mActivity.dismissDialogFragment(rankDialogNewRank.getClass().getName());
            rankDialogNewRank.show(getChildFragmentManager(), rankDialogNewRank.getClass().getName());
            // The show time is recorded only when the dialog is actually shown.
            SharedPrefs.getInstance().put("KEY_TIME_SHOW_NEW_RANK", TimeHelper.getCurrentTime());
        }
    }
}
