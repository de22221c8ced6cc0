package com.jalrolix.mocha.app;

import android.content.SharedPreferences;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.jalrolix.mocha.business.LoginBusiness;
import com.jalrolix.mocha.business.AvatarBusiness;
import com.jalrolix.mocha.business.ReengAccountBusiness;
import com.jalrolix.mocha.common.api.log.LogApi;
import com.jalrolix.mocha.common.api.log.LogImpl;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.telsalor.apptool.BaseAdsApp;
import com.telsalor.apptool.business.TrackingBusiness;

import java.util.Collections;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DispatchingAndroidInjector_Factory;

/**
 * The application. BaseAdsApp starts Remote Config, consent, ads, tracking and the network
 * callback; the injector below fills listenerUtils and logApi before that.
 */
public class ApplicationController extends BaseAdsApp {
    private static final String PREF_NAME = "com.jalrolix.reeng.app";
    private static ApplicationController mSelf;

    ListenerUtils listenerUtils;
    LogApi logApi;

    private SharedPreferences mPref;
    private ReengAccountBusiness mReengAccountBusiness;
    private LoginBusiness mLoginBusiness;
    private AvatarBusiness mAvatarBusiness;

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
        super.onCreate();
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
}
