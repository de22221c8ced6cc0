/*
 * Runs the phone-number login steps for the welcome screen: checking whether a number has an
 * account, logging in with an OTP code or a Facebook id, and requesting an OTP. Each method starts
 * a request through executeApiService with an anonymous listener, which reports back to the bound
 * view. Every listener checks view for null before calling it, since a response can come back
 * after the view is gone. HTTP errors mostly reach the view, while other failures reach it only in
 * getOTP.
 */
package com.jalrolix.mocha.module.auth.ui.input_phone;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.Region;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.PhoneNumberHelper;
import com.jalrolix.mocha.module.auth.BasePresenter;
import com.jalrolix.mocha.module.auth.response.BaseResponse;
import com.jalrolix.mocha.module.auth.response.CheckAccountResponse;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.auth.service.ResponseListener;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class WelcomeLoginPresenterImp extends BasePresenter<WelcomeLoginContract.WelcomeLoginView>
        implements WelcomeLoginContract.WelcomeLoginPresenter {

    private static final String TAG = "WelcomeLoginPresenterImp";

    @Override
    public void bindView(WelcomeLoginContract.WelcomeLoginView view) {
        super.bindView(view);
    }

    /**
     * The number is validated locally first, so an invalid one gets view.phoneInValid and no
     * request is sent.
     */
    @Override
    public void checkNumberRegistered(final Region region, final String phoneNumber) {
        ApplicationController.self().logDebugContent("start check number register");
        if (!PhoneNumberHelper.getInstant().isPhoneNumber(phoneNumber)) {
            if (view != null) {
                view.phoneInValid();
            }
            return;
        }

        executeApiService(authRepository.checkAccountMyIDWithPhone(phoneNumber),
                new ResponseListener<CheckAccountResponse>() {
                    @Override
                    public void onSuccess(final CheckAccountResponse response) {
                        if (view != null) {
                            ApplicationController.self().logDebugContent("check number register success");
                            // A response whose isSucess is false calls nothing on the view.
                            if (response.isSucess()) {
                                // Example: isVerify true for the number gives
                                // phoneNumberRegistered(phoneNumber); false gives
                                // phoneNumberNotRegistered(phoneNumber) with the same string.
                                if (response.getResult().isVerify()) {
                                    view.phoneNumberRegistered(phoneNumber);
                                } else {
                                    view.phoneNumberNotRegistered(phoneNumber);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Log.e(TAG, e.getMessage());
                        ApplicationController.self().logDebugContent("check number register failure : " + e.getMessage());
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            // Only a 400 whose JSON message is exactly "Dont have account" maps to
                            // phoneNumberNotRegistered. Any other 400 message is shown; a body
                            // that cannot be read or parsed goes to notifyErrorMessage.
                            if (httpException.code() == 400) {
                                try {
                                    JSONObject jsonError = new JSONObject(httpException.response().errorBody().string());
                                    // optString returns an empty string when message is absent, so
                                    // a 400 JSON body without that key ends in onNotifyMessage
                                    // with empty text.
                                    String error = jsonError.optString("message");
                                    if (error.equals("Dont have account")) {
                                        if (view != null) {
                                            view.phoneNumberNotRegistered(phoneNumber);
                                        }
                                    } else if (view != null) {
                                        // The body is read already, so its message is shown here.
                                        view.onNotifyMessage(error);
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    notifyErrorMessage(e);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    notifyErrorMessage(e);
                                }
                            } else {
                                // Any HTTP code other than 400, such as 500, is shown through
                                // notifyErrorMessage and also logged to Insider as a login error.
                                notifyErrorMessage(e);
                                InsiderUtils.logLoginError("check_number-register");
                            }
                        } else {
                            // Non-HTTP failures only go to tracking, with the phone number, and to
                            // Insider; the view gets no callback from this listener.
                            ApplicationController.self().trackExceptionAuth("action/check-account", e.getMessage(), phoneNumber);
                            InsiderUtils.logLoginError("check_number-register");
                        }
                    }
                });

    }

    @Override
    public void loginByFaceBookId(final String id) {
        executeApiService(authRepository.loginByFaceBookId(id), new ResponseListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                // As in checkNumberRegistered, a response with isSucess false produces no view
                // callback.
                if (response.isSucess()) {
                    if (view != null) {
                        view.loginWithFaceBookSuccess(response.getResult());
                    }
                }
            }

            // Every HttpException, whatever its code, is taken to mean the Facebook id is not
            // linked: a 401 and a 500 both call faceBookNotLinked(id). Other errors are only
            // tracked with the id.
            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    if (view != null) {
                        view.faceBookNotLinked(id);
                    }
                } else {
                    ApplicationController.self().trackExceptionAuth("method/facebook", e.getMessage(), id);
                }
            }
        });
    }

    /**
     * password is passed to loginByOTP as the code to check against phoneNumber.
     */
    @Override
    public void login(final String phoneNumber, String password, boolean isFindMoreLogin) {
        ApplicationController.self().logDebugContent("start login");
        ResponseListener<LoginResponse> responseListener = new ResponseListener<LoginResponse>() {

            @Override
            public void onSuccess(final LoginResponse response) {
                ApplicationController.self().logDebugContent("login success");
                if (view != null) {
                    view.loginSuccess(response.getResult());
                }
            }

            @Override
            public void onError(final Throwable error) {
                ApplicationController.self().logDebugContent("login onError " + error.getMessage());
                if (error instanceof HttpException) {
                    HttpException e = (HttpException) error;
                    // A 401 only looks up and logs the invalid_password text, and the view still
                    // receives just the code through loginError below. Example: 401 gives
                    // loginError(401) with no tracking, while 500 is tracked with the number and
                    // then gives loginError(500).
                    if (e.code() == 401) {
                        String failMessage = appContext.getString(R.string.invalid_password);
                        android.util.Log.e("TAG", "onLoginError: " + failMessage);
                    } else {
                        ApplicationController.self().trackExceptionAuth("method/password----method/otp/validate-otp", error.getMessage(), phoneNumber);
                    }
                    if (view != null) {
                        view.loginError(e.code());
                    }
                } else {
                    // Non-HTTP errors are tracked and logged to Insider but produce no loginError
                    // call.
                    ApplicationController.self().trackExceptionAuth("method/password----method/otp/validate-otp", error.getMessage(), phoneNumber);
                    InsiderUtils.logLoginError("method/password----method/otp/validate-otp");
                }
            }
        };

        executeApiService(authRepository.loginByOTP(phoneNumber, password), false, responseListener);

    }

    @Override
    public void getOTP(final String phoneNumber) {
        ApplicationController.self().logDebugContent("start getOTP");
        // The response body is not inspected: any success calls getOTPFinish.
        executeApiService(authRepository.getOTPLogin(phoneNumber), false, new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ApplicationController.self().logDebugContent("getOTP success");
                if (view != null) {
                    view.getOTPFinish();
                }
            }

            // getOTPError and notifyErrorMessage run for every failure. The branches below differ
            // only in that HTTP errors are also tracked with the number. Insider is told only
            // while the device reports an internet connection, so offline failures are not counted
            // there.
            @Override
            public void onError(Throwable e) {
                ApplicationController.self().logDebugContent("getOTP failure " + e.getMessage());
                if (view != null) {
                    view.getOTPError();
                }
                notifyErrorMessage(e);
                if (e instanceof HttpException) {
                    ApplicationController.self().trackExceptionAuth("method/otp/get-otp", e.getMessage(), phoneNumber);
                    if (NetworkHelper.isConnectInternet(appContext)) {
                        InsiderUtils.logLoginError("OTP Retrieving failed");
                    }
                } else {
                    if (NetworkHelper.isConnectInternet(appContext)) {
                        InsiderUtils.logLoginError("OTP Retrieving failed");
                    }
                }
            }
        });

    }

}
