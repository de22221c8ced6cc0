package com.jalrolix.mocha.app;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.jalrolix.mocha.business.ReengAccountBusiness;
import com.jalrolix.mocha.common.api.log.LogApi;
import com.jalrolix.mocha.common.api.log.LogImpl;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.telsalor.apptool.BaseAdsApp;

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
    private final Gson mGson = new Gson();

    public static ApplicationController self() {
        return mSelf;
    }

    @Override
    public void onCreate() {
        mSelf = this;
        mPref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        mReengAccountBusiness = new ReengAccountBusiness(this);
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

    public SharedPreferences getPref() {
        return mPref;
    }

    public Gson getGson() {
        return mGson;
    }

    public ReengAccountBusiness getReengAccountBusiness() {
        return mReengAccountBusiness;
    }
}
