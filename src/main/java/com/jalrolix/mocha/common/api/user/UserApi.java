/*
 * Declares the account requests of the user API. Each reports through the listener or callback
 * type it takes, not through a return value.
 */
package com.jalrolix.mocha.common.api.user;

import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.database.model.ImageProfile;
import com.jalrolix.mocha.helper.httprequest.ProfileRequestHelper;
import com.jalrolix.mocha.listeners.LoginStateListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * The backend's user API: guest login, the login token check, push registration, avatars and the
 * JWT of the account.
 */
public interface UserApi {
    void getAvatars(CompositeDisposable compositeDisposable, String contact, AvatarCallback callback);

    /**
     * The String result arrives through ApiCallbackV2, so onSuccess or onError is followed by
     * onComplete.
     */
    void getInfoAnonymous(String xxteaKey, ApiCallbackV2<String> callback);

    void checkTokenAuth(String msisdn, String thirdPartyToken, LoginStateListener listener);

    void setRegId(String regId);

    void unregisterRegid();

    void removeImageAlbum(CompositeDisposable compositeDisposable, ImageProfile imageProfile, ProfileRequestHelper.onResponseRemoveImageProfileListener listener);

    void getTokenJWT(ProfileRequestHelper.onResponseJWTListener listener);

    void removeAvatar(CompositeDisposable compositeDisposable, String avatarPath, RemoveAvatarCallback callback);

    /**
     * Success hands over the profile images as a list, and errors arrive as a message string; a
     * separate completion method is also declared.
     */
    interface AvatarCallback {
        void onGetAvatarSuccess(ArrayList<ImageProfile> imageProfiles);

        void onGetAvatarError(String message);

        void onGetAvatarCompleted();
    }

    /**
     * Has one success and one failure method and no completion call, unlike AvatarCallback.
     */
    interface RemoveAvatarCallback {
        void onRemoveSuccess(String avatar);

        void onRemoveFail(String message);
    }
}
