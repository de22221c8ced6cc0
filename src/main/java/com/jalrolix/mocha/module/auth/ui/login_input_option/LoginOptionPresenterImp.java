/*
 * Runs password or OTP login and OTP requests against authRepository through the base presenter's
 * executeApiService, and passes the results to the bound view. bindView attaches the view and
 * gives it the remember-me flag and saved value from shared preferences. Login errors are sorted
 * by HTTP status. A 403 stores the server's message and code in fields, and a later 401 on
 * password login shows that message in place of the generic invalid-credential text. Other
 * failures go through notifyErrorMessage, exception tracking and login-error logs.
 */
package com.jalrolix.mocha.module.auth.ui.login_input_option;

import android.content.SharedPreferences;
import android.util.Log;

import com.stringee.StringeeUtils;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.utils.LocaleManager;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.module.auth.BasePresenter;
import com.jalrolix.mocha.module.auth.response.BaseResponse;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.auth.service.ResponseListener;
import com.jalrolix.mocha.util.InsiderUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginOptionPresenterImp extends BasePresenter<LoginOptionContract.LoginOptionView> implements LoginOptionContract.LoginOptionPresenter {

  private static final String TAG = "LoginOptionPresenterImp";
  private String currentPhone;

  private SharedPreferences sharedPreferences = ApplicationController.self().getPref();

  /**
   * Last login status remembered across calls: 403 after a readable 403 body, 401 after a failed
   * OTP login, and 0 at first or when a 403 body could not be read.
   */
  private int OTPErrorCode = 0;
  /**
   * The "message" field of the last readable 403 body; optString gives an empty string when the
   * field is absent.
   */
  private String messageError;

  public LoginOptionPresenterImp(String currentPhone) {
    this.currentPhone = currentPhone;
  }

  @Override
  public void login(String phoneNumber, String credential, boolean byPassword) {
    ApplicationController.self().logDebugContent("start login");
    ResponseListener<LoginResponse> responseListener = new ResponseListener<LoginResponse>() {
      @Override
      public void onSuccess(LoginResponse result) {
        ApplicationController.self().logDebugContent("login success");
        if (view != null) {
          view.loginSuccess(result.getResult());
        }
      }

      @Override
      public void onError(Throwable throwable) {
        ApplicationController.self().logDebugContent("login onError " + throwable.getMessage());
        if (throwable instanceof HttpException) {
          HttpException exception = (HttpException) throwable;
          if (exception.code() == 401) {
            Log.e(TAG, "onLoginError: " + appContext.getString(R.string.invalid_password));
            String currentLocal = LocaleManager.getLanguage(appContext);
            // The generic invalid-credential text is looked up for the language LocaleManager
            // reports, lowercased.
            String invalidCredentialMessage = StringeeUtils.getStringByLocal(appContext, R.string.invalid_password_otp, currentLocal.toLowerCase());
            // Example: a 403 with body {"message":"Account locked"} sets OTPErrorCode to 403, and
            // a following 401 on password login shows "Account locked" instead of the generic
            // text. A 401 on OTP login sets the code to 401, so the next password 401 shows the
            // generic text again.
            if (byPassword) {
              String message = OTPErrorCode == 403 ? messageError : invalidCredentialMessage;
              view.onNotifyMessage(message);
            } else {
              OTPErrorCode = 401;
            }
            InsiderUtils.logLoginError(byPassword ? "Password invalid" : "OTP invalid");
          } else if (exception.code() == 403) {
            OTPErrorCode = 403;
            // The 403 body is read for its "message" field. If the body cannot be read or is not
            // JSON, the error is printed and the 403 is not kept for a later 401.
            try {
              String errorMessage = exception.response().errorBody().string();
              JSONObject errorObject = new JSONObject(errorMessage);
              messageError = errorObject.optString("message");
              Log.d(TAG, "onError: " + messageError);
              if (NetworkHelper.isConnectInternet(appContext)) {
                String log = byPassword ? "Password validation failed: 403" : "OTP validation failed: 403";
                InsiderUtils.logLoginError(log);
              }
            } catch (IOException | JSONException e) {
              OTPErrorCode = 0;
              e.printStackTrace();
            }
          } else {
            // Any other HTTP status shows the generic error and is tracked under both endpoint
            // names, because this listener serves both login paths.
            notifyErrorMessage(throwable);
            ApplicationController.self().trackExceptionAuth("method/password" + "----" + "method/otp/validate-otp", throwable.getMessage(), phoneNumber);
            if (NetworkHelper.isConnectInternet(appContext)) {
              InsiderUtils.logLoginError(!byPassword ? "OTP validation failed" : "Password validation failed");
            }
          }
          // Every HTTP error, whatever its status, ends by passing the code to the view.
          view.loginError(exception.code());
        } else {
          // Non-HTTP failures show nothing to the view here; they are only tracked and logged.
          ApplicationController.self().trackExceptionAuth("method/password" + "----" + "method/otp/validate-otp", throwable.getMessage(), phoneNumber);
          if (NetworkHelper.isConnectInternet(appContext)) {
            InsiderUtils.logLoginError(!byPassword ? "OTP validation failed" : "Password validation failed");
          }
        }
      }
    };
    // The one listener above serves both paths; byPassword picks the repository call here and the
    // message and log texts inside the listener.
    if (byPassword) {
      executeApiService(authRepository.loginByPass(phoneNumber, credential), true, responseListener);
    } else {
      executeApiService(authRepository.loginByOTP(phoneNumber, credential), true, responseListener);
    }
  }

  @Override
  public void bindView(LoginOptionContract.LoginOptionView view) {
    // The base class stores the view first, so the view is attached before the saved data is
    // handed to it.
    super.bindView(view);
    // Missing preferences give an empty saved value and a remember-me flag of true.
    String savedPhone = sharedPreferences.getString("phone_key_share_preference", "");
    view.restoreRememberMeData(sharedPreferences.getBoolean("phone_key_share_preference", true),
        savedPhone);
  }

  @Override
  public void getOTP(String phoneNumber) {
    ApplicationController.self().logDebugContent("start getOTP");
    executeApiService(authRepository.getOTPLogin(phoneNumber), false, new ResponseListener<BaseResponse>() {
      @Override
      public void onSuccess(BaseResponse result) {
        ApplicationController.self().logDebugContent("getOTP success");
        if (view != null) {
          view.getOTPFinish();
          view.onNotifyMessage(result.getMessage());
        }
      }

      @Override
      public void onError(Throwable throwable) {
        ApplicationController.self().logDebugContent("getOTP failure " + throwable.getMessage());
        if (view != null) {
          // getOTPFinish is sent on both success and failure, so the view learns that the request
          // has ended either way.
          view.getOTPFinish();
        }
        notifyErrorMessage(throwable);
        // Both branches log the same retrieval failure when online; only HTTP errors are also
        // tracked with the get-otp endpoint name.
        boolean isNotHttpError = !(throwable instanceof HttpException);
        if (!isNotHttpError) {
          ApplicationController.self().trackExceptionAuth("method/otp/get-otp", throwable.getMessage(), phoneNumber);
          if (NetworkHelper.isConnectInternet(appContext)) {
            InsiderUtils.logLoginError("OTP Retrieving failed");
          }
        } else if (NetworkHelper.isConnectInternet(appContext)) {
          InsiderUtils.logLoginError("OTP Retrieving failed");
        }

      }
    });
  }

}
