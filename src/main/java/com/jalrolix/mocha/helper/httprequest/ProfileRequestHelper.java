package com.jalrolix.mocha.helper.httprequest;

/**
 * Profile requests: the answers of removing an album image and of the account's JWT.
 */
public class ProfileRequestHelper {
    public interface onResponseRemoveImageProfileListener {
        void onResponse();

        void onError(int code);
    }

    public interface onResponseJWTListener {
        void onRequestSuccess(String tokenJWT);
    }
}
