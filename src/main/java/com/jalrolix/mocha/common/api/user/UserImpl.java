/*
 * Sends user and session requests to the backend through the request builder inherited from
 * BaseApi. Each method builds a GET or POST on the domain from getDomainFile, adds form
 * parameters, attaches an HttpCallBack and executes it. Several requests carry a signature made by
 * encrypting a concatenation of account number, request data, token and timestamp with the token
 * as key. getInfoAnonymous and checkTokenAuth both write the current ReengAccount and set the
 * anonymous flag; getInfoAnonymous also rewrites the service domains held by UrlConfigHelper.
 * Several handlers route a non-200 code into onFailure, so the caller's error path also covers
 * server-side rejections.
 */
package com.jalrolix.mocha.common.api.user;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.ReengAccountBusiness;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.database.model.ImageProfile;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.firebase.FireBaseHelper;
import com.jalrolix.mocha.helper.Config;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.helper.httprequest.HttpHelper;
import com.jalrolix.mocha.helper.httprequest.ProfileRequestHelper;
import com.jalrolix.mocha.helper.httprequest.ReportHelper;
import com.jalrolix.mocha.listeners.LoginStateListener;
import com.jalrolix.mocha.module.selfcare.model.ReengAcountJWTModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserImpl extends BaseApi implements UserApi {
    private static final String TAG = "UserImpl";

    public UserImpl(ApplicationController app) {
        super(app);
    }

    /**
     * Fetches the avatar list for one contact of the current account and reports success, error
     * and completion through the optional callback.
     */
    @Override
    public void getAvatars(CompositeDisposable compositeDisposable, String contact, AvatarCallback callback) {

        long time = System.currentTimeMillis();
        String reqTime = String.valueOf(time);
        String domain = getDomainFile();
        ReengAccount account = getReengAccount();

        // The order of the joined fields is part of the signature: number, contact, the literal
        // client type, revision, token, then time. These same values are sent as parameters, so a
        // change to one must be mirrored here.
        String raw = account.getJidNumber() + contact + "Android" + Config.REVISION + account.getToken() + reqTime;
        String dataEncrypt = HttpHelper.encryptDataV2(application, raw, account.getToken());

        get(domain + "/ReengBackendBiz/user/getListAvatar")
                .setCompositeDisposable(compositeDisposable)
                .putParameter("msisdn", account.getJidNumber())
                .putParameter("contact", contact)
                .putParameter("clientType", "Android")
                .putParameter("revision", Config.REVISION)
                .putParameter("timestamp", reqTime)
                .putParameter("security", dataEncrypt)
                .withCallBack(new HttpCallBack() {

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        JSONObject jsonObject = new JSONObject(data);
                        int code = jsonObject.optInt("code");
                        // Only code 200 is parsed. Any other code, including a missing one, which
                        // optInt reads as 0, is turned into the generic error through onFailure,
                        // so the callback reports it as onGetAvatarError.
                        if (code == 200) {
                            // getJSONArray throws JSONException if "listUsersAvatar" is absent.
                            // Inside each entry, a missing "onmediaId" or "imageUrl" becomes an
                            // empty string through optString.
                            JSONArray array = jsonObject.getJSONArray("listUsersAvatar");
                            ArrayList<ImageProfile> imageProfiles = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                ImageProfile imageProfile = new ImageProfile();
                                imageProfile.setIdServerString(object.optString("onmediaId"));
                                imageProfile.setImageUrl(object.optString("imageUrl"));
                                imageProfiles.add(imageProfile);
                            }
                            if (callback != null)
                                callback.onGetAvatarSuccess(imageProfiles);
                        } else
                            onFailure(application.getResources().getString(R.string.e601_error_but_undefined));
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        if (callback != null)
                            callback.onGetAvatarError(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (callback != null)
                            callback.onGetAvatarCompleted();
                    }
                }).execute();
    }

    /**
     * Signs in as an anonymous user. The encrypted reply is decrypted with xxteaKey, a local
     * account is created from the returned number and token, and service domains are updated from
     * "packageInfo". Firebase registration is scheduled after a delay.
     */
    @Override
    public void getInfoAnonymous(String xxteaKey, final ApiCallbackV2<String> callback) {
        String domain = getDomainFile();

        post(domain + "/ReengBackendBiz/genotp/getInfoAnonymous")
                .putParameter("clientType", "Android")
                .putParameter("revision", Config.REVISION)
                .putParameter("countryCode", "MM")
                .putParameter("uuid", Utilities.getUuidApp())
                .putParameter("app_name", "mytel")
                .putParameter("switchCode", application.getReengAccountBusiness().isDev() ? "dev" : "prod")
                .putParameter("device", Build.MANUFACTURER + "-" + Build.BRAND + "-" + Build.MODEL)
                .withCallBack(new HttpCallBack() {

                    @Override
                    public void onSuccess(final String data) throws JSONException {
                        // A reply that decrypts to an empty string is reported as the generic
                        // error instead of being parsed.
                        String inputData = HttpHelper.decryptResponse(data, xxteaKey);
                        if (TextUtils.isEmpty(inputData)) {
                            onFailure(application.getResources().getString(R.string.e601_error_but_undefined));
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(inputData);
                        int code = jsonObject.optInt("code");
                        Log.i(TAG, "decryptResponse code: " + code);
                        if (code == 200) {
                            String msisdn = jsonObject.optString("msisdn");
                            String token = jsonObject.optString("token");
                            // The account is created for the returned number, then name, token,
                            // active state and region are overwritten. The anonymous flag is set
                            // before updateReengAccount persists the account.
                            application.getReengAccountBusiness().createReengAccountBeforeLogin(application, msisdn, "VN");
                            ReengAccount reengAccount = application.getReengAccountBusiness().getCurrentAccount();
                            reengAccount.setName("Mocha");
                            reengAccount.setToken(token);
                            reengAccount.setActive(true);
                            reengAccount.setRegionCode("MM");
                            application.getReengAccountBusiness().setAnonymous(true);
                            application.getReengAccountBusiness().updateReengAccount(reengAccount);
                            // Lay domain
                            JSONObject packageInfo = jsonObject.optJSONObject("packageInfo");
                            if (packageInfo != null) {
                                UrlConfigHelper urlConfigHelper = UrlConfigHelper.getInstance(application);
                                // Each optString falls back to its default when the key is absent,
                                // so a partial packageInfo still sets every domain.
                                String keeng = packageInfo.optString("domain_file", "superapp.example");
                                String images = packageInfo.optString("domain_img", "203.0.113.10:8080");
                                String mocha = packageInfo.optString("domain_on_media", "superapp.example");

                                String service = packageInfo.optString("kservice", "service.media.example:80");
                                String apiMedia = packageInfo.optString("kmedia", "203.0.113.10:8080");
                                String kImage = packageInfo.optString("kimage", "img.cdn.media.example");

                                String image_v1 = packageInfo.optString("domain_img_v1", "203.0.113.10:8080");
                                urlConfigHelper.updateDomainImageV1(image_v1);

                                String video = packageInfo.optString("domain_mcvideo", "http://superapp.example");
                                urlConfigHelper.updateDomainMochaVideo(video);
                                // optString returns the text "null" for an explicit JSON null, so
                                // this check restores the default for the mocha domain. The other
                                // keys have no such check.
                                if (mocha == null || mocha.equals("null")) {
                                    mocha = "superapp.example";
                                }
                                Log.e("CheckDomain", "getInfoAnonymous: packageInfo - " + packageInfo.toString());
                                // updateDomainMocha runs before changeDomainKeeng, and both read
                                // the values gathered above.
                                UrlConfigHelper.getInstance(application).updateDomainMocha(keeng, "", mocha, images, "");
                                UrlConfigHelper.getInstance(application).changeDomainKeeng(service, apiMedia, kImage);

                                String kmovies = packageInfo.optString("domain_kmovies", "http://superapp.example");
                                urlConfigHelper.updateDomainKeengMovies(kmovies);

                                String apiCommunity = packageInfo.optString("api_community", "http://superapp.example:8080");
                                urlConfigHelper.updateDomainApiCommunity(apiCommunity);

                                String uploadCommunity = packageInfo.optString("upload_community", "http://superapp.example");
                                urlConfigHelper.updateDomainUploadCommunity(uploadCommunity);

                                String socketCommunity = packageInfo.optString("socket_community", "ws://community.example:8086");
                                urlConfigHelper.updateDomainSocketCommunity(socketCommunity);
                            }
                            // new Handler() binds to the calling thread's Looper, so this callback
                            // must run on a thread that has one. The Firebase check runs 10000 ms,
                            // that is 10 seconds, later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FireBaseHelper.getInstance(application).checkServiceAndRegister(false);
                                }
                            }, 10000);
                            // The callback receives the original encrypted reply in data, not the
                            // decrypted inputData.
                            if (callback != null) callback.onSuccess("", data);
                        } else {
                            onFailure(application.getResources().getString(R.string.e601_error_but_undefined));
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        if (callback != null) callback.onError(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (callback != null) callback.onComplete();
                    }
                }).execute();
    }

    /**
     * Exchanges a third-party token for a backend session for msisdn. On code 200 it makes that
     * number the active, non-anonymous account, runs the post-login steps and then tells the
     * listener.
     */
    @Override
    public void checkTokenAuth(String msisdn, String thirdPartyToken, final LoginStateListener listener) {
        ReportHelper.reportError(application, "LOGIN_MYTEL", "checkTokenAuth msisdn: " + msisdn);
        ApplicationController.self().logDebugContent("start checkTokenAuth");
        // A null or empty msisdn leaves the stored phone number unchanged but is still sent as
        // "username".
        if (msisdn != null && !msisdn.isEmpty()) {
            SCUtils.setCurrentPhoneNumber(msisdn);
        }

        String domain = getDomainFile();

        post(domain + "/ReengBackendBiz/mytel/api/checkTokenAuth/v3")
                .putParameter("username", msisdn)
                .putParameter("thirdPartyToken", thirdPartyToken)
                .putParameter("clientType", "Android")
                .putParameter("platform", "myid")
                .putParameter("os_version", Build.VERSION.RELEASE)
                .putParameter("revision", Config.REVISION)
                .putParameter("countryCode", "MM")
                .putParameter("device", Build.MANUFACTURER + "-" + Build.BRAND + "-" + Build.MODEL)
                .putParameter("version", "2.0.6")
                .withCallBack(new HttpCallBack() {

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        ApplicationController.self().logDebugContent("checkTokenAuth success");
                        JSONObject jsonObject = new JSONObject(data);
                        int code = jsonObject.optInt("code");
                        Log.i(TAG, "code: " + code);
                        ReportHelper.reportError(application, "LOGIN_MYTEL", "checkTokenAuth response code: " + code);
                        if (code == 200) {
                            // detectSubscription is given the whole raw reply, not just the parsed
                            // fields.
                            UrlConfigHelper.getInstance(application).detectSubscription(data);
                            jsonObject.optString("otp");
                            String token = jsonObject.optString("token");
                            ReengAccountBusiness reengAccountBusiness = ApplicationController.self().getReengAccountBusiness();
                            ReengAccount reengAccount = reengAccountBusiness.getCurrentAccount();
                            // If no account exists yet, for example on a first login without the
                            // anonymous step, one is created for msisdn before the fields below
                            // are set.
                            if (reengAccount == null) {
                                reengAccountBusiness.createReengAccountBeforeLogin(application, msisdn, "MM");
                                reengAccount = reengAccountBusiness.getCurrentAccount();
                            }
                            reengAccount.setNumberJid(msisdn);
                            reengAccount.setRegionCode("MM");
                            reengAccount.setToken(token);
                            reengAccount.setActive(true);
                            // Clears the anonymous flag that getInfoAnonymous may have set, so the
                            // stored account becomes a normal login.
                            reengAccountBusiness.setAnonymous(false);
                            reengAccountBusiness.updateReengAccount(reengAccount);
                            // After the account is saved, config is initialised, a location IQ is
                            // sent and post-login data is loaded. The push registration id is then
                            // unregistered through the user API from the application component.
                            ApplicationController.self().getConfigBusiness().init();
                            reengAccountBusiness.checkAndSendIqGetLocation();
                            ApplicationController.self().loadDataAfterLogin();
                            ApplicationController.self().getApplicationComponent().provideUserApi().unregisterRegid();

                            FirebaseCrashlytics.getInstance().setUserId(msisdn);

                            // The listener is told of success only after every step above has run.
                            listener.onLoginSuccess(reengAccount);
                        } else {
                            onFailure(application.getResources().getString(R.string.e601_error_but_undefined));
                            InsiderUtils.logLoginError("vtm_auth_failure");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        ApplicationController.self().logDebugContent("checkTokenAuth onFailure: " + message);
                        // The listener gets an empty string; the failure message only reaches the
                        // debug log.
                        listener.onLoginError("");
                        InsiderUtils.logLoginError("vtm_auth_failure");
                        super.onFailure(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }).execute();
    }

    /**
     * Registers the push registration id for this device and account. The outcome is stored
     * through FireBaseHelper as true or false.
     */
    @Override
    public void setRegId(final String regId) {
        post(getDomainFile() + "/ReengBackendBiz/anonymous/registerRegId")
                .putParameter("msisdn", application.getReengAccountBusiness().getJidNumber())
                .putParameter("uuid", Utilities.getUuidApp())
                .putParameter("regid", regId)
                .putParameter("packageId", application.getPackageName())
                .putParameter("clientType", "Android")
                .putParameter("revision", Config.REVISION)
                .putParameter("countryCode", "MM")
                .putParameter("os_version", Build.VERSION.RELEASE)
                .putParameter("provision_profile", "")
                .putParameter("languageCode", application.getReengAccountBusiness().getCurrentLanguage())
                .withCallBack(new HttpCallBack() {

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        Log.i(TAG, "data: " + data);
                        JSONObject jsonObject = new JSONObject(data);
                        int code = jsonObject.optInt("code");
                        // A non-200 code and a transport failure (at onFailure) both store false,
                        // so a retry decision based on the saved result treats them alike.
                        if (code == 200) {
                            FireBaseHelper.getInstance(application).saveSendingRegIdToServerResult(application, true);
                        } else {
                            FireBaseHelper.getInstance(application).saveSendingRegIdToServerResult(application, false);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        FireBaseHelper.getInstance(application).saveSendingRegIdToServerResult(application, false);
                        super.onFailure(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }).execute();
    }

    /**
     * Asks the backend to drop the push registration for this device and account. The reply is
     * only logged and no caller is notified.
     */
    @Override
    public void unregisterRegid() {
        post(getDomainFile() + "/ReengBackendBiz/anonymous/unRegisterRegId")
                .putParameter("msisdn", application.getReengAccountBusiness().getJidNumber())
                .putParameter("uuid", Utilities.getUuidApp())
                .putParameter("packageId", application.getPackageName())
                .putParameter("clientType", "Android")
                .putParameter("revision", Config.REVISION)
                .putParameter("countryCode", "MM")
                .putParameter("languageCode", application.getReengAccountBusiness().getCurrentLanguage())
                .withCallBack(new HttpCallBack() {

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        Log.i(TAG, "data: " + data);
                        JSONObject jsonObject = new JSONObject(data);
                        jsonObject.optInt("code");
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }).execute();
    }

    /**
     * Deletes one image from the user's profile album, identified by the image's server id.
     */
    @Override
    public void removeImageAlbum(CompositeDisposable compositeDisposable, ImageProfile imageProfile, ProfileRequestHelper.onResponseRemoveImageProfileListener listener) {
        long timestamp = System.currentTimeMillis();
        String domain = getDomainFile();
        ReengAccount reengAccount = getReengAccount();
        // The same timestamp goes into the signature and into "reqTime", so the two values always
        // match.
        String dataEncrypt = HttpHelper.encryptDataObject(application, reengAccount.getJidNumber(), reengAccount.getToken(), timestamp, imageProfile.getIdServerString());

        post(domain + "/ReengBackendBiz/user/removeImage")
                .setCompositeDisposable(compositeDisposable)
                .putParameter("msisdn", reengAccount.getJidNumber())
                .putParameter("dataEncrypt", dataEncrypt)
                .putParameter("reqTime", String.valueOf(timestamp))
                .putParameter("imageId", imageProfile.getIdServerString())
                .withCallBack(new HttpCallBack() {

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        JSONObject jsonObject = new JSONObject(data);
                        // A reply without "code" yields -1, the same value onFailure passes below.
                        // The listener therefore cannot tell a missing code from a transport
                        // failure, while other server codes are passed through unchanged.
                        int code = jsonObject.has("code") ? jsonObject.getInt("code") : -1;
                        if (code == 200) {
                            listener.onResponse();
                        } else {
                            listener.onError(code);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        listener.onError(-1);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }).execute();
    }

    /**
     * Requests a JWT for the current user by sending a Gson-serialised profile payload. The token
     * returned in "data" is handed to the listener.
     */
    @Override
    public void getTokenJWT(final ProfileRequestHelper.onResponseJWTListener listener) {
        String timestamp = "" + System.currentTimeMillis();
        String domain = getDomainFile();
        ApplicationController mApp = ApplicationController.self();
        String token = mApp.getReengAccountBusiness().getToken();
        String phone = SCUtils.getPhoneNumber();
        ReengAccount account = mApp.getReengAccountBusiness().getCurrentAccount();
        ReengAcountJWTModel request = new ReengAcountJWTModel();
        // Uses the self-care account id when both the account and its id are non-null; otherwise
        // it sends "0".
        request.setUserId(SCUtils.getCurrentAccount() != null && SCUtils.getCurrentAccount().getId() != null ? SCUtils.getCurrentAccount().getId() : "0");
        request.setUsername(account.getName());
        JSONArray emails = account.getEmailJsonArray(mApp.getReengAccountBusiness().getEmail(mApp));
        request.setEmail(emails.toString());
        // Gender 1 maps to "male"; every other value, such as 0 or 2, maps to "female".
        request.setGender(account.getGender() == 1 ? "male" : "female");
        request.setAge(0);
        request.setAvatarUrl(account.getAvatarPath());
        String payload = new Gson().toJson(request);
        // The signature covers only phone, token and timestamp; the payload is not part of it.
        String raw = phone + token + timestamp;
        String dataEncrypt = HttpHelper.encryptDataV2(mApp, raw, token);

        post(domain + "/ReengBackendBiz/mytel/api/generateJWT")
                .putParameter("msisdn", phone)
                .putParameter("payload", payload)
                .putParameter("timestamp", timestamp)
                .putParameter("security", dataEncrypt)
                .withCallBack(new HttpCallBack() {

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        JSONObject jsonObject = new JSONObject(data);
                        int code = jsonObject.optInt("code");
                        String tokenJWT = jsonObject.optString("data");
                        android.util.Log.e(TAG, "onRequestSuccess");
                        // The listener is called only on code 200. Any other code or a transport
                        // failure ends without a listener callback.
                        if (code == 200) {
                            listener.onRequestSuccess(tokenJWT);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        Log.e(TAG, "onFailure: " + message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }).execute();
    }

    /**
     * Removes the avatar at avatarPath and reports the avatar path returned by the server.
     */
    @Override
    public void removeAvatar(CompositeDisposable compositeDisposable, String avatarPath, RemoveAvatarCallback callback) {
        long time = System.currentTimeMillis();
        String reqTime = String.valueOf(time);
        String domain = getDomainFile();
        ReengAccount account = getReengAccount();

        // The signed string joins number, avatar path, token and time in this order. The same
        // values are sent as "msisdn", "lavatar" and "timestamp".
        String raw = account.getJidNumber() + avatarPath + account.getToken() + reqTime;
        String dataEncrypt = HttpHelper.encryptDataV2(application, raw, account.getToken());

        post(domain + "/ReengBackendBiz/upload/avatar/remove")
                .setCompositeDisposable(compositeDisposable)
                .putParameter("msisdn", account.getJidNumber())
                .putParameter("lavatar", avatarPath)
                .putParameter("timestamp", reqTime)
                .putParameter("security", dataEncrypt)
                .withCallBack(new HttpCallBack() {

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        JSONObject jsonObject = new JSONObject(data);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            // The "lavatar" value from the reply, empty if absent, is the avatar
                            // the server now holds, and it is passed to the callback.
                            String avatar = jsonObject.optString("lavatar");
                            if (callback != null)
                                callback.onRemoveSuccess(avatar);
                        } else
                            onFailure(application.getResources().getString(R.string.e601_error_but_undefined));
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // Both transport errors and non-200 codes arrive here, because the branch
                        // above calls onFailure with the generic error text.
                        if (callback != null)
                            callback.onRemoveFail(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }).execute();
    }
}
