package com.jalrolix.mocha.module.selfcare.network;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.module.selfcare.network.request.RegisterMyShareRequest;

import org.json.JSONObject;

/**
 * The self-care account API: the account's numbers, their OTPs and MyShare. Every call is signed
 * with the self-care access token (WSSCRestful.getToken()).
 */
public class SelfCareAccountApi extends BaseApi {
    private static final String PATH = "/myid/account/api/";
    private static SelfCareAccountApi instance;

    private SelfCareAccountApi(ApplicationController application) {
        super(application);
    }

    public static synchronized SelfCareAccountApi getInstant(ApplicationController application) {
        if (instance == null) instance = new SelfCareAccountApi(application);
        return instance;
    }

    /**
     * Sends an OTP to the account's number subId; the callback gets the server's message.
     */
    public void genOtpAfterAddNumber(String subId, final ApiCallbackV2<String> callback) {
        post(getDomainFile() + PATH + "gen-otp")
                .putHeader("Authorization", WSSCRestful.getToken())
                .putParameter("subId", subId)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        JSONObject json = new JSONObject(data);
                        if (json.optInt("errorCode", -1) == 0) {
                            callback.onSuccess(json.optString("message"), json.optString("message"));
                        } else {
                            callback.onError(json.optString("message"));
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }
                }).execute();
    }

    /**
     * Registers the request's number to MyShare with the OTP it carries; the listener gets the
     * server's answer ({"errorCode", "message"}).
     */
    public void registerMyShare(RegisterMyShareRequest request, final SCAccountCallback.SCAccountApiListener listener) {
        post(getDomainFile() + PATH + "myshare/register")
                .putHeader("Authorization", WSSCRestful.getToken())
                .putParameter("msisdn", request.getMsisdn())
                .putParameter("otp", request.getOtp())
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onError(-1, message);
                    }
                }).execute();
    }
}
