package com.jalrolix.mocha.module.tab_home.fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.ContentConfigBusiness;
import com.jalrolix.mocha.business.DataApiManager;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.business.MusicBusiness;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.common.utils.SharedPrefs;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.jalrolix.mocha.database.model.StrangerMusic;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.helper.encrypt.RSAEncrypt;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.ProfileListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.listeners.VipInfoChangeListener;
import com.jalrolix.mocha.model.LastMessagePublicChat;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.model.public_chat.ChannelModel;
import com.jalrolix.mocha.module.auth.ui.finger.DialogFingerSuccess;
import com.jalrolix.mocha.module.auth.ui.finger.DialogOTPFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogRegisterFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogSettingFingerSystem;
import com.jalrolix.mocha.module.flashsale.model.FSCampaign;
import com.jalrolix.mocha.module.gamezone.model.GameAppModel;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.utils.SharedPref;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCBanner;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCJustForYou;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.adapter.TabHomeAdapter;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.Feature;
import com.jalrolix.mocha.module.tab_home.model.HomeFeature;
import com.jalrolix.mocha.module.tab_home.model.HomeHeader;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.QuickContact;
import com.jalrolix.mocha.module.tab_home.model.SlideBanner;
import com.jalrolix.mocha.module.utilities.network.NetworkModule;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.activity.NotificationActivity;
import com.jalrolix.mocha.broadcast.event.PermanentNotificationReloadEvent;
import com.jalrolix.mocha.broadcast.event.RefreshSCBalanceEvent;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.common.api.CommonApi;
import com.jalrolix.mocha.common.api.log.LogApi;
import com.jalrolix.mocha.common.utils.DeviceUtils;
import com.jalrolix.mocha.database.model.MediaModel;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.StrangerSticky;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.DeviceHelper;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.PrefixChangeNumberHelper;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.helper.httprequest.ContactRequestHelper;
import com.jalrolix.mocha.helper.workmanager.permanent.PermanentHelper;
import com.jalrolix.mocha.model.home.AppLibraryModel;
import com.jalrolix.mocha.model.home.AppSection;
import com.jalrolix.mocha.model.home.GameSection;
import com.jalrolix.mocha.model.home.GroupItemEdit;
import com.jalrolix.mocha.model.home.ItemVoucherHome;
import com.jalrolix.mocha.model.home.ResultData;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tabMovie.SubtabInfo;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.daily_quest.QuestActivity;
import com.jalrolix.mocha.module.entertainment.activity.HomeEntertainmentActivity;
import com.jalrolix.mocha.module.flashsale.fragment.HomeFlashSaleActivity;
import com.jalrolix.mocha.module.flashsale.model.FSProduct;
import com.jalrolix.mocha.module.flashsale.model.ListDealsResponse;
import com.jalrolix.mocha.module.flashsale.restpaser.RestFSCampaign;
import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.PlayingList;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.mytelpay.eventbus.MytelPayEvent;
import com.jalrolix.mocha.module.newdetails.utils.ToastUtils;
import com.jalrolix.mocha.module.public_chat.PublicChatActivity;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.announcement.AnnouncementApi;
import com.jalrolix.mocha.module.selfcare.announcement.AnnouncementApiLister;
import com.jalrolix.mocha.module.selfcare.event.VoucherListener;
import com.jalrolix.mocha.module.selfcare.fragment.topup.SCDialogNewRank;
import com.jalrolix.mocha.module.selfcare.helpcc.HelpCenterDialog;
import com.jalrolix.mocha.module.selfcare.model.SCBundle;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.model.voucher.Category;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCAllIconApp;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCGameApp;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLatestVersionAppModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCNewRank;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPinnedApp;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCCardInquiryModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCNewRank;
import com.jalrolix.mocha.module.selfcare.utils.SCImageLoader;
import com.jalrolix.mocha.module.selfcare.widget.GiftConfirmationDialogV2;
import com.jalrolix.mocha.module.selfcare.widget.PackageDetailDialogV2;
import com.jalrolix.mocha.module.tab_home.adapter.HomeItemDecoration;
import com.jalrolix.mocha.module.tab_home.event.HomeHeaderEvent;
import com.jalrolix.mocha.module.tab_home.event.TabHomeEvent;
import com.jalrolix.mocha.module.tab_home.holder.AnnouncementHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.HomeFeatureHolder;
import com.jalrolix.mocha.module.tab_home.holder.HomeHeaderHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeViewHolderV4;
import com.jalrolix.mocha.module.tab_home.model.Content;
import com.jalrolix.mocha.module.tab_home.model.EntertainmentHL;
import com.jalrolix.mocha.module.tab_home.model.GameAppModelWrapper;
import com.jalrolix.mocha.module.tab_home.model.HomeContent;
import com.jalrolix.mocha.module.tab_home.model.ItemMoreWrapper;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.model.SmartCard;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;
import com.jalrolix.mocha.module.tab_home.network.TabHomeApi;
import com.jalrolix.mocha.module.tab_home.utils.ConvertHelper;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.module.tab_home.utils.TabHomeUtils;
import com.jalrolix.mocha.module.utilities.network.helpers.BaseResponseListener;
import com.jalrolix.mocha.module.utilities.network.response.bioMetric.BioMetricEnableResponse;
import com.jalrolix.mocha.module.utilities.network.response.bioMetric.CheckLoginBioResponse;
import com.jalrolix.mocha.network.xmpp.XMPPResponseCode;
import com.jalrolix.mocha.response.BaseResponse;
import com.jalrolix.mocha.rmlivestream.RMLivestreamActivity;
import com.jalrolix.mocha.ui.dialog.DialogBanner;
import com.jalrolix.mocha.ui.dialog.SelectAccountBottomSheet;
import com.jalrolix.mocha.util.AnimationAutoTextScroller;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.JWTUtils;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import retrofit2.HttpException;

/**
 * Implements the callback interfaces of the adapter, the fingerprint dialogs, the account and
 * balance managers, the message and profile businesses and the network helpers, so each of them
 * calls straight back into this fragment without separate listener objects.
 */
public class TabHomeFragment extends BaseFragment implements
        OnInternetChangedListener,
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
        AbsInterface.OnPackageHeaderListener, AbsInterface.OnFlashSaleHomeClickListener, AccountMytelManager.AccountCallback, TabHomeListener.OnScrollView,
        DialogRegisterFinger.RegisterFingerListener, DialogOTPFinger.ConfirmOtpListener,
        DialogFingerSuccess.ConfirmFingerSuccessListener, DialogSettingFingerSystem.SettingFingerSystemListener, TabHomeListener.GetHomeCallback, View.OnClickListener, Response.Listener<Object>,
        AccountMytelManager.PlanAccountListener, LoyaltyListener, ApiCallbackV2<NewHomeMytelModel> {
    public static final String GAME_ZONE = "GAME_ZONE";
    public static final String ALL_ZONE = "ALL_ZONE";
    public static final String SUGGESTION_ZONE = "SUGGESTION_ZONE";

    /**
     * Position of the announcement currently on screen, read by the rtvPlay branch of onClick. It
     * starts at -1, which that branch's bounds check treats as no selection, and it is static, so
     * one value is shared by every instance.
     */
    public static int countAC = -1;
    public static final int HIDE_TEXT_DAILY_WHAT = 92;
    public static final int ALPHA_BUTTON_CC_WHAT = 91;
    public static final String ID_LAST_APP_CLICK_KEY = "last_id_click";
    /**
     * The same text is appended as a literal to the account id in checkShowOneTapLogin to form the
     * key of each account's one-time fingerprint-check flag.
     */
    public  static  final String KEY_CHECK_FINGER = "KEY_CECK_FINGER";
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Service for the three biometric calls (login check, enable, confirm); its requests are
     * started through composite rather than directly.
     */
    private final NetworkModule.ApiService mApiService = ApplicationController.self().getUtilityApiService();
    /**
     * Holds the subscriptions started by doCheckLoginWithFinger, doEnableFingerPrint and
     * doConfirmEnableFinger.
     */
    private final NetworkModule.Composite composite = NetworkModule.Composite.init(null);
    private Unbinder unbinder;

    /**
     * Adapter for the single home list. initListener creates it and returns early when there is no
     * view or context, so methods that notify it assume initListener got past that check.
     */
    private TabHomeAdapter adapter;
    /**
     * Rows of the home list in display order. HomeModel rows are placed by type and index through
     * showItem, mixed with HomeHeader, HomeContent and other objects. initListener hands the list
     * to the adapter with setItems; every later change edits this list and then reports the same
     * position to the adapter, which keeps list positions and adapter positions in step.
     */
    private ArrayList<Object> data;
    private ListenerUtils mListenerUtils;
    ArrayList<Object> listAllFeature = new ArrayList<>();
    /**
     * View-holder pool set on the outer RecyclerView and also passed to the adapter, so the nested
     * rows of several boxes can draw from one pool. initListener sets the per-type caps.
     */
    private RecyclerView.RecycledViewPool rvPool;
    int indexAccount = 1;
    private int indexAccountHomeModel = 0;

    /**
     * Model of the account and loyalty row. showLoyaltyView stores it as loyaltyHomeModel.data,
     * and the balance, rank and account-selection callbacks edit it in place before they call
     * updateItem or rebind the visible holder.
     */
    private AccountHomeModel accountHomeModel;
    private AccountHomeModel accountHomeModelMytelPay;
    /**
     * Announcement row (index 1, type TYPE_ANNOUNCEMENT) built in onActivityCreated around
     * mAnnouncementHome. It is shown again through showItem whenever its lists or its daily-quest
     * flag change.
     */
    private HomeModel announcementHomeModel;
    /**
     * All apps from the home response; getRandomSmartCardApp draws the app smart card from this
     * pool. onSuccess clears and refills it instead of replacing it.
     */
    private ArrayList<ItemMoreHome> listAllApp;
    private ArrayList<GameAppModel> listAllGame;

    /**
     * Pinned apps. initItemAppLibrary returns at once while this is null, so the pinned layout is
     * built only after the pins are known.
     */
    private ArrayList<ItemMoreHome> listPins;

    /**
     * App library row (index 4). setHomeApp and initItemAppLibrary rebuild its datas in place, so
     * showItem swaps the one existing row instead of adding another.
     */
    private HomeModel appLibrary;

    private HomeHeader homeHeader;
    private HomeFeature homeFeature;
    private QuickContact listContacts;
    /**
     * Request id returned by the enable call. doConfirmEnableFinger encrypts it and sends it back
     * with the OTP, so the confirm step needs the enable step to have run first.
     */
    private String requestId;
    /**
     * Encrypted device id from the last doEnableFingerPrint; the confirm path and the success path
     * save this value under device_id.
     */
    private String deviceId;
    /**
     * Account id read from the access token by checkShowOneTapLogin; it prefixes the key of that
     * account's one-time check flag.
     */
    private String accountId;

    /**
     * Guard against overlapping loads: loadData returns at once while this is true.
     * onGetDataSuccess, onGetDataError and onSuccess clear it, loadData clears it when the account
     * is not valid, and the flash-sale event clears it directly.
     */
    private boolean isLoading;
    /**
     * showPopupHomeBannerEvent moves this from 0 to 1, and showBannerHome moves it from 1 to 2
     * before loading. The banner is therefore attempted once per fragment instance, triggered by
     * whichever of the event and the home data arrives second.
     */
    private int canShowPopupBanner;
    /**
     * Solid app-bar color, used whenever no slide banner heads the list or the list has scrolled
     * past the banner.
     */
    private int colorAppBarEnd;
    private int colorAppBarStart;
    /**
     * Whether the app bar currently has the solid color. The scroll listener changes the
     * background only when the scroll offset crosses the threshold in the direction opposite to
     * this flag, not on every scroll event.
     */
    private boolean isBgOrangeAppbar;
    private boolean isCallChannelFailure;
    /**
     * Subject of the access token, read by doCheckLoginWithFinger or doEnableFingerPrint. It is
     * stored as sub_id and is also used as the preference key itself in saveLoginByAccount, which
     * does nothing while it is empty.
     */
    private String subId;
    private boolean isCallAppLibraryFailure;
    /**
     * Token sent with the enable request: subId followed by the raw device id. It is saved as
     * bio_metric_token once the OTP confirm succeeds, and also when the enable call answers 400.
     */
    private String bioMetricToken;

    /**
     * Smart card row (index 3, type TYPE_SMART_CARD). Its datas hold SmartCard items from several
     * sources, and it reaches the screen only through showListSmartCard.
     */
    private HomeModel listSmartCard;
    private boolean isEnableFinger;
    /**
     * Number of times the popup-banner path has run, persisted as COUNT_SHOW_HOME. showBannerHome
     * shows the dialog when this is 0 or a multiple of 4, and then increments it.
     */
    private int countShowHome;

    /**
     * Loyalty balances that onRefreshBalanceFromHomeSC uses to rebuild the account model; while it
     * is null, onResume leaves isStartServiceBalance unset.
     */
    private ArrayList<SCLoyaltyBalanceModel> lisLoyaltyBalance;

    private boolean isStartServiceBalance;

    /**
     * Announcement data shown by announcementHomeModel. Its public-chat list is the
     * listAnnouncementPublicChat object itself, assigned directly in onActivityCreated.
     */
    private AnnouncementHome mAnnouncementHome;
    /**
     * Public chat channels from loadListChannel, with the main channel removed;
     * randomChannelPublicChat picks one of them for the channel card.
     */
    private ArrayList<ChannelModel> mListChannel;

    /**
     * Shared REST client. It is created in onActivityCreated, and methods that find it null create
     * it again on demand.
     */
    private WSSCRestful wsscRestful;

    /**
     * Set once any home load succeeds. loadData and authSuccess pass its negation to getHomeV2.
     */
    private boolean isLoadHomeDataSuccess;
    private Feature listFeatures;
    private HomeModel videoLiveHomeModel;

    private HomeModel gameZoneHomeModel;
    /**
     * Account row (index 2, type TYPE_ACCOUNT) holding accountHomeModel. It is created by
     * showLoyaltyView, and updateItem on it returns at once until then because the item is null.
     */
    private HomeModel loyaltyHomeModel;
    /**
     * Set by onGetDataSuccess(banners, contents) when a "live" box with hot items was added.
     */
    private boolean hasLiveNow;

    /**
     * True while a slide banner heads the list. The scroll listener changes the app bar only then,
     * and the list padding and bar background follow this state.
     */
    private boolean hasBanner;
    /**
     * Daily-quest flag from the home response, copied into the announcement data as hasDaily.
     */
    private boolean hasDailyQuest;
    /**
     * Popup banner from the home response; showBannerHome does nothing while it is null.
     */
    private SCBanner bannerHome;

    private SlideBanner listBanners;
    // Data
    private RestSCJustForYou dataJustForYou;
    /**
     * Login number in local form with a leading 0. It is encrypted for the enable and confirm
     * requests and saved as phone_login_bio.
     */
    private String phoneNumber;
    private FSCampaign campaign;
    /**
     * Created by doEnableFingerPrint and dismissed by doConfirmEnableFinger, so the confirm step
     * depends on the enable step having run in this instance.
     */
    DialogOTPFinger dialogOTPFinger;
    /**
     * Vertical layout manager; a reselect TabHomeEvent scrolls it smoothly back to position 0.
     */
    private CustomLinearLayoutManager layoutManager;

    /**
     * Assigned in onActivityCreated. Most methods use it without a null check, so they expect that
     * callback to have run.
     */
    private ApplicationController mApplication;
    /**
     * Main-thread handler created in onActivityCreated. Several callbacks check it for null, so
     * they do nothing before the view is set up.
     */
    private Handler mHandler;
    /**
     * Named app preferences holding PREF_MSISDN and the update-version flag. The default
     * preferences in sharedPref below hold the fingerprint keys: per-account check flags, the
     * login flag keyed by sub id, device_id, phone_login_bio, bio_metric_token and
     * request_id_finger.
     */
    private SharedPreferences mPref;

    /*---------- Finger print ----------*/

    private SharedPreferences sharedPref;
    private AppCompatImageView icNotify;
    private AppCompatImageView icSearch;
    private AppCompatImageView imgAvata;
    private AppCompatImageView imgAvatar;
    private AppCompatImageView imgBanner;
    private AppCompatImageView imgHeader;
    private View viewNewNotify;
    /**
     * Logo view; onCreateView loads a remote-config image into it when one is set.
     */
    @BindView(R.id.icMyID)
    AppCompatImageView icMyID;
    @BindView(R.id.motionLayout)
    ConstraintLayout motionLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Pull-to-refresh wrapper. A pull runs onRefresh, hideRefresh stops the spinner, and
     * onClickButtonEdit disables it while smart cards are being edited.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Empty-state group, toggled by showLoading, showLoadedEmpty, showLoadedSuccess and
     * showLoadedError.
     */
    @BindView(R.id.empty_layout)
    View viewEmpty;
    @BindView(R.id.empty_progress)
    View progressEmpty;

    @BindView(R.id.empty_text)
    TextView tvEmpty;
    /**
     * There are two retry texts: showLoadedError shows the first when the device is online and the
     * second when it is not.
     */
    @BindView(R.id.empty_retry_text1)
    TextView tvEmptyRetry1;
    @BindView(R.id.empty_retry_text2)
    TextView tvEmptyRetry2;
    private boolean isRunAnimation = false;


    private long mainBalance = -1L;

    private boolean isEditingSmartCard = false;

    /**
     * Only writes a log line. onChange and onMoreConfigChange remove it before posting it, so
     * several changes handled in one main-loop pass lead to a single run.
     */
    private Runnable runnableLoadFeatures = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "runnableLoadFeatures");
        }
    };
    /**
     * Count of smart-card sources that have reported; showListSmartCard does nothing until it
     * reaches SUM_CARD. The two fixed cards of loadListSmartCard add 2, and the announcement,
     * home-app, app-card and channel-card steps each add 1.
     */
    private int countItemSmartCardDone = 0;
    /**
     * Number of card reports needed before the row appears, 4 to start. A failed channel load
     * lowers it by one, and a later successful channel load raises it again.
     */
    private int SUM_CARD = 4;

    /**
     * Remembers that SUM_CARD was lowered for a failed channel load, so repeated failures lower it
     * only once and one later success restores it only once.
     */
    private boolean isRemoveCardPublicChatChannel = false;
    /**
     * Time of the last accepted announcement tap, taken from SystemClock.elapsedRealtime; taps
     * within 1000 ms of it are ignored.
     */
    private long mLastClickTime = 0L;
    private MusicBusiness.onAcceptStrangerRoomListener acceptStrangerMusicListener = new MusicBusiness.onAcceptStrangerRoomListener() {
        @Override
        public void onResponse(ThreadMessage threadMessage, StrangerMusic strangerMusic, boolean isConfide) {
            mActivity.hideLoadingDialog();
            if (mHandler != null) {
                Log.d(TAG, "acceptStrangerMusicListener: " + isConfide);
                if (isConfide) {
                    mApplication.getCallBusiness().handleStartStrangerConfide(threadMessage, mActivity, strangerMusic);
                } else {
                    NavigateActivityHelper.navigateToChatDetail(mActivity, threadMessage);
                }
            }
        }

        @Override
        public void onError(int errorCode, String message, boolean isConfide) {
            mActivity.hideLoadingDialog();
            mActivity.showToast(mApplication.getMusicBusiness().getMessageErrorByErrorCode(errorCode, message, isConfide), 1);
        }
    };

    /**
     * Creates the fragment with an empty argument Bundle; this class reads no arguments back.
     */
    public static TabHomeFragment newInstance() {

        Bundle args = new Bundle();
        TabHomeFragment fragment = new TabHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Per-account flag read in checkShowOneTapLogin: true once that account's one-time fingerprint
     * check has been started.
     */
    private boolean isSetupFinger = false;
    /**
     * RSA public key used for every encrypted biometric request. It is parsed in onActivityCreated
     * and stays null if parsing throws.
     */
    private PublicKey publicKey = null;
    /**
     * Lines of the announcement row: at most one public-chat line, placed by
     * checkToLoadLastMessage or loadLastMessagePublicChat, followed by the loaded announcements.
     */
    private ArrayList<AnnouncementDetail> listAnnouncementDetails = new ArrayList<>();

    /**
     * Announcements handed to the public chat screen; loadDataAnnouncement and onSuccess replace
     * its contents as a whole.
     */
    private ArrayList<AnnouncementDetail> listAnnouncementPublicChat = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.util.Log.e(TAG, "onCreate: " );
    }

    /**
     * Lets BaseFragment inflate the layout, binds the views, wires the header icons to
     * onClick(View) and loads the optional remote logo. Data loading waits for onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Visit count that showBannerHome tests, read here with 0 as the default for a first
        // install.
        countShowHome = SharedPrefs.getInstance().get("COUNT_SHOW_HOME", Integer.class, 0);
        // Fills the @BindView fields; the returned unbinder clears them again in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.sc_primary);
        // The search, notify and avatar icons are looked up by hand rather than bound, and all
        // three route to onClick(View).
        icSearch = view.findViewById(R.id.icSearch);
        icNotify = view.findViewById(R.id.icNotify);
        imgAvatar = view.findViewById(R.id.avatar);
        viewNewNotify = view.findViewById(R.id.viewNewNotify);
        icSearch.setOnClickListener(this);
        icNotify.setOnClickListener(this);
        imgAvatar.setOnClickListener(this);
        // Runs after layout, so the app bar height is already measured. The list gets top padding
        // equal to that height plus 5 dp, so a 56 dp bar gives 61 dp and the first row starts
        // below the bar. onGetDataSuccess(items) later drops this top padding when a slide banner
        // heads the list.
        motionLayout.post(() -> {
            if (motionLayout != null)
                recyclerView.setPadding(0, motionLayout.getHeight() + Utilities.dpToPx(5), 0, Utilities.dpToPx(5));
        });
        // Solid color for the bar; colorAppBarStart holds a transparent color.
        colorAppBarEnd = ContextCompat.getColor(requireContext(), R.color.bg_mocha);
        colorAppBarStart = ContextCompat.getColor(requireContext(), com.ipccsupportsdk.R.color.transparent);
        // The bar starts solid. The banner drawable is applied only once a slide banner is known.
        motionLayout.setBackgroundColor(colorAppBarEnd);
        // Remote-config logo URL; an empty value keeps the logo from the layout.
        String url = FirebaseRemoteConfig.getInstance().getString("icon_logo_home");
        if (!TextUtils.isEmpty(FirebaseRemoteConfig.getInstance().getString("icon_logo_home"))) {
            // The Glide request is tied to this fragment's lifecycle, so the load is dropped when
            // the fragment goes away.
            RequestManager glide = Glide.with(this);
            if (url.contains(".gif")) glide.asGif();
            glide.load(url).into(icMyID);
        }
        return view;
    }

    /**
     * Runs the start-up order: preferences and key, listeners and adapter (initListener), the
     * first load, the announcement row, the login-only loads, the scroll listener and the
     * public-chat line. initListener has to come before loadData and showItem because it creates
     * the adapter that those calls notify.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the progress view at once, before any request starts.
        showLoading();
        wsscRestful = new WSSCRestful(mApplication);
        // Registered here and removed in onDestroyView.
        DataApiManager.getInstance().addListener(this);
        mHandler = new Handler(Looper.getMainLooper());
        mApplication = (ApplicationController) mActivity.getApplication();
        // Named preferences holding PREF_MSISDN and pref_app_is_update_version.
        mPref = mApplication.getSharedPreferences("com.jalrolix.reeng.app", 0);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        try {
            // Parses the embedded public key once per view. If this throws, publicKey stays null
            // and the later encrypt calls are passed null.
            publicKey = RSAEncrypt.getPublicKeyFromString("MHwwDQYJKoZIhvcNAQEBBQADawAwaAJhAIXQ+cDekcpraL3m08G9uu7D0LS2SNL52ruZRuwH5xs/5S2BdYoE/TQyKIt8veiTZUh/lZze8y2W38sqNm61QPtAbSD1YTADUtjAbR2q5CmGn8XuNrAL03HVMQPyaO2TCQIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Local form of the login number: "+95" is replaced by "0", so "+95123" becomes "0123".
        if (mApplication.getReengAccountBusiness().getCurrentAccount() != null)
            phoneNumber = mApplication.getReengAccountBusiness().getCurrentAccount().getJidNumber().replace("+95", "0");
        initListener();
        bindAvatar();
        // initListener has just emptied data, so this is a refresh load that shows the loading
        // view.
        loadData(Utilities.isEmpty(data));


        // Index 1 places the announcement row after any row with index 0 and before the account
        // row, which has index 2.
        announcementHomeModel = new HomeModel(1);
        announcementHomeModel.type = TabHomeAdapter.TYPE_ANNOUNCEMENT;
        mAnnouncementHome = new AnnouncementHome();
        mAnnouncementHome.listAnnouncementPublicChat = listAnnouncementPublicChat;
        mAnnouncementHome.setListAnnouncementDetail(listAnnouncementDetails);
        mAnnouncementHome.isShowDailyQuest = true;
        // Copies the daily-quest flag as it is known now; onSuccess sets it again when the home
        // response reports a quest.
        mAnnouncementHome.hasDaily = hasDailyQuest;
        announcementHomeModel.data = mAnnouncementHome;
        showItem(announcementHomeModel);

        // Refreshes the stored update-version flag in the background.
        checkLatestVersion();
        // The two fixed smart cards and the channel card are prepared only for a logged-in user.
        if (mApplication.getReengAccountBusiness().checkUserLoginV2()) {
            loadListSmartCard();
            loadListChannel();
        }
        ListenerHelper.getInstance().addInitDataListener(this);
        if (mApplication.getReengAccountBusiness().isAnonymousLogin() && !mApplication.isDataReady()) {
            mApplication.getReengAccountBusiness().checkUserLoginV2();
            mApplication.isDataReady();
        }

        // The notification count is loaded only for valid, non-anonymous accounts.
        if (mApplication.getReengAccountBusiness().isValidAccount()
                && !mApplication.getReengAccountBusiness().isAnonymousLogin()) {
            loadNumberNotify();
            loadContactsData();
        }

        // Swaps the app-bar background between the banner drawable and the solid color as the list
        // scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Without a slide banner the bar stays solid, so nothing is recomputed.
                if (!hasBanner) return;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    recyclerView.getChildAt(0).getTop();
                }
                // switch the app bar background once the list scrolls past the banner area
                if (recyclerView.computeVerticalScrollOffset() < (float) motionLayout.getWidth() / 1.66 - motionLayout.getHeight() - Utilities.dpToPx(10) && isBgOrangeAppbar) {
                    motionLayout.setBackgroundResource(R.drawable.bg_title_entertainment_highlight);
                    isBgOrangeAppbar = false;
                } else if (recyclerView.computeVerticalScrollOffset() >= (float) motionLayout.getWidth() / 1.66 - motionLayout.getHeight() - Utilities.dpToPx(10) && !isBgOrangeAppbar) {
                    isBgOrangeAppbar = true;
                    motionLayout.setBackgroundColor(colorAppBarEnd);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Fills the public-chat line of the announcement row, from the cache or from the server,
        // and then loads the announcements.
        checkToLoadLastMessage();

        // Fetches the account list. A success is ignored here, and an error only stops the refresh
        // spinner.
        AccountMytelManager.getInstance(getActivity()).getListAccount(wsscRestful, model -> {

        }, error -> hideRefresh(), false);

    }

    private void checkDailyQuestEvent() {
        Http.get("https://api.dailyquest.example/daily-quest-v3/api/v3/daily-quest/check-season")
                .putHeader("Authorization", WSSCRestful.getToken())
                .putParameter("msisdn", SCUtils.getPhoneNumber())

                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        Log.d("DevLog", response);
                        JSONObject object = new JSONObject(response);
                        if(object.optBoolean("result")){
                            hasDailyQuest = true;
                            mAnnouncementHome.hasDaily = true;
                            showItem(announcementHomeModel);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        Log.d("DevLog", message);
                    }
                }).execute();
    }

    /**
     * Decides whether the public-chat line can come from the cache that loadLastMessagePublicChat
     * writes.
     */
    private void checkToLoadLastMessage() {
        long timeNow = TimeHelper.getCurrentTime();
        long timeRequestLastMessagePublicChat = SharedPref.newInstance(mActivity).getLong("TIME_REQUEST_LAST_MESSAGE_PUBLIC_CHAT", 0);
        String lastMessagePublicChatBefore = SharedPref.newInstance(mActivity).getString("DATA_LAST_MESSAGE_PUBLIC_CHAT", "");
        long duration = timeNow - timeRequestLastMessagePublicChat;
        // toMinutes truncates, so a cache 5 min 59 s old still counts as 5 and is reused. A
        // request time in the future gives a negative value, which also passes the test.
        long mins = TimeUnit.MILLISECONDS.toMinutes(duration);
        // reuse the cached last public chat message if it is at most 5 minutes old
        if (mins <= 5 && !TextUtils.isEmpty(lastMessagePublicChatBefore)) {
            Gson gson = new Gson();
            // Parses the cached JSON; a null result falls back to the "tap here" label.
            LastMessagePublicChat lastMessagePublicChatBeforeObj = gson.fromJson(lastMessagePublicChatBefore, LastMessagePublicChat.class);
            AnnouncementDetail announcementDetail = new AnnouncementDetail();
            if (lastMessagePublicChatBeforeObj != null) {
                // Text messages show "name: text"; any other message type shows the name with the
                // sticker label.
                if (lastMessagePublicChatBeforeObj.getMessageType().equalsIgnoreCase("text")) {
                    announcementDetail.setContent(lastMessagePublicChatBeforeObj.getUserInfo().getName() + ": " + lastMessagePublicChatBeforeObj.getContent());
                } else
                    announcementDetail.setContent(lastMessagePublicChatBeforeObj.getUserInfo().getName() + ": " + mActivity.getString(R.string.label_public_chat_message_default_sticker));

                announcementDetail.setRankCode(lastMessagePublicChatBeforeObj.getUserInfo().getRankCode());
            } else {
                announcementDetail.setContent(mActivity.getString(R.string.label_tab_here));
            }
            announcementDetail.setPublicChat(true);
            // Emptying the list first leaves only this public-chat line before
            // loadDataAnnouncement appends the announcements.
            if (listAnnouncementDetails != null)
                listAnnouncementDetails.clear();
            listAnnouncementDetails.add(announcementDetail);
            loadDataAnnouncement();
        } else {
            // The cache is missing or older than 5 minutes, so the server is asked; its answer
            // also refreshes the cache.
            loadLastMessagePublicChat();
        }
    }

    /**
     * Runs the one-time fingerprint check per account, keyed by the token's account id plus the
     * check suffix. For a non-anonymous account the flag is saved before doCheckLoginWithFinger
     * runs, so a failed check is not repeated. An anonymous session whose flag is already set only
     * saves the login flag keyed by subId. Any exception, such as a token that cannot be parsed,
     * is printed and ignored.
     */
    private void checkShowOneTapLogin() {
        try {
            String token = mApplication.getPref().getString("SC_KEY_ACCESS_TOKEN", "");
            accountId = JWTUtils.getSubId(token);
            android.util.Log.d(TAG, "onActivityCreated: tabHome = " + accountId);
            String fingerCheckKey = accountId + "KEY_CECK_FINGER";
            if (!TextUtils.isEmpty(accountId)) {
                isSetupFinger = sharedPref.getBoolean(fingerCheckKey, false);
                if (!isSetupFinger && !mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    sharedPref.edit().putBoolean(fingerCheckKey, true).apply();
                    doCheckLoginWithFinger();
                } else if (isSetupFinger && mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    saveLoginByAccount(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether this account may log in by fingerprint. Without an access token
     * nothing happens; otherwise subId is read and saved, and subId and the device id are sent
     * RSA-encrypted.
     */
    private void doCheckLoginWithFinger() {
        String token = this.mApplication.getPref().getString("SC_KEY_ACCESS_TOKEN", "");
        if (!TextUtils.isEmpty(token)) {
            try {
                subId = JWTUtils.getSubId(token);
                sharedPref.edit().putString("sub_id", subId).apply();
                android.util.Log.d(TAG, "doCheckLoginWithFinger: " + subId);
                String encryptedSubId = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, subId, publicKey);
                // The encrypted device id is cached under device_id and reused; only the first run
                // encrypts the raw id.
                String deviceId = sharedPref.getString("device_id", "");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, DeviceHelper.getDeviceId(mApplication), publicKey);
                    sharedPref.edit().putString("device_id", deviceId).apply();
                }

                // Started through composite so that onDestroyView can dispose it.
                composite.startSubscription(
                        mApiService.checkLoginBioMetric(encryptedSubId, deviceId),
                        new BaseResponseListener<CheckLoginBioResponse>() {
                            @Override
                            public void onStartCall() {

                            }

                            @Override
                            public void onSuccess(CheckLoginBioResponse response) {
                                // A success answer with isCanLoginBio set saves the login flag and
                                // the phone. Any other answer clears the flag and offers the
                                // enable dialog.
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
                                // A failed call clears the login flag but shows no dialog.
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
        dialogRegisterFinger = DialogRegisterFinger.newInstance();
        // Any dialog of this class that is still open is dismissed before the new one is shown.
        mActivity.dismissDialogFragment(dialogRegisterFinger.getClass().getName());
        dialogRegisterFinger.setListener(this);
        try {
            // Showing can throw; the exception is logged instead of being raised.
            dialogRegisterFinger.show(getChildFragmentManager(), dialogRegisterFinger.getClass().getSimpleName());
            android.util.Log.d(TAG, "isSetupFinger: 12312313");
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.toString());
        }
    }

    /**
     * Undoes, in order, what onCreateView, onStart and initListener set up: the adapter listener,
     * EventBus, the app listeners and the view binding. The account-manager callbacks and the data
     * listener are removed after super.
     */
    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.setListener(null);
        }

        // Registration is made in onStart but undone only here, so it spans onStop; onStart
        // registers again only when not registered.
        EventBus.getDefault().unregister(this);
        if (mListenerUtils != null) {
            mListenerUtils.removerListener(this);
        }
        ListenerHelper.getInstance().removeConfigChangeListener(this);
        ListenerHelper.getInstance().removeProfileChangeListener(this);
        ListenerHelper.getInstance().removeInitDataListener(this);
        if (mApplication != null) {
            mApplication.getFeedBusiness().setFeedBusinessInterface(null);
            mApplication.getMessageBusiness().removeReengMessageListener(this);
            mApplication.getReengAccountBusiness().removeVipInfoChangeListener(this);
        }

        // Unbinding sets the bound view fields to null, which the null checks in the state methods
        // rely on.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
        AccountMytelManager.getInstance(getContext()).removeCallback(this);
        AccountMytelManager.getInstance(getContext()).removePlanAccountListener(this);
        DataApiManager.getInstance().removeListener(this);
        // The fingerprint requests still under way answer no more into this view.
        composite.dispose();
    }

    /**
     * Loads when BaseFragment's canLazyLoad allows it. On becoming visible with a view, it also
     * runs autoLoadData, which reloads only after five minutes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (canLazyLoad()) {
            loadData(Utilities.isEmpty(data));
        }
        if (isVisibleToUser) {
            if (getView() != null && mApplication != null) {
                autoLoadData();
            }
        }
    }

    /**
     * On each resume with the app data ready, refreshes the header background, and for
     * non-anonymous users also the notification count and a posted contacts refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mApplication.isDataReady()) {
            if (!mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                loadNumberNotify();
                if (mHandler != null) {
                    // Posted so that it runs after the current main-thread work.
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

    /**
     * Fetches the unread count and writes it into FeedBusiness only when it differs from the
     * stored value.
     */
    private void loadNumberNotify() {
        Log.i(TAG, "loadNumberNotify");
        TabHomeUtils.loadNumberNewNotify(totalNotify -> {
            if (ApplicationController.self().getFeedBusiness().getTotalNotify() != totalNotify) {
                ApplicationController.self().getFeedBusiness().setTotalNotify(totalNotify);
            }
        });
    }

    /**
     * Writes a log line only; the resume, auto-load and message callbacks still post it to the
     * main thread.
     */
    private void loadContactsData() {
        Log.i(TAG, "loadContactsData");
    }

    /**
     * Registers the app listeners and builds the list: the data list, the shared view pool, the
     * adapter with all its listeners, the layout manager and item decoration, and then the account
     * row. It returns at once without a view or context, leaving adapter unset.
     */
    private void initListener() {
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

        // A reused list is emptied, so a recreated view starts with no rows.
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }

        // pool sizes per home item view type
        rvPool = new RecyclerView.RecycledViewPool();
        // Caps per view type: 5 horizontal boxes, 4 flash hosts and 10 content elements. Other
        // types keep RecyclerView's default of 5.
        rvPool.setMaxRecycledViews(TabHomeAdapter.TYPE_BOX_HORIZONTAL, 5);
        rvPool.setMaxRecycledViews(TabHomeAdapter.TYPE_BOX_FLASH_HOST, 4);
        rvPool.setMaxRecycledViews(TabHomeAdapter.TYPE_ELEMENT_CONTENT, 10);
        recyclerView.setRecycledViewPool(rvPool);
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new TabHomeAdapter(mActivity, rvPool, this);
        adapter.setPackageHeaderListener(this);
        adapter.setFlashSaleHomeClickListener(this);
        // The adapter receives data here; after this, edits to data followed by notify calls are
        // what update the screen.
        adapter.setItems(data);
        adapter.setListener(this);
        adapter.setLoyaltyListener(this);
        // Scroll callbacks from inside the rows go to onScroll.
        adapter.setListenerScrollView(this::onScroll);
        // Keeps up to 10 off-screen rows bound, so scrolling back to them needs no rebind.
        recyclerView.setItemViewCacheSize(10);
        layoutManager = new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        // Children go back to the shared pool when the RecyclerView detaches, so nested rows can
        // reuse them.
        layoutManager.setRecycleChildrenOnDetach(true);
        // Changes to the adapter's contents do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Item animations are turned off, so in-place replacements by showItem do not flash.
        Utilities.disableAnimationRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new HomeItemDecoration());

        // Adds the account row as soon as the adapter exists, before any network answer.
        showLoyaltyView();
    }

    /**
     * Loading state: the empty group and its progress bar show and all texts hide. The list's own
     * visibility is left as it is.
     */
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

    /**
     * Empty state after a finished load: the spinner stops, the list hides and the no-data text
     * shows.
     */
    private void showLoadedEmpty() {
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
     * Shows the list and hides the whole empty group; it also stops the pull-to-refresh spinner.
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

    /**
     * Error state: the list, the progress bar and the no-data text hide, and one of the two retry
     * texts shows according to connectivity. It does not stop the refresh spinner, so callers run
     * hideRefresh first.
     */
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
        // Online gives the first retry text; offline gives the second.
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

    /**
     * Starts one round of home requests unless a round is already running; isRefresh only decides
     * whether the loading view shows first. The round fetches the rank, the card rank code, the
     * live streams, the loyalty point attribute, the home content (valid accounts only) and the
     * second home response handled in onSuccess.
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
        // Requests live streams with the arguments 7, 0 and 10 as given; the answer becomes a
        // title row plus a horizontal live row.
        mApplication.applicationComponent.providerVideoApi()
                .getTopLiveStream(7, 0, 10, new ApiCallbackV2<ArrayList<Object>>() {
                    @Override
                    public void onSuccess(String lastId, ArrayList<Object> result) throws JSONException {
                        // Nothing is shown for an empty answer or when the fragment has lost its
                        // view or context.
                        if (result == null || result.size() == 0 || !isAdded() || getContext() == null || getView() == null) {
                            return;
                        }
                        // Row index 7, created once and reused, so showItem replaces the existing
                        // live row.
                        if (videoLiveHomeModel == null) {
                            videoLiveHomeModel = new HomeModel(7);
                            videoLiveHomeModel.type = TabHomeAdapter.TYPE_LIVE_HORIZONTAL;
                        }
                        ArrayList<Object> listModels = new ArrayList<>();
                        for (Object item : result) {
                            VideoLiveModel videoLiveModel = (VideoLiveModel) item;
                            MediaHomeModel mediaHomeModel = new MediaHomeModel();
                            // Type -1 sends taps on these items to the livestream branch of
                            // clickMediaModel.
                            mediaHomeModel.type = -1;
                            // The label shows whether the stream is live now or coming later.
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

                        HomeModel homeTitle = new HomeModel();
                        homeTitle.type = TabHomeAdapter.TYPE_TITLE;
                        // Index 6 puts the title just before the live row, which has index 7. A
                        // HomeModel of TYPE_TITLE is placed by type like any other, so it replaces
                        // any earlier row of that type.
                        homeTitle.index = 6;
                        homeTitle.data = titleHome;
                        videoLiveHomeModel.datas = listModels;
                        // Posted so that both rows are added on the UI thread, title first.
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
        // A point value cached in pref_exchange_point is logged as a custom attribute as it is;
        // otherwise the loyalty call fetches it.
        if (exchangePoint != -1) {
            InsiderUtils.logInsiderCustomAttrInt(exchangePoint, "loyalty_exchange_point");
        } else {
            wsscRestful.getLoyalty(new Response.Listener<RestSCLoyaltyModel>() {
                @Override
                public void onResponse(RestSCLoyaltyModel response) {
                    SCLoyaltyModel brand = response.getData();
                    SCLoyaltyModel.Balance balance = null;

                    // Scans all balances; if several carry the TELCO_EXCHANGEABLE_POINTS code, the
                    // last one wins.
                    for (int j = 0; j < brand.getBalances().size(); j++) {
                        SCLoyaltyModel.Balance balanceTmp = brand.getBalances().get(j);
                        if ("TELCO_EXCHANGEABLE_POINTS".equals(balanceTmp.getLoyaltyBalanceCode())) {
                            balance = balanceTmp;
                        }
                    }
                    if (balance != null) {
                        // The value is cast to int and cached, so the next load logs it without
                        // this call.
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
        // getHomeV2 answers through onGetDataSuccess or onGetDataError, which clear isLoading.
        // Without a valid account no such callback will come, so isLoading is cleared here.
        if (mApplication.getReengAccountBusiness().isValidAccount()) {
            TabHomeApi.getInstance().getHomeV2(!isLoadHomeDataSuccess, this);
        } else {
            isLoading = false;
        }
        // Requested for every account; the answer arrives in onSuccess(String, ...).
        TabHomeApi.getInstance().getNewHomeMytel(this);
    }

    /**
     * Starts the smart card row with its two fixed cards. The row is created, or emptied if it
     * exists, and each card raises countItemSmartCardDone. With SUM_CARD at 4, two more reports
     * are then needed before showListSmartCard shows the row.
     */
    private void loadListSmartCard() {

        if (data == null) {
            data = new ArrayList<>();
        }

        if (listSmartCard == null) {
            createListSmartCard();
        } else {
            listSmartCard.datas.clear();
        }
        SmartCard smartCard = new SmartCard(3, 2);
        smartCard.indexOrigin = 2;
        listSmartCard.datas.add(smartCard);
        countItemSmartCardDone++;
        smartCard = new SmartCard(4, 3);
        countItemSmartCardDone++;
        listSmartCard.datas.add(smartCard);

    }

    /**
     * Row index 3 places the cards after the account row, which has index 2.
     */
    private void createListSmartCard() {
        listSmartCard = new HomeModel(3);
        listSmartCard.type = TabHomeAdapter.TYPE_SMART_CARD;
        listSmartCard.datas = new ArrayList<>();
    }

    /**
     * Adds or replaces the account row with the number and any cached rank. PREF_MSISDN is used if
     * set, otherwise SC_PHONE_NUMBER, and a "+95" start becomes "0" ("+95123" gives "0123"). A
     * cached balance_new other than -1 fills the rank name and exchange balance before the first
     * network answer.
     */
    private void showLoyaltyView() {
        if (recyclerView != null) {
            if (loyaltyHomeModel == null) {
                loyaltyHomeModel = new HomeModel(2);
                loyaltyHomeModel.index = 2;
                loyaltyHomeModel.type = TabHomeAdapter.TYPE_ACCOUNT;
                accountHomeModel = new AccountHomeModel();
                loyaltyHomeModel.data = accountHomeModel;
            }
            String msisdn = mPref.getString("PREF_MSISDN", null);
            if (msisdn == null) {
                msisdn = SharedPrefs.getInstance().get("SC_PHONE_NUMBER", String.class, "");
            }
            if (msisdn.startsWith("+95")) {
                msisdn = "0" + msisdn.substring(3);
            }
            if (mApplication.getPref().getLong("balance_new", -1L) != -1L) {
                accountHomeModel.setCurrentRankName(mApplication.getPref().getString("rank_new", ""));
                accountHomeModel.setExchangeBalance(mApplication.getPref().getLong("balance_new", -1L));
            }
            accountHomeModel.currentNumber = msisdn;
            showItem(loyaltyHomeModel);
        }
    }

    /**
     * Shows the card row once enough sources have reported: the count is at least SUM_CARD, and
     * the adapter, row and list are all set.
     */
    private void showListSmartCard() {
        if (recyclerView == null || listSmartCard == null || listSmartCard.datas == null || adapter == null || countItemSmartCardDone < SUM_CARD) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        // Shuffled each time, so the card order changes on every show.
        Collections.shuffle(listSmartCard.datas);
        showItem(listSmartCard);
        // When the cards are the only row, the list scrolls to the top to show them.
        if (data.size() == 1) {
            recyclerView.scrollToPosition(0);
        }
        // Decoration offsets depend on row positions, so they are recomputed after the row
        // changes.
        recyclerView.invalidateItemDecorations();
    }

    /**
     * Removes the first HomeModel of the given type and reports its position; any later rows of
     * the same type stay.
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
     * Places a row by its type and index. If a HomeModel of the same type is already in data, the
     * new one takes its position and is reported as changed. Otherwise the row goes before the
     * first HomeModel whose index is larger, or at the end. Rows that are not HomeModel, such as
     * the header and content boxes, are passed over in both searches, and an equal index goes
     * after the row already there because the test is strictly greater.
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
            // Replacement keeps the row's position: a new account row replaces the old one at its
            // position and is reported as changed, not moved.
            for (int i = 0; i < data.size(); i++) {
                Object object = data.get(i);
                if (object instanceof HomeModel && ((HomeModel) object).type == item.type) {
                    data.remove(i);
                    data.add(i, item);
                    adapter.notifyItemChanged(i);
                    // Three or more rows count as enough to leave the loading state; with fewer,
                    // the progress view stays.
                    if (data.size() >= 3) {
                        showLoadedSuccess();
                    }
                    return;
                }
            }
            // Example: with rows of index 1, 2 and 5 and a new row of index 3, the first larger
            // index is at position 2, so the new row goes there and the index-5 row moves to
            // position 3.
            for (int i = 0; i < data.size(); i++) {
                Object object = data.get(i);
                if (object instanceof HomeModel && ((HomeModel) object).index > item.index) {
                    // a box's title (TitleHome) stays above its row
                    if (i > 0 && data.get(i - 1) instanceof TitleHome) i--;
                    data.add(i, item);
                    adapter.notifyItemInserted(i);
                    if (data.size() >= 3) {
                        showLoadedSuccess();
                    }
                    return;
                }
            }
            // No larger index was found, so the row goes last.
            data.add(item);
            adapter.notifyItemInserted(data.size() - 1);
            if (data.size() >= 3) {
                showLoadedSuccess();
            }
        }
    }

    /**
     * Reports the row of the item's type as changed without touching data, so the item must
     * already have been edited in place. A row that is not in the list is not added.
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
        // Swaps the app card: the first card of type 2 or 7 is removed and a new random app card
        // is added. The count rises even when no app card was removed, as on the first call.
        if (listAllApp != null && listSmartCard != null) {
            SmartCard sc = getRandomSmartCardApp();
            for (int i = 0; i < listSmartCard.datas.size(); i++) {
                SmartCard sm = (SmartCard) listSmartCard.datas.get(i);
                if (sm.type == 2 || sm.type == 7) {
                    listSmartCard.datas.remove(i);
                    break;
                }
            }
            countItemSmartCardDone++;
            listSmartCard.datas.add(sc);
        }
        // The channel card is refreshed as well, and then the row shows if enough sources have
        // reported.
        randomChannelPublicChat(false);
        showListSmartCard();
    }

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
            // The entry whose number matches PREF_MSISDN becomes the current selection and is
            // taken out of the shown list.
            for (int i = 0; i < accountHomeModel.getListModelShow().size(); i++) {
                SCLoyaltyBalanceModel item = accountHomeModel.getListModelShow().get(i);
                if (item.getMsisdn().equals(msisdn)) {
                    accountHomeModel.currentSelect = item;
                    accountHomeModel.getListModelShow().remove(i);
                    break;
                }
            }
        } else {
            accountHomeModel.currentSelect = lisLoyaltyBalance.get(0);
            accountHomeModel.getListModelShow().remove(0);
        }
        android.util.Log.d(TAG, "getBalance: ");
        boolean checkOnOffPermanent = ApplicationController.self().checkOnOffPermanent();
        if (CollectionUtils.isEmpty(lisLoyaltyBalance)) {
            return;
        }
        if (checkOnOffPermanent || mainBalance < 0L) {
            String phoneNumber = mApplication.getReengAccountBusiness().getPhoneNumberLogin();
            if (phoneNumber != null && phoneNumber.startsWith("+95")) {
                phoneNumber = phoneNumber.replace("+95", "0");
            }
            SCLoyaltyBalanceModel mainAccount = null;
            for (SCLoyaltyBalanceModel subBalance : lisLoyaltyBalance) {
                if (!subBalance.getMsisdn().equals(phoneNumber)) {
                    continue;
                }
                mainAccount = subBalance;
                if (mainBalance < 0L) {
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
            if (checkOnOffPermanent) {
                PermanentHelper.getInstance(mApplication).setData(mainAccount);
                PermanentHelper.getInstance(mApplication).setupNotifyPermanent(mApplication);
            }
        }
    }

    private void removeJusForUPack() {
        if (data != null && CollectionUtils.isNotEmpty(data)) {
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i) instanceof RestSCJustForYou) {
                    data.remove(i);
                }
            }
        }
    }

    private void removeSpecialVoucher() {
        if (data != null && CollectionUtils.isNotEmpty(data)) {
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i) instanceof ItemVoucherHome) {
                    data.remove(i);
                }
            }
        }
    }

    /**
     * Loads the announcement list and then shows the announcement row again, on both success and
     * failure.
     */
    private void loadDataAnnouncement() {
        AnnouncementApi.getInstance(mApplication).getAnnouncement(new AnnouncementApiLister() {
            @Override
            public void onDone(ArrayList<AnnouncementDetail> list) {
                super.onDone(list);
                // An empty or null answer keeps the earlier announcements.
                if (list != null && list.size() > 0) {
                    // A reload replaces the announcements; the public chat line stays. The
                    // public-chat list is replaced too.
                    listAnnouncementDetails.removeIf(detail -> !detail.isPublicChat());
                    listAnnouncementDetails.addAll(list);
                    if (listAnnouncementPublicChat != null) {
                        listAnnouncementPublicChat.clear();
                        listAnnouncementPublicChat.addAll(list);
                    }
                    android.util.Log.d(TAG, "getAnnouncement: ");
                }
                addPublicChatToAnnouncement();
            }

            @Override
            public void onFail(int code, String msg) {
                android.util.Log.e(TAG, "onErrorResponse: " + msg);
                addPublicChatToAnnouncement();
            }
        });
    }

    /**
     * Replaces the announcement row in place, so its holder rebinds with the current lists.
     */
    private void addPublicChatToAnnouncement() {
        showItem(announcementHomeModel);
    }

    /**
     * Avatar order: a saved SC_AVATAR URL first. Otherwise, for a signed-in account that has
     * changed its avatar, the account avatar; without an account, the default image. A signed-in
     * account with neither keeps the current image.
     */
    private void bindAvatar() {
        ReengAccount account = mApplication.getReengAccountBusiness().getCurrentAccount();
        if (account != null) {
            String avatar = ApplicationController.self().getPref().getString("SC_AVATAR", "");
            if (!TextUtils.isEmpty(avatar)) {
                SCImageLoader.setAvatar(mApplication, imgAvatar, avatar);
            } else if (!TextUtils.isEmpty(account.getLastChangeAvatar())) {
                mApplication.getAvatarBusiness().setMyAvatarNoBlur(imgAvatar, account);
            }
        } else {
            String avatar = ApplicationController.self().getPref().getString("SC_AVATAR", "");
            if (!TextUtils.isEmpty(avatar)) {
                SCImageLoader.setAvatar(mApplication, imgAvatar, avatar);
            } else {
                ImageBusiness.setResource(imgAvatar, com.jalrolix.mocha.app.R.drawable.ic_tab_home_avatar_default);
            }
        }
    }

    /**
     * Loads up to 20 public chat channels, and only while none are held. Success drops the main
     * channel and shows a random channel card. Failure lowers SUM_CARD by one, once, so the row
     * can still appear without a channel card.
     */
    private void loadListChannel() {

        if (mListChannel == null || mListChannel.isEmpty()) {

            DataApiManager.getInstance().getChannelPublicChat(true, 20, 0, new Response.Listener<ArrayList<ChannelModel>>() {
                @Override
                public void onResponse(ArrayList<ChannelModel> mChannels) {
                    mListChannel = mChannels;
                    if (!Utilities.isEmpty(mListChannel)) {
                        for (ChannelModel channelModel : mListChannel) {
                            // Only the first match is removed; the break ends the loop before the
                            // changed list is iterated again.
                            if ("MAIN-CHANNEL-MYTEL-PUBLISH-CHAT-12345678A".equals(channelModel.getCid())) {
                                mListChannel.remove(channelModel);
                                break;
                            }
                        }

                        // Adds the channel card and shows the row if enough sources have reported;
                        // SUM_CARD is restored only after that.
                        randomChannelPublicChat(true);
                        if (isRemoveCardPublicChatChannel) {
                            SUM_CARD++;
                            isRemoveCardPublicChatChannel = false;
                        }
                    }
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String error) {
                    // With SUM_CARD at 4, a failure lowers it to 3, so the two fixed cards plus
                    // any one further report are enough to show the row.
                    if(!isRemoveCardPublicChatChannel) {
                        SUM_CARD--;
                        isRemoveCardPublicChatChannel = true;
                        showListSmartCard();
                    }
                }
            });
        }
    }

    /**
     * Picks one channel at random for the channel card (type 6). An existing channel card is taken
     * out and added again at the end with the new channel; otherwise a new card with indexOrigin 4
     * is made. The count rises on every call, whether the card was new or reused.
     */
    private void randomChannelPublicChat(boolean withShowCard) {

        if (Utilities.isEmpty(mListChannel) || listSmartCard == null) return;

        SecureRandom rand = new SecureRandom();

        int randomIndex = rand.nextInt(mListChannel.size());
        ChannelModel channelModelRandom = mListChannel.get(randomIndex);
        SmartCard smartCard = null;

        List<Object> datas = listSmartCard.datas;

        for (Object item : datas) {
            SmartCard card = (SmartCard) item;

            if (card.type == 6) {
                card.data = channelModelRandom;

                smartCard = card;
                // The removal is followed at once by break, so the for-each loop never advances
                // after the list has changed.
                datas.remove(item);
                break;
            }
        }

        if (smartCard == null) {
            smartCard = new SmartCard();
            smartCard.indexOrigin = 4;
            smartCard.type = 6;
            smartCard.data = channelModelRandom;
        }

        listSmartCard.datas.add(smartCard);

        countItemSmartCardDone++;

        // refreshListSmartCard passes false and shows the row itself afterwards.
        if(withShowCard)
            showListSmartCard();
    }

    private void getDataOther() {

        if (wsscRestful == null) {
            wsscRestful = new WSSCRestful(mApplication);
        }

        wsscRestful.getAllIconApp(new Response.Listener<RestSCAllIconApp>() {
            @Override
            public void onResponse(RestSCAllIconApp response) {
                if (getContext() == null) return;

                if (response != null && response.getData() != null && response.getData().size() > 0) {

                    listAllApp = new ArrayList<>();

                    ArrayList<AppLibraryModel> appLibraryModels = mApplication.getListAllApp();

                    if (appLibraryModels != null) {

                        if (appLibraryModels.size() > 0 && appLibraryModels.get(0).getType() == 1) {

                            AppLibraryModel pin = appLibraryModels.get(0);
                            appLibraryModels.clear();

                            appLibraryModels.add(pin);

                        } else {
                            appLibraryModels.clear();
                        }

                    } else {
                        appLibraryModels = new ArrayList<>();
                    }

                    for (GroupItemEdit groupItemEdit : response.getData()) {

                        AppLibraryModel appLibraryModel = new AppLibraryModel(2, groupItemEdit.getCategoryName(), groupItemEdit.getApps(), false);

                        appLibraryModels.add(appLibraryModel);

                        listAllApp.addAll(groupItemEdit.getApps());

                    }

                    SmartCard card = getRandomSmartCardApp();

                    if (listSmartCard != null) {
                        countItemSmartCardDone++;
                        listSmartCard.datas.add(card);

                        if(isCallAppLibraryFailure) {
                            isCallAppLibraryFailure = false;
                            SUM_CARD++;
                        }

                        showListSmartCard();
                    }

                    initItemAppLibrary();

                    mApplication.setListAllApp(appLibraryModels);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(getView() == null)  return;

                Log.e("BottomSheetGroupIcon", "onErrorResponse: " + error.getMessage());
                if(!isCallAppLibraryFailure) {
                    isCallAppLibraryFailure = true;
                    SUM_CARD--;
                }

                showListSmartCard();
            }
        });
    }

    private int findIndexOfSmartCard(int type) {

        return new SecureRandom().nextInt(SUM_CARD);
    }

    /**
     * Wraps a uniformly random app from listAllApp in an app card. listAllApp must hold at least
     * one app, since nextInt needs a positive bound.
     */
    private SmartCard getRandomSmartCardApp() {


        SecureRandom secureRandom = new SecureRandom(); //threadsafe

        int index = secureRandom.nextInt(listAllApp.size());

        ItemMoreHome itemMoreHome = listAllApp.get(index);
        SmartCard smartCard = new SmartCard(2, 1);
        smartCard.data = itemMoreHome;

        return smartCard;
    }

    private void loadGameZone() {
        if (wsscRestful == null) {
            wsscRestful = new WSSCRestful(requireContext());
        }

        wsscRestful.getGameApp(new Response.Listener<RestSCGameApp>() {
            @Override
            public void onResponse(RestSCGameApp response) {


                if (response == null || response.getData() == null || response.getData().size() <= 0) {
                    removeItem(TabHomeAdapter.TYPE_GAME_ZONE);
                } else {
                    String json = ApplicationController.self().getGson().toJson(response);
                    ApplicationController.self().getPref().edit().putString("CACHE_GAME_LIST", json).apply();
                    Log.e(TAG, "onResponseData: " + response.getData());
                    mApplication.setListGameZone(response.getData());

                    listAllGame = response.getData();
                    randomGameItem();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    private void randomGameItem() {
        if (listAllGame != null && listAllGame.size() > 0) {
            if (gameZoneHomeModel == null) {
                gameZoneHomeModel = new HomeModel(5);
                gameZoneHomeModel.type = TabHomeAdapter.TYPE_GAME_ZONE;
                gameZoneHomeModel.datas = new ArrayList();


            } else {
                gameZoneHomeModel.datas.clear();
            }
            // set item 1

            GameAppModel itemGame = listAllGame.remove(0);
            itemGame.type = 1;
            gameZoneHomeModel.datas.add(itemGame);

            // set item 2

            GameAppModel itemGame2 = listAllGame.remove(0);
            itemGame2.type = 2;
            gameZoneHomeModel.datas.add(itemGame2);


            SecureRandom secureRandom = new SecureRandom(); //threadsafe

            int index3 = secureRandom.nextInt(listAllGame.size() -1);
            gameZoneHomeModel.datas.add(listAllGame.get(index3));
            listAllGame.remove(index3);

            int index4 = secureRandom.nextInt(listAllGame.size() -1);
            gameZoneHomeModel.datas.add(listAllGame.get(index4));
            listAllGame.remove(index4);

            GameAppModelWrapper wrapper = new GameAppModelWrapper();
            wrapper.count = listAllGame.size();
            wrapper.items = new ArrayList<>();

            while (wrapper.items.size() < 4 && listAllGame.size() > 0) {
                SecureRandom random = new SecureRandom(); //threadsafe

                int i = random.nextInt(listAllGame.size());
                wrapper.items.add(listAllGame.get(i));
                listAllGame.remove(i);

            }
            gameZoneHomeModel.datas.add(wrapper);
            showItem(gameZoneHomeModel);
        }

    }

    private void getPinIcon() {

        Response.Listener<RestSCPinnedApp> callBackGetPinnedApp = new Response.Listener<RestSCPinnedApp>() {
            @Override
            public void onResponse(RestSCPinnedApp response) {
                if (getContext() == null || getView() == null) return;

                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    listPins = response.getData();
                } else {
                    listPins = new ArrayList<>();
                }

                ArrayList<AppLibraryModel> appLibraryModels = mApplication.getListAllApp();

                if (appLibraryModels == null) {
                    appLibraryModels = new ArrayList<>();
                    appLibraryModels.add(new AppLibraryModel(1, "Pinned app", response.getData(), false));
                } else {
                    if (appLibraryModels.size() > 0 && appLibraryModels.get(0).getType() == 1) {

                        AppLibraryModel pin = appLibraryModels.get(0);
                        pin.setListItem(response.getData());
                    }
                }

                DataApiManager.getInstance().setListPin(listPins);

                initItemAppLibrary();

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BottomSheetGroupIcon", "onErrorResponse: " + error.getMessage());
            }
        };

        wsscRestful.getPinnedApp(callBackGetPinnedApp, errorListener);
    }

    /**
     * Builds the app library from pins: up to four pinned apps, filled up to four with random
     * unpinned apps, then a wrapper with up to four more random unpinned apps and the total app
     * count. It needs both listPins and listAllApp and returns otherwise. Example: 2 pins among 10
     * apps give the 2 pins and 2 random others, then a wrapper of 4 taken from the remaining 6,
     * with count 10.
     */
    private void initItemAppLibrary() {

        if (listPins == null || listAllApp == null) return;

        if (appLibrary == null) {
            appLibrary = new HomeModel(4);
            appLibrary.type = TabHomeAdapter.TYPE_APP_LIBRARY;
        } else {
            appLibrary.datas.clear();
        }

        // datas is replaced with a new list here, whichever branch ran above.
        appLibrary.datas = new ArrayList<>();

        // With more than four pins, only the first four are shown.
        if (listPins.size() > 4) {
            appLibrary.datas.addAll(listPins.subList(0, 4));
        } else {
            appLibrary.datas.addAll(listPins);
        }

        ArrayList<ItemMoreHome> listRandom = new ArrayList<>();

        // lấy index của những app pin
        HashSet<String> hashSet = new HashSet();

        for (ItemMoreHome itemMoreHome : listPins) {
            // Ids of the pinned apps, so that the random picks below skip them.
            hashSet.add(itemMoreHome.getId());
        }

        for (ItemMoreHome item : listAllApp) {
            if (!hashSet.contains(item.getId())) {
                listRandom.add(item);
            }
        }

        if (listPins.size() < 4) {
            for (int i = 0; i < 4 - (listPins.size()); i++) {

                SecureRandom secureRandom = new SecureRandom(); //threadsafe

                int index = secureRandom.nextInt(listRandom.size() - 1);


                appLibrary.datas.add(listRandom.get(index));
                listRandom.remove(index);

            }
        }

        ItemMoreWrapper wrapper = new ItemMoreWrapper();
        wrapper.count = listAllApp.size();
        wrapper.items = new ArrayList<>();

        // Stops at four items or when no unpinned apps remain.
        while (wrapper.items.size() < 4 && listRandom.size() > 0) {
            SecureRandom random = new SecureRandom(); //threadsafe
            int i = random.nextInt(listRandom.size());

            wrapper.items.add(listRandom.get(i));
            listRandom.remove(i);

        }

        appLibrary.datas.add(wrapper);

        showItem(appLibrary);
        recyclerView.invalidateItemDecorations();

    }


    /**
     * Stores pref_app_is_update_version as the opposite of the server's latest-version answer. An
     * error only logs and leaves the stored value.
     */
    private void checkLatestVersion() {
        if (wsscRestful == null) {
            wsscRestful = new WSSCRestful(mApplication);
        }

        Response.Listener<RestSCLatestVersionAppModel> callback = new Response.Listener<RestSCLatestVersionAppModel>() {
            @Override
            public void onResponse(RestSCLatestVersionAppModel response) {

                if (response != null) {
                    if (response.getData().isLatestVersion())
                        mPref.edit().putBoolean("pref_app_is_update_version", false).apply();
                    else
                        mPref.edit().putBoolean("pref_app_is_update_version", true).apply();
                }
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
            }
        };

        wsscRestful.checkLatestVersion(callback, error);
    }


    /**
     * Get data special Voucher
     */
    private void loadDataSpecialVoucher() {

        if (wsscRestful == null)
            wsscRestful = new WSSCRestful(mApplication);

        wsscRestful.getListCategories(new VoucherListener() {
            @Override
            public void onGetListCategoriesDone(ArrayList<Category> listCategory, String idCateSpecial) {
                super.onGetListCategoriesDone(listCategory, idCateSpecial);

                SCUtils.setListCategory(listCategory);

                if (!TextUtils.isEmpty(idCateSpecial))
                    SCUtils.setCateIdSpec(idCateSpecial);

                if (!listCategory.isEmpty())
                    SCUtils.setIdCateCClass(listCategory.get(0).getId());
            }

            @Override
            public void onFail(int l, String msg) {
            }
        });
    }

    private void getListVoucherSpecial(String idCateSpecial) {

        if (wsscRestful == null)
            wsscRestful = new WSSCRestful(mApplication);

        wsscRestful.getListVoucher(0, idCateSpecial, "", "", "", new VoucherListener() {
            @Override
            public void onGetListVoucherDone(ArrayList<Voucher> listVoucher) {
                super.onGetListVoucherDone(listVoucher);

                if (Utilities.notEmpty(listVoucher)) {
                    removeSpecialVoucher();
                    SCUtils.setListSpecialVoucher(listVoucher);
                    ItemVoucherHome itemVoucherHome = new ItemVoucherHome(listVoucher);
                    data.add(itemVoucherHome);
                    adapter.notifyItemChanged(data.size() - 1);
                }
            }

            @Override
            public void onFail(int l, String msg) {
            }
        });
    }

    private void loadJustForYouPackage() {
        if(listSmartCard == null)
            createListSmartCard();
        if (dataJustForYou == null && (mainBalance == -1 || mainBalance > 200)) {


            WSSCRestful wsscRestful = new WSSCRestful(mApplication);
            wsscRestful.getListJustForYou(new ListenerRest<RestSCJustForYou>() {
                @Override
                public void onResponse(RestSCJustForYou result) {
                    super.onResponse(result);
                    if (result != null && result.getStatus() == 0 && result.getData() != null && result.getData().size() > 0) {

                        dataJustForYou = result;

                        if (!(mainBalance > 200) || !Utilities.notEmpty(dataJustForYou.getData()) || listSmartCard == null || listSmartCard.datas == null)
                            return;

                        for (int j = 0; j < listSmartCard.datas.size(); j++) {
                            Object itemOther = listSmartCard.datas.get(j);
                            SmartCard smartCard = (SmartCard) itemOther;
                            if (smartCard.type == 0 || smartCard.type == 1) {
                                listSmartCard.datas.remove(j);
                                break;
                            }
                        }

                        SecureRandom secureRandom = new SecureRandom(); //threadsafe

                        int index3 = secureRandom.nextInt(dataJustForYou.getData().size());
                        SCPackage scPackage = dataJustForYou.getData().get(index3);
                        SmartCard smartCard = new SmartCard(1, scPackage, 0);
                        listSmartCard.datas.add(smartCard);
                        countItemSmartCardDone++;
                        showListSmartCard();
                    }
                }
            }, error -> {
                    });

        } else if (mainBalance > 200 && Utilities.notEmpty(dataJustForYou.getData())) {
            if(listSmartCard == null)
                createListSmartCard();

            for (int j = 0; j < listSmartCard.datas.size(); j++) {
                Object itemOther = listSmartCard.datas.get(j);
                SmartCard smartCard = (SmartCard) itemOther;
                if (smartCard.type == 0 || smartCard.type == 1) {
                    listSmartCard.datas.remove(j);
                    break;
                }
            }

            SecureRandom secureRandom = new SecureRandom(); //threadsafe

            int index3 = secureRandom.nextInt(dataJustForYou.getData().size());
            SCPackage scPackage = dataJustForYou.getData().get(index3);
            SmartCard smartCard = new SmartCard(1, scPackage, 0);
            listSmartCard.datas.add(smartCard);
            countItemSmartCardDone++;
            showListSmartCard();

        }
    }

    private void loadFlashSale() {
        WSSCRestful api = new WSSCRestful(mApplication);
        api.getCampaign(new ListenerRest<RestFSCampaign>() {
            @Override
            public void onResponse(RestFSCampaign response) {
                super.onResponse(response);
                if (response != null && response.getData().size() > 0) {
                    campaign = response.getData().get(0);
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
                if (response != null && response.getProductCampaign() != null
                        && response.getProductCampaign().getListDeals() != null && response.getProductCampaign().getListDeals().size() > 0) {
                    campaign.setProductCampaign(response.getProductCampaign());
                    data.add(1, campaign);
                    adapter.notifyItemChanged(1);
                }
            }
        }, error -> {
        });
    }

    /**
     * Rebuilds the list from scratch for the home-content answer. Every row is cleared; then the
     * header, the smart card and app library rows if they exist, and the content boxes in server
     * order are added, followed by one full notify.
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
            // Walks backwards so that removing a null banner does not shift the entries still to
            // be checked; the others are tagged as banner content.
            for (int i = listBanners.size() - 1; i >= 0; i--) {
                if (listBanners.get(i) == null) {
                    listBanners.remove(i);
                } else {
                    listBanners.get(i).setParentType("banner");
                }
            }
        }
        this.listBanners = new SlideBanner();
        if (Utilities.notEmpty(listBanners)) {
            this.listBanners.setListBanners(listBanners);
        } else {
            // Without banners, a single local default banner image is used.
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
        // The header shares the account model once that model exists.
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
        try {
            ArrayList<HomeContent> list = new ArrayList<>();
            if (Utilities.notEmpty(lContents)) {
                // Anonymous users get an "ads" entry before the server boxes.
                if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    HomeContent homeContent = new HomeContent();
                    homeContent.setType("ads");
                    list.add(homeContent);
                }
                list.addAll(lContents);
                for (int k = 0; k < list.size(); k++) {
                    if (list.get(k) == null) continue;

                    list.get(k).checkEmpty();
                    // A "live" box is kept only if it has hot items, and then it sets hasLiveNow.
                    // "ads" boxes are kept as they are, and other boxes are kept unless they are
                    // empty.
                    if (list.get(k).getType().equals("live")) {
                        if (list.get(k).getListFlashHot() != null && !list.get(k).getListFlashHot().isEmpty()) {
                            data.add(list.get(k));
                            hasLiveNow = true;
                        }
                    } else if (list.get(k).getType().equals("ads")) {
                        data.add(list.get(k));
                    } else if (!list.get(k).isEmpty()) {
                        // A "view all" tile is appended when a box has at least 10 play-hot items
                        // and is not short_video, or when it is mv_hot with at least 10 flash-hot
                        // items. For mv_hot the tile goes into the flash-hot list, for other types
                        // into the play-hot list. Example: a music box with 12 play-hot items ends
                        // with the tile as its 13th item.
                        if (list.get(k).getListPlayHot().size() >= 10 && !list.get(k).getType().equals("short_video") || (list.get(k).getType().equals("mv_hot") && list.get(k).getListFlashHot().size() >= 10)) {
                            Content content = new Content();
                            content.setViewAll(true);
                            content.setPlayHot(true);
                            content.setParentType(list.get(k).getType());
                            content.setParentName(list.get(k).getTitle());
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
            // An exception ends the loop; boxes added before it stay, and the list is still
            // notified below.
            e.printStackTrace();
        }
        Log.d("Dainv", "notifyDataSetChanged 2");
        // Every position may have changed, so the whole adapter is refreshed.
        if (adapter != null) adapter.notifyDataSetChanged();
        hideRefresh();

        if (Utilities.isEmpty(data)) {
             showLoadedEmpty();
        } else {
            showLoadedSuccess();
        }

    }

    /**
     * Merges the new home item list into the current rows on the UI thread. Box rows from an
     * earlier answer are removed, a leading slide banner is placed through showItem and sets the
     * app-bar look, and the other items are appended. isLoading is cleared before the post.
     */
    @Override
    public void onGetDataSuccess(ArrayList<Object> items) {
        isLoading = false;
        isLoadHomeDataSuccess = true;
        Log.d(TAG, "onGetDataSuccess");
        if (recyclerView == null || adapter == null || getContext() == null) return;
        recyclerView.post(() -> {
            hideLoading();
            if (getView() == null || getContext() == null || recyclerView == null) return;
            if (data != null) {
                // Drop title rows and the home models of types 25, 26 and 21
                for (int i = data.size() - 1; i >= 0; i--) {
                    // Walking from the end keeps the positions of the rows not yet visited valid
                    // while rows are removed and reported one by one.
                    Object object = data.get(i);
                    if (!(object instanceof TitleHome)) {
                        // Objects that are neither TitleHome nor HomeModel, such as the header,
                        // are kept.
                        if (!(object instanceof HomeModel)) {
                            continue;
                        }
                        int type = ((HomeModel) object).type;
                        // A HomeModel is removed only when its type is one of the three box types;
                        // the LIVE and TITLE checks can only keep a row, never remove one.
                        if (type != TabHomeAdapter.TYPE_BOX_FLASH_HOST && type != TabHomeAdapter.TYPE_BOX_HORIZONTAL && type != TabHomeAdapter.TYPE_ENTERTAINMENT_HIGHLIGHT || type == TabHomeAdapter.TYPE_LIVE_HORIZONTAL || type == TabHomeAdapter.TYPE_TITLE) {
                            continue;
                        }
                    }
                    data.remove(i);
                    adapter.notifyItemRemoved(i);
                }
            }
            hideRefresh();
            if (data == null) {
                data = new ArrayList<>();
            }

            // items must not be empty. A slide banner in front is taken out of items and placed by
            // showItem.
            if (items.get(0) instanceof HomeModel && ((HomeModel) items.get(0)).type == TabHomeAdapter.TYPE_SLIDE_BANNER) {
                showItem((HomeModel) items.remove(0));
                recyclerView.scrollToPosition(0);
                hasBanner = true;
                // With a banner, the list starts at the top edge under the bar and the bar takes
                // the banner drawable. Without one, the bar is solid and the list is padded below
                // it as in onCreateView.
                recyclerView.setPadding(0, 0, 0, Utilities.dpToPx(5.0F));
                motionLayout.setBackgroundResource(R.drawable.bg_title_entertainment_highlight);
            } else {
                removeItem(TabHomeAdapter.TYPE_SLIDE_BANNER);
                hasBanner = false;
                motionLayout.setBackgroundColor(colorAppBarEnd);
                recyclerView.setPadding(0, motionLayout.getHeight() + Utilities.dpToPx(5.0F), 0, Utilities.dpToPx(5.0F));
            }
            // Example: 4 rows kept and 6 new items give startIndex 4 and an insert of positions 4
            // to 9.
            int startIndex = data.size();
            data.addAll(items);

            // Removed rows were reported as they were taken out, so the new range is reported as
            // inserted.
            adapter.notifyItemRangeInserted(startIndex, data.size() - startIndex);

            if (Utilities.isEmpty(data)) {
                showLoadedEmpty();
            } else {
                showLoadedSuccess();
            }
            if (recyclerView != null) {
                recyclerView.invalidateItemDecorations();
            }
        });
    }

    /**
     * Stops the spinner and shows the error state only when no rows are held; otherwise the old
     * rows stay visible.
     */
    @Override
    public void onGetDataError(String str) {
        Log.i(TAG, "onGetDataError: " + str);
        isLoading = false;
        if (getView() == null) return;
        getView().post(() -> {
            hideRefresh();
            if (Utilities.isEmpty(data)) showLoadedError();
            else showLoadedSuccess();
        });
    }

    /**
     * Pull-to-refresh. While a load is running, the spinner is stopped and loadData returns at
     * once, but the card, app-library, channel and balance steps below still run.
     */
    @Override
    public void onRefresh() {
        if (isLoading) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        if (mApplication.getReengAccountBusiness().checkUserLoginV2()) {
            // Resets the report count to the two fixed cards, so the other sources must report
            // again before the row is shown again.
            countItemSmartCardDone = 2;
        }
        if (accountHomeModel != null && accountHomeModel.getListModels() != null && accountHomeModel.getListModels().size() > 0) {
            // State 0 on each sub model asks for its balance to be loaded again.
            for (SCSubListModel scSubListModel : accountHomeModel.getListModels()) {
                scSubListModel.setStateLoadBalance(0);
            }
        }
        loadData(false);

        initItemAppLibrary();
        if (mListChannel == null) {
            loadListChannel();
        }
        // Expects accountHomeModel to exist; showLoyaltyView and getNewRank create it earlier in
        // the view's life.
        if (accountHomeModel.isShowBalance) {
            loadBalance();
        }
    }

    /**
     * On reconnect, loads again if BaseFragment's lazy-load check allows it, showing the loading
     * view only when no rows are held.
     */
    @Override
    public void onInternetChanged() {
        Log.i(TAG, "onInternetChanged");
        if (NetworkHelper.isConnectInternet(mActivity) && canLazyLoad()) {
            loadData(Utilities.isEmpty(data));
        }
    }

    /**
     * Registers for new messages on the UI thread once the app data is ready.
     */
    @Override
    public void onDataReady() {
        Log.i(TAG, "onDataReady");
        if (getView() == null) return;
        getView().post(() -> {
            mApplication.getMessageBusiness().addReengMessageListener(TabHomeFragment.this);
        });
    }

    /**
     * After authentication, reloads the home content; the argument stays true until the first
     * successful home load.
     */
    @Override
    public void authSuccess() {
        if (getView() == null) return;
        TabHomeApi.getInstance().getHomeV2(!isLoadHomeDataSuccess, this);
    }

    @Override
    public void onUpdateNotifyFeed(int totalNotify) {
        Log.i(TAG, "onUpdateNotifyFeed totalNotify: " + totalNotify);
        notifyHeaderProfile();
    }

    /**
     * Posts to viewNewNotify so the work runs on the UI thread, passing GONE for a zero count and
     * VISIBLE otherwise to showViewHeader.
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

    /**
     * Logs the banner click, then opens a "deeplink" item through the deeplink helper and any
     * other item through the general link handler.
     */
    @Override
    public void onClickTopBanner(Content content) {
        String type = content.getItemType();
        mApplication.getLogApi().logBanner(content.getUrl(), LogApi.TypeService.HOME_BANNER, null);
        if ("deeplink".equals(type)) {
            DeepLinkHelper.getInstance().openSchemaLink(mActivity, content.getUrl());
        } else {
            Utilities.processOpenLink(mApplication, mActivity, content.getUrl());
        }
    }

    @Override
    public void onClickVideoLiveItem(Content content) {
        // The converters can return null, and then nothing opens.
        Video v = ConvertHelper.convert2Video(content);
        if (v != null) {
            mApplication.getApplicationComponent().providesUtils().openVideoDetail(mActivity, v);
        }
    }

    @Override
    public void onClickVideoItem(Content content) {
        // Channel items open the channel page; other items open the video page.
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
        // Opens the entertainment screen with the converted short video.
        HomeEntertainmentActivity.getCallingIntent(mActivity, video);
    }

    @Override
    public void onClickTitleBoxVideo(String type) {
        // Argument 4 is the same value that clickTitle uses for a video deeplink.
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
        // Also reached from clickTitle for a movie deeplink without an id.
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
        // Only a HomeActivity host can open contacts; other hosts ignore the tap.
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
        // A feature title that matches a fixed name, ignoring case, also logs a tab-click event.
        if ("My garawa".equalsIgnoreCase(itemMoreHome.getTitle())) {
            InsiderUtils.logEvent(ApplicationController.self(), "mygarawa_tab_click", null);
        }
        TabHomeUtils.openFeature(mActivity, itemMoreHome);
    }

    @Override
    public void onClickProfile() {
        NavigateActivityHelper.navigateToSettingActivity(mActivity, -1);
    }

    /**
     * If anything is unread, clears the unread count and seen marker and updates the header. It
     * then records analytics, cancels a fixed notification id and opens the notification list.
     */
    @Override
    public void onClickNotify() {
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

    /**
     * Handles a tap on an announcement. It is ignored when pos is out of range or within 1000 ms
     * of the last accepted tap; offline, a toast shows, and anonymous users get the login dialog.
     * Public-chat lines, and any real-time tap, open the public chat screen with the announcement
     * list as JSON. Other lines open their URL or deeplink according to their type.
     */
    @Override
    public void onClickAnnouncement(AnnouncementHome item, int pos, boolean isRealTime) {
        if (pos >= 0
                && item.getListAnnouncementDetail() != null
                && item.getListAnnouncementDetail().size() > pos) {
            // The time is saved before the network and login checks, so a tap refused by them
            // still starts the 1000 ms window.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
            mLastClickTime = SystemClock.elapsedRealtime();

            if (!NetworkUtils.isConnected()) {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.e604_error_connect_server));
                return;
            }

            if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                mActivity.showDialogLogin();
                return;
            }

            if (item.getListAnnouncementDetail() == null
                    || item.getListAnnouncementDetail().isEmpty()
                    || pos >= item.getListAnnouncementDetail().size()) {
                return;
            }

            AnnouncementDetail annouDetail = item.getListAnnouncementDetail().get(pos);
            if (annouDetail.isPublicChat() || isRealTime) {
                AnnouncementHome itemAnnouncement = new AnnouncementHome();
                itemAnnouncement.setListAnnouncementDetail(listAnnouncementPublicChat);
                Intent intent = new Intent(mActivity, PublicChatActivity.class);
                intent.putExtra("data", new Gson().toJson(itemAnnouncement));
                startActivity(intent);
            } else {

                // Any other type shows the undefined-error toast.
                if (annouDetail.getTypeAnnouncement().equals("URL")) {
                    UrlConfigHelper.getInstance(mApplication);
                    UrlConfigHelper.gotoWebViewOnMedia(ApplicationController.self(), mActivity, annouDetail.getLink());
                } else if (annouDetail.getTypeAnnouncement().equals("DEEP_LINK")) {
                    DeepLinkHelper.getInstance().openSchemaLink(mActivity, annouDetail.getLink());
                } else
                    mActivity.showToast(R.string.e601_error_but_undefined);
            }
        }
    }

    @Override
    public void onClickButtonEdit(boolean isEnable) {
        // While smart cards are being edited, pull-to-refresh is off so drags reach the cards.
        // isEditingSmartCard is always the inverse of isEnable.
        isEditingSmartCard = !isEnable;
        swipeRefreshLayout.setEnabled(isEnable);
    }

    @Override
    public void onProfileChange() {
        // Rebinds the avatar on the UI thread if a view exists.
        if(getView() == null) return;
        getView().post(() -> bindAvatar());
    }

    @Override
    public void clickHelpCenter() {
        InsiderUtils.logEvent(mApplication, "cc_tab_click", null);
        HelpCenterDialog helpCenterDialog = new HelpCenterDialog(mActivity);
        helpCenterDialog.show();
    }

    @Override
    public void clickDailyQuest() {
        startActivity(new Intent(mActivity, QuestActivity.class));
    }

    /**
     * Dispatches a smart card tap by its type: 0 opens self care with TYPE 4, 1 the package
     * dialog, 2 and 7 the app feature, 3 a stranger-music room, 4 a random entertainment item, 5 a
     * fixed deeplink and 6 the chosen public chat channel.
     */
    @Override
    public void onClickSmartCard(SmartCard data) {
        switch (data.type) {
            case 0: {
                Intent intent = new Intent(getActivity(), TabSelfCareActivity.class);
                intent.putExtra("TYPE", 4);
                startActivity(intent);
                break;
            }
            case 1: {
                // The package view is also logged with the package name.
                SCPackage scPackage = (SCPackage) data.data;
                new PackageDetailDialogV2(mActivity, scPackage, 0, 0).show();
                Map<String, Object> params = new HashMap<>();
                params.put("package_name", scPackage.getName());
                InsiderUtils.logEvent(ApplicationController.self(), "package_view", params);
                break;
            }
            case 2:
            case 7:
                onClickFeature((ItemMoreHome) data.data);
                break;
            case 3:
                // Listener registered statically on MusicBusiness; each result callback removes
                // it, so one tap handles one answer.
                MusicBusiness.OnLoadDataResponseListener listener = new MusicBusiness.OnLoadDataResponseListener() {
                    @Override
                    public void onStarting() {

                    }

                    @Override
                    public void onRefreshDataResponse(ArrayList<StrangerMusic> listStrangerMusic, ArrayList<StrangerSticky> listStrangerSticky) {
                        MusicBusiness.removeLoadDataResponseListener(this);
                        if(getView() == null) return;
                        boolean isFound = false;
                        // Takes the first room in state 5 that the user did not post, converts the
                        // poster number to the new prefix, and opens a chat with that poster.
                        for (StrangerMusic strangerMusic : listStrangerMusic) {
                            if (strangerMusic.getState() == 5 &&
                                    !strangerMusic.getPosterJid().equals(mApplication.getReengAccountBusiness().getJidNumber())) {
                                String posterJid = PrefixChangeNumberHelper.getInstant(mApplication)
                                        .convertNewPrefix(strangerMusic.getPosterJid());
                                if (posterJid != null)
                                    strangerMusic.setPosterJid(posterJid);
                                //tim trong danh ba
                                View rootView = getView();
                                // The view is read before the background work because getView()
                                // may be null by the time it finishes. Contact lookups run on the
                                // executor, and navigation is posted back to the UI thread.
                                mApplication.getExecutorService().execute(() -> {
                                    if (mApplication.getContactBusiness().getPhoneNumberFromNumber(strangerMusic.getPosterJid()) != null
                                            || mApplication.getContactBusiness().getExistNonContact(strangerMusic.getPosterJid()) != null) {
                                        ThreadMessage thread = mApplication.getMessageBusiness().findExistingOrCreateNewThread(strangerMusic.getPosterJid());
                                        rootView.post(() -> {
                                            mActivity.hideLoadingDialog();
                                            NavigateActivityHelper.navigateToChatDetail(mActivity, thread.getId(), 0);
                                        });
                                    } else { //tim thong tin tren server
                                        ArrayList<String> listNumber = new ArrayList<>();
                                        listNumber.add(strangerMusic.getPosterJid());
                                        // Unknown posters are looked up on the server, and any
                                        // numbers found are saved as non-contacts. The chat opens
                                        // whether or not the lookup succeeds.
                                        ContactRequestHelper.getInstance(mApplication).getInfoContactsFromNumbers(listNumber, new ContactRequestHelper.onResponseInfoContactsListener() {
                                            @Override
                                            public void onResponse(ArrayList<PhoneNumber> response) {
                                                if(getView() == null) return;
                                                if (response != null && !response.isEmpty()) {
                                                    mApplication.getContactBusiness().insertOrUpdateListNonContact(response);
                                                }
                                                ThreadMessage thread = mApplication.getMessageBusiness().findExistingOrCreateNewThread(strangerMusic.getPosterJid());
                                                getView().post(() -> {
                                                    mActivity.hideLoadingDialog();
                                                    NavigateActivityHelper.navigateToChatDetail(mActivity, thread.getId(), 0);
                                                });
                                            }

                                            @Override
                                            public void onError(int errorCode) {
                                                if(getView() == null) return;
                                                getView().post(() -> {
                                                    ThreadMessage thread = mApplication.getMessageBusiness().findExistingOrCreateNewThread(strangerMusic.getPosterJid());
                                                    mActivity.hideLoadingDialog();
                                                    NavigateActivityHelper.navigateToChatDetail(mActivity, thread.getId(), 0);
                                                });
                                            }
                                        });
                                    }
                                });
                                isFound = true;
                                break;
                            }
                        }
                        // No matching room was found, so the loading dialog just closes.
                        if (!isFound) mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onLoadMoreDataResponse(ArrayList<StrangerMusic> listStrangerMusic, ArrayList<StrangerMusic> listCanShow) {
                    }

                    @Override
                    public void onError(int errorCode) {
                        MusicBusiness.removeLoadDataResponseListener(this);
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onFilterDataError(int errorCode) {
                        if(getView() == null) return;
                        MusicBusiness.removeLoadDataResponseListener(this);
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onRefreshDataWhenReceiverPresence() {
                    }

                    @Override
                    public void onReloadDataWhenEventMessage() {
                    }

                    @Override
                    public void onNotifyNewRoomResponse(boolean isNewRoom) {
                    }
                };
                // The loading dialog comes first, then the listener, then the load, so no answer
                // can arrive before the listener is in place.
                mActivity.showLoadingDialog(null, getString(R.string.loading));
                MusicBusiness.addLoadDataResponseListener(listener);
                mApplication.getMusicBusiness().loadListStrangerMusic(false, true, false, mApplication.getMusicBusiness().isSelectedConfide());
                break;
            case 4:
                SecureRandom rdVideo = new SecureRandom();
                // Picks position 0, 1 or 2 in an entertainment-highlight row and then a random
                // media item in it; the row needs at least three entries.
                int random = rdVideo.nextInt(3); // 0,1,2
                // Every highlight row found is clicked, one after another.
                for(Object o : this.data) {
                    if(o instanceof HomeModel) {
                        HomeModel homeModel = (HomeModel) o;
                        if(homeModel.type == TabHomeAdapter.TYPE_ENTERTAINMENT_HIGHLIGHT) {
                            EntertainmentHL hl = (EntertainmentHL)homeModel.datas.get(random);
                            MediaHomeModel mediaItem = hl.data.get(new SecureRandom().nextInt(hl.data.size()));
                            clickMediaModel(mediaItem);
                        }
                    }
                }
                break;
            case 5:
                DeepLinkHelper.getInstance().openSchemaLink(mActivity, "mytel://home/onmedia");
                break;
            case 6:
                // Opens public chat with the announcement list as JSON and the card's channel
                // under the "chanel" extra.
                if(listAnnouncementPublicChat != null) {
                    ChannelModel channel = (ChannelModel) data.data;
                    AnnouncementHome itemAnnouncement = new AnnouncementHome();
                    itemAnnouncement.setListAnnouncementDetail(listAnnouncementPublicChat);
                    Intent intent = new Intent(mActivity, PublicChatActivity.class);
                    intent.putExtra("data", new Gson().toJson(itemAnnouncement));
                    intent.putExtra("chanel", channel);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Routes a box title by its deeplink host and its id query value; an empty deeplink does
     * nothing. Example: host "music" with id "top_hit" opens the music screen with TYPE 191, and
     * an unknown music id gives 160.
     */
    @Override
    public void clickTitle(TitleHome item) {
        String deeplink = item.deeplink;
        if (TextUtils.isEmpty(deeplink)) return;
        Uri uri = Uri.parse(deeplink);
        String id = uri.getQueryParameter("id");
        String host = uri.getHost();
        if ("music".equals(host)) {
            Intent intent = new Intent(mActivity, TabKeengActivity.class);
            if ("singer_hot".equals(id)) {
                intent.putExtra("TYPE", 173);
            } else if ("top_hit".equals(id)) {
                intent.putExtra("TYPE", 191);
            } else if ("play_hot".equals(id)) {
                intent.putExtra("TYPE", 172);
            } else if ("hot_song".equals(id)) {
                intent.putExtra("TYPE", 161);
            } else {
                intent.putExtra("TYPE", 160);
            }
            mActivity.startActivity(intent);
            return;
        } else if ("video".equals(host)) {
            // Video host: the entertainment screen with argument 4 and the id.
            HomeEntertainmentActivity.getCallingIntent(mActivity, 4, id);
            return;
        } else if ("movie".equals(host)) {
            // A movie deeplink without an id opens the movie tab, as the title box does.
            if (TextUtils.isEmpty(id)) {
                onClickTitleBoxMovie("");
                return;
            }
            SubtabInfo subtabInfo = new SubtabInfo();
            subtabInfo.setCategoryId(id);
            subtabInfo.setCategoryName(item.title);
            // A category that is not the home category opens as type 2, with the parent id taken
            // from the id and sub-tab "3"; the id must parse as an int.
            if (!subtabInfo.isCategoryHome()) {
                subtabInfo.setType(2);
                subtabInfo.setParentId(Integer.parseInt(id));
                subtabInfo.setSubtabId("3");
            }
            NavigateActivityHelper.navigateToTabMoviesCategoryDetail(mActivity, subtabInfo);
            return;
        }
        // Any other host goes to the general deeplink handler.
        DeepLinkHelper.getInstance().openSchemaLink(mActivity, uri, null, null);
    }

    //click cac item: xu ly su kien log o day
    @Override
    public void clickMediaModel(MediaHomeModel item) {
        switch (item.type) {
            case 1:
                Video video = ConvertHelper.getVideoByMediaModel(item);
                mApplication.getApplicationComponent().providesUtils().openVideoDetail(mActivity, video);
                break;
            case 2:
                // itemType 4 and 27 open the music screen with TYPE 118 and 192 and the topic; 102
                // plays the newest songs; any other itemType opens the song itself.
                if (item.itemType == 4) {
                    if (mActivity != null) {
                        Intent intent = new Intent(mActivity, TabKeengActivity.class);
                        intent.putExtra("TYPE", 118);
                        intent.putExtra("DATA", ConvertHelper.getTopicByMediaModel(item));
                        mActivity.startActivity(intent);
                    }
                } else if (item.itemType == 27) {
                    Intent intent = new Intent(mActivity, TabKeengActivity.class);
                    intent.putExtra("TYPE", 192);
                    intent.putExtra("DATA", ConvertHelper.getTopicByMediaModel(item));
                    mActivity.startActivity(intent);
                } else if (item.itemType == 102) {
                    mActivity.showLoadingDialog(null, getString(R.string.loading));
                    KeengApi keengApi = new KeengApi();
                    // Loads 50 songs from page 1. The playlist starts at the song whose id equals
                    // item.id, or at 0 when none matches; item.id must parse as a long.
                    keengApi.getSongNew(1, 50, result -> {
                        mActivity.hideLoadingDialog();
                        int pos = 0;
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            //tim trong danh sach tra ve xem co trung bai hat currentHome ko
                            for (int i = 0; i < result.getData().size(); i++) {
                                if (result.getData().get(i).getId() == Long.parseLong(item.id)) {
                                    pos = i;
                                    break;
                                }
                            }
                            // Uses the ConvertHelper of the music module, not the tab-home one
                            // imported above.
                            PlayingList playingList = new PlayingList(com.jalrolix.mocha.module.keeng.utils.ConvertHelper.getListDatas(pos, result.getData()), 10);
                            playingList.setName(getString(R.string.song_hot));
                            playingList.setSource(22);
                            mActivity.setMediaPlayingAudio(playingList, 0);
                        }
                    }, error -> mActivity.hideLoadingDialog());
                } else {
                    TabHomeUtils.openMusicKeeng(mActivity, ConvertHelper.getMusicByMediaModel(item));
                }
                break;
            case 0:
                int typeAds = item.itemType;
                // A banner with a URL is logged, then opened as a deeplink when the URL starts
                // with the app scheme and as a link otherwise, and then reported to the server. An
                // empty URL does nothing.
                if (!TextUtils.isEmpty(item.url)) {
                    mApplication.getLogApi().logBanner(item.url, LogApi.TypeService.HOME_BANNER, null);
                    if (item.url.startsWith("mytel://")) {
                        DeepLinkHelper.getInstance().openSchemaLink(mActivity, item.url);
                    } else {
                        Utilities.processOpenLink(mApplication, mActivity, item.url);
                    }

                    // XU ly call ve Api ghi log click banner
                    if(wsscRestful == null) wsscRestful = new WSSCRestful(mApplication);
                    // Click report to the server; both of its answer handlers are empty.
                    wsscRestful.logClickFullBanner(item.id, new ListenerRest<BaseResponse>() {
                    }, e -> {});
                }
                break;
            case -1: //livestream
                RMLivestreamActivity.Companion.openStreamDetail(mActivity, item.id);
                break;
            case 5:
                Log.d(TAG, "click short item");
                HomeEntertainmentActivity.getCallingIntent(mActivity, ConvertHelper.convertShortHomeToVideo(item));
                break;
            case 3:
                Movie movie = ConvertHelper.getMovieByMediaModel(item);
                mApplication.getApplicationComponent().providesUtils().openMovieDetail(mActivity, movie);
                break;
        }
    }

    /**
     * The type argument is ignored; the item opens like any other media item.
     */
    @Override
    public void clickHighlightItem(MediaHomeModel data, int type) {
        clickMediaModel(data);
    }

    /**
     * Selects another number in the account row. A model without a number opens the add-number
     * screen with request 1041. Otherwise the old selection goes back into the shown list at pos
     * and the chosen model leaves it. Example: shown [A, B, C] with current X, and a tap on B at
     * pos 1, gives [A, X, B, C], then [A, X, C], with B current.
     */
    @Override
    public void clickNumberLoyalty(SCLoyaltyBalanceModel loyaltyBalanceModel, int pos) {
        if (loyaltyBalanceModel.getMsisdn() == null) {
            Intent intent = new Intent(mActivity, AfterLoginMyIDActivity.class);
            intent.putExtra("IS_ADD_NUMBER", true);
            mActivity.startActivityForResult(intent, 1041);
            return;
        }

        //dua currentSelect truoc do vao
        accountHomeModel.getListModelShow().add(pos, accountHomeModel.currentSelect);
        //set lai currentSelect
        accountHomeModel.currentSelect = loyaltyBalanceModel;
        //remove item dang select trong list hien tai
        accountHomeModel.getListModelShow().remove(loyaltyBalanceModel);
        updateItem(loyaltyHomeModel);
        //set vao app
        SCUtils.setSelectedPhoneNumber(accountHomeModel.currentSelect.getMsisdn());
    }
    /**
     * Five minutes in milliseconds (300000); autoLoadData reloads only when the last update is
     * further away than this.
     */
    private static final long UPDATE_TIME = 5 * 60 * 1000;

    /**
     * Sticky EventBus event; showPopupHomeBannerEvent handles it by allowing the popup banner.
     */
    public static class ShowPopupEvent {
    }

    /**
     * Posted sticky by showBannerHome when the banner image fails to load; when isShow is set, the
     * handler starts the one-time fingerprint check.
     */
    public static class OneTapLoginEvent {
        boolean isShow;

        public OneTapLoginEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * Sticky event that forces a reload when isUpdateFlashSale is true.
     */
    public static class FlashSaleCampaintEvent {
        private boolean isUpdateFlashSale;

        public FlashSaleCampaintEvent(boolean isUpdateFlashSale) {
            this.isUpdateFlashSale = isUpdateFlashSale;
        }

        public boolean isUpdateFlashSale() {
            return isUpdateFlashSale;
        }
    }

    public static class EnableDailyQuestEvent {
        boolean isShow;

        public EnableDailyQuestEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * A game with a deeplink opens through the feature path and a MAU "game" event is logged; a
     * game without a deeplink shows the undefined-error toast.
     */
    @Override
    public void clickItemGameZone(GameAppModel gameAppModel) {
        if (!TextUtils.isEmpty(gameAppModel.getDeepLink())) {
            ItemMoreHome itemMoreHome = new ItemMoreHome();
            itemMoreHome.setDeepLink(gameAppModel.getDeepLink());
            itemMoreHome.setTitle(gameAppModel.getName());
            itemMoreHome.setId(gameAppModel.getAppId());
            itemMoreHome.setMaintain(gameAppModel.isMaintain());
            onClickFeature(itemMoreHome);
            if ("My garawa".equalsIgnoreCase(gameAppModel.getName())) {
                InsiderUtils.logEvent(ApplicationController.self(), "mygarawa_tab_click", null);
            }
            new WSSCRestful(mActivity).logMAU("game", object -> {

            }, throwable -> {

            });
        } else {
            mActivity.showToast(R.string.e601_error_but_undefined);
        }
    }

    /**
     * Opens the loyalty page of self care; clickLoyalty and the layoutPoint click do the same.
     */
    @Override
    public void clickLayoutPoint() {
        if (mActivity != null) {
            Intent i = new Intent(mActivity, TabSelfCareActivity.class);
            i.putExtra("TYPE", TabSelfCareActivity.TYPE_LOYALTY);
            mActivity.startActivity(i);
        }
    }

    /**
     * Switches a HomeActivity host to the self-care tab; other hosts do nothing.
     */
    @Override
    public void clickAccDetail() {
        if (mActivity != null && mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setCurrentTabWithIndex(TabHomeHelper.HomeTab.tab_selfcare, 0);
        }
    }

    @Override
    public void clickLoyalty() {
        if (mActivity != null) {
            Intent i = new Intent(mActivity, TabSelfCareActivity.class);
            i.putExtra("TYPE", TabSelfCareActivity.TYPE_LOYALTY);
            mActivity.startActivity(i);
        }
    }

    /**
     * Opens the account picker. On dismiss, the account row's arrow rotates back; on a choice, the
     * model's selection and the saved number change and the row's holder rebinds. Both look the
     * holder up by the account row's position in data.
     */
    @Override
    public void clickSelectAccount() {
        SelectAccountBottomSheet selectAccountBottomSheet = SelectAccountBottomSheet.Companion.newInstance();
        selectAccountBottomSheet.setListener(new SelectAccountBottomSheet.Listener() {
            @Override
            public void onDismiss() {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof HomeModel && ((HomeModel) data.get(i)).type == TabHomeAdapter.TYPE_ACCOUNT) {
                        LoyaltyHomeViewHolderV4 holder = (LoyaltyHomeViewHolderV4) recyclerView.findViewHolderForAdapterPosition(i);
                        holder.rotateArrow();
                        break;
                    }
                }
            }

            @Override
            public void onSelectAccount(SCLoyaltyBalanceModel selectedAccount) {
                accountHomeModel.currentSelect = selectedAccount;
                SCUtils.setSelectedPhoneNumber(selectedAccount.getMsisdn());
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof HomeModel && ((HomeModel) data.get(i)).type == TabHomeAdapter.TYPE_ACCOUNT) {
                        LoyaltyHomeViewHolderV4 holder = (LoyaltyHomeViewHolderV4) recyclerView.findViewHolderForAdapterPosition(i);
                        holder.bindNumberSelect();
                        break;
                    }
                }
            }
        });
        selectAccountBottomSheet.show(requireActivity().getSupportFragmentManager(), "SelectAccountBottomSheet");
    }

    /**
     * Loads balances for all accounts. On success, state 2 and the visible-balance flag are set,
     * and the selection is matched by the saved selected number, otherwise PREF_MSISDN, otherwise
     * the first account; the visible account holder then rebinds. On error, state 0 is set. Both
     * return early when the fragment has no view.
     */
    @Override
    public void loadBalance() {
        AccountBalanceManager.Companion.getInstance().loadBalance(requireContext(), new AccountBalanceManager.LoadBalanceListener() {
            @Override
            public void onLoadBalance(ArrayList<SCLoyaltyBalanceModel> listAccount) {
                if (getView() == null || !isAdded() || getContext() == null) return;
                accountHomeModel.stateLoadingBalance = 2;
                accountHomeModel.isShowBalance = true;
                accountHomeModel.setListLoyaltyBalance(listAccount);

                String currentPhone = SCUtils.getSelectedPhoneNumber() != null ? SCUtils.getSelectedPhoneNumber() : mPref.getString("PREF_MSISDN", null);
                if (currentPhone != null) {
                    for (int i = 0; i < accountHomeModel.getListLoyaltyBalance().size(); i++) {
                        SCLoyaltyBalanceModel model = accountHomeModel.getListLoyaltyBalance().get(i);
                        // If no account matches, the earlier selection stays.
                        if (model.getMsisdn().equals(currentPhone)) {
                            accountHomeModel.currentSelect = model;
                            break;
                        }

                    }
                } else {
                    accountHomeModel.currentSelect = listAccount.get(0);
                }
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof HomeModel && ((HomeModel) data.get(i)).type == TabHomeAdapter.TYPE_ACCOUNT) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        // An off-screen row has no holder, and this rebind is skipped for it.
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
                    if (data.get(i) instanceof HomeModel && ((HomeModel) data.get(i)).type == TabHomeAdapter.TYPE_ACCOUNT) {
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

    @Override
    public void onAvatarChange(String avatarPath) {
        Log.i(TAG, "onAvatarChange avatarPath: " + avatarPath);
    }

    /**
     * Profile info has arrived, so the avatar is rebound on the UI thread.
     */
    @Override
    public void getInfoSuccess() {
        if (getView() != null)
            getView().post(this::bindAvatar);
    }

    /**
     * New messages and thread refreshes only post the contacts refresh.
     */
    @Override
    public void notifyNewIncomingMessage(ReengMessage reengMessage, ThreadMessage threadMessage) {
        Log.i(TAG, "notifyNewIncomingMessage");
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

    /**
     * Stops the spinner and clears its cached drawing and its animation.
     */
    @Override
    public void hideRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    /**
     * Registers with EventBus if not already registered; sticky events posted earlier are
     * delivered at this point.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        android.util.Log.e(TAG, "onStart: ");
    }

    /**
     * Cancels a pending announcement request by its path tag when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        Http.cancel("announcement/api/new-announcements");
        android.util.Log.e(TAG, "onStop: ");
    }

    /**
     * Header events either expand or collapse the features with a new timestamp, or refresh the
     * loyalty holder inside the header row at position 0. The event is removed as sticky at the
     * end, so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HomeHeaderEvent event) {
        Log.d(TAG, "onEvent: " + event);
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
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder instanceof HomeHeaderHolder) {
                HomeHeaderHolder headerHolder = (HomeHeaderHolder) holder;
                RecyclerView rvHeader = headerHolder.itemView.findViewById(R.id.recycler_view);
                int count = Objects.requireNonNull(rvHeader.getAdapter()).getItemCount();
                // With two header children the loyalty holder is at 1; with three it may be at 1
                // or 2.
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

        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnableDailyQuestEvent event) {
        if (getView() != null)
            getView().post(() -> {

            });
    }

    /**
     * Starts the one-time fingerprint check. The sticky event is not removed here, so a later
     * registration receives it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OneTapLoginEvent event) {
        if (event != null) {
            if (event.isShow) {
                checkShowOneTapLogin();
            }
        }
    }

    /**
     * A completed account update runs the full pull-to-refresh path.
     */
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
                // isLoading is cleared first, so loadData runs even if a load is already in
                // progress.
                isLoading = false;
                loadData(false);
            }
            EventBus.getDefault().removeStickyEvent(flashSaleCampaintEvent);
        }
    }

    /**
     * Selects again the account whose number is saved in PREF_MSISDN, defaulting to the current
     * selection's number, and refreshes the account row. currentSelect must be set, because the
     * default is read from it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateAccountEvent(SCAccountActivity.SCAccountEvent event) {
        Log.d(TAG, "onEvent: " + event);
        if (event != null) {
            if (accountHomeModel != null && accountHomeModel.getListModelShow() != null) {
                String currentPhone = mPref.getString("PREF_MSISDN", accountHomeModel.currentSelect.getMsisdn());
                for (int i = 0; i < accountHomeModel.getListModelShow().size(); i++) {
                    SCLoyaltyBalanceModel model = accountHomeModel.getListModelShow().get(i);
                    if (model.getMsisdn().equals(currentPhone)) {
                        accountHomeModel.currentSelect = model;
                        // Removing and adding the same model again at i leaves the list order
                        // unchanged.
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

    /**
     * Allows the popup banner. It shows now if the home answer already brought a banner, or later
     * from onSuccess.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showPopupHomeBannerEvent(ShowPopupEvent event) {
        if (canShowPopupBanner == 0) {
            canShowPopupBanner = 1;
        }
        showBannerHome();
    }

    /**
     * Downloads the header background again on the UI thread, then after 2 s stamps the features
     * and refreshes the header, unless the activity is finishing.
     */
    @Override
    public void onConfigBackgroundHeaderHomeChange() {
        Log.i(TAG, "onConfigBackgroundHeaderHomeChange");
        if (mActivity != null && !mActivity.isFinishing())
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageBusiness.downloadAndSaveBackgroundHeaderHome();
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

    /**
     * Removing before posting means several config changes handled in one main-loop pass lead to a
     * single run.
     */
    @Override
    public void onChange() {
        Log.i(TAG, "onChange LoadFeatures");
        if (mHandler != null) {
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

    /**
     * Reloads when the app data is ready and PREF_LAST_TIME_DATA_TAB_HOME is more than five
     * minutes from now in either direction. Example: a last update at 10:00:00 and now 10:06:00
     * give 360000 ms, above 300000, so it reloads.
     */
    private void autoLoadData() {
        Log.d(TAG, "autoLoadData");
        if (mApplication != null && mApplication.isDataReady()) {
            long lastTimeUpdate = SharedPrefs.getInstance().get("PREF_LAST_TIME_DATA_TAB_HOME", Long.class);
            if (Math.abs(System.currentTimeMillis() - lastTimeUpdate) > UPDATE_TIME) {
                Log.d(TAG, "autoLoadData start");
                loadData(false);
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

    /**
     * Tab events: a reselect scrolls smoothly back to the top, and an update-notify request
     * reloads the unread count for non-anonymous users.
     */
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


    /**
     * Opens the detail of the selected account. When the model's account check passes, an
     * OcsAccount with the main, data, promotion and voice amounts goes to self care, with
     * promotion cast to int; other accounts open the account deeplink.
     */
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
                intent.putExtra("TYPE", TabSelfCareActivity.TYPE_ACCOUNT_DETAIL);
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

    /**
     * actionType 1 opens the gift dialog; any other value opens the package detail and logs a
     * package view.
     */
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

    /**
     * Opens the package list in self care; the recommended package itself is not passed on.
     */
    @Override
    public void onHeaderClick(SCRecommentPackage scRecommentPackage) {
        SCBundle bundle = new SCBundle(0);
        Intent intent = new Intent(mActivity, TabSelfCareActivity.class);
        intent.putExtra("TYPE", TabSelfCareActivity.TYPE_PACKAGES);
        intent.putExtra("DATA", bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Public hook that turns on the daily-quest text and shows the announcement row again.
     */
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

    /**
     * Reloads balances while they are shown.
     */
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

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread; it reloads balances
     * only while they are shown.
     */
    @Subscribe
    public void onBalanceChange(WSSCRestful.BalanceChangeEvent event) {
        if (event != null && recyclerView != null) {
            if (accountHomeModel.isShowBalance) {
                loadBalance();
            }
        }
    }

    /**
     * Tells the app to skip redrawing the permanent notification, then removes the sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadPermanent(PermanentNotificationReloadEvent event) {
        if (event != null && getView() != null) {
            mApplication.setIgnoreDrawPermanentNotification(true);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Builds the account model from lisLoyaltyBalance only when the event carries a model and none
     * exists yet. It selects the saved PREF_MSISDN number, or else the first entry, and then
     * notifies adapter position 2.
     */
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
                        SCLoyaltyBalanceModel ob = accountHomeModel.getListModelShow().get(i);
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

    /**
     * Enrolment entry from the register dialog: with fingerprint hardware available the enable
     * call starts; otherwise the system-settings dialog opens.
     */
    @Override
    public void enableFinger() {
        if (DeviceUtils.isFingerprintAuthAvailable(mActivity)) {
            doEnableFingerPrint();
        } else {
            showFingerSettingSystem();
        }
    }

    /**
     * Declining saves the login flag as false for subId.
     */
    @Override
    public void onNotRightNow() {
        saveLoginByAccount(false);
    }

    /**
     * Step one of enrolment: prepares the OTP and success dialogs, encrypts the phone and device
     * id, builds bioMetricToken from subId plus the raw device id, and calls enable. On success
     * the OTP dialog opens and the request id is kept for doConfirmEnableFinger.
     */
    private void doEnableFingerPrint() {
        dialogOTPFinger = DialogOTPFinger.newInstance(true,false);
        mActivity.dismissDialogFragment(dialogOTPFinger.getClass().getName());
        dialogOTPFinger.setListener(this);
        DialogFingerSuccess dialogFingerSuccess = DialogFingerSuccess.newInstance(true, getString(R.string.fingerprint_ready_setup));
        dialogFingerSuccess.setListener(this);
        String encryptedPhone = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, phoneNumber, publicKey);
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
        // Example: subId "abc" and device id "d1" give "abcd1"; the device id in this token is not
        // encrypted.
        bioMetricToken = subId + DeviceHelper.getDeviceId(mApplication);
        Log.d(TAG, "doEnableFingerPrint: mE = " + encryptedPhone + "\ndE = " + deviceId);
        composite.startSubscription(mApiService.doEnableBioMetric(encryptedPhone, deviceId, bioMetricToken), new BaseResponseListener<BioMetricEnableResponse>() {
            @Override
            public void onStartCall() {

            }

            @Override
            public void onSuccess(BioMetricEnableResponse response) {
                if (getView() != null && getContext() != null && response != null) {
                    // Only a successful answer opens the OTP dialog; a failed answer only logs.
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
                        // Enrolment then counts as done: the phone gets a true flag in
                        // SharedPrefs, and the device id, phone and token are saved.
                        isEnableFinger = true;
                        SharedPrefs.getInstance().put(phoneNumber, true);
                        sharedPref.edit().putString("device_id", deviceId).apply();
                        sharedPref.edit().putString("phone_login_bio", phoneNumber).apply();
                        sharedPref.edit().putString("bio_metric_token", bioMetricToken).apply();
                        break;
                    // Server errors 500 and 502 show a toast; other codes are ignored.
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

    /**
     * Step two: sends the phone, request id and OTP encrypted. Success closes the OTP dialog,
     * shows the success dialog and saves the token, login flag, device id and phone. Any error is
     * shown as an invalid OTP.
     */
    private void doConfirmEnableFinger(String rqOtp) {
        DialogFingerSuccess dialogFingerSuccess = DialogFingerSuccess.newInstance(false, getString(R.string.finger_setup_success_message));
        mActivity.dismissDialogFragment(dialogFingerSuccess.getClass().getName());
        dialogFingerSuccess.setListener(this);
        String encryptedPhone = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, phoneNumber, publicKey);
        String encryptedRequestId = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, requestId, publicKey);
        String encryptedOtp = RSAEncrypt.getInStance(mApplication).encrypt(mApplication, rqOtp, publicKey);
        Log.e(TAG, "doConfirmEnableFinger: mE = " + encryptedPhone + "\nrqI = " + encryptedRequestId + "\notp= " + encryptedOtp);
        composite.startSubscription(mApiService.doConfirmEnableBioMetric(encryptedPhone, encryptedRequestId, encryptedOtp), new BaseResponseListener<BioMetricEnableResponse>() {
            @Override
            public void onStartCall() {

            }

            @Override
            public void onSuccess(BioMetricEnableResponse response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        dialogOTPFinger.dismiss();
                        dialogFingerSuccess.show(getFragmentManager(), dialogFingerSuccess.getClass().getName());
                        // The token is saved both in preferences and on the current account.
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

    /**
     * Confirming the success dialog repeats the saves of a successful enrolment.
     */
    @Override
    public void confirmEnableSuccessFinger(boolean enableFinger) {
        if (enableFinger) {
            saveLoginByAccount(true);
            sharedPref.edit().putString("device_id", deviceId).apply();
            sharedPref.edit().putString("phone_login_bio", phoneNumber).apply();
        }
    }

    /**
     * Only a confirmed OTP is sent.
     */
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

    /**
     * Stores the login flag with the sub id itself as the key; without a sub id nothing is saved.
     */
    private void saveLoginByAccount(boolean isLogin) {
        if (!TextUtils.isEmpty(subId)) {
            sharedPref.edit().putBoolean(subId, isLogin).apply();
            android.util.Log.d(TAG, "saveLoginByAccount: " + isLogin);
        }
    }

    /**
     * Opens enrolment: on API 30 and above, the fingerprint enrol screen limited to strong
     * biometrics; on API 28 and 29, the enrol screen; on older versions, the security settings.
     * The last two allow strong biometrics or device credential.
     */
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

    /**
     * Fetches the rank code only when none is stored; either answer stops the spinner when
     * BaseFragment's canShowPopup allows it.
     */
    private void loadCardInfo() {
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
     * Loads the latest public chat message. A code 200 answer becomes "name: text" (or the sticker
     * label) and is cached with its time for checkToLoadLastMessage. Any other code, or a failure,
     * gives the "tap here" line. In every case the list holds only this line before
     * loadDataAnnouncement runs.
     */
    private void loadLastMessagePublicChat() {
        CommonApi.getInstance().getLastMessagePublicChat(new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws Exception {
                Log.d("TabHomeDebug", "data: " + data);
                JSONObject jsonObject = new JSONObject(data);
                AnnouncementDetail announcementDetail = new AnnouncementDetail();
                if (jsonObject.optInt("code") == 200) {
                    data = jsonObject.optString("data");
                    LastMessagePublicChat lastMessage = new Gson().fromJson(data, LastMessagePublicChat.class);
                    if ("text".equalsIgnoreCase(lastMessage.getMessageType())) {
                        announcementDetail.setContent(lastMessage.getUserInfo().getName() + ": " + lastMessage.getContent());
                    } else {
                        announcementDetail.setContent(lastMessage.getUserInfo().getName() + ": " + mActivity.getString(R.string.label_public_chat_message_default_sticker));
                    }
                    announcementDetail.setRankCode(lastMessage.getUserInfo().getRankCode());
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

    /**
     * Handles header and row clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                onClickSetting();
                break;
            case R.id.icNotify:
                // Logged-in users open notifications and hide the badge; others go to settings.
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
                    intent.putExtra("TYPE", TabSelfCareActivity.TYPE_LOYALTY);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.viewContent:
                if (accountHomeModel != null && accountHomeModel.currentSelect != null) {
                    SCLoyaltyBalanceModel loyaltyBalance = accountHomeModel.currentSelect;
                    if (loyaltyBalance.isMytel()) {
                        SCSubListModel.OcsAccount ocsAccount = new SCSubListModel.OcsAccount();
                        ocsAccount.setBalance(loyaltyBalance.getMainBalance().getMain().getAmount());
                        ocsAccount.setData(loyaltyBalance.getMainBalance().getData().getAmount());
                        ocsAccount.setPromotion((int) loyaltyBalance.getMainBalance().getPromo().getAmount());
                        ocsAccount.setVoice(loyaltyBalance.getMainBalance().getVoice().getAmount());
                        Intent intent = new Intent(mActivity, TabSelfCareActivity.class);
                        intent.putExtra("TYPE", TabSelfCareActivity.TYPE_ACCOUNT_DETAIL);
                        intent.putExtra("DATA", new SCBundle(-1, ocsAccount));
                        mActivity.startActivity(intent);
                    } else {
                        DeepLinkHelper.getInstance().openSchemaLink(mActivity, "mytel://account", false);
                    }
                }
                break;

            case R.id.rlAnnouncement:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.e604_error_connect_server));
                    return;
                }
                if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    mActivity.showDialogLogin();
                    return;
                }

                AnnouncementHome announcementHome = new AnnouncementHome();
                announcementHome.setListAnnouncementDetail(listAnnouncementPublicChat);
                Intent intent = new Intent(mActivity, PublicChatActivity.class);
                intent.putExtra("data", new Gson().toJson(announcementHome));
                startActivity(intent);
                break;
            case R.id.rtvPlay:
                if (listAnnouncementDetails != null) {
                    // countAC must point inside the list. A type other than URL or DEEP_LINK shows
                    // the undefined-error toast, and a null type does nothing.
                    if (countAC >= 0 && countAC < listAnnouncementDetails.size()) {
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

    private void updateViewLoyaltyHome() {
        if (recyclerView == null) return;
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null && viewHolder instanceof HomeHeaderHolder) {
            HomeHeaderHolder headerHolder = (HomeHeaderHolder) viewHolder;
            RecyclerView rvHeader = headerHolder.itemView.findViewById(R.id.recycler_view);
            int countChild = Objects.requireNonNull(rvHeader.getAdapter()).getItemCount();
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

    /**
     * Handles the second home answer. With success set, it caches the full banner as JSON, keeps
     * the popup banner, turns on the daily quest, replaces the announcements, rebuilds the app
     * library and game zone or removes their rows, and finally refreshes the smart cards. With
     * success unset, only the loading state is cleared.
     */
    @Override
    public void onSuccess(String lastId, NewHomeMytelModel result) throws JSONException {
        isLoading = false;
        isLoadHomeDataSuccess = true;
        Log.d(TAG, "onGetDataSuccess");
        if (getContext() == null || recyclerView == null || adapter == null) return;
        hideLoading();
        if (result.getSuccess()) {
            ResultData resultData = result.getResult();
            //lưu banner full vào sharepreference
            if (resultData.getFullBanner() != null) {
                mApplication.getPref().edit().putString("data_full_banner_2", new Gson().toJson(resultData.getFullBanner())).apply();
            }
            if (resultData.getHomeBanner() != null) {
                bannerHome = resultData.getHomeBanner();
                // Shows the popup at once if the ShowPopupEvent has already come.
                if (canShowPopupBanner == 1) {
                    showBannerHome();
                }
            }
            if (result.getResult().isDailyQuest()) {
                hasDailyQuest = true;
                mAnnouncementHome.hasDaily = true;
                showItem(announcementHomeModel);
            }
            if (!CollectionUtils.isEmpty(resultData.getAnnouncements())) {
                // Replaces the announcements of an earlier load, after any public chat entry
                // already placed by loadLastMessagePublicChat.
                listAnnouncementDetails.removeIf(detail -> !detail.isPublicChat());
                listAnnouncementDetails.addAll(resultData.getAnnouncements());
                if (listAnnouncementPublicChat != null) {
                    listAnnouncementPublicChat.clear();
                    listAnnouncementPublicChat.addAll(resultData.getAnnouncements());
                }
                android.util.Log.d(TAG, "getAnnouncement: ");
                addPublicChatToAnnouncement();
                // Announcements count as one smart-card report. Example for a signed-in user: 2
                // fixed cards, +1 here, +1 for home apps and +1 in refreshListSmartCard give 5,
                // past SUM_CARD 4, so the row shows.
                if (listSmartCard != null) {
                    countItemSmartCardDone++;
                }
            }

            if (resultData.getHomeApp() != null) {
                setHomeApp(resultData.getHomeApp());
                // listAllApp is cleared and refilled rather than replaced.
                if (listAllApp != null) listAllApp.clear();
                else listAllApp = new ArrayList<>();
                listAllApp.addAll(resultData.getHomeApp().getApps());
                if (listSmartCard != null) countItemSmartCardDone++;
            } else {
                // Without home apps, the app library row is removed.
                removeItem(TabHomeAdapter.TYPE_APP_LIBRARY);
            }
            if (resultData.getGameApp() != null) {
                setGameZone(resultData.getGameApp());
            } else {
                removeItem(TabHomeAdapter.TYPE_GAME_ZONE);
            }
            refreshListSmartCard();
        }
    }

    /**
     * Rebuilds the app library row from the server section. Example with 3 apps: all 3 are shown
     * directly, and the wrapper gets the empty sub list subList(3, 3) while still carrying
     * getTotalMore().
     */
    private void setHomeApp(AppSection homeApp) {
        if (appLibrary == null) {
            appLibrary = new HomeModel(4);
            appLibrary.type = TabHomeAdapter.TYPE_APP_LIBRARY;
            appLibrary.datas = new ArrayList<>();
        } else {
            appLibrary.datas.clear();
        }
        // first four apps are shown directly, the next four go into the "more" wrapper
        int sizeMore = 4;
        // At most eight entries of getApps() are used, fewer when the list is shorter.
        // With twelve apps, indexes 0-3 are shown, 4-7 go into the wrapper and 8-11 are not used
        // here.
        appLibrary.datas.addAll(homeApp.getApps().subList(0, Math.min(sizeMore, homeApp.getApps().size())));
        ItemMoreWrapper moreWrapper = new ItemMoreWrapper();
        // The "more" count comes from getTotalMore(), not from the up to four items in the wrapper.
        moreWrapper.count = homeApp.getTotalMore();

        moreWrapper.items = new ArrayList<>();
        moreWrapper.items.addAll(homeApp.getApps().subList(Math.min(sizeMore, homeApp.getApps().size()), Math.min(sizeMore * 2, homeApp.getApps().size())));

        appLibrary.datas.add(moreWrapper);
        showItem(appLibrary);
    }

    /**
     * Fills the account row's rank from the balance_new and rank_new cache when no live value is
     * held, then asks the server. The answer updates the model, both cache keys and the row,
     * stores the rank name as the rank code, and may show the new-rank dialog.
     */
    private void getNewRank() {
        if (this.accountHomeModel == null || accountHomeModel.getExchangeBalance() == -1) {
            if (this.accountHomeModel == null) {
                this.accountHomeModel = new AccountHomeModel();
            }

            if (mApplication.getPref().getLong("balance_new", -1) != -1) {
                accountHomeModel.setCurrentRankName(mApplication.getPref().getString("rank_new", ""));
                accountHomeModel.setExchangeBalance(mApplication.getPref().getLong("balance_new", -1));
                updateItem(loyaltyHomeModel);
            }
        }

        if (wsscRestful == null) {
            wsscRestful = new WSSCRestful(mApplication);
        }

        wsscRestful.getNewRank(new Response.Listener<RestSCNewRank>() {
            @Override
            public void onResponse(RestSCNewRank response) {
                if (getView() == null) return;
                if (response != null && response.getData() != null) {
                    SCUtils.setNewRank(response.getData());
                    if (accountHomeModel != null) {
                        accountHomeModel.setCurrentRankName(response.getData().getCurrentRankName());
                        accountHomeModel.setExchangeBalance(response.getData().getExchangeBalance());

                        mApplication.getPref().edit().putLong("balance_new", response.getData().getExchangeBalance()).apply();
                        mApplication.getPref().edit().putString("rank_new", response.getData().getCurrentRankName()).apply();
                        updateItem(loyaltyHomeModel);
                    }
                    SCUtils.setRankCode(response.getData().getCurrentRankName());
                    showDialogNewRank(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Shows the new-rank dialog when the server asks for it, and stores the time it was shown.
     */
    private void showDialogNewRank(SCNewRank rankModel) {

        long beforeTimeShowPopupNewRank = SharedPrefs.getInstance().get("KEY_TIME_SHOW_NEW_RANK", Long.class);
        if (rankModel.isShowPopup()) {

            SCDialogNewRank rankDialogNewRank = SCDialogNewRank.newInstance(rankModel);
            mActivity.dismissDialogFragment(rankDialogNewRank.getClass().getName());
            rankDialogNewRank.show(getChildFragmentManager(), rankDialogNewRank.getClass().getName());
            SharedPrefs.getInstance().put("KEY_TIME_SHOW_NEW_RANK", TimeHelper.getCurrentTime());
        }
    } // 1: popup banner may be shown, 2: already shown

    /**
     * Rebuilds the game-zone row from up to the first eight apps; apps past the eighth are
     * dropped. The first four go straight into the row, the next four are grouped into one
     * wrapper item.
     */
    private void setGameZone(GameSection wrapper) {
        if(gameZoneHomeModel == null) {
            gameZoneHomeModel = new HomeModel(5);
            gameZoneHomeModel.type = TabHomeAdapter.TYPE_GAME_ZONE;
            gameZoneHomeModel.datas = new ArrayList<>();
        }
        else gameZoneHomeModel.datas.clear();

        // Example with 3 games: items 0 and 1 get types 1 and 2, all 3 go into the row, and the
        // wrapper's sub list is empty.
        int count = wrapper.getApps().size();
        if (count > 0) wrapper.getApps().get(0).type = 1;
        if (count > 1) wrapper.getApps().get(1).type = 2;

        gameZoneHomeModel.datas.addAll(wrapper.getApps().subList(0, Math.min(4, count)));
        GameAppModelWrapper gameAppModelWrapper = new GameAppModelWrapper();
        // The wrapper carries getTotalMore() as its count, separate from the up to four items it holds.
        gameAppModelWrapper.count = wrapper.getTotalMore();
        gameAppModelWrapper.items = new ArrayList<>();
        gameAppModelWrapper.items.addAll(wrapper.getApps().subList(Math.min(4, count), Math.min(8, count)));
        gameZoneHomeModel.datas.add(gameAppModelWrapper);
        showItem(gameZoneHomeModel);
    }

    /**
     * Shows the popup banner, which needs a banner, gate value 1 and a live view. The gate moves
     * to 2 before loading, so a second trigger during the load does nothing. The loaded image is
     * also handed to the host activity, which the cast requires to be a HomeActivity.
     */
    private void showBannerHome() {
        if(bannerHome != null && canShowPopupBanner == 1 && getView() != null && getContext() != null) {
            canShowPopupBanner = 2;
            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(this)
                    .asDrawable()
                    .load(bannerHome.getIconUrl())
                    .apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            // Popup size keeps the image ratio within the screen minus 60 dp.
                            // Example on a 1080x2340 px screen at density 3 (60 dp = 180 px): a
                            // 600x900 image (ratio 0.667, wider than the screen's 0.462) gets
                            // width 900 and height 1350; a 300x1000 image (ratio 0.3) gets height
                            // 2160 and width 648.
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

                            // Shown on the first visit and on every fourth after it (counts 0, 4,
                            // 8); the count rises each time this runs, whether the dialog shows or
                            // not.
                            if (countShowHome == 0 || countShowHome % 4 == 0) {
                                DialogBanner dialogBanner = DialogBanner.newInstance(bannerHome.getId(),
                                        bannerHome.getDeepLink(), bannerHome.getIconUrl(), widthPopup, heightPopup);
                                dialogBanner.setDismissListener(new DialogBanner.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Closing the banner starts the one-time fingerprint
                                        // check; a failed image load does the same through the
                                        // sticky event.
                                        checkShowOneTapLogin();
                                    }
                                });
                                dialogBanner.show(getParentFragmentManager(), "Dialog Banner");
                            }
                            countShowHome++;
                            SharedPrefs.getInstance().put("COUNT_SHOW_HOME", countShowHome);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            EventBus.getDefault().postSticky(new OneTapLoginEvent(true));
                        }
                    });
        }
    }

    private void randomAndShowListSmartCard(boolean isSmartCard) {
    }

    private void showBanner(MediaHomeModel model) {
    }

    private void showViewHeader(int viewId, int visibility) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MytelPayEvent event) {
    }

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

    /**
     * Event carrying one SCSubListModel.
     */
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

    @Override
    public String getName() {
        return "TabHomeFragment";
    }

    /**
     * Layout id reported to BaseFragment for this tab.
     */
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
