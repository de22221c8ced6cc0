package com.jalrolix.mocha.business;

import android.text.TextUtils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.utils.LocaleManager;
import com.jalrolix.mocha.database.model.ReengAccount;
import android.content.Context;
import android.content.SharedPreferences;
import com.jalrolix.mocha.app.BuildConfig;
import java.util.Locale;

/**
 * The signed-in account and its kind. Without an account (or its token) the app runs as an
 * anonymous user.
 */
public class ReengAccountBusiness {
    private ReengAccount mCurrentAccount;
    private boolean isVip;
    private boolean isSubUser;
    private boolean isCBNV;
    private boolean isCClass;

    private final ApplicationController mApplication;

    public ReengAccountBusiness(ApplicationController application) {
        mApplication = application;
    }

    public ReengAccount getCurrentAccount() {
        return mCurrentAccount;
    }

    public String getJidNumber() {
        return mCurrentAccount == null ? null : mCurrentAccount.getJidNumber();
    }

    public boolean isAnonymousLogin() {
        return mCurrentAccount == null || TextUtils.isEmpty(mCurrentAccount.getToken());
    }

    public boolean isVip() {
        return isVip && !isAnonymousLogin();
    }

    public boolean isSubUser() {
        return isSubUser && !isAnonymousLogin();
    }

    /** The key the video services take in their "mocha-api" header: the session's token ("" for a guest). */
    public String getMochaApi() {
        return mCurrentAccount == null || mCurrentAccount.getToken() == null ? "" : mCurrentAccount.getToken();
    }

    public boolean isCClass() {
        return isCClass && !isAnonymousLogin();
    }

    public boolean isCBNV() {
        return isCBNV && !isAnonymousLogin();
    }

    /**
     * The number the user logged in with (international form, "+95..."), or null.
     */
    public String getPhoneNumberLogin() {
        return getJidNumber();
    }

    /**
     * Whether the login number is one of the operator's own (local form 0966-0969...).
     */
    public boolean checkMsisdnMytel() {
        String number = getPhoneNumberLogin();
        if (number == null) return false;
        if (number.startsWith("+95")) number = "0" + number.substring(3);
        return number.matches("09(6[6-9])\\d+");
    }


    private boolean isAnonymous;

    /**
     * A new, not yet active account for the number; kept only once updateReengAccount saves it.
     */
    public void createReengAccountBeforeLogin(Context context, String msisdn, String regionCode) {
        ReengAccount account = new ReengAccount();
        account.setNumberJid(msisdn);
        account.setRegionCode(regionCode);
        mCurrentAccount = account;
    }

    /**
     * Makes the account the current one and saves it in the app's preferences.
     */
    public void updateReengAccount(ReengAccount account) {
        mCurrentAccount = account;
        SharedPreferences.Editor editor = mApplication.getPref().edit();
        editor.putString("account_jid", account.getJidNumber());
        editor.putString("account_token", account.getToken());
        editor.putString("account_name", account.getName());
        editor.putString("account_region", account.getRegionCode());
        editor.putBoolean("account_active", account.isActive());
        editor.putBoolean("account_anonymous", isAnonymous);
        editor.apply();
    }

    /** An app start: the account that updateReengAccount saved at the last login is the current one again. */
    public void loadSavedAccount() {
        SharedPreferences pref = mApplication.getPref();
        if (TextUtils.isEmpty(pref.getString("account_jid", null))) return;
        ReengAccount account = new ReengAccount();
        account.setNumberJid(pref.getString("account_jid", null));
        account.setToken(pref.getString("account_token", null));
        account.setName(pref.getString("account_name", null));
        account.setRegionCode(pref.getString("account_region", null));
        account.setActive(pref.getBoolean("account_active", false));
        isAnonymous = pref.getBoolean("account_anonymous", false);
        mCurrentAccount = account;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public boolean isDev() {
        return BuildConfig.DEBUG;
    }

    public String getCurrentLanguage() {
        return LocaleManager.getLanguage(mApplication);
    }

    public String getToken() {
        return mCurrentAccount == null ? "" : mCurrentAccount.getToken();
    }

    public String getUserName() {
        return mCurrentAccount == null ? "" : mCurrentAccount.getName();
    }

    public String getRegionCode() {
        return mCurrentAccount == null ? "" : mCurrentAccount.getRegionCode();
    }

    public String getEmail(Context context) {
        return mApplication.getPref().getString("account_email", "");
    }

    /**
     * An active account with a token.
     */
    public boolean isValidAccount() {
        return mCurrentAccount != null && mCurrentAccount.isActive() && !TextUtils.isEmpty(mCurrentAccount.getToken());
    }

    /**
     * The location request goes over the chat (XMPP) connection, which this build does not have
     * yet; nothing is sent until it joins.
     */
    public void checkAndSendIqGetLocation() {
    }

    // Self-care
    private String packageCodeSub;

    /** Whether the login number is one of the operator's own. */
    public boolean isViettel() {
        return checkMsisdnMytel();
    }

    /** Whether a user (not a guest) is logged in. */
    public boolean checkUserLoginV2() {
        return !isAnonymousLogin();
    }

    /** The monthly plan the account has bought (MYID_PRO...). */
    public void setPackgeCodeSub(String packageCode) {
        packageCodeSub = packageCode;
    }


    // Home tab: who is told of VIP changes, and the login check of the account screens.
    private final java.util.concurrent.CopyOnWriteArrayList<com.jalrolix.mocha.listeners.VipInfoChangeListener> vipInfoChangeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addVipInfoChangeListener(com.jalrolix.mocha.listeners.VipInfoChangeListener listener) {
        if (!vipInfoChangeListeners.contains(listener)) vipInfoChangeListeners.add(listener);
    }

    public void removeVipInfoChangeListener(com.jalrolix.mocha.listeners.VipInfoChangeListener listener) {
        vipInfoChangeListeners.remove(listener);
    }

    /**
     * After a self-care login: the account's profile is fetched when the app account is logged in.
     */
    public void checkGetInfo() {
        if (!isValidAccount()) return;
        com.jalrolix.mocha.helper.httprequest.ProfileRequestHelper.getInstance(mApplication).getUserInfo(getCurrentAccount(),
                new com.jalrolix.mocha.helper.httprequest.ProfileRequestHelper.onResponseUserInfoListener() {
                    @Override
                    public void onResponse(ReengAccount userInfo) {
                        com.jalrolix.mocha.helper.ListenerHelper.getInstance().notifyGetInfoSuccess();
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    /**
     * After a self-care login: when the app account is not logged in yet, the login's third-party
     * token is exchanged for an app token (UserApi.checkTokenAuth); its answer goes to the listener.
     */
    public void checkAuthMocha(com.jalrolix.mocha.listeners.LoginStateListener listener) {
        if (isValidAccount()) return;
        String msisdn = com.jalrolix.mocha.module.selfcare.utils.SCUtils.getPhoneNumber();
        String thirdPartyToken = mApplication.getPref().getString("SC_KEY_THIRDPARTY_TOKEN", "");
        if (TextUtils.isEmpty(msisdn) || TextUtils.isEmpty(thirdPartyToken)) return;
        mApplication.getApplicationComponent().provideUserApi().checkTokenAuth(msisdn, thirdPartyToken,
                new com.jalrolix.mocha.listeners.LoginStateListener() {
                    @Override
                    public void onLoginSuccess(ReengAccount account) {
                        mApplication.logDebugContent("checkAuthMocha: logged in " + account.getJidNumber());
                        // the login passed its token check: RestoreManager.checkRestore may now get the backup
                        mApplication.getPref().edit().putBoolean("BackupPassedRestorePhase", true).apply();
                        listener.onLoginSuccess(account);
                    }

                    @Override
                    public void onLoginError(String error) {
                        mApplication.logDebugContent("checkAuthMocha: " + error);
                        listener.onLoginError(error);
                    }
                });
    }

    /** The account's avatar stamp (lavatar): when its avatar last changed, "" without one. */
    public String getLastChangeAvatar() {
        com.jalrolix.mocha.database.model.ReengAccount account = getCurrentAccount();
        return account == null || account.getLastChangeAvatar() == null ? "" : account.getLastChangeAvatar();
    }

    /** Drops the signed-in account (the app is a guest again) and its stored copy. */
    public void logout() {
        mCurrentAccount = null;
        mApplication.getPref().edit().remove("account_jid").remove("account_token").remove("account_name")
                .remove("account_region").remove("account_active").remove("account_anonymous").apply();
    }

    /** The folder of the profile images picked or taken (the app's .cpthumbs). */
    private java.io.File profileDir() {
        return new java.io.File(com.jalrolix.mocha.helper.Config.Storage.REENG_STORAGE_FOLDER, ".cpthumbs");
    }

    /** Deletes the profile images left from an earlier pick or photo. */
    public void removeFileFromProfileDir() {
        java.io.File[] files = profileDir().listFiles();
        if (files == null) return;
        for (java.io.File file : files) {
            if (file.isFile()) file.delete();
        }
    }

    /** Makes the image file the account's avatar (a new change stamp; with save, the account is stored). */
    public void processUploadAvatarTask(String filePath, boolean save) {
        if (mCurrentAccount == null || TextUtils.isEmpty(filePath)) return;
        mCurrentAccount.setAvatarPath(filePath);
        mCurrentAccount.setLastChangeAvatar(String.valueOf(System.currentTimeMillis()));
        if (save) updateReengAccount(mCurrentAccount);
    }

    /**
     * The VIP offer to show before a video of the category opens, or null. The offers come with
     * the video categories (VideoApi.getCategories), which no screen of this build loads: none.
     */
    public com.jalrolix.mocha.model.tab_video.AdsRegisterVip showDialogAdsRegisterVip(String categoryId) {
        return null;
    }
}
