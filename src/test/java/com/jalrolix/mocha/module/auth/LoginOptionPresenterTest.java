/*
 * Tests the login presenter against the account server named by the app's server_domain string.
 * One test asks for an OTP for a new number, reads the code back from the server's SMS endpoint
 * and logs in with it. The other test sends a wrong password and expects 401 with the localised
 * message. Screen records what the presenter reports. The presenter answers asynchronously, so
 * await polls Screen while idling the main looper so that posted callbacks can run.
 */
package com.jalrolix.mocha.module.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.auth.ui.login_input_option.LoginOptionContract;
import com.jalrolix.mocha.module.auth.ui.login_input_option.LoginOptionPresenterImp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginOptionPresenterTest {

    /** The login screen's side: what the presenter tells it. */
    static class Screen implements LoginOptionContract.LoginOptionView {
        /**
         * Each notified message in arrival order. The tests read the first one.
         */
        final List<String> messages = new ArrayList<>();
        LoginResponse.LoginResult loggedIn;
        /**
         * Stays 0 until loginError is called, and the wrong-password test waits on exactly that.
         */
        int loginError;
        boolean otpFinished;

        public void loginSuccess(LoginResponse.LoginResult result) { loggedIn = result; }
        public void loginError(int code) { loginError = code; }
        public void restoreRememberMeData(boolean remember, String savedPhone) { }
        public void getOTPFinish() { otpFinished = true; }
        public void loading() { }
        public void stopLoading() { }
        public void onNotifyMessage(String message) { messages.add(message); }
    }

    @Test
    public void newNumberGetsAnOtpAndLogsInWithIt() throws Exception {
        // A number unlikely to have been used before: nanoTime modulo one million gives at most
        // six digits, for example 123456 gives "0955123456".
        String phone = "0955" + (System.nanoTime() % 1_000_000);
        Screen screen = new Screen();
        LoginOptionPresenterImp presenter = new LoginOptionPresenterImp(phone);
        presenter.bindView(screen);

        presenter.getOTP(phone);
        await(() -> screen.otpFinished);
        assertEquals("An OTP was sent to " + phone, screen.messages.get(0));

        // The OTP as the number's SMS brings it (the stand-in server's inbox).
        String sms;
        try (InputStream in = new URL(ApplicationController.self().getString(R.string.server_domain)
                + "/myid/authen/v1.0/sms?phoneNumber=" + phone).openStream()) {
            sms = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Keeps only the digits of the "otp" field. Because "." does not match line breaks, the
        // body has to be on one line for the match. If there is no match, replaceAll returns the
        // whole body unchanged.
        String otp = sms.replaceAll(".*\"otp\":\"(\\d+)\".*", "$1");
        presenter.login(phone, otp, false);
        await(() -> screen.loggedIn != null);
        // The access token begins with "at-" followed by the number that logged in.
        assertTrue(screen.loggedIn.getAccessToken().startsWith("at-" + phone));
        assertNotNull(screen.loggedIn.getThirdPartyToken());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheLocalisedMessage() throws Exception {
        Screen screen = new Screen();
        LoginOptionPresenterImp presenter = new LoginOptionPresenterImp("0912345678");
        presenter.bindView(screen);

        presenter.login("0912345678", "not-the-password", true);
        await(() -> screen.loginError != 0);
        // 401 is the code the presenter passed to loginError. No login result was delivered.
        assertEquals(401, screen.loginError);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_password_otp), screen.messages.get(0));
        assertEquals(null, screen.loggedIn);
    }

    /**
     * Polls for up to 10 s of wall time. Every 20 ms it runs whatever the main looper has queued.
     * If the condition never held, the final assert fails with "no answer in time".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
