package com.jalrolix.mocha.module.selfcare.network;

import com.jalrolix.mocha.module.selfcare.model.SCNumberVerify;
import com.jalrolix.mocha.module.selfcare.network.request.RegisterPackageRequest;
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
    /** The type of a JSON request body. */
    public static final okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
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

    /**
     * The self-care access token that sign-in stored.
     */
    public String getAccessToken() {
        return ApplicationController.self().getPref().getString("SC_KEY_ACCESS_TOKEN", "");
    }

    /**
     * The account's details (name, contact mediums), for the stored access token.
     */
    public void getInfoAccount(SCAccountCallback.SCAccountApiListener listener) {
        ApplicationController app = ApplicationController.self();
        String url = com.jalrolix.mocha.helper.UrlConfigHelper.getInstance(app).getDomainFile() + PATH + "info";
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(
                com.android.volley.Request.Method.GET, url, response -> {
            try {
                listener.onSuccess(response);
            } catch (org.json.JSONException e) {
                listener.onError(-1, e.getMessage());
            }
        }, error -> listener.onError(error.networkResponse == null ? -1 : error.networkResponse.statusCode,
                error.toString())) {
            @Override
            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new java.util.HashMap<>();
                headers.put("Authorization", "Bearer " + getAccessToken());
                return headers;
            }
        };
        com.jalrolix.mocha.helper.VolleyHelper.getInstance(app).addRequestToQueue(request, "TAG_GET_INFO_ACCOUNT", false);
    }

    // Packages and the login's numbers

    /**
     * The numbers linked to the login (own ones and added ones), from {"errorCode", "data"}.
     */
    public void getListPhoneNumberAfterLogin(final ApiCallbackV2<java.util.ArrayList<SCNumberVerify>> callback) {
        get(getDomainFile() + PATH + "numbers")
                .putHeader("Authorization", WSSCRestful.getToken())
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        JSONObject json = new JSONObject(data);
                        if (json.optInt("errorCode", -1) == 0) {
                            java.util.ArrayList<SCNumberVerify> numbers = new com.google.gson.Gson().fromJson(json.optJSONArray("data").toString(),
                                    new com.google.gson.reflect.TypeToken<java.util.ArrayList<SCNumberVerify>>() {
                                    }.getType());
                            callback.onSuccess(json.optString("message"), numbers);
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
     * Buys a package for the request's number from its main balance; the listener gets the
     * server's answer ({"errorCode", "message"}), or onError when the server can't be reached.
     */
    public void registerPackageNewApi(RegisterPackageRequest request, final SCAccountCallback.SCAccountApiListener listener) {
        post(getDomainFile() + "/myid/package/api/register")
                .putHeader("Authorization", WSSCRestful.getToken())
                .putParameter("msisdn", request.getMsisdn() == null ? "" : request.getMsisdn())
                .putParameter("paymentType", String.valueOf(request.getPaymentType()))
                .putParameter("language", request.getLanguage() == null ? "" : request.getLanguage())
                .putParameter("packageCode", request.getPackageCode() == null ? "" : request.getPackageCode())
                .putParameter("autoRenew", String.valueOf(request.isAutoRenew()))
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

    /**
     * Exchanges the request's number's points for the telecom pack of its reward code; the listener
     * gets the server's answer ({"errorCode", "message"}), or onError when the server can't be
     * reached.
     */
    public void getTelecomRewardV2(com.jalrolix.mocha.module.selfcare.network.request.TelecomRewardRequestV2 request,
                                   final SCAccountCallback.SCAccountApiListener listener) {
        post(getDomainFile() + "/myid/loyalty/api/telecom-reward/exchange")
                .putHeader("Authorization", WSSCRestful.getToken())
                .putParameter("msisdn", request.getMsisdn() == null ? "" : request.getMsisdn())
                .putParameter("rewardCode", request.getRewardCode() == null ? "" : request.getRewardCode())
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

    /**
     * Adds msisdn to the account; the server sends it an OTP and answers the number's subId, which
     * the callback gets as its result.
     */
    public void addPhoneNumber(String msisdn, final ApiCallbackV2<String> callback) {
        post(getDomainFile() + PATH + "add-number")
                .putHeader("Authorization", WSSCRestful.getToken())
                .putParameter("msisdn", msisdn)
                .withCallBack(answer(callback, "subId")).execute();
    }

    /**
     * Checks the OTP of the added number subId; on success the number is on the account.
     */
    public void verifyPhoneNumber(String otp, String subId, final ApiCallbackV2<String> callback) {
        post(getDomainFile() + PATH + "verify-number")
                .putHeader("Authorization", WSSCRestful.getToken())
                .putParameter("otp", otp)
                .putParameter("subId", subId)
                .withCallBack(answer(callback, "subId")).execute();
    }

    /** errorCode 0: onSuccess(message, the field named); else onError(message). */
    private static HttpCallBack answer(final ApiCallbackV2<String> callback, final String resultField) {
        return new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws Exception {
                JSONObject json = new JSONObject(data);
                if (json.optInt("errorCode", -1) == 0) {
                    callback.onSuccess(json.optString("message"), json.optString(resultField));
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
        };
    }

    public void saveAccessToken(String accessToken) {
        ApplicationController.self().getPref().edit().putString("SC_KEY_ACCESS_TOKEN", accessToken).apply();
    }

    public void saveThirdPartyToken(String thirdPartyToken) {
        ApplicationController.self().getPref().edit().putString("SC_KEY_THIRDPARTY_TOKEN", thirdPartyToken).apply();
    }

    /**
     * Signs the account out of self-care: its stored tokens are dropped.
     */
    public void logoutMytel() {
        ApplicationController.self().getPref().edit().remove("SC_KEY_ACCESS_TOKEN")
                .remove("SC_KEY_THIRDPARTY_TOKEN").remove("SC_REFRESH_TOKEN").apply();
    }

    // The account's profile: its edits, avatar and linked wallets

    /** Drops the account's requests under way that carry the tag (the profile's is TAG_GET_INFO_ACCOUNT). */
    public void canncelPendingRequest(String tag) {
        com.jalrolix.mocha.helper.VolleyHelper.getInstance(ApplicationController.self()).cancelPendingRequests(tag);
    }

    /**
     * Saves the profile's changed parts, each empty one left as it is: name, gender and birth date
     * (yyyy-MM-dd) go to callBackName, the e-mail (of contact medium contactId) to callBackEmail,
     * the identity number to callBackIdenti; each listener gets {"errorCode", "message"}.
     */
    public void updateInfoAccount(String contactId, String fullName, String email, String identification, String gender,
                                  String birthDate, SCAccountCallback.SCAccountApiListener callBackName,
                                  SCAccountCallback.SCAccountApiListener callBackEmail,
                                  SCAccountCallback.SCAccountApiListener callBackIdenti) {
        if (!android.text.TextUtils.isEmpty(fullName) || !android.text.TextUtils.isEmpty(gender) || !android.text.TextUtils.isEmpty(birthDate)) {
            postProfile("update-info", callBackName, "fullName", fullName, "gender", gender, "birthDate", birthDate);
        }
        if (!android.text.TextUtils.isEmpty(email)) {
            postProfile("update-email", callBackEmail, "contactId", contactId, "email", email);
        }
        if (!android.text.TextUtils.isEmpty(identification)) {
            postProfile("update-identification", callBackIdenti, "identificationId", identification);
        }
    }

    private void postProfile(String path, SCAccountCallback.SCAccountApiListener listener, String... keyValues) {
        com.jalrolix.mocha.common.api.http.Http.Builder request = post(getDomainFile() + PATH + path)
                .putHeader("Authorization", WSSCRestful.getToken());
        for (int i = 0; i + 1 < keyValues.length; i += 2) request.putParameter(keyValues[i], keyValues[i + 1]);
        request.withCallBack(new HttpCallBack() {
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

    /** Sends the image file as the account's avatar; the listener gets {"errorCode", "result": {"url"}}. */
    public void uploadAvatar(java.io.File file, final SCAccountCallback.SCAccountApiListener listener) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(getDomainFile() + PATH + "avatar")
                .header("Authorization", WSSCRestful.getToken())
                .post(okhttp3.RequestBody.create(file, okhttp3.MediaType.parse("image/jpeg"))).build();
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        new okhttp3.OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                main.post(() -> listener.onError(-1, e.getMessage()));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
                int code = response.code();
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                main.post(() -> {
                    try {
                        if (code == 200) listener.onSuccess(body);
                        else listener.onError(code, body);
                    } catch (org.json.JSONException e) {
                        listener.onError(-1, e.getMessage());
                    }
                });
            }
        });
    }

    /** The wallet accounts linked to the login, {"errorCode": 200, "result": [{phoneNumber, amount, createdTime}]}. */
    public void getListPhoneMytelPay(final SCAccountCallback.SCAccountApiListener listener) {
        get(getDomainFile() + PATH + "wallet-accounts")
                .putHeader("Authorization", WSSCRestful.getToken())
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
