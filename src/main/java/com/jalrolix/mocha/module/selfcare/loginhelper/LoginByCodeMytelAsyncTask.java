/*
 * Runs a code-based login through the login business on a background thread, then handles the
 * result on the main thread. On code 200 it updates the current account with the given number and
 * region code, saves it, and triggers post-login loading. It then fetches user info, and the
 * listener hears onLoginSuccess only once that fetch returns. Code 1001, any other code, a failed
 * user-info fetch and any exception all end in onLoginError. Code 1001 passes "1001"; every other
 * failure path passes an empty string.
 */
package com.jalrolix.mocha.module.selfcare.loginhelper;

import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.ReengAccountBusiness;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.httprequest.ProfileRequestHelper;
import com.jalrolix.mocha.listeners.LoginStateListener;
import com.jalrolix.mocha.network.xmpp.XMPPResponseCode;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.Log;

public class LoginByCodeMytelAsyncTask extends AsyncTask<Boolean, XMPPResponseCode, XMPPResponseCode> {
    private static final String TAG = LoginByCodeMytelAsyncTask.class.getSimpleName();
    private String jid;
    private String otp;
    private String countryCode;
    private String accessToken;
    private LoginStateListener listener;

    public LoginByCodeMytelAsyncTask(String msisdn, String otp, String countryCode, String token, LoginStateListener listener) {
        this.jid = msisdn;
        this.otp = otp;
        this.countryCode = countryCode;
        this.accessToken = token;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected XMPPResponseCode doInBackground(Boolean... booleans) {
        // The login call blocks, which is why it runs here instead of on the main thread; its
        // result is handed to onPostExecute.
        return ApplicationController.self().getLoginBusiness().loginByCode(ApplicationController.self(), jid, otp, countryCode, false, "code", null, null);
    }

    @Override
    protected void onPostExecute(XMPPResponseCode response) {
        super.onPostExecute(response);
        // String concatenation tolerates a null response, but the getCode call below would throw
        // on null; the catch block then reports it as a generic error.
        Log.i(TAG, "LoginByCodeAsyncTask autologin responseCode: " + response);
        try {
            if (response.getCode() == 200) {
                Log.i(TAG, "E200_OK: " + response);
                ReengAccountBusiness mReengAccountBusiness = ApplicationController.self().getReengAccountBusiness();
                ReengAccount mCurrentAccount = mReengAccountBusiness.getCurrentAccount();
                // The account must carry the new number and region before updateReengAccount saves
                // it and before the configuration and data loading steps below run.
                mCurrentAccount.setNumberJid(jid);
                mCurrentAccount.setRegionCode(countryCode);
                mReengAccountBusiness.setAnonymous(false);
                mReengAccountBusiness.updateReengAccount(mCurrentAccount);

                ApplicationController.self().getConfigBusiness().init();
                mReengAccountBusiness.checkAndSendIqGetLocation();
                ApplicationController.self().loadDataAfterLogin();
                ApplicationController.self().getApplicationComponent().provideUserApi().unregisterRegid();
                FirebaseCrashlytics.getInstance().setUserId(jid);

                // Success is deliberately not reported here; the listener is notified from the
                // user-info callback instead.
                getUserInfoAndGoToMyIDFragment();

            } else if (response.getCode() == 1001) {
                if (listener != null) {
                    // Only this code is forwarded verbatim, so a caller can tell it apart from the
                    // empty-string failures.
                    listener.onLoginError("1001");
                }
                InsiderUtils.logLoginError("vtm_login_xmpp_failure");
            } else {
                if (listener != null) {
                    listener.onLoginError("");
                }
            }
        } catch (Exception ex) {
            InsiderUtils.logLoginError("vtm_login_xmpp_failure");
            Log.e(TAG, "Exception", ex);
            if (listener != null) {
                listener.onLoginError("");
            }
        }
    }

    private void getUserInfoAndGoToMyIDFragment() {
        // Both callbacks check for a null listener, because the task may have been built without
        // one.
        ProfileRequestHelper.onResponseUserInfoListener userInfoResponseListener = new ProfileRequestHelper.onResponseUserInfoListener() {
            @Override
            public void onResponse(ReengAccount userInfo) {
                if (listener != null) {
                    listener.onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onLoginError("");
                }
            }
        };

        ProfileRequestHelper.getInstance(ApplicationController.self()).getUserInfo(ApplicationController.self().getReengAccountBusiness().getCurrentAccount(), userInfoResponseListener);
    }
}
