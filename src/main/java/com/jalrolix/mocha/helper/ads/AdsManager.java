/*
 * Process-wide singleton that sets up the ad SDK and decides on ad display from remote config.
 * initAds takes the ad app id from AdsUtils.getAdAppId, puts it into the application meta-data
 * bundle under the AdMob application id key, and starts MobileAds. The init and show methods are
 * gated by AdsUtils.checkShowAds and read remote config keys. The home banner key depends on the
 * type that getAdAppId records, so initAds has to run before initAdsBannerHome.
 * showAdsFullScreenHome keeps a per-day flag in shared preferences.
 */
package com.jalrolix.mocha.helper.ads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.util.Log;

import java.lang.ref.WeakReference;
import java.util.Random;

public class AdsManager {
    private static final String TAG = AdsManager.class.getSimpleName();
    /**
     * Weak reference to the activity given to initAds, so this singleton does not keep that
     * activity alive.
     */
    private WeakReference<Activity> mActivity;
    /**
     * initAds sets this field to null; inside initAds the name context refers to the parameter,
     * which hides this field.
     */
    private Activity context;

    /**
     * Private so that SingletonHelper.INSTANCE is the only instance.
     */
    private AdsManager() {

    }

    /**
     * The JVM initializes SingletonHelper once, on first access, so every call returns the same
     * instance without locking.
     */
    public static AdsManager getInstance() {
        return AdsManager.SingletonHelper.INSTANCE;
    }

    public void initAds(Activity context) {

        mActivity = new WeakReference<>(context);
        this.context = null;

        /**
         * update app_id ads from remote config
         */
        String adAppId = AdsUtils.getAdAppId();
        // Only a non-empty id leads to the meta-data update and to MobileAds.initialize; an empty
        // id skips both.
        if (!TextUtils.isEmpty(adAppId)) {
            try {
                // GET_META_DATA is needed for ai.metaData to be filled; without the flag the
                // bundle is null and the lines below throw.
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                String name = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
                Log.d(TAG, "Name Found: " + name);
                ai.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", adAppId);
                Log.d(TAG, "ReNamed Found: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
            } catch (NullPointerException e) {
                Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
            }

            // Runs after the try block, so the SDK starts whether or not the meta-data update
            // succeeded.
            MobileAds.initialize(context);
        }
    }

    public void initAdsFullScreen() {
        // Users for whom checkShowAds is false, such as sub users, skip this setup.
        if (AdsUtils.checkShowAds()) {
            FirebaseRemoteConfig.getInstance().getString(AdsUtils.KEY_FIREBASE.ADS_INTER_NETWORKTEST);
        }
    }

    public void initAdsReward() {
        if (AdsUtils.checkShowAds()) {
            FirebaseRemoteConfig.getInstance().getString(AdsUtils.KEY_FIREBASE.ADS_DAILY_QUEST);
        }
    }

    public void initAdsNative() {
        if (AdsUtils.checkShowAds()) {
            FirebaseRemoteConfig.getInstance().getString(AdsUtils.KEY_FIREBASE.AD_NATIVE);
        }
    }

    public void initAdsBannerHome() {
        if (AdsUtils.checkShowAds()) {
            // getAdAppId sets the type to TYPE_APP_PRIMARY. Until it has run, the type is
            // TYPE_APP_DEFAULT, so the home banner key depends on initAds having run first.
            if (AdsUtils.getAdAppIdType() == AdsUtils.TYPE_APP_PRIMARY) {
                FirebaseRemoteConfig.getInstance().getString(AdsUtils.KEY_FIREBASE.ADS_BANNER_LIVESTREAM);
            } else {
                FirebaseRemoteConfig.getInstance().getString(AdsUtils.KEY_FIREBASE.AD_DEFAULT_HOME_1);
            }
        }
    }

    public void showAdsFullScreenHome() {
        try {
            // Only the remote value 1 turns this logic on; 0, which a missing key yields, skips
            // it.
            long isShow = FirebaseRemoteConfig.getInstance().getLong(AdsUtils.KEY_FIREBASE.AD_FULL_SHOW_HOME);
            boolean isDisplayFirst = false;

            if (isShow == 1) {
                // The flag is kept only for the day it was saved. With a display time from
                // yesterday, or the default 0, it is reset to false before being read.
                if (!AdsUtils.checkTimeInDay(ApplicationController.self().getPref().getLong(AdsUtils.KEY_FIREBASE.AD_DISPLAY_TIME, 0))) {
                    ApplicationController.self().getPref().edit().putBoolean(AdsUtils.KEY_FIREBASE.AD_DISPLAY_FIRST, false).apply();
                }
                isDisplayFirst = ApplicationController.self().getPref().getBoolean(AdsUtils.KEY_FIREBASE.AD_DISPLAY_FIRST, false);

                long firstRan = FirebaseRemoteConfig.getInstance().getLong(AdsUtils.KEY_FIREBASE.AD_FULL_RAN_FIRST);
                long secondRan = FirebaseRemoteConfig.getInstance().getLong(AdsUtils.KEY_FIREBASE.AD_FULL_RAN_SECOND);

                // Zero bounds fall back to 2 and 4, because Random.nextInt(0) throws
                // IllegalArgumentException.
                if (firstRan == 0) {
                    firstRan = 2;
                }

                if (secondRan == 0) {
                    secondRan = 4;
                }

                Random r = new Random();
                // The bound must be positive. A negative remote value makes nextInt throw, and the
                // surrounding catch swallows it. The int cast keeps the low 32 bits, so 4294967298
                // becomes 2.
                r.nextInt((int) firstRan);

                // The second draw runs only when the first full-screen ad was already marked as
                // shown today.
                if (isDisplayFirst) {
                    r.nextInt((int) secondRan);
                }

            }
        } catch (Exception ex) {

        }
    }

    public void showAdsFullScreen() {
        if (AdsUtils.checkShowAds()) {
            return;
        }

    }

    public void showAdsFullScreen(String event) {
        if (AdsUtils.checkShowAds()) {
            return;
        }


    }


    /**
     * Holder class for the lazy, once-only creation of the singleton.
     */
    private static class SingletonHelper {
        private static final AdsManager INSTANCE = new AdsManager();
    }
}
