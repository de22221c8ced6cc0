package com.jalrolix.mocha.helper.httprequest;

/**
 * Profile requests: the answers of removing an album image and of the account's JWT.
 */
public class ProfileRequestHelper {
    private static ProfileRequestHelper mInstance;

    public static synchronized ProfileRequestHelper getInstance(com.jalrolix.mocha.app.ApplicationController application) {
        if (mInstance == null) mInstance = new ProfileRequestHelper();
        return mInstance;
    }

    public interface onResponseUserInfoListener {
        void onResponse(com.jalrolix.mocha.database.model.ReengAccount userInfo);

        void onError(int errorCode);
    }

    /**
     * The account's profile as the app holds it after login; an account that is not logged in (no
     * token) gets error 401.
     */
    public void getUserInfo(com.jalrolix.mocha.database.model.ReengAccount account, onResponseUserInfoListener listener) {
        if (account == null || android.text.TextUtils.isEmpty(account.getToken())) {
            listener.onError(401);
        } else {
            listener.onResponse(account);
        }
    }
    public interface onResponseRemoveImageProfileListener {
        void onResponse();

        void onError(int code);
    }

    public interface onResponseJWTListener {
        void onRequestSuccess(String tokenJWT);
    }

    /**
     * Takes the edited profile (name, gender, birthday) as the account's: it is stored; the listener
     * (may be null) gets it, or 401 for an account that is not logged in.
     */
    public void setUserInfo(com.jalrolix.mocha.database.model.ReengAccount account, onResponseUserInfoListener listener) {
        if (account == null || android.text.TextUtils.isEmpty(account.getToken())) {
            if (listener != null) listener.onError(401);
            return;
        }
        com.jalrolix.mocha.app.ApplicationController.self().getReengAccountBusiness().updateReengAccount(account);
        if (listener != null) listener.onResponse(account);
    }
}
