package com.jalrolix.mocha.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrolix.mocha.app.ApplicationController;

/**
 * The push registration: the device's push id (regid) and whether the backend has it.
 */
public class FireBaseHelper {
    private static final String PREF_REGID = "firebase_regid";
    private static final String PREF_REGID_SENT = "firebase_regid_sent";
    private static FireBaseHelper mInstance;
    private final ApplicationController mApplication;

    private FireBaseHelper(ApplicationController application) {
        mApplication = application;
    }

    public static synchronized FireBaseHelper getInstance(Context context) {
        if (mInstance == null) mInstance = new FireBaseHelper((ApplicationController) context.getApplicationContext());
        return mInstance;
    }

    /**
     * Sends the device's regid to the backend, unless it was sent already (force sends it again).
     */
    public void checkServiceAndRegister(boolean force) {
        SharedPreferences pref = mApplication.getPref();
        String regId = pref.getString(PREF_REGID, "");
        if (TextUtils.isEmpty(regId)) return;
        if (force || !pref.getBoolean(PREF_REGID_SENT, false)) {
            mApplication.getApplicationComponent().provideUserApi().setRegId(regId);
        }
    }

    public void saveSendingRegIdToServerResult(Context context, boolean isSent) {
        mApplication.getPref().edit().putBoolean(PREF_REGID_SENT, isSent).apply();
    }

    /**
     * Whether Google Play services are there for the phone-number hint (they are not under this
     * build's host).
     */
    public boolean checkPlayServices() {
        return false;
    }
}
