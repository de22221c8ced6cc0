/*
 * Checks how the welcome presenter classifies a typed number against the account server:
 * registered, not registered, or invalid. Each outcome is reported as one call on the view. check
 * builds a fresh presenter and Screen for each number, so an answer from one number cannot carry
 * over to the next. It then polls the main looper until Screen.answer is set.
 */
package com.jalrolix.mocha.module.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.Region;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.auth.ui.input_phone.WelcomeLoginContract;
import com.jalrolix.mocha.module.auth.ui.input_phone.WelcomeLoginPresenterImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginPresenterTest {

    /** The welcome screen's side: which answer the presenter gave for the number. */
    static class Screen implements WelcomeLoginContract.WelcomeLoginView {
        /**
         * Empty means no answer yet. Each reporting method overwrites it with a word followed by
         * the number.
         */
        String answer = "";

        public void phoneInValid() { answer = "invalid"; }
        public void phoneNumberRegistered(String phoneNumber) { answer = "registered " + phoneNumber; }
        public void phoneNumberNotRegistered(String phoneNumber) { answer = "not registered " + phoneNumber; }
        public void loginWithFaceBookSuccess(LoginResponse.LoginResult result) { }
        public void faceBookNotLinked(String facebookId) { }
        public void loginSuccess(LoginResponse.LoginResult result) { }
        public void loginError(int code) { }
        public void getOTPFinish() { }
        public void getOTPError() { }
        public void loading() { }
        public void stopLoading() { }
        public void onNotifyMessage(String message) { }
    }

    @Test
    public void numberIsCheckedAgainstTheAccountServer() throws Exception {
        // The "MM" region from the login business, against which every number below is checked.
        Region region = ApplicationController.self().getLoginBusiness().getRegionByRegionCode("MM");
        assertEquals("registered 0912345678", check(region, "0912345678"));
        // The server's 400 "Dont have account" means a number without an account.
        assertEquals("not registered 0933000111", check(region, "0933000111"));
        // A number that is no phone number never reaches the server.
        assertEquals("invalid", check(region, "12ab"));
    }

    /**
     * Waits at most 10 s of wall time, idling the main looper every 20 ms so the presenter's
     * queued callbacks run. It returns whichever answer was set first, because the loop stops as
     * soon as answer is no longer empty.
     */
    private static String check(Region region, String phone) throws InterruptedException {
        Screen screen = new Screen();
        WelcomeLoginPresenterImp presenter = new WelcomeLoginPresenterImp();
        presenter.bindView(screen);
        presenter.checkNumberRegistered(region, phone);
        long deadline = System.currentTimeMillis() + 10_000;
        while (screen.answer.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the deadline passes with no answer, the test fails and the message names the number.
        assertTrue("no answer for " + phone, !screen.answer.isEmpty());
        return screen.answer;
    }
}
