package com.jalrolix.mocha.module.tab_home.fragment;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.ContentConfigBusiness;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.utils.SharedPrefs;
import com.jalrolix.mocha.database.model.MediaModel;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.ProfileListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.listeners.VipInfoChangeListener;
import com.jalrolix.mocha.model.home.GameSection;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.module.auth.ui.finger.DialogFingerSuccess;
import com.jalrolix.mocha.module.auth.ui.finger.DialogOTPFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogRegisterFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogSettingFingerSystem;
import com.jalrolix.mocha.module.gamezone.model.GameAppModel;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.mytelpay.eventbus.MytelPayEvent;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCBanner;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.GameAppModelWrapper;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.network.xmpp.XMPPResponseCode;
import com.jalrolix.mocha.ui.dialog.DialogBanner;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabHomeFragment extends BaseFragment implements OnInternetChangedListener, SwipeRefreshLayout.OnRefreshListener,
        TabHomeListener.OnGetHomeData, TabHomeListener.OnAdapterClick,
        InitDataListener, FeedBusiness.FeedBusinessInterface, ProfileListener, ReengMessageListener,
        ContentConfigBusiness.OnConfigChangeListener, VipInfoChangeListener,
        AbsInterface.OnSCHomeListener, AbsInterface.OnPackageHeaderListener, AbsInterface.OnFlashSaleHomeClickListener,
        AccountMytelManager.AccountCallback, TabHomeListener.OnScrollView, DialogRegisterFinger.RegisterFingerListener, DialogOTPFinger.ConfirmOtpListener,
        DialogFingerSuccess.ConfirmFingerSuccessListener, DialogSettingFingerSystem.SettingFingerSystemListener, TabHomeListener.GetHomeCallback,
        View.OnClickListener, Response.Listener, AccountMytelManager.PlanAccountListener, LoyaltyListener, ApiCallbackV2<NewHomeMytelModel> {

    private HomeModel gameZoneHomeModel;
    private SCBanner bannerHome;
    private int countShowHome;
    private int canShowPopupBanner; // 1: popup banner may be shown, 2: already shown

    /**
     * Rebuilds the game-zone row from the first eight apps. getApps() must hold at least eight
     * entries or subList throws IndexOutOfBoundsException; apps past the eighth are dropped. The
     * first four go straight into the row, the next four are grouped into one wrapper item.
     */
    private void setGameZone(GameSection wrapper) {
        // The HomeModel is created once and reused; later calls only clear its list, so anything
        // already holding the same model or list sees the new contents.
        if(gameZoneHomeModel == null) {
            gameZoneHomeModel = new HomeModel(5);
            gameZoneHomeModel.type = 29;
            gameZoneHomeModel.datas = new ArrayList<>();
        }
        else gameZoneHomeModel.datas.clear();

        ((GameAppModel) wrapper.getApps().get(0)).type = 1;
        ((GameAppModel) wrapper.getApps().get(1)).type = 2;

        gameZoneHomeModel.datas.addAll(wrapper.getApps().subList(0, 4));
        GameAppModelWrapper gameAppModelWrapper = new GameAppModelWrapper();
        // The wrapper carries getTotalMore() as its count, separate from the four items it holds.
        gameAppModelWrapper.count = wrapper.getTotalMore();
        gameAppModelWrapper.items = new ArrayList<>();
        gameAppModelWrapper.items.addAll(wrapper.getApps().subList(4, 8));
        gameZoneHomeModel.datas.add(gameAppModelWrapper);
        showItem(gameZoneHomeModel);
    }

    /**
     * Shows the popup banner at most once per fragment instance, and only while a banner is set
     * and the fragment is attached.
     */
    private void showBannerHome() {
        if(bannerHome != null && canShowPopupBanner == 1 && getView() != null && getContext() != null) {
            // The flag is set before the image request starts, so a second call during loading
            // cannot start another one; it stays 2 even if the load fails.
            canShowPopupBanner = 2;
            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // Glide.with(this) ties the request to this fragment's lifecycle, and DATA caches the
            // downloaded bytes rather than a resized result.
            Glide.with(this)
                    .asDrawable()
                    .load(bannerHome.getIconUrl())
                    .apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The fragment may have been detached while the image was loading.
                            if (getView() == null || getActivity() == null)
                                return;

                            ((HomeActivity) mActivity).setDrawableBanner(resource);

                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();

                            //get screen size
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int heightScreen = displayMetrics.heightPixels;
                            int widthScreen = displayMetrics.widthPixels;

                            //size popup
                            float ratioW = (float) width / height;
                            float ratioWScreen = (float) widthScreen / heightScreen;
                            int widthPopup = 0;
                            int heightPopup = 0;
                            // Fits the popup to the screen with a 60dp margin on one axis, keeping
                            // the image's aspect ratio. On a 1080x1920 screen at density 3, the
                            // margin is 180px and the screen ratio is 0.5625. A 1000x500 image
                            // (ratio 2.0) is fitted by width: 900 x 450. A 600x1200 image (ratio
                            // 0.5) is fitted by height: 1740 x 870.
                            if(ratioW >= 1f || ratioW > ratioWScreen) {
                                widthPopup = widthScreen - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());;
                                heightPopup = (int) ((float) widthPopup / ratioW);
                            }
                            else if(ratioW < ratioWScreen) {
                                heightPopup = heightScreen - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());;
                                widthPopup = (int) ((float) heightPopup * ratioW);
                            }
                            else {
                                widthPopup = widthScreen - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());;
                                heightPopup = (int) ((float) widthPopup / ratioW);
                            }

                            // The dialog appears on counts 0, 4, 8 and so on, which is every
                            // fourth time this code runs. The count goes up on every successful
                            // load, whether or not the dialog is shown.
                            if (countShowHome == 0 || countShowHome % 4 == 0) {
                                DialogBanner dialogBanner = DialogBanner.newInstance(bannerHome.getId(),
                                        bannerHome.getDeepLink(), bannerHome.getIconUrl(), widthPopup, heightPopup);
                                dialogBanner.setDismissListener(new DialogBanner.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // The one-tap login check runs only after the banner is
                                        // closed, so the two never appear together.
                                        checkShowOneTapLogin();
                                    }
                                });
                                dialogBanner.show(getParentFragmentManager(), "Dialog Banner");
                            }
                            countShowHome++;
                            // The count is stored so the every-fourth rule carries over across
                            // launches.
                            SharedPrefs.getInstance().put("COUNT_SHOW_HOME", countShowHome);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // This is posted sticky so a subscriber that registers later still
                            // receives it, letting the one-tap login go ahead when no banner can
                            // be shown.
                            EventBus.getDefault().postSticky(new OneTapLoginEvent(true));
                        }
                    });
        }
    }

    private void randomAndShowListSmartCard(boolean isSmartCard) {
    }

    private void showBanner(MediaHomeModel model) {
    }

    private void showViewHeader(int i, int i1) {
    }

    /**
     * Sticky subscription: on registration this handler also receives the last MytelPayEvent
     * posted before it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MytelPayEvent event) {
    }

    /**
     * Sticky subscription: on registration this handler also receives the last
     * AccountBalanceSelfCareEvent posted before it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccountBalanceSelfCareEvent event) {
    }

    @Override
    public void onAddNumber() {
    }

    @Override
    public void onScroll(boolean isShow) {
    }

    @Override
    public void onClickAnnouncement(AnnouncementHome dataItem, int pos) {
    }

    @Override
    public void onClickEditIcon(int type, boolean isAppUsed, ItemMoreHome itemMoreHome) {
    }

    @Override
    public void onResponse(Object response) {
    }

    @Override
    public void onClickButtonDiscard() {
    }

    @Override
    public void onClickButtonSave() {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onServicesClick() {
    }

    @Override
    public void onHistoryClick() {

    }

    @Override
    public void onInforClick() {

    }

    @Override
    public void onLoginClick() {
    }

    @Override
    public void onPackageListClick() {

    }

    @Override
    public void onUserInfoClick() {
    }

    @Override
    public void onLoyaltyClick() {
    }

    @Override
    public void onUtilitiesClick() {
    }

    @Override
    public void onTopupClick() {
    }

    @Override
    public void onBannerClick(SCBanner scBanner) {
    }

    @Override
    public void onAccountClick(SCSubListModel.OcsAccount account) {
    }

    @Override
    public void onItemServiceClick(int type) {
    }

    @Override
    public void onListSub(ArrayList<SCSubListModel> scSubListModels) {
    }

    @Override
    public void onRenewExplainClick() {
    }

    @Override
    public void onStoreClick() {
    }

    @Override
    public void onSwitch(boolean isSwitch) {
    }

    public static class ShowPopupEvent {
    }

    /**
     * Carries whether one-tap login should be shown; showBannerHome posts it with true when the
     * banner image fails to load.
     */
    public static class OneTapLoginEvent {
        boolean isShow;

        public OneTapLoginEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class EnableDailyQuestEvent {
        boolean isShow;

        public EnableDailyQuestEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class AccountBalanceSelfCareEvent {
        SCSubListModel scSubListModel;

        public AccountBalanceSelfCareEvent(SCSubListModel scSubListModel) {
            this.scSubListModel = scSubListModel;
        }

        public SCSubListModel getScSubListModel() {
            return scSubListModel;
        }

        public void setScSubListModel(SCSubListModel scSubListModel) {
            this.scSubListModel = scSubListModel;
        }
    }

    public static class FlashSaleCampaintEvent {
        private boolean isUpdateFlashSale;

        public FlashSaleCampaintEvent(boolean isUpdateFlashSale) {
            this.isUpdateFlashSale = isUpdateFlashSale;
        }

        public boolean isUpdateFlashSale() {
            return isUpdateFlashSale;
        }
    }

    @Override
    public String getName() {
        // Returns a fixed name rather than one read from the class, so it does not change if the
        // class is renamed.
        return "TabHomeFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_home_v4;
    }

    @Override
    public void notifyMessageSentSuccessfully(int id) {
    }

    @Override
    public void notifyNewOutgoingMessage() {
    }

    @Override
    public void onConfigTabChange() {
    }

    @Override
    public void onAVNOChange() {
    }

    @Override
    public void onConfigStickyBannerChanged() {
    }

    @Override
    public void onDissolveGroup(ThreadMessage entry) {
    }

    @Override
    public void onUpdateStateRoom() {
    }

    @Override
    public void onRequestFacebookChange(String phoneNumber, String image, int idInroom) {
    }

    @Override
    public void onCoverChange(String mCoverId) {
    }

    @Override
    public void onUpdateStateTyping(String remoteNumber, ThreadMessage threadMessage) {
    }

    @Override
    public void onUpdateStateAcceptStranger(String remoteNumber) {
    }

    @Override
    public void onUpdateMediaDetail(MediaModel entry, int positionChanged) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onChangeSettingTimedMessage(int oldThread) {
    }

    @Override
    public void onTickTimedMessage(int oldThread) {
    }

    @Override
    public void onSendMessagesError(List<ReengMessage> sendingMessages) {
    }

    @Override
    public void onBannerDeepLinkUpdate(ReengMessage message, ThreadMessage messageThread) {
    }

    @Override
    public void onNonReengResponse(int idPacket, ReengMessage msg, boolean isDissmissesDialog, String errorMsg) {
    }

    @Override
    public void onGSMSendMessageError(ReengMessage msg, XMPPResponseCode responseCode) {
    }
}
