/*
 * Declares both sides of the phone number screen: the requests the screen sends to its presenter,
 * and the callbacks through which results come back.
 */
package com.jalrolix.mocha.module.auth.ui.input_phone;

import com.jalrolix.mocha.database.model.Region;
import com.jalrolix.mocha.module.auth.Presenter;
import com.jalrolix.mocha.module.auth.View;
import com.jalrolix.mocha.module.auth.response.LoginResponse;

/**
 * The welcome (phone number) login screen and its presenter.
 */
public interface WelcomeLoginContract {
    interface WelcomeLoginView extends View {
        void phoneInValid();

        /**
         * The fragments open the password step on this callback and ask for an OTP on
         * phoneNumberNotRegistered.
         */
        void phoneNumberRegistered(String phoneNumber);

        void phoneNumberNotRegistered(String phoneNumber);

        void loginWithFaceBookSuccess(LoginResponse.LoginResult result);

        void faceBookNotLinked(String facebookId);

        void loginSuccess(LoginResponse.LoginResult result);

        void loginError(int code);

        void getOTPFinish();

        void getOTPError();
    }

    interface WelcomeLoginPresenter extends Presenter<WelcomeLoginView> {
        void checkNumberRegistered(Region region, String phoneNumber);

        void loginByFaceBookId(String id);

        void login(String phoneNumber, String password, boolean isFindMoreLogin);

        void getOTP(String phoneNumber);
    }
}
