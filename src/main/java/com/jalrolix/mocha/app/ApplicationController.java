package com.jalrolix.mocha.app;

import android.content.SharedPreferences;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.jalrolix.mocha.business.LoginBusiness;
import com.jalrolix.mocha.business.AvatarBusiness;
import com.google.gson.Gson;
import com.jalrolix.mocha.business.MessageBusiness;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.business.ReengAccountBusiness;
import com.jalrolix.mocha.business.StickerBusiness;
import com.jalrolix.mocha.common.api.log.LogApi;
import com.jalrolix.mocha.common.api.log.LogImpl;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.jalrolix.mocha.network.xmpp.XmppManager;
import com.telsalor.apptool.BaseAdsApp;
import com.telsalor.apptool.business.TrackingBusiness;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DispatchingAndroidInjector_Factory;
import android.app.NotificationManager;
import androidx.annotation.NonNull;
import androidx.work.Configuration;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.business.ConfigBusiness;
import com.jalrolix.mocha.business.ContactBusiness;
import com.jalrolix.mocha.common.api.user.UserApi;
import com.jalrolix.mocha.common.api.user.UserImpl;
import com.jalrolix.mocha.common.api.video.video.VideoApi;
import com.jalrolix.mocha.common.api.video.video.VideoApiImpl;

/**
 * The application. BaseAdsApp starts Remote Config, consent, ads, tracking and the network
 * callback; the injector below fills listenerUtils and logApi before that.
 */
public class ApplicationController extends BaseAdsApp implements Configuration.Provider {
    private static final String PREF_NAME = "com.jalrolix.reeng.app";
    private static ApplicationController mSelf;

    ListenerUtils listenerUtils;
    LogApi logApi;

    private SharedPreferences mPref;
    private ReengAccountBusiness mReengAccountBusiness;
    private ContactBusiness mContactBusiness;
    private final Gson gson = new Gson();
    private LoginBusiness mLoginBusiness;
    private AvatarBusiness mAvatarBusiness;
    private MessageBusiness mMessageBusiness;
    private FeedBusiness mFeedBusiness;
    private XmppManager mXmppManager;
    private StickerBusiness mStickerBusiness;

    public static ApplicationController self() {
        return mSelf;
    }

    @Override
    public void onCreate() {
        mSelf = this;
        mPref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        mReengAccountBusiness = new ReengAccountBusiness(this);
        mLoginBusiness = new LoginBusiness();
        mAvatarBusiness = new AvatarBusiness(this);
        mConfigBusiness = new ConfigBusiness();
        UserApi userApi = new UserImpl(this);
        VideoApi videoApi = new VideoApiImpl(this);
        com.jalrolix.mocha.common.utils.Utils utils = new com.jalrolix.mocha.common.utils.Utils();
        applicationComponent = new ApplicationComponent() {
            @Override
            public UserApi provideUserApi() {
                return userApi;
            }

            @Override
            public VideoApi providerVideoApi() {
                return videoApi;
            }

            @Override
            public ListenerUtils providerListenerUtils() {
                return listenerUtils;
            }

            @Override
            public com.jalrolix.mocha.common.utils.Utils providesUtils() {
                return utils;
            }
        };
        mMessageBusiness = new MessageBusiness(this);
        mContactBusiness = new ContactBusiness(this);
        mFeedBusiness = new FeedBusiness(this);
        mXmppManager = new XmppManager(this);
        mStickerBusiness = new StickerBusiness(this);
        mImageProfileBusiness = new com.jalrolix.mocha.business.ImageProfileBusiness(this);
        dataReady = true;
        com.jalrolix.mocha.helper.ListenerHelper.getInstance().onDataReady();
        super.onCreate();
        mReengAccountBusiness.loadSavedAccount();
        if (mReengAccountBusiness.isValidAccount()) loadDataAfterLogin();
    }

    /**
     * The application's injection: one ListenerUtils and one LogApi per process, through
     * ApplicationController_MembersInjector.
     */
    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        ListenerUtils listenerUtils = new ListenerUtils();
        LogApi logApi = new LogImpl(this);
        return app -> ApplicationController_MembersInjector.create(
                () -> DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap()),
                () -> listenerUtils, () -> logApi).injectMembers((ApplicationController) app);
    }

    /** The corner radius of the app's rounded art, in pixels. */
    public int getRound() {
        return Math.round(8 * getResources().getDisplayMetrics().density);
    }

    private double pingTest;

    /** The average ping (ms) the network test measured last. */
    public void setPingTest(double pingTest) {
        this.pingTest = pingTest;
    }

    public ListenerUtils getListenerUtils() {
        return listenerUtils;
    }

    public SharedPreferences getPref() {
        return mPref;
    }

    public ReengAccountBusiness getReengAccountBusiness() {
        return mReengAccountBusiness;
    }

    public LoginBusiness getLoginBusiness() {
        return mLoginBusiness;
    }

    public PhoneNumberUtil getPhoneUtil() {
        return PhoneNumberUtil.getInstance();
    }

    /**
     * One step of a login or restore, sent to the backend's debug log.
     */
    public void logDebugContent(String content) {
        TrackingBusiness.logDebugServer("debug_content", "", content);
    }

    /**
     * A failed auth call: the endpoint, the error and the number, sent to the backend's debug log.
     */
    public void trackExceptionAuth(String action, String message, String phoneNumber) {
        TrackingBusiness.logDebugServer("auth_exception", action, phoneNumber + ": " + message);
    }

    public AvatarBusiness getAvatarBusiness() {
        return mAvatarBusiness;
    }

    /** Logs a video event (category, action) to the analytics. */
    public void trackingEventVideo(String category, String action) {
        Map<String, Object> values = new HashMap<>();
        values.put("action", action);
        TrackingBusiness.INSTANCE.trackingEvent(category, values);
    }

    /**
     * The screen's width in pixels.
     */
    public int getWidthPixels() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public Gson getGson() {
        return gson;
    }

    /** The balance of the login number that the persistent balance notification shows. */
    public SCLoyaltyBalanceModel currentBalanceModel;

    /**
     * WorkManager starts on first use with its default settings (the periodic balance refresh).
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Whether the user keeps the persistent balance notification on (self-care quick settings);
     * off until switched on.
     */
    public boolean checkOnOffPermanent() {
        return mPref.getBoolean("pref_setting_on_permanent_noti", false);
    }

    public void cancelNotification(int id) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(id);
    }

    private ConfigBusiness mConfigBusiness;
    private final java.util.concurrent.ExecutorService mExecutorService = java.util.concurrent.Executors.newFixedThreadPool(4);
    public ApplicationComponent applicationComponent;

    /**
     * The app's background executor for short jobs (loading, parsing, restore checks).
     */
    public java.util.concurrent.ExecutorService getExecutorService() {
        return mExecutorService;
    }

    public LogApi getLogApi() {
        return logApi;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public ConfigBusiness getConfigBusiness() {
        return mConfigBusiness;
    }

    /**
     * After a login (and at an app start with a saved account): the chat signs in to the chat server
     * with the account's number and token (in the background, unless it is signed in as that number
     * already), and the device's contacts are read again (when the app may read them), their numbers made ready for the chats and the one-to-one chats named after them;
     * from then on the contacts observer (one registration) takes in the address book's changes.
     */
    public void loadDataAfterLogin() {
        logDebugContent("loadDataAfterLogin");
        String number = mReengAccountBusiness.getJidNumber(), token = mReengAccountBusiness.getToken();
        if (!android.text.TextUtils.isEmpty(number) && !android.text.TextUtils.isEmpty(token)) {
            mExecutorService.execute(() -> {
                synchronized (mXmppManager) {
                    if (!mXmppManager.isAuthenticated() || !number.equals(mXmppManager.getNumber())) mXmppManager.connect(number, token);
                }
            });
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            mContactBusiness.syncContact();
            mContactBusiness.initArrayListPhoneNumber();
            mMessageBusiness.updateThreadStrangerAfterSyncContact();
            com.jalrolix.mocha.business.ContentObserverBusiness observer = com.jalrolix.mocha.business.ContentObserverBusiness.getInstance(this);
            observer.unRegisterContactObserver();
            observer.registerContactObserver();
        }
        // The network data collection (helper/workmanager/autoCollection) runs every 15 minutes once signed in, the first 15 minutes on.
        androidx.work.WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                com.jalrolix.mocha.helper.workmanager.autoCollection.AutoCollectionWorkManager.TAG, androidx.work.ExistingPeriodicWorkPolicy.KEEP,
                new androidx.work.PeriodicWorkRequest.Builder(com.jalrolix.mocha.helper.workmanager.autoCollection.AutoCollectionWorkManager.class,
                        15, java.util.concurrent.TimeUnit.MINUTES).setInitialDelay(15, java.util.concurrent.TimeUnit.MINUTES).build());
    }

    public FeedBusiness getFeedBusiness() {
        return mFeedBusiness;
    }

    public MessageBusiness getMessageBusiness() {
        return mMessageBusiness;
    }

    public XmppManager getXmppManager() {
        return mXmppManager;
    }

    public synchronized com.jalrolix.mocha.business.OfficerBusiness getOfficerBusiness() {
        if (mOfficerBusiness == null) mOfficerBusiness = new com.jalrolix.mocha.business.OfficerBusiness();
        return mOfficerBusiness;
    }

    private com.jalrolix.mocha.business.OfficerBusiness mOfficerBusiness;

    /** Makes the app's folders on the device's storage (after the storage permission is given). */
    public void initFolder() {
        new java.io.File(com.jalrolix.mocha.helper.Config.Storage.REENG_STORAGE_FOLDER).mkdirs();
        // The folders of restored chat media (RestoreMediaMessage): images, voice mails, videos, documents.
        for (String folder : new String[]{"/MyID Images", "/.Voicemails", "/MyID Videos"}) {
            new java.io.File(com.jalrolix.mocha.helper.Config.Storage.REENG_STORAGE_FOLDER + folder).mkdirs();
        }
        new java.io.File(com.jalrolix.mocha.helper.Config.Storage.FILE_DOCUMENT_MOCHA).mkdirs();
    }

    public StickerBusiness getStickerBusiness() {
        return mStickerBusiness;
    }

    /**
     * The list's scroll listener, with image loads paused while the list flings and resumed when
     * it settles.
     */
    public androidx.recyclerview.widget.RecyclerView.OnScrollListener getPauseOnScrollRecyclerViewListener(
            final androidx.recyclerview.widget.RecyclerView.OnScrollListener listener) {
        return new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING) {
                    com.bumptech.glide.Glide.with(ApplicationController.this).pauseRequests();
                } else {
                    com.bumptech.glide.Glide.with(ApplicationController.this).resumeRequests();
                }
                if (listener != null) listener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                if (listener != null) listener.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    public ContactBusiness getContactBusiness() {
        return mContactBusiness;
    }

    // Home tab ------------------------------------------------------------------------------
    private com.jalrolix.mocha.business.MusicBusiness mMusicBusiness;
    private com.jalrolix.mocha.business.CallBusiness mCallBusiness;
    private com.jalrolix.mocha.module.utilities.network.NetworkModule.ApiService mUtilityApiService;
    private java.util.ArrayList<com.jalrolix.mocha.model.home.AppLibraryModel> mListAllApp;
    private java.util.ArrayList<com.jalrolix.mocha.module.gamezone.model.GameAppModel> mListGameZone;
    private boolean isRefresh;
    private boolean ignoreDrawPermanentNotification;

    public synchronized com.jalrolix.mocha.business.MusicBusiness getMusicBusiness() {
        if (mMusicBusiness == null) mMusicBusiness = new com.jalrolix.mocha.business.MusicBusiness(this);
        return mMusicBusiness;
    }

    public synchronized com.jalrolix.mocha.business.CallBusiness getCallBusiness() {
        if (mCallBusiness == null) mCallBusiness = new com.jalrolix.mocha.business.CallBusiness();
        return mCallBusiness;
    }

    /** The utilities' service on the account server (the domain setting). */
    public synchronized com.jalrolix.mocha.module.utilities.network.NetworkModule.ApiService getUtilityApiService() {
        if (mUtilityApiService == null) {
            mUtilityApiService = com.jalrolix.mocha.module.utilities.network.NetworkModule.ApiService.createService(
                    com.jalrolix.mocha.helper.UrlConfigHelper.getInstance(this).getDomainFile() + "/",
                    com.jalrolix.mocha.module.utilities.network.NetworkModule.ApiService.class);
        }
        return mUtilityApiService;
    }

    /** Whether the account's data is loaded: a logged-in account. */
    public boolean isDataReady() {
        return mReengAccountBusiness != null && mReengAccountBusiness.isValidAccount();
    }

    /** Whether a login set the home tab's one-time check to run anew (setOneCheck). */
    public boolean isOneCheck() {
        return oneCheck;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public java.util.ArrayList<com.jalrolix.mocha.model.home.AppLibraryModel> getListAllApp() {
        return mListAllApp;
    }

    public void setListAllApp(java.util.ArrayList<com.jalrolix.mocha.model.home.AppLibraryModel> listAllApp) {
        mListAllApp = listAllApp;
    }

    public void setListGameZone(java.util.ArrayList<com.jalrolix.mocha.module.gamezone.model.GameAppModel> listGameZone) {
        mListGameZone = listGameZone;
    }

    /** The persistent notification skips its next redraw (the home tab redraws it itself). */
    public void setIgnoreDrawPermanentNotification(boolean ignore) {
        ignoreDrawPermanentNotification = ignore;
    }

    /** Set again after each login (AfterLoginMyIDActivity) so the home tab's one-time check runs anew. */
    private boolean oneCheck;

    public void setOneCheck(boolean oneCheck) {
        this.oneCheck = oneCheck;
    }

    private final com.jalrolix.mocha.helper.AppStateManager appStateManager = new com.jalrolix.mocha.helper.AppStateManager();

    public com.jalrolix.mocha.helper.AppStateManager getAppStateManager() {
        return appStateManager;
    }

    private com.jalrolix.mocha.business.ImageProfileBusiness mImageProfileBusiness;
    private boolean dataReady;

    public com.jalrolix.mocha.business.ImageProfileBusiness getImageProfileBusiness() {
        return mImageProfileBusiness;
    }


    /** An analytics event: its category, action and label, each a string resource. */
    public void trackingEvent(int categoryId, int actionId, int labelId) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("action", getString(actionId));
        params.putString("label", getString(labelId));
        com.google.firebase.analytics.FirebaseAnalyticsKt.getAnalytics(com.google.firebase.Firebase.INSTANCE).logEvent(getString(categoryId), params);
    }

    // ---- community ----
    private String idCurrentCommunity = "";
    private final com.jalrolix.mocha.business.BlockContactBusiness mBlockContactBusiness =
            new com.jalrolix.mocha.business.BlockContactBusiness();
    private final com.jalrolix.mocha.business.StrangerBusiness mStrangerBusiness =
            new com.jalrolix.mocha.business.StrangerBusiness();
    private long lastTimeExitPublicChat;

    /** The community whose screen is open ("" when none). */
    public String getIdCurrentCommunity() {
        return idCurrentCommunity;
    }

    public void setIdCurrentCommunity(String idCurrentCommunity) {
        this.idCurrentCommunity = idCurrentCommunity;
    }

    public com.jalrolix.mocha.business.BlockContactBusiness getBlockContactBusiness() {
        return mBlockContactBusiness;
    }

    public com.jalrolix.mocha.business.StrangerBusiness getStrangerBusiness() {
        return mStrangerBusiness;
    }

    /** When the user last sent to the public chat (the wait before the next message counts from it). */
    public long getLastTimeExitPublicChat() {
        return lastTimeExitPublicChat;
    }

    public void setLastTimeExitPublicChat(long lastTimeExitPublicChat) {
        this.lastTimeExitPublicChat = lastTimeExitPublicChat;
    }

    /** A list's scroll listener, with image loads paused while the list flings. */
    public android.widget.AbsListView.OnScrollListener getPauseOnScrollListener(
            final android.widget.AbsListView.OnScrollListener listener) {
        return new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_FLING) {
                    com.bumptech.glide.Glide.with(ApplicationController.this).pauseRequests();
                } else {
                    com.bumptech.glide.Glide.with(ApplicationController.this).resumeRequests();
                }
                if (listener != null) listener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listener != null) listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        };
    }

    private com.jalrolix.mocha.business.TransferFileBusiness mTransferFileBusiness;
    private final android.os.Handler mHandlerMainThread = new android.os.Handler(android.os.Looper.getMainLooper());

    public synchronized com.jalrolix.mocha.business.TransferFileBusiness getTransferFileBusiness() {
        if (mTransferFileBusiness == null) mTransferFileBusiness = new com.jalrolix.mocha.business.TransferFileBusiness(this);
        return mTransferFileBusiness;
    }

    public android.os.Handler getHandlerMainThread() {
        return mHandlerMainThread;
    }
}
