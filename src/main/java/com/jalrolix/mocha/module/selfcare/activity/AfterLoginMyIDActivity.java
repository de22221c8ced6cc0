/*
 * Drives the end of sign-in and the linking of a phone number. onCreate picks one of three entry
 * paths, and fragments shown through LoginNavigation then call back into the public methods here.
 * A login result goes setResultLogin, then handleResultLogin, then onLoginMytelSuccess, which
 * saves tokens and passes this activity, as a LoginStateListener, to checkAuthMocha. Adding a
 * number goes onClickAddNumber, apiCallbackAdd, goToVerifyNumber, onInputOtp and
 * apiCallbackVerify. msisdn, currentPhoneNumber, currentRegionCode and currentSCNumberVerify carry
 * data between these steps, so each later step depends on the earlier ones having run.
 */
package com.jalrolix.mocha.module.selfcare.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.ChatActivity;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.utils.SharedPrefs;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.firebase.FireBaseHelper;
import com.jalrolix.mocha.helper.InputMethodUtils;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.helper.httprequest.ProfileRequestHelper;
import com.jalrolix.mocha.helper.httprequest.ReportHelper;
import com.jalrolix.mocha.listeners.LoginStateListener;
import com.jalrolix.mocha.module.auth.AuthRepository;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.auth.ui.LoginNavigation;
import com.jalrolix.mocha.module.auth.ui.VerifySuccessFragment;
import com.jalrolix.mocha.module.auth.ui.input_phone.WelcomeLoginFragmentV2;
import com.jalrolix.mocha.module.auth.ui.otp.VerifyOTPFragment;
import com.jalrolix.mocha.module.backup_restore.restore.RestoreManager;
import com.jalrolix.mocha.module.daily_quest.QuestActivity;
import com.jalrolix.mocha.module.mytelpay.MytelPayHelper;
import com.jalrolix.mocha.module.selfcare.model.SCNumberVerify;
import com.jalrolix.mocha.module.selfcare.network.SCAccountCallback;
import com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.util.InsiderUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterLoginMyIDActivity extends BaseSlidingFragmentActivity
        implements SCAccountCallback.SCAccountApiListener, LoginStateListener {
    private static final int CREDENTIAL_PICKER_REQUEST = 1;
    public static final String ACTION_KEY = "action_key";
    /**
     * Intent action that opens the phone-input screen instead of resuming a stored session. It
     * also changes which screen goToAddNumber navigates to.
     */
    public static final String NO_LOGIN_ACTION = "no_login_action";
    public static final int ACTION_VERIFY = 1;
    private String action;
    private ApplicationController mApp;
    private SharedPreferences sharedPref;
    private String currentPhoneNumber;
    private String currentRegionCode;
    private String accessToken;
    private String thirdPartyToken;
    private LoginResponse.LoginResult resultLogin;
    /**
     * Set through setLoginFromFacebook. It chooses the action string that goToAddNumber hands to
     * the next screen.
     */
    private boolean loginFromFacebook;
    @BindView(R.id.rlBackground)
    RelativeLayout rlBackground;
    /**
     * Set by goToVerifyNumber. onInputOtp(String) and resendOtp read its subId, so
     * goToVerifyNumber must be called before either of them.
     */
    private SCNumberVerify currentSCNumberVerify;
    /**
     * The number the current step works on. onClickAddNumber, goToVerifyNumber and setResultLogin
     * overwrite it, and apiCallbackAdd reads it.
     */
    private String msisdn;
    private LoginNavigation loginNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bg_mocha));
        mApp = (ApplicationController) getApplication();
        setContentView(R.layout.activity_after_login);
        ButterKnife.bind(this);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(AfterLoginMyIDActivity.this);
        loginNavigation = new LoginNavigation(AfterLoginMyIDActivity.this);
        // isAddNumber is read from the intent only when the caller is Home, Chat or Quest
        // activity. getCallingActivity reports a caller only for a start made for a result, so any
        // other start leaves the flag false even when the extra is present.
        if (getCallingActivity() != null &&
                (getCallingActivity().getClassName().equals(HomeActivity.class.getCanonicalName()) ||
                        getCallingActivity().getClassName().equals(ChatActivity.class.getCanonicalName()) ||
                        getCallingActivity().getClassName().equals(QuestActivity.class.getCanonicalName())
                ) &&
                getIntent().getExtras() != null) {
            isAddNumber = getIntent().getBooleanExtra("IS_ADD_NUMBER", false);
        }
        if (isAddNumber) {
            goToAddNumber();
        } else if (NO_LOGIN_ACTION.equals(getIntent().getAction())) {
            // The phone-input fragment is added without replacing and without a back-stack entry.
            navigateToFragment(LoginNavigation.TYPE_INPUT_PHONE, false, false, new Bundle());
            // After 300 ms, and only when Play Services are available, requestHint runs. Its
            // exception is printed, and the activity keeps running.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (FireBaseHelper.getInstance(mApp).checkPlayServices()) {
                            requestHint();
                        }
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
            // Posted 2000 ms later as an ItemLoginBioEvent on the default EventBus. A plain post
            // reaches only subscribers that are registered at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String url = FirebaseRemoteConfig.getInstance().getString("ITEM_LOGIN_BIO");
                    EventBus.getDefault().post(new WelcomeLoginFragmentV2.ItemLoginBioEvent(url));
                }
            }, 2000);
        } else {
            // The default path resumes a stored session. All three stored values must be
            // non-empty; otherwise the generic error is shown and the activity closes.
            accessToken = mApp.getPref().getString("SC_KEY_ACCESS_TOKEN", "");
            thirdPartyToken = mApp.getPref().getString("SC_KEY_THIRDPARTY_TOKEN", "");
            msisdn = mApp.getPref().getString("SC_PHONE_NUMBER", "");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(thirdPartyToken) && !TextUtils.isEmpty(msisdn)) {
                Log.i(TAG, "login now");
                onLoginMytelSuccess(msisdn, accessToken, thirdPartyToken);
            } else {
                showToast(R.string.e601_error_but_undefined);
                finish();
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so TAG is already set when onCreate
     * logs, even though it is declared below it.
     */
    private String TAG = getClass().getSimpleName();

    private void requestHint() throws IntentSender.SendIntentException {
        String phoneNumber = ApplicationController.self().getPref()
                .getString("phone_save_key", "");
        if (!TextUtils.isEmpty(phoneNumber)) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        InputMethodUtils.hideSoftKeyboard(AfterLoginMyIDActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared AuthRepository is released on every destroy of this activity.
        AuthRepository.getInstance(getApplicationContext()).release();
    }

    /**
     * Stores the session and heads home. An empty phone number leaves the current number
     * unchanged, and an empty third-party token is not saved. The access token is saved either
     * way, even when it is empty. setOneCheck(false) runs only after goToHome has been called.
     */
    public void onLoginMytelSuccess(String phoneNumber, String accessToken, String thirdToken) {
        if (phoneNumber != null && !phoneNumber.isEmpty())
            SCUtils.setCurrentPhoneNumber(phoneNumber);

        SelfCareAccountApi.getInstant(mApp).saveAccessToken(accessToken);
        if (!TextUtils.isEmpty(thirdToken)) {
            SelfCareAccountApi.getInstant(mApp).saveThirdPartyToken(thirdToken);
        }
        mApp.getReengAccountBusiness().checkGetInfo();
        mApp.getReengAccountBusiness().checkAuthMocha(this);
        goToHome();
        mApp.setOneCheck(false);
    }

    private void onLoginFail() {
        hideLoadingDialog();
        showToast(R.string.e601_error_but_undefined);
    }

    @Override
    public void onSuccess(String msg) {
        ArrayList<String> listPhone = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int errorCode = jsonObject.optInt("errorCode", -1);
            if (errorCode == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("phoneNo");// danh sach phone
                if (jsonArray != null && jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String num = jsonArray.getString(i);
                        listPhone.add(num);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (String num : listPhone) {
            Log.i(TAG, "num: " + num);
        }
    }

    @Override
    public void onError(int errorCode, String message) {

    }

    private void getUserInfoAndGoToMyIDFragment() {
    }

    /**
     * LoginStateListener success. It clears the flag that onLoginError sets, and stores
     * currentPhoneNumber under phone_save_key. commit writes synchronously, and requestHint reads
     * that key on a later launch.
     */
    @Override
    public void onLoginSuccess(ReengAccount accountMocha) {
        SharedPrefs.getInstance().put("PREF_LOGIN_FAIL_AUTHEN_MOCHA", false);
        hideDialogLoadingNew();
        if (currentPhoneNumber != null) {
            mApp.getPref().edit().putString("phone_save_key",
                    currentPhoneNumber).commit();
        }

        String avatar = mApp.getPref().getString("SC_AVATAR", "");
        String scFullName = mApp.getPref().getString("SC_FULL_NAME", "");
        // The name falls back to the account name only when none was stored. The avatar download
        // is skipped when the stored path is empty.
        if (TextUtils.isEmpty(scFullName) && accountMocha != null) scFullName = accountMocha.getName();

        long birthday = mApp.getPref().getLong("SC_BIRHDAY_TMP", 0L);
        String tmpGender = mApp.getPref().getString("SC_GENDER_TMP", "female");
        if (!TextUtils.isEmpty(avatar))
            mApp.getAvatarBusiness().downloadAndSaveAvatar(mApp, null, avatar);

        MytelPayHelper.getInstance(mApp).checkConnectedMytelPay(null, null);
        MytelPayHelper.getInstance(mApp).checkHaveAccount(null, null);
        // Home is requested before the event log, the restore check, the profile fetch and
        // loadDataAfterLogin, so all of those start after navigation has been asked for.
        goToHome();

        InsiderUtils.logEvent(ApplicationController.self(), "login_success", null);

        RestoreManager.getInstance().checkRestore(mApp);
        // On a profile response, the new avatar path and a get-info notice go to ListenerHelper.
        // Errors do nothing.
        ProfileRequestHelper.onResponseUserInfoListener mListener = new ProfileRequestHelper.onResponseUserInfoListener() {
            @Override
            public void onResponse(ReengAccount userInfo) {
                ListenerHelper.getInstance().onAvatarChange(userInfo.getAvatarPath());
                ListenerHelper.getInstance().notifyGetInfoSuccess();
            }

            @Override
            public void onError(int errorCode) {

            }
        };
        ProfileRequestHelper.getInstance(ApplicationController.self())
                .getUserInfo(ApplicationController.self().getReengAccountBusiness().getCurrentAccount(), mListener);

        mApp.loadDataAfterLogin();
    }

    /**
     * Every error ends at goToHome. Code "1001" shows the sc_block_user message and logs out. Any
     * other code sets PREF_LOGIN_FAIL_AUTHEN_MOCHA, which onLoginSuccess later clears, and runs
     * the same two MytelPayHelper checks as a success does.
     */
    @Override
    public void onLoginError(String errorCode) {
        hideDialogLoadingNew();
        if ("1001".equals(errorCode))
        {
            hideLoadingDialog();
            showToast(R.string.sc_block_user);
            SelfCareAccountApi.getInstant(mApp).logoutMytel();
        } else//invalid xong van dang nhap binh thuong
        {
            SharedPrefs.getInstance().put("PREF_LOGIN_FAIL_AUTHEN_MOCHA", true);
            MytelPayHelper.getInstance(mApp).checkConnectedMytelPay(null, null);
            MytelPayHelper.getInstance(mApp).checkHaveAccount(null, null);
        }
        goToHome();
    }

    /**
     * Starts linking msisdn without touching currentRegionCode or currentPhoneNumber.
     * goToVerifyNumber then sends whatever region code an earlier call left, which is null if
     * there was none.
     */
    public void onClickAddNumber(String msisdn) {
        this.msisdn = msisdn;
        showDialogLoadingNew();
        SelfCareAccountApi.getInstant(mApp).addPhoneNumber(this.msisdn, apiCallbackAdd);
    }

    /**
     * True only when the activity is opened from Home, Chat or Quest with IS_ADD_NUMBER. It sends
     * onCreate straight to the add-number screen, and it makes a verified OTP finish the activity
     * with RESULT_OK.
     */
    boolean isAddNumber = false;

    /**
     * Makes the same request as the one-argument form, but also records the region code and phone
     * number that goToVerifyNumber and onLoginSuccess read.
     */
    public void onClickAddNumber(String regionCode, String msisdn) {
        this.currentRegionCode = regionCode;
        this.currentPhoneNumber = msisdn;
        this.msisdn = msisdn;
        showDialogLoadingNew();
        SelfCareAccountApi.getInstant(mApp).addPhoneNumber(this.msisdn, apiCallbackAdd);
    }

    /**
     * Result of addPhoneNumber. On success it builds the verify record from the activity's msisdn
     * field, not from the callback's msisdn argument, adds the returned subId and opens the OTP
     * screen. View work moves to the main thread through runOnUiThread, but onComplete hides the
     * dialog without that hop.
     */
    private ApiCallbackV2<String> apiCallbackAdd = new ApiCallbackV2<String>() {
        @Override
        public void onSuccess(String msisdn, String subId) throws JSONException {
            Log.i(TAG, "addnumber success: " + subId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialogLoadingNew();
                    SCNumberVerify scNumberVerify = new SCNumberVerify(AfterLoginMyIDActivity.this.msisdn, false, subId);
                    goToVerifyNumber(scNumberVerify, true);
                }
            });
        }

        @Override
        public void onError(String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialogLoadingNew();
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                    } else
                        showToast(R.string.e601_error_but_undefined);
                }
            });
        }

        @Override
        public void onComplete() {
            hideDialogLoadingNew();
        }
    };

    /**
     * onCreate calls this before msisdn has been assigned, so on that path the phone number passed
     * is null.
     */
    public void goToAddNumber() {
        goToAddNumber(this.msisdn);
    }

    public void goToAddNumber(String msisdn) {
        rlBackground.setVisibility(View.GONE);
        Bundle data = new Bundle();
        String action = loginFromFacebook ?
                "add_number_to_facebook_id" : "add_number_to_myid";
        data.putString("action_key_key", action);
        data.putString("phone_number_key", msisdn);
        // In the no-login flow, TYPE_INPUT_PHONE replaces the screen and joins the back stack.
        // Otherwise TYPE_ADD_NUMBER is added without a back-stack entry.
        if (NO_LOGIN_ACTION.equals(getIntent().getAction())) {
            navigateToFragment(LoginNavigation.TYPE_INPUT_PHONE, data);
        } else
            navigateToFragment(LoginNavigation.TYPE_ADD_NUMBER, false, false, data);
    }

    /**
     * Opens the OTP screen and replaces the current one. hideDialog is passed as isAddToBackStack,
     * so true, as sent from apiCallbackAdd, puts the OTP screen on the back stack. The record is
     * kept so that a later OTP entry or resend can use its subId.
     */
    public void goToVerifyNumber(SCNumberVerify scNumberVerify, boolean hideDialog) {
        currentSCNumberVerify = scNumberVerify;
        this.msisdn = scNumberVerify.getMsisdn();
        rlBackground.setVisibility(View.GONE);
        InputMethodUtils.hideSoftKeyboard(AfterLoginMyIDActivity.this);
        Bundle data = new Bundle();
        data.putString("verify_action",
                "add_number_to_myid_account_otp");
        data.putString("phone_number_key",
                this.msisdn);
        data.putString("region_code_key",
                currentRegionCode);
        navigateToFragment(LoginNavigation.TYPE_VERIFY_OTP, true, hideDialog, data);
    }

    /**
     * A null record returns before any dialog is shown. Otherwise the OTP and subId sent come from
     * this record, not from currentSCNumberVerify.
     */
    public void onInputOtp(SCNumberVerify scNumberVerify) {
        if (scNumberVerify == null) return;
        showDialogLoadingNew();
        SelfCareAccountApi.getInstant(mApp).verifyPhoneNumber(scNumberVerify.getOtp(), scNumberVerify.getSubId(), apiCallbackVerify);
    }

    /**
     * Success acts only in the add-number case. It posts a sticky SCAccountEvent(4), which
     * EventBus keeps for subscribers that register later, then sets RESULT_OK and finishes. In
     * other cases success only hides the dialog. Unlike apiCallbackAdd, onComplete leaves the
     * dialog alone.
     */
    private ApiCallbackV2<String> apiCallbackVerify = new ApiCallbackV2<String>() {
        @Override
        public void onSuccess(String msisdn, String subId) throws JSONException {
            Log.i(TAG, "verify success");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialogLoadingNew();
                    if (isAddNumber) {//tu SC add number
                        EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(4));
                        AfterLoginMyIDActivity.this.setResult(RESULT_OK);
                        AfterLoginMyIDActivity.this.finish();
                    }
                }
            });
        }

        @Override
        public void onError(String message) {
            Log.i(TAG, "verify error");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialogLoadingNew();
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                    } else
                        showToast(R.string.e601_error_but_undefined);
                }
            });
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Sends a typed OTP against the subId of the record stored by goToVerifyNumber, so that call
     * must come first.
     */
    public void onInputOtp(String otp) {
        showDialogLoadingNew();
        SelfCareAccountApi.getInstant(mApp).verifyPhoneNumber(otp, currentSCNumberVerify.getSubId(), apiCallbackVerify);
    }

    /**
     * This two-argument form always replaces the current screen and adds it to the back stack.
     */
    public void navigateToFragment(int fragmentType, Bundle data) {
        loginNavigation.navigateFragment(fragmentType, true, true, data);
    }

    public void navigateToFragment(int fragmentType, boolean isReplace, boolean isAddToBackStack, Bundle data) {
        loginNavigation.navigateFragment(fragmentType, isReplace, isAddToBackStack, data);
    }

    public String getCurrentPhoneNumber() {
        return currentPhoneNumber;
    }

    public void setCurrentPhoneNumber(String currentPhoneNumber) {
        this.currentPhoneNumber = currentPhoneNumber;
    }

    /**
     * Holds a login result for handleResultLogin, which must run after this method. A null result
     * changes nothing. The access token is saved right away. The refresh token is written to both
     * the app preferences and the default shared preferences. The third-party token is only kept
     * in memory until onLoginMytelSuccess saves it.
     */
    public void setResultLogin(String msisdn, LoginResponse.LoginResult resultLogin) {
        if (resultLogin == null) return;

        this.resultLogin = resultLogin;
        this.msisdn = msisdn;
        this.currentPhoneNumber = msisdn;
        accessToken = resultLogin.getAccessToken();
        thirdPartyToken = resultLogin.getThirdPartyToken();
        SelfCareAccountApi.getInstant(mApp).saveAccessToken(resultLogin.getAccessToken());
        String refreshToken = resultLogin.getRefreshToken();
        Log.i(TAG, "refresh token received");
        mApp.getPref().edit().putString("SC_REFRESH_TOKEN", refreshToken).apply();
        sharedPref.edit().putString("refresh_token", refreshToken).apply();
        ReportHelper.reportError(mApp, "LOGIN_MYTEL", "login success");
    }

    public void setLoginFromFacebook(boolean loginFromFacebook) {
        this.loginFromFacebook = loginFromFacebook;
    }

    /**
     * Completes login with whatever setResultLogin, or the stored session read in onCreate, last
     * left in msisdn and the tokens.
     */
    public void handleResultLogin() {
        onLoginMytelSuccess(msisdn, accessToken, thirdPartyToken);
    }

    @Override
    public void onBackPressed() {
        // On the success screen, the change-password flow restarts at TYPE_INPUT_PHONE with a
        // cleared back stack. Otherwise login completes. The subscription OTP screen also restarts
        // at TYPE_INPUT_PHONE.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof VerifySuccessFragment) {
            boolean isChangePassFollow = ((VerifySuccessFragment) fragment).isChangePassFollow();
            if (isChangePassFollow) {
                Bundle data = new Bundle();
                // The back stack is cleared first so the restarted phone-input screen has nothing
                // under it.
                this.clearBackStack();
                navigateToFragment(LoginNavigation.TYPE_INPUT_PHONE, false, false, data);
            } else {
                handleResultLogin();
            }
        } else {
            if (fragment instanceof VerifyOTPFragment
                    && "verify_subscription_action".equals(
                    ((VerifyOTPFragment) fragment).getAction())) {
                this.clearBackStack();
                navigateToFragment(LoginNavigation.TYPE_INPUT_PHONE, false, false, new Bundle());
            } else
                super.onBackPressed();
        }
    }

    /**
     * Asks for a new OTP for the stored subId. The result reaches the screen only if the current
     * fragment is still a VerifyOTPFragment when the main-thread task runs. If the user has moved
     * on, the result is dropped, except for the error toast.
     */
    public void resendOtp() {
        SelfCareAccountApi.getInstant(mApp).genOtpAfterAddNumber(currentSCNumberVerify.getSubId(), new ApiCallbackV2<String>() {
            @Override
            public void onSuccess(String msisdn, String subId) throws JSONException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (fragment instanceof VerifyOTPFragment) {
                            ((VerifyOTPFragment) fragment).getOTPFinish();
                        }
                    }
                });
            }

            @Override
            public void onError(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(s)) {
                            showToast(s);
                        } else
                            showToast(R.string.e601_error_but_undefined);
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (fragment instanceof VerifyOTPFragment) {
                            ((VerifyOTPFragment) fragment).getOTPFail();
                        }
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
