package com.jalrolix.mocha.module.tab_home.fragment;

import android.content.Intent;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Response;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.activity.NotificationActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.ContentConfigBusiness;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.log.LogApi;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.ProfileListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.listeners.VipInfoChangeListener;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.model.public_chat.ChannelModel;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.auth.ui.finger.DialogFingerSuccess;
import com.jalrolix.mocha.module.auth.ui.finger.DialogOTPFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogRegisterFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogSettingFingerSystem;
import com.jalrolix.mocha.module.entertainment.activity.HomeEntertainmentActivity;
import com.jalrolix.mocha.module.flashsale.model.FSCampaign;
import com.jalrolix.mocha.module.flashsale.model.ListDealsResponse;
import com.jalrolix.mocha.module.flashsale.restpaser.RestFSCampaign;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.tab_home.adapter.TabHomeAdapter;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.Content;
import com.jalrolix.mocha.module.tab_home.model.HomeContent;
import com.jalrolix.mocha.module.tab_home.model.HomeHeader;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.SlideBanner;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;
import com.jalrolix.mocha.module.tab_home.network.TabHomeApi;
import com.jalrolix.mocha.module.tab_home.utils.ConvertHelper;
import com.jalrolix.mocha.module.tab_home.utils.TabHomeUtils;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;
import java.util.ArrayList;

/**
 * Home tab fragment. It keeps one mixed list of rows in data, shared with TabHomeAdapter, and
 * rebuilds or patches that list from several network callbacks.
 */
public class TabHomeFragment extends BaseFragment implements OnInternetChangedListener,
        SwipeRefreshLayout.OnRefreshListener, TabHomeListener.OnGetHomeData,
        TabHomeListener.OnAdapterClick, InitDataListener, FeedBusiness.FeedBusinessInterface, ProfileListener,
        ReengMessageListener, ContentConfigBusiness.OnConfigChangeListener, VipInfoChangeListener,
        AbsInterface.OnSCHomeListener, AbsInterface.OnPackageHeaderListener, AbsInterface.OnFlashSaleHomeClickListener,
        AccountMytelManager.AccountCallback, TabHomeListener.OnScrollView, DialogRegisterFinger.RegisterFingerListener,
        DialogOTPFinger.ConfirmOtpListener, DialogFingerSuccess.ConfirmFingerSuccessListener,
        DialogSettingFingerSystem.SettingFingerSystemListener,
        TabHomeListener.GetHomeCallback, View.OnClickListener,
        Response.Listener,
        AccountMytelManager.PlanAccountListener, LoyaltyListener, ApiCallbackV2<NewHomeMytelModel> {

    private ApplicationController mApplication;
    @BindView(R.id.motionLayout)
    ConstraintLayout motionLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private boolean isLoading;
    private TabHomeAdapter adapter;
    private ArrayList<Object> data;

    private AccountHomeModel accountHomeModel;

    private HomeModel appLibrary;

    private HomeHeader homeHeader;
    private View viewNewNotify;

    private boolean hasBanner;

    private int countItemSmartCardDone = 0;
    private int colorAppBarEnd;
    private ArrayList<ChannelModel> mListChannel;

    private SlideBanner listBanners;
    private HomeModel listSmartCard;
    private boolean hasLiveNow;

    private boolean isLoadHomeDataSuccess;
    private FSCampaign campaign;

    /**
     * Two-step load: fetch campaigns, then fetch deals for the first one. Errors in either step
     * are ignored, so the home list is left unchanged.
     */
    private void loadFlashSale() {
        WSSCRestful api = new WSSCRestful(mApplication);
        api.getCampaign(new ListenerRest<RestFSCampaign>() {
            @Override
            public void onResponse(RestFSCampaign response) {
                super.onResponse(response);
                // Only the first campaign is used. A non-null response is assumed to have non-null
                // data.
                if (response != null && response.getData().size() > 0) {
                    // Kept in a field so the deals callback can attach its product campaign to
                    // this same object.
                    campaign = (FSCampaign) response.getData().get(0);
                    loadDataListCampaign(campaign.getId());
                }
            }
        }, error -> {
        });
    }

    private void loadDataListCampaign(Long id) {
        WSSCRestful api = new WSSCRestful(mApplication);
        api.getListFlashDealsAvailable(id, new ListenerRest<ListDealsResponse>() {
            @Override
            public void onResponse(ListDealsResponse response) {
                super.onResponse(response);
                // The campaign row is added only when it has at least one deal.
                if (response != null && response.getProductCampaign() != null
                        && response.getProductCampaign().getListDeals() != null && response.getProductCampaign().getListDeals().size() > 0) {
                    campaign.setProductCampaign(response.getProductCampaign());
                    // Inserted at index 1, right after the first row. Data must already hold at
                    // least one row here, or add throws IndexOutOfBoundsException.
                    data.add(1, campaign);
                    adapter.notifyItemChanged(1);
                }
            }
        }, error -> {
        });
    }

    /**
     * Rebuilds data from scratch. The header is always first, then the smart card and app library
     * rows when present, then the server content sections in their given order.
     */
    @Override
    public void onGetDataSuccess(ArrayList<Content> listBanners, ArrayList<HomeContent> lContents) {
        Log.i(TAG, "onGetDataSuccess banners: " + listBanners + "\ncontents: " + lContents);
        isDataInitiated = true;
        isLoading = false;
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();

        if (Utilities.notEmpty(listBanners)) {
            // Walks backwards so removing a null entry does not shift entries that have not been
            // checked yet.
            for (int i = listBanners.size() - 1; i >= 0; i--) {
                if (listBanners.get(i) == null) {
                    listBanners.remove(i);
                } else {
                    listBanners.get(i).setParentType("banner");
                }
            }
        }
        this.listBanners = new SlideBanner();
        // The slider never gets an empty list. With no usable banners, a single placeholder built
        // from a local drawable is used.
        if (Utilities.notEmpty(listBanners)) {
            this.listBanners.setListBanners(listBanners);
        } else {
            if (listBanners == null) listBanners = new ArrayList<>();
            Content content = new Content();
            content.setParentType("banner");
            content.setResImage(R.drawable.df_tab_home_slide_banner);
            listBanners.add(content);
            this.listBanners.setListBanners(listBanners);
        }

        if (homeHeader == null) {
            homeHeader = new HomeHeader();
        }
        if (accountHomeModel != null) {
            homeHeader.setAccountHomeModel(accountHomeModel);
        }

        data.add(homeHeader);
        if (listSmartCard != null) {
            data.add(listSmartCard);
        }
        if (appLibrary != null) {
            data.add(appLibrary);
        }

        hasLiveNow = false; // check data có live now không
        // Any exception while building sections is swallowed. Rows added before it stay in data,
        // and the adapter is still notified.
        try {
            ArrayList<HomeContent> list = new ArrayList<>();
            if (Utilities.notEmpty(lContents)) {
                // Anonymous users get an "ads" section placed ahead of all server sections.
                if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    HomeContent homeContent = new HomeContent();
                    homeContent.setType("ads");
                    list.add(homeContent);
                }
                list.addAll(lContents);
                for (int k = 0; k < list.size(); k++) {
                    if (list.get(k) == null) continue;

                    // checkEmpty runs before isEmpty is read in the branch below.
                    list.get(k).checkEmpty();
                    if (list.get(k).getType().equals("live")) {
                        // A live section is shown only when it has flash-hot items, and only then
                        // does hasLiveNow become true.
                        if (list.get(k).getListFlashHot() != null && !list.get(k).getListFlashHot().isEmpty()) {
                            data.add(list.get(k));
                            hasLiveNow = true;
                        }
                    } else if (list.get(k).getType().equals("ads")) {
                        data.add(list.get(k));
                    } else if (!list.get(k).isEmpty()) {
                        // && binds tighter than ||, so a "view all" tile is added for any
                        // non-short_video section with at least 10 play-hot items, or for mv_hot
                        // with at least 10 flash-hot items. A short_video section with 12 items
                        // gets none.
                        if (list.get(k).getListPlayHot().size() >= 10 && !list.get(k).getType().equals("short_video") || (list.get(k).getType().equals("mv_hot") && list.get(k).getListFlashHot().size() >= 10)) {
                            Content content = new Content();
                            content.setViewAll(true);
                            content.setPlayHot(true);
                            content.setParentType(list.get(k).getType());
                            content.setParentName(list.get(k).getTitle());
                            // For mv_hot the tile always goes to the flash-hot list, even when the
                            // play-hot count is what qualified it.
                            if (list.get(k).getType().equals("mv_hot")) {
                                list.get(k).getListFlashHot().add(content);
                            } else {
                                list.get(k).getListPlayHot().add(content);
                            }
                        }
                        data.add(list.get(k));
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        Log.d("Dainv", "notifyDataSetChanged 2");
        if (adapter != null) adapter.notifyDataSetChanged();
        hideRefresh();

        if (Utilities.isEmpty(data)) {
             showLoadedEmpty();
        } else {
            showLoadedSuccess();
        }

    }

    @Override
    public void onGetDataSuccess(ArrayList<Object> items) {
        isLoading = false;
        isLoadHomeDataSuccess = true;
        Log.d(TAG, "onGetDataSuccess");
        // isLoading and isLoadHomeDataSuccess are set even when the view is gone and nothing is
        // rendered.
        if (recyclerView == null || adapter == null || getContext() == null) return;
        // Posted to the view's queue, so the fragment may be detached by the time this runs; the
        // view checks are repeated inside.
        recyclerView.post(() -> {
            hideLoading();
            if (getView() == null || getContext() == null || recyclerView == null) return;
            int startIndexLoading = -1;
            if (data != null) {
                // Drop title rows and the home models of types 25, 26 and 21
                for (int i = data.size() - 1; i >= 0; i--) {
                    Object object = data.get(i);
                    if (!(object instanceof TitleHome)) {
                        if (!(object instanceof HomeModel)) {
                            continue;
                        }
                        int type = ((HomeModel) object).type;
                        if (type != 25 && type != 26 && type != 21 || type == 31 || type == 27) {
                            continue;
                        }
                    }
                    data.remove(i);
                    startIndexLoading = i;
                }
            }
            hideRefresh();
            if (data == null) {
                data = new ArrayList<>();
            }

            // A type-1 HomeModel at the head is the banner. It is taken out of items and shown
            // separately, and the list gets no top padding so it sits under the app bar.
            if (items.get(0) instanceof HomeModel && ((HomeModel) items.get(0)).type == 1) {
                showItem((HomeModel) items.remove(0));
                recyclerView.scrollToPosition(0);
                hasBanner = true;
                recyclerView.setPadding(0, 0, 0, Utilities.dpToPx(5.0F));
                motionLayout.setBackgroundResource(R.drawable.bg_title_entertainment_highlight);
            } else {
                removeItem(1);
                hasBanner = false;
                motionLayout.setBackgroundColor(colorAppBarEnd);
                // Without a banner, the top padding clears the app bar. Example: a bar height of
                // 150px plus dpToPx(5) = 15px at 3x density gives a 165px top padding.
                recyclerView.setPadding(0, motionLayout.getHeight() + Utilities.dpToPx(5.0F), 0, Utilities.dpToPx(5.0F));
            }
            // New items are appended after whatever rows survived the removal above.
            int startIndex = data.size();
            data.addAll(items);

            // If nothing was removed, the new range is reported as inserted; otherwise the same
            // range is reported as changed.
            if (startIndexLoading == -1) {
                adapter.notifyItemRangeInserted(startIndex, data.size() - startIndex);
            } else {
                adapter.notifyItemRangeChanged(startIndex, data.size() - startIndex);
            }

            if (Utilities.isEmpty(data)) {
                showLoadedEmpty();
            } else {
                showLoadedSuccess();
            }
            RecyclerView recentPlayView = recyclerView;
            if (recentPlayView != null) {
                recentPlayView.invalidateItemDecorations();
            }
        });
    }

    @Override
    public void onGetDataError(String str) {
        Log.i(TAG, "onGetDataError: " + str);
        isLoading = false;
        if (getView() == null) return;
        getView().post(() -> {
            hideRefresh();
            Utilities.isEmpty(data);
        });
    }

    @Override
    public void onRefresh() {
        // Only the spinner is stopped while a load is running; the refresh below still proceeds.
        if (isLoading) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        if (mApplication.getReengAccountBusiness().checkUserLoginV2()) {
            // Logged-in users start this counter at 2.
            countItemSmartCardDone = 2;
        }
        if (accountHomeModel != null && accountHomeModel.getListModels() != null && accountHomeModel.getListModels().size() > 0) {
            for (SCSubListModel scSubListModel : accountHomeModel.getListModels()) {
                // Resets each balance row to state 0 so its balance is loaded again.
                scSubListModel.setStateLoadBalance(0);
            }
        }
        loadData(false);

        initItemAppLibrary();
        if (mListChannel == null) {
            loadListChannel();
        }
        // Unlike the guarded loop above, this line requires accountHomeModel to be non-null; a
        // null value throws NullPointerException.
        if (accountHomeModel.isShowBalance) {
            loadBalance();
        }
    }

    @Override
    public void onInternetChanged() {
        Log.i(TAG, "onInternetChanged");
        if (NetworkHelper.isConnectInternet(mActivity) && canLazyLoad()) {
            // Passes true only when there are no rows yet.
            loadData(Utilities.isEmpty(data));
        }
    }

    @Override
    public void onDataReady() {
        Log.i(TAG, "onDataReady");
        if (getView() == null) return;
        getView().post(() -> {
            // The listener is registered from the view's queue, so this runs on the UI thread.
            mApplication.getMessageBusiness().addReengMessageListener(TabHomeFragment.this);
        });
    }

    @Override
    public void authSuccess() {
        if (getView() == null) return;
        // The flag stays true until home data has loaded successfully once.
        TabHomeApi.getInstance().getHomeV2(!isLoadHomeDataSuccess, this);
    }

    @Override
    public void onUpdateNotifyFeed(int totalNotify) {
        Log.i(TAG, "onUpdateNotifyFeed totalNotify: " + totalNotify);
        notifyHeaderProfile();
    }

    /**
     * The badge is hidden when the feed notify count is 0 and shown for any other value.
     */
    private void notifyHeaderProfile() {
        Log.i(TAG, "count new notify: " + ApplicationController.self().getFeedBusiness().getTotalNotify());
        try {
            if (viewNewNotify != null)
                viewNewNotify.post(
                        () -> showViewHeader(
                                R.id.viewNewNotify,
                                ApplicationController.self().getFeedBusiness().getTotalNotify() == 0 ? View.GONE : View.VISIBLE));
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    @Override
    public void onClickTopBanner(Content content) {
        String type = content.getItemType();
        mApplication.getLogApi().logBanner(content.getUrl(), LogApi.TypeService.HOME_BANNER, null);
        // Deeplink banners go through the schema handler; every other type goes through the
        // generic link opener. Both are logged first as home banners.
        if ("deeplink".equals(type)) {
            DeepLinkHelper.getInstance().openSchemaLink(mActivity, content.getUrl());
        } else {
            Utilities.processOpenLink(mApplication, mActivity, content.getUrl());
        }
    }

    @Override
    public void onClickVideoLiveItem(Content content) {
        Video v = ConvertHelper.convert2Video(content);
        if (v != null) {
            mApplication.getApplicationComponent().providesUtils().openVideoDetail(mActivity, v);
        }
    }

    @Override
    public void onClickVideoItem(Content content) {
        if (content.isChannelVideo()) {
            Channel channel = ConvertHelper.convert2ChannelVideo(content);
            if (channel != null) {
                mApplication.getApplicationComponent().providesUtils().openChannelInfo(mActivity, channel);
            }
        } else {
            Video v = ConvertHelper.convert2Video(content);
            if (v != null) {
                mApplication.getApplicationComponent().providesUtils().openVideoDetail(mActivity, v);
            }
        }
    }

    @Override
    public void onClickNewsItem(Content content) {
        Utilities.processOpenLink(mApplication, mActivity, content.getUrl());
    }

    @Override
    public void onClickMovieItem(Content content) {
        Movie movie = ConvertHelper.convert2Movie(content);
        if (movie != null) {
            mApplication.getApplicationComponent().providesUtils().openMovieDetail(mActivity, movie);
        }
    }

    @Override
    public void onClickMusicItem(Content content) {
        AllModel music = ConvertHelper.convert2Music(content);
        if (music != null) {
            TabHomeUtils.openMusicKeeng(mActivity, music);
        }
    }

    @Override
    public void onClickShortVideoItem(Content content) {
        Video video = ConvertHelper.convertShortHomeToVideo(content);
        // The converted video is passed on without a null check, unlike the other item handlers.
        HomeEntertainmentActivity.getCallingIntent(mActivity, video);
    }

    @Override
    public void onClickTitleBoxVideo(String type) {
        HomeEntertainmentActivity.getCallingIntent(mActivity, 4);
    }

    @Override
    public void onClickTitleBoxVideoLive(String type, int typeChannel) {
        TabHomeUtils.openTabVideo(mActivity, typeChannel);
    }

    @Override
    public void onClickTitleBoxNews(String type) {
        TabHomeUtils.openTabNews(mActivity);
    }

    @Override
    public void onClickTitleBoxMovie(String type) {
        HomeEntertainmentActivity.getCallingIntent(mActivity, 1);
    }

    @Override
    public void onClickTitleBoxMusic(String type) {
        HomeEntertainmentActivity.getCallingIntent(mActivity, 3);
    }

    @Override
    public void onClickTitleBoxShortVideo(String type) {
        HomeEntertainmentActivity.getCallingIntent(mActivity, 2);
    }

    @Override
    public void onClickTitleBoxContact() {
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).openContacts();
        }
    }

    @Override
    public void onClickContact(ThreadMessage threadMessage) {
        NavigateActivityHelper.navigateToChatDetail(mActivity, threadMessage);
    }

    @Override
    public void onClickFeature(ItemMoreHome itemMoreHome) {
        // The title match ignores case. The analytics event is logged before the feature opens.
        if ("My garawa".equalsIgnoreCase(itemMoreHome.getTitle())) {
            InsiderUtils.logEvent(ApplicationController.self(), "mygarawa_tab_click", null);
        }
        TabHomeUtils.openFeature(mActivity, itemMoreHome);
    }

    @Override
    public void onClickProfile() {
        NavigateActivityHelper.navigateToSettingActivity(mActivity, -1);
    }

    @Override
    public void onClickNotify() {
        // The counter and the seen marker are reset only when there is something to clear, which
        // avoids redundant header refreshes.
        if (mApplication.getFeedBusiness().getTotalNotify() != 0) {
            mApplication.getFeedBusiness().setTotalNotify(0);
            mApplication.getFeedBusiness().setNotifySeen("");
            notifyHeaderProfile();
        }
        mApplication.trackingEvent(R.string.ga_category_onmedia,
                R.string.ga_onmedia_action_notify,
                R.string.ga_onmedia_label_open_notify);
        mApplication.cancelNotification(2147483644);
        startActivity(new Intent(mActivity, NotificationActivity.class));
    }

    @Override
    public void onClickSetting() {
        NavigateActivityHelper.navigateToSettingActivity(mActivity, -1);
    }

    @Override
    public void onClickSearch() {
        Utilities.openSearch(mActivity, 246);
    }

}
