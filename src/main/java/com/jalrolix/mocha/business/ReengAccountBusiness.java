package com.jalrolix.mocha.business;

import android.text.TextUtils;

import java.util.Locale;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ReengAccount;

/**
 * The signed-in account and its kind. Without an account (or its token) the app runs as an
 * anonymous user.
 */
public class ReengAccountBusiness {
    private ReengAccount mCurrentAccount;
    private boolean isVip;
    private boolean isSubUser;
    private boolean isCBNV;

    public ReengAccountBusiness(ApplicationController application) {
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

    public boolean isCBNV() {
        return isCBNV && !isAnonymousLogin();
    }

    /**
     * The account signed in from now on (the login answer's account).
     */
    public void updateReengAccount(ReengAccount account) {
        mCurrentAccount = account;
    }

    public String getUserName() {
        return mCurrentAccount == null ? null : mCurrentAccount.getName();
    }

    /**
     * The language the app shows, as a lowercase code ("en", "my").
     */
    public String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
