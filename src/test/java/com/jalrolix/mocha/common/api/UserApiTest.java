/*
 * Robolectric tests for UserApi and the log API against the backend at server_domain, which also
 * answers test-only GET paths that expose the SMS it sent and the log requests it received. Each
 * test starts a call with a callback, then uses await to drain the main looper until the callback
 * has answered. It then checks both the callback's values and the account state the app saved. The
 * tests cover phone login by token, guest login, avatar listing and removal, and banner-click
 * logging.
 */
package com.jalrolix.mocha.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.BuildConfig;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.log.LogApi;
import com.jalrolix.mocha.common.api.user.UserApi;
import com.jalrolix.mocha.database.model.ImageProfile;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.listeners.LoginStateListener;
import com.jalrolix.mocha.module.auth.AuthRepository;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    /**
     * The running application instance; the user API is taken from its component.
     */
    private final ApplicationController app = ApplicationController.self();
    private final UserApi userApi = app.getApplicationComponent().provideUserApi();

    /** What a login screen hears from the token check. */
    static class LoginScreen implements LoginStateListener {
        /**
         * Both fields stay null until the matching callback fires; the await conditions poll them.
         */
        ReengAccount account;
        String error;

        public void onLoginSuccess(ReengAccount account) { this.account = account; }
        public void onLoginError(String error) { this.error = error; }
    }

    @Test
    public void tokenOfAPhoneLoginBecomesTheAppAccount() throws Exception {
        // The remainder is not zero-padded, so the number can be shorter: a remainder of 4521
        // gives "09664521".
        String phone = "0966" + (System.nanoTime() % 1_000_000);
        AuthRepository auth = AuthRepository.getInstance(app);
        auth.getOTPLogin(phone).blockingGet();
        // The regex keeps only the digits of the "otp" field. If the body has no such field,
        // replaceAll returns it unchanged and the login below fails.
        String otp = get("/myid/authen/v1.0/sms?phoneNumber=" + phone).replaceAll(".*\"otp\":\"(\\d+)\".*", "$1");
        // The OTP login returns a third-party token, which checkTokenAuth then exchanges for the
        // app account.
        String thirdPartyToken = auth.loginByOTP(phone, otp).blockingGet().getResult().getThirdPartyToken();

        LoginScreen screen = new LoginScreen();
        userApi.checkTokenAuth(phone, thirdPartyToken, screen);
        await(() -> screen.account != null);
        assertEquals(phone, screen.account.getJidNumber());
        // The backend's own token, starting with "app-", replaces the third-party one.
        assertTrue(screen.account.getToken().startsWith("app-"));
        assertTrue(app.getReengAccountBusiness().isValidAccount());
        assertFalse(app.getReengAccountBusiness().isAnonymousLogin());
        assertEquals(phone, SCUtils.getPhoneNumber());

        // A token the auth server never gave is refused with an empty message.
        LoginScreen refused = new LoginScreen();
        // A token of the expected form that the auth server never issued.
        userApi.checkTokenAuth("0966000000", "tp-forged", refused);
        await(() -> refused.error != null);
        assertEquals("", refused.error);
        assertNull(refused.account);
        // Each check is reported to the backend's error log (ReportHelper), under the account.
        await(() -> get("/ReengBackendBiz/logs?path=report/logError").contains("checkTokenAuth msisdn: 0966000000"));
        assertTrue(get("/ReengBackendBiz/logs?path=report/logError").contains("\"msisdn\":\"" + phone + "\""));
    }

    @Test
    public void guestLoginDecryptsTheBackendsAnswerIntoAnAnonymousAccount() throws Exception {
        List<String> results = new ArrayList<>();
        userApi.getInfoAnonymous(BuildConfig.KEY_XXTEA, new ApiCallbackV2<String>() {
            public void onSuccess(String lastId, String result) { results.add("ok"); }
            public void onError(String message) { results.add("error " + message); }
            public void onComplete() { results.add("complete"); }
        });
        // onComplete is recorded after the outcome, so the first entry is success or error.
        await(() -> results.contains("complete"));
        assertEquals("ok", results.get(0));
        ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
        assertTrue(account.getJidNumber().startsWith("guest"));
        assertTrue(account.getToken().startsWith("guest-"));
        // The answer names the image domains, so none of the code's fallback addresses is taken.
        assertEquals(app.getString(R.string.server_domain), UrlConfigHelper.getInstance(app).getDomainImage());
        assertEquals(app.getString(R.string.server_domain), UrlConfigHelper.getInstance(app).getServiceDomain("image_v1"));
        assertEquals(app.getString(R.string.server_domain), UrlConfigHelper.getInstance(app).getServiceDomain("keeng_media"));

        // With the wrong key the answer doesn't decrypt: an error, and no account.
        app.getReengAccountBusiness().createReengAccountBeforeLogin(app, "0900", "MM");
        results.clear();
        userApi.getInfoAnonymous("another key", new ApiCallbackV2<String>() {
            public void onSuccess(String lastId, String result) { results.add("ok"); }
            public void onError(String message) { results.add("error"); }
            public void onComplete() { results.add("complete"); }
        });
        await(() -> results.contains("complete"));
        assertEquals("error", results.get(0));
        assertEquals("0900", app.getReengAccountBusiness().getJidNumber());
    }

    @Test
    public void avatarsOfAContactAreListedAndOneRemovedAndABannerClickIsLogged() throws Exception {
        ReengAccount account = signIn("0987654321", "sample-app-token");
        List<ImageProfile> images = new ArrayList<>();
        // A one-element array lets the anonymous callback set a flag that the lambda can read.
        boolean[] done = new boolean[1];
        userApi.getAvatars(new CompositeDisposable(), "0987654321", new UserApi.AvatarCallback() {
            public void onGetAvatarSuccess(ArrayList<ImageProfile> list) { images.addAll(list); }
            public void onGetAvatarError(String message) { }
            public void onGetAvatarCompleted() { done[0] = true; }
        });
        await(() -> done[0]);
        assertEquals(2, images.size());
        assertEquals("301", images.get(0).getIdServerString());

        String[] current = new String[1];
        // Removes the second avatar. The callback receives the avatar that is current afterwards,
        // which is the first one.
        userApi.removeAvatar(new CompositeDisposable(), images.get(1).getImageUrl(), new UserApi.RemoveAvatarCallback() {
            public void onRemoveSuccess(String avatar) { current[0] = avatar; }
            public void onRemoveFail(String message) { current[0] = "fail " + message; }
        });
        await(() -> current[0] != null);
        assertEquals(images.get(0).getImageUrl(), current[0]);

        // LogImpl: one banner click of the account.
        app.getLogApi().logBanner("home-top", LogApi.TypeService.HOME_BANNER, null);
        await(() -> get("/ReengBackendBiz/logs?path=bannerClick/savelog").contains("\"deepLink\":\"home-top\""));
        assertTrue(get("/ReengBackendBiz/logs?path=bannerClick/savelog").contains("\"msisdn\":\"" + account.getJidNumber() + "\""));
    }

    /**
     * Saves a pre-login account, then marks it active with the given token, so later API calls are
     * made as that user.
     */
    private ReengAccount signIn(String phone, String token) {
        app.getReengAccountBusiness().createReengAccountBeforeLogin(app, phone, "MM");
        ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
        account.setToken(token);
        account.setActive(true);
        app.getReengAccountBusiness().updateReengAccount(account);
        return account;
    }

    /**
     * Fetches a path under server_domain and returns the whole body as UTF-8; try-with-resources
     * closes the stream.
     */
    private String get(String path) throws Exception {
        try (InputStream in = new URL(app.getString(R.string.server_domain) + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Unlike BooleanSupplier, this may throw, because the conditions call get.
     */
    interface Check {
        boolean done() throws Exception;
    }

    /**
     * Polls every 20 ms for at most ten seconds, idling the main looper between tries so posted
     * callbacks run. A final check fails with "no answer in time".
     */
    private static void await(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!check.done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", check.done());
    }
}
