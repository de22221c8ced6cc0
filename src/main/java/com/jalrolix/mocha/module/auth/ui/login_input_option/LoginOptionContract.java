/*
 * Declares the requests the login option screens send to their presenter, and the callbacks that
 * bring back a login result, an error code, saved remember-me data and the end of an OTP request.
 */
package com.jalrolix.mocha.module.auth.ui.login_input_option;

import com.jalrolix.mocha.module.auth.Presenter;
import com.jalrolix.mocha.module.auth.View;
import com.jalrolix.mocha.module.auth.response.LoginResponse;

/**
 * The login screen for a known number (password or OTP) and its presenter.
 */
public interface LoginOptionContract {
    interface LoginOptionView extends View {
        void loginSuccess(LoginResponse.LoginResult result);

        void loginError(int code);

        void restoreRememberMeData(boolean remember, String savedPhone);

        void getOTPFinish();
    }

    interface LoginOptionPresenter extends Presenter<LoginOptionView> {
        /**
         * credential is the password when byPassword is true, and the OTP otherwise.
         */
        void login(String phoneNumber, String credential, boolean byPassword);

        void getOTP(String phoneNumber);
    }
}
