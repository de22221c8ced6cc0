/*
 * Declares the auth server's endpoints as Retrofit calls, each returning an RxJava Single that
 * emits one parsed answer or an error. Fixed-path calls resolve against the Retrofit base URL. The
 * three create-account calls without a path take their address as the @Url argument instead. Reset
 * runs in server order: get-otp, then validate-otp, then change-password, which needs the token
 * from the validate step.
 */
package com.jalrolix.mocha.module.auth.service;

import com.jalrolix.mocha.module.auth.response.BaseResponse;
import com.jalrolix.mocha.module.auth.response.CheckAccountResponse;
import com.jalrolix.mocha.module.auth.response.CreateAccountResponse;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.auth.response.ValidateOTPChangePassResponse;
import com.jalrolix.mocha.module.auth.service.request_body.ChangePasswordBody;
import com.jalrolix.mocha.module.auth.service.request_body.CreateAccountBody;
import com.jalrolix.mocha.module.auth.service.request_body.CreateAccountBodyV2;
import com.jalrolix.mocha.module.auth.service.request_body.LoginByPassBody;
import com.jalrolix.mocha.module.auth.service.request_body.LoginWithFacebookBody;
import com.jalrolix.mocha.module.auth.service.request_body.ValidateOtpChangePassBody;
import com.jalrolix.mocha.module.auth.service.request_body.VerifySubscriptionBody;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The account (auth) server's API, relative to AuthRepository's base URL.
 */
public interface AuthService {
    @GET("action/check-account")
    Single<CheckAccountResponse> checkExistMyIDAccount(@Query("phoneNumber") String phoneNumber);

    @POST("method/password")
    Single<LoginResponse> loginByPass(@Body LoginByPassBody body);

    /**
     * Reuses LoginByPassBody with the OTP in its password field, and answers with tokens just as a
     * password login does.
     */
    @POST("method/otp/validate-otp")
    Single<LoginResponse> loginByOTP(@Body LoginByPassBody body);

    @GET("method/otp/get-otp")
    Single<BaseResponse<String>> getOTPLogin(@Query("phoneNumber") String phoneNumber);

    @POST("method/facebook")
    Single<LoginResponse> loginWithFacebook(@Body LoginWithFacebookBody body);

    @POST
    Single<CreateAccountResponse> createAccountUpdate(@Url String url, @Body CreateAccountBody body);

    /**
     * The first V2 step. CreateAccountBodyV2's phone-only constructor leaves every other field
     * null.
     */
    @POST
    Single<CreateAccountResponse> requestCreateAccountV2(@Url String url, @Body CreateAccountBodyV2 body);

    /**
     * Answers with LoginResponse, so a confirmed account comes back with tokens in the same shape
     * as a login.
     */
    @POST
    Single<LoginResponse> confirmCreateAccountV2(@Url String url, @Body CreateAccountBodyV2 body);

    @POST("register/facebook")
    Single<CreateAccountResponse> createAccountByFacebook(@Body CreateAccountBody body);

    @GET("forgot-password/get-otp")
    Single<BaseResponse<String>> getOTPChangePass(@Query("phoneNumber") String phoneNumber);

    /**
     * On success, getResult holds the token that changePassword then needs.
     */
    @POST("forgot-password/validate-otp")
    Single<ValidateOTPChangePassResponse> validateOtpChangePass(@Body ValidateOtpChangePassBody body);

    /**
     * ChangePasswordBody.token must carry the token returned by validateOtpChangePass for the same
     * phone number.
     */
    @POST("forgot-password/change-password")
    Single<LoginResponse> changePassword(@Body ChangePasswordBody body);

    @POST("action/verify-subscription")
    Single<LoginResponse> verifySubscription(@Body VerifySubscriptionBody body);
}
