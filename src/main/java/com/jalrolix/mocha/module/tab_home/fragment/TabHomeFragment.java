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

/**
 * Home tab screen. One instance is registered as the callback for many sources, so any of them may
 * call back into it. onCreateView builds the view and onActivityCreated starts the loading.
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
    public static int countAC = -1;
    public static final int HIDE_TEXT_DAILY_WHAT = 92;
    public static final int ALPHA_BUTTON_CC_WHAT = 91;
    public static final String ID_LAST_APP_CLICK_KEY = "last_id_click";
    public  static  final String KEY_CHECK_FINGER = "KEY_CECK_FINGER";
    /**
     * Static and bound to the main looper, so every instance shares one handler, and posted work
     * runs on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    private final NetworkModule.ApiService mApiService = ApplicationController.self().getUtilityApiService();
    private final NetworkModule.Composite composite = NetworkModule.Composite.init(null);
    private Unbinder unbinder;
    private TabHomeAdapter adapter;
    private ArrayList<Object> data;
    private ListenerUtils mListenerUtils;
    ArrayList<Object> listAllFeature = new ArrayList<>();
    private RecyclerView.RecycledViewPool rvPool;
    int indexAccount = 1;
    private int indexAccountHomeModel = 0;
    private AccountHomeModel accountHomeModel;
    private AccountHomeModel accountHomeModelMytelPay;
    private HomeModel announcementHomeModel;
    private ArrayList<ItemMoreHome> listAllApp;
    private ArrayList<GameAppModel> listAllGame;
    private ArrayList<ItemMoreHome> listPins;
    private HomeModel appLibrary;
    private HomeHeader homeHeader;
    private HomeFeature homeFeature;
    private QuickContact listContacts;
    private String requestId;
    private String deviceId;
    private String accountId;
    private boolean isLoading;
    private int canShowPopupBanner;
    private int colorAppBarEnd;
    private int colorAppBarStart;
    private boolean isBgOrangeAppbar;
    private boolean isCallChannelFailure;
    private String subId;
    private boolean isCallAppLibraryFailure;
    private String bioMetricToken;
    private HomeModel listSmartCard;
    private boolean isEnableFinger;
    private int countShowHome;
    private ArrayList<SCLoyaltyBalanceModel> lisLoyaltyBalance;
    private boolean isStartServiceBalance;
    private AnnouncementHome mAnnouncementHome;
    private ArrayList<ChannelModel> mListChannel;
    private WSSCRestful wsscRestful;
    private boolean isLoadHomeDataSuccess;
    private Feature listFeatures;
    private HomeModel videoLiveHomeModel;
    private HomeModel gameZoneHomeModel;
    private HomeModel loyaltyHomeModel;
    private boolean hasLiveNow;
    private boolean hasBanner;
    private boolean hasDailyQuest;
    private SCBanner bannerHome;
    private SlideBanner listBanners;
    private RestSCJustForYou dataJustForYou;
    private String phoneNumber;
    private FSCampaign campaign;
    DialogOTPFinger dialogOTPFinger;
    private CustomLinearLayoutManager layoutManager;
    private ApplicationController mApplication;
    private Handler mHandler;
    private SharedPreferences mPref;
    private SharedPreferences sharedPref;
    private AppCompatImageView icNotify;
    private AppCompatImageView icSearch;
    private AppCompatImageView imgAvata;
    private AppCompatImageView imgAvatar;
    private AppCompatImageView imgBanner;
    private AppCompatImageView imgHeader;
    private View viewNewNotify;
    @BindView(R.id.icMyID)
    AppCompatImageView icMyID;
    @BindView(R.id.motionLayout)
    ConstraintLayout motionLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    View viewEmpty;
    @BindView(R.id.empty_progress)
    View progressEmpty;
    @BindView(R.id.empty_text)
    TextView tvEmpty;
    @BindView(R.id.empty_retry_text1)
    TextView tvEmptyRetry1;
    @BindView(R.id.empty_retry_text2)
    TextView tvEmptyRetry2;
    private boolean isRunAnimation = false;
    private long mainBalance = -1L;
    private boolean isScrollingSmartCard = false;
    /**
     * Running this only writes a debug log line.
     */
    private Runnable runnableLoadFeatures = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "runnableLoadFeatures");
        }
    };
    private int countItemSmartCardDone = 0;
    private int SUM_CARD = 4;
    private boolean isRemoveCardPublicChatChannel = false;
    private long mLastClickTime = 0L;
    private MusicBusiness.onAcceptStrangerRoomListener acceptStrangerMusicListener = new MusicBusiness.onAcceptStrangerRoomListener() {
        @Override
        public void onResponse(ThreadMessage threadMessage, StrangerMusic strangerMusic, boolean isConfide) {
            // The loading dialog is closed first, so it closes on both paths and even when
            // mHandler is still null.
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
            // The error text comes from MusicBusiness for this code and confide mode.
            mActivity.hideLoadingDialog();
            mActivity.showToast(mApplication.getMusicBusiness().getMessageErrorByErrorCode(errorCode, message, isConfide), 1);
        }
    };

    /**
     * The arguments bundle is set but holds no values.
     */
    public static TabHomeFragment newInstance() {

        Bundle args = new Bundle();
        TabHomeFragment fragment = new TabHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isSetupFinger = false;
    private PublicKey publicKey = null;
    private ArrayList<AnnouncementDetail> listAnnouncementDetails = new ArrayList<>();
    private ArrayList<AnnouncementDetail> listAnnouncementPublicChat = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.util.Log.e(TAG, "onCreate: " );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Defaults to 0 when COUNT_SHOW_HOME has never been stored.
        countShowHome = SharedPrefs.getInstance().get("COUNT_SHOW_HOME", Integer.class, 0);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.sc_primary);
        icSearch = view.findViewById(R.id.icSearch);
        icNotify = view.findViewById(R.id.icNotify);
        imgAvatar = view.findViewById(R.id.avatar);
        viewNewNotify = view.findViewById(R.id.viewNewNotify);
        icSearch.setOnClickListener(this);
        icNotify.setOnClickListener(this);
        imgAvatar.setOnClickListener(this);
        // Posted so it runs after layout, when motionLayout has a measured height. The padding
        // keeps the first item below the app bar, plus 5dp at top and bottom. The null check
        // covers a view that was unbound before the runnable ran.
        motionLayout.post(() -> {
            if (motionLayout != null)
                recyclerView.setPadding(0, motionLayout.getHeight() + Utilities.dpToPx(5), 0, Utilities.dpToPx(5));
        });
        // colorAppBarEnd is the solid app bar color. It is applied at start and again whenever the
        // scroll offset passes the banner threshold.
        colorAppBarEnd = ContextCompat.getColor(requireContext(), R.color.bg_mocha);
        colorAppBarStart = ContextCompat.getColor(requireContext(), com.ipccsupportsdk.R.color.transparent);
        motionLayout.setBackgroundColor(colorAppBarEnd);
        String url = FirebaseRemoteConfig.getInstance().getString("icon_logo_home");
        // The logo is replaced only when the remote config value is non-empty. Otherwise icMyID
        // keeps its layout image.
        if (!TextUtils.isEmpty(FirebaseRemoteConfig.getInstance().getString("icon_logo_home"))) {
            RequestManager glide = Glide.with(this);
            if (url.contains(".gif")) glide.asGif();
            glide.load(url).into(icMyID);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();
        wsscRestful = new WSSCRestful(mApplication);
        DataApiManager.getInstance().addListener(this);
        // The stranger music listener acts only when mHandler is non-null, so a response that
        // arrives before this line closes the dialog without navigating.
        mHandler = new Handler(Looper.getMainLooper());
        // Steps further down read mApplication and mHandler, so both are set before them.
        mApplication = (ApplicationController) mActivity.getApplication();
        mPref = mApplication.getSharedPreferences("com.jalrolix.reeng.app", 0);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A parse failure is only printed, and publicKey stays null. Any use of it must allow for
        // null.
        try {
            publicKey = RSAEncrypt.getPublicKeyFromString("MHwwDQYJKoZIhvcNAQEBBQADawAwaAJhAIXQ+cDekcpraL3m08G9uu7D0LS2SNL52ruZRuwH5xs/5S2BdYoE/TQyKIt8veiTZUh/lZze8y2W38sqNm61QPtAbSD1YTADUtjAbR2q5CmGn8XuNrAL03HVMQPyaO2TCQIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // phoneNumber stays null without a current account. replace swaps every "+95" for "0",
        // e.g. "+95912345" becomes "0912345".
        if (mApplication.getReengAccountBusiness().getCurrentAccount() != null)
            phoneNumber = mApplication.getReengAccountBusiness().getCurrentAccount().getJidNumber().replace("+95", "0");
        initListener();
        bindAvatar();
        // The flag passed depends on whether data already holds items, so a recreated view that
        // kept its data does not load as a first load.
        loadData(Utilities.isEmpty(data));


        // The announcement card (type 30) keeps references to listAnnouncementPublicChat and
        // listAnnouncementDetails rather than copies. Later clear and add calls on those lists
        // change what this card shows without building a new model.
        announcementHomeModel = new HomeModel(1);
        announcementHomeModel.type = 30;
        mAnnouncementHome = new AnnouncementHome();
        mAnnouncementHome.listAnnouncementPublicChat = listAnnouncementPublicChat;
        mAnnouncementHome.setListAnnouncementDetail(listAnnouncementDetails);
        mAnnouncementHome.isShowDailyQuest = true;
        // This takes the value hasDailyQuest has right now. checkDailyQuestEvent later sets both
        // the field and mAnnouncementHome.hasDaily, then shows the item again.
        mAnnouncementHome.hasDaily = hasDailyQuest;
        announcementHomeModel.data = mAnnouncementHome;
        showItem(announcementHomeModel);

        checkLatestVersion();
        // Smart cards and the channel list load only when checkUserLoginV2 returns true.
        if (mApplication.getReengAccountBusiness().checkUserLoginV2()) {
            loadListSmartCard();
            loadListChannel();
        }
        ListenerHelper.getInstance().addInitDataListener(this);
        if (mApplication.getReengAccountBusiness().isAnonymousLogin() && !mApplication.isDataReady()) {
            mApplication.getReengAccountBusiness().checkUserLoginV2();
            mApplication.isDataReady();
        }

        // The notification count and quick contacts need a valid account that is not anonymous.
        if (mApplication.getReengAccountBusiness().isValidAccount()
                && !mApplication.getReengAccountBusiness().isAnonymousLogin()) {
            loadNumberNotify();
            loadContactsData();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Without a banner the app bar keeps its current background. Worked threshold:
                // width 1080px, height 160px, 10dp = 30px gives 1080 / 1.66 - 160 - 30 ≈ 460.6px
                // of scroll offset.
                if (!hasBanner) return;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    recyclerView.getChildAt(0).getTop();
                }
                // switch the app bar background once the list scrolls past the banner area
                if (recyclerView.computeVerticalScrollOffset() < (float) motionLayout.getWidth() / 1.66 - motionLayout.getHeight() - Utilities.dpToPx(10) && isBgOrangeAppbar) {
                    motionLayout.setBackgroundResource(R.drawable.bg_title_entertainment_highlight);
                    // isBgOrangeAppbar makes each branch run once per crossing, not on every
                    // scroll event.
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

        checkToLoadLastMessage();

        // Only the failure path acts here, by ending the refresh. The success result is not used
        // in this fragment.
        AccountMytelManager.getInstance(getActivity()).getListAccount(wsscRestful, model -> {

        }, error -> hideRefresh(), false);

    }

    private void checkDailyQuestEvent() {
        // The request carries the SC token as Authorization and the current phone number as
        // msisdn.
        Http.get("https://api.dailyquest.example/daily-quest-v3/api/v3/daily-quest/check-season")
                .putHeader("Authorization", WSSCRestful.getToken())
                .putParameter("msisdn", SCUtils.getPhoneNumber())

                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        Log.d("DevLog", response);
                        JSONObject object = new JSONObject(response);
                        // optBoolean gives false when "result" is missing or not a boolean. Only
                        // an explicit true turns the daily quest on, and nothing here turns it off
                        // again.
                        if(object.optBoolean("result")){
                            hasDailyQuest = true;
                            mAnnouncementHome.hasDaily = true;
                            showItem(announcementHomeModel);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed check is only logged. hasDailyQuest keeps its previous value.
                        Log.d("DevLog", message);
                    }
                }).execute();
    }

    private void checkToLoadLastMessage() {
        long timeNow = TimeHelper.getCurrentTime();
        long timeRequestLastMessagePublicChat = SharedPref.newInstance(mActivity).getLong("TIME_REQUEST_LAST_MESSAGE_PUBLIC_CHAT", 0);
        String lastMessagePublicChatBefore = SharedPref.newInstance(mActivity).getString("DATA_LAST_MESSAGE_PUBLIC_CHAT", "");
        long duration = timeNow - timeRequestLastMessagePublicChat;
        long mins = TimeUnit.MILLISECONDS.toMinutes(duration);
        // reuse the cached last public chat message if it is at most 5 minutes old
        if (mins <= 5 && !TextUtils.isEmpty(lastMessagePublicChatBefore)) {
            Gson gson = new Gson();
            LastMessagePublicChat lastMessagePublicChatBeforeObj = gson.fromJson(lastMessagePublicChatBefore, LastMessagePublicChat.class);
            AnnouncementDetail announcementDetail = new AnnouncementDetail();
            // Gson yields null for a stored JSON null. That case falls back to the label_tab_here
            // text and has no rank code.
            if (lastMessagePublicChatBeforeObj != null) {
                // The type is compared case-insensitively. Any type other than "text" is shown as
                // the sticker label.
                if (lastMessagePublicChatBeforeObj.getMessageType().equalsIgnoreCase("text")) {
                    announcementDetail.setContent(lastMessagePublicChatBeforeObj.getUserInfo().getName() + ": " + lastMessagePublicChatBeforeObj.getContent());
                } else
                    announcementDetail.setContent(lastMessagePublicChatBeforeObj.getUserInfo().getName() + ": " + mActivity.getString(R.string.label_public_chat_message_default_sticker));

                announcementDetail.setRankCode(lastMessagePublicChatBeforeObj.getUserInfo().getRankCode());
            } else {
                announcementDetail.setContent(mActivity.getString(R.string.label_tab_here));
            }
            announcementDetail.setPublicChat(true);
            // After this, listAnnouncementDetails holds exactly one entry, the public chat line.
            // Because the announcement card shares this list, it sees the change.
            if (listAnnouncementDetails != null)
                listAnnouncementDetails.clear();
            listAnnouncementDetails.add(announcementDetail);
            loadDataAnnouncement();
        } else {
            loadLastMessagePublicChat();
        }
    }

}
