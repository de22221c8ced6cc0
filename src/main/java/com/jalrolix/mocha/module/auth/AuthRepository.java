/*
 * Builds one shared Retrofit client for the account authentication API and exposes each endpoint
 * as a method that returns an RxJava Single. The constructor collects device details once: model,
 * Android version, secure Android ID, device ID and app version. The request methods copy these
 * into the bodies for login, registration and password change. Nothing is sent until the caller
 * subscribes to the returned Single, which BasePresenter does on the io scheduler. The OkHttp
 * client adds an Accept-Language header to every request.
 */
package com.jalrolix.mocha.module.auth;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.jalrolix.mocha.helper.DeviceHelper;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.auth.response.BaseResponse;
import com.jalrolix.mocha.module.auth.response.CheckAccountResponse;
import com.jalrolix.mocha.module.auth.response.CreateAccountResponse;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.auth.response.ValidateOTPChangePassResponse;
import com.jalrolix.mocha.module.auth.service.AuthService;
import com.jalrolix.mocha.module.auth.service.request_body.ChangePasswordBody;
import com.jalrolix.mocha.module.auth.service.request_body.CreateAccountBody;
import com.jalrolix.mocha.module.auth.service.request_body.CreateAccountBodyV2;
import com.jalrolix.mocha.module.auth.service.request_body.LoginByPassBody;
import com.jalrolix.mocha.module.auth.service.request_body.LoginWithFacebookBody;
import com.jalrolix.mocha.module.auth.service.request_body.ValidateOtpChangePassBody;
import com.jalrolix.mocha.module.auth.service.request_body.VerifySubscriptionBody;
import com.jalrolix.mocha.module.keeng.utils.Utilities;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import io.reactivex.Single;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthRepository {
    private AuthService authService;

    private Context appContext;

    private static AuthRepository authRepositoryInstance;

    private String clientIp ;
    private String id , version, deviceName, deviceId,brand;
    private String imei;
    private String appVersion;
    private int appVersionCode;


    /**
     * Synchronized so that two threads calling this for the first time cannot build two clients.
     * Once the instance exists, the context argument is ignored and the first Context and device
     * fields are kept for the life of the process.
     */
    public static synchronized AuthRepository getInstance(Context context) {
        if (authRepositoryInstance == null) {
            authRepositoryInstance = new AuthRepository(context);
        }
        return authRepositoryInstance;
    }

    private AuthRepository(Context appContext) {
        this.appContext = appContext;

        // For example, brand X and model Y give "ANDROID X Y". This value is sent as the device
        // name in login, registration and password-change bodies.
        deviceName = "ANDROID " + Build.BRAND + " " + Build.MODEL;
        version = getAndroidVersion();
        // The secure Android ID is sent as the id field in the login, subscription and
        // password-change bodies.
        id = Settings.Secure.getString(this.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = DeviceHelper.getDeviceId(appContext);
        imei = deviceId;
        brand = Build.BRAND;
        appVersion = Utilities.getVersionApp();
        appVersionCode = Utilities.getVersionCode();

        createAuthService();
    }

    /**
     * On NoSuchAlgorithmException, KeyManagementException or KeyStoreException only the stack
     * trace is printed and authService stays null. Every request method would then throw
     * NullPointerException.
     */
    private void createAuthService() {
        final SSLContext sslContext;
        try {
            // Use the platform's default certificate validation
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed CA certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // Timeouts are 20 s to connect and read and 30 s to write. OkHttp needs the X509 trust
            // manager that backs the socket factory, so the first manager from the same factory is
            // passed with it.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0])
                    ;
            // SCUtils.getLanguage() is evaluated on each request, so a language change applies to
            // the next call without rebuilding the client.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .addHeader("Accept-Language", SCUtils.getLanguage());

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });

            OkHttpClient client = builder.build();
            // Gson converts the JSON bodies, and the RxJava2 adapter lets AuthService methods
            // return Single. The base URL domain is read only once, here, so a later change to it
            // is not seen by this singleton.
            authService = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(UrlConfigHelper.getInstance(appContext).getDomainFile() + "/myid/authen/v1.0/")
                    .build()
                    .create(AuthService.class);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    public void release() {

    }

    /**
     * Each request method only builds a body and returns the service's Single; no network work
     * happens until that Single is subscribed.
     */
    public Single<CheckAccountResponse> checkAccountMyIDWithPhone(String phoneNumber) {
        return authService.checkExistMyIDAccount(phoneNumber);
    }

    public Single<LoginResponse> loginByPass(String phoneNumber, String pass) {
        return authService.loginByPass(new LoginByPassBody(phoneNumber, pass,deviceName,version,id,deviceId,appVersion, "ANDROID",String.valueOf(appVersionCode)));
    }

    /**
     * Reuses LoginByPassBody with the OTP in the password slot, so OTP login and password login
     * send the same device fields.
     */
    public Single<LoginResponse> loginByOTP(String phoneNumber, String otp) {
        return authService.loginByOTP(new LoginByPassBody(phoneNumber, otp,deviceName,version,id,deviceId , appVersion, "ANDROID",String.valueOf(appVersionCode)));
    }

    public Single<CreateAccountResponse> createAccount(String phoneNumber, String pass, String otp) {
        CreateAccountBody createAccountBody = new CreateAccountBody(otp,phoneNumber,pass);
        // Passes an absolute URL string to the service instead of a path under the base URL; the
        // V2 register calls below do the same.
        return authService.createAccountUpdate("https://api.example/myid/authen/v1.0/register/create-account-update",createAccountBody);
    }

    public Single<CreateAccountResponse> requestCreateAccountV2(String phoneNumber) {
        CreateAccountBodyV2 createAccountBody = new CreateAccountBodyV2(phoneNumber);
        return authService.requestCreateAccountV2("https://api.example/myid/authen/v1.0/v2/register/request",createAccountBody);
    }

    public Single<LoginResponse> confirmCreateAccountV2(String phoneNumber, String otp, String pass) {
        // Unlike createAccount, this confirm body carries the device and app details, and the
        // result is a LoginResponse rather than a CreateAccountResponse.
        CreateAccountBodyV2 createAccountBody = new CreateAccountBodyV2(otp,phoneNumber,pass,id,deviceId,deviceName, "ANDROID",brand,appVersion,String.valueOf(appVersionCode));
        return authService.confirmCreateAccountV2("https://api.example/myid/authen/v1.0/v2/register/confirm",createAccountBody);
    }

    public Single<BaseResponse<String>> getOTPForgotPass(String mNumber) {
        return authService.getOTPChangePass(mNumber);
    }

    public Single<BaseResponse<String>> getOTPLogin(String mNumber) {
        return authService.getOTPLogin(mNumber);
    }

    /**
     * Sends only the shorter device set (name, Android version, Android ID), without device ID or
     * app version; changePass does the same.
     */
    public Single<LoginResponse> verifySubscription(String phoneNumber, String pass) {
        return authService.verifySubscription(new VerifySubscriptionBody(phoneNumber,pass,deviceName,version,id));
    }

    public Single<ValidateOTPChangePassResponse> verifyOTPChangePasss(String phoneNumber, String otp) {
        return authService.validateOtpChangePass(new ValidateOtpChangePassBody(phoneNumber,otp));
    }

    public Single<LoginResponse> changePass(String phoneNumber, String token, String newPass) {
        return authService.changePassword(new ChangePasswordBody(phoneNumber,token,newPass,deviceName,version,id));
    }

    public Single<CreateAccountResponse> createAccountByFacebook (String facebookId, String name) {
        // The argument order here is name, facebookId and an empty string, where createAccount
        // passes otp, phone and pass.
        return authService.createAccountByFacebook(new CreateAccountBody(name, facebookId,""));
    }

    public Single<LoginResponse> loginByFaceBookId (String facebookId) {
        return authService.loginWithFacebook(new LoginWithFacebookBody(facebookId));
    }

    /**
     * Maps Build.VERSION.SDK_INT to a release string; for example, SDK 29 gives "10" and SDK 31
     * gives "12". Levels below 21 or above 31 match no case and return "unknown".
     */
    public static String getAndroidVersion() {
        String versionCurrent = "unknown";
        switch (Build.VERSION.SDK_INT) {
            case 21:
                versionCurrent = "5.0"; //Android Lollipop
                break;
            case 22:
                versionCurrent = "5.1"; //Android Lollipop
                break;
            case 23:
                versionCurrent = "6.0"; //Android Marshmallow
                break;
            case 24:
                versionCurrent = "7.0"; //Android Nougat
                break;
            case 25:
                versionCurrent = "7.1"; //Android Nougat MR1
                break;
            case 26:
                versionCurrent = "8.0"; //Android Oreo
                break;
            case 27:
                versionCurrent = "8.1"; //Android Oreo MR1
                break;
            case 28:
                versionCurrent = "9"; //Android Pie
                break;
            case 29:
                versionCurrent = "10"; //Android 10
                break;
            case 30:
                versionCurrent = "11";
                break;
            case 31: //Android 12
                versionCurrent = "12";
                break;
        }
        return versionCurrent;
    }

}
