/*
 * Drives AfterLoginMyIDActivity under Robolectric against the HTTP server named by
 * R.string.server_domain. Each test types into the current fragment, clicks, and polls until the
 * next fragment, toast or finish appears. OTPs are read straight from the server's endpoints, so a
 * test can enter both the real code and a different, wrong one. State is shared through the app's
 * preferences, its message store and the default EventBus, which is why the third test removes its
 * sticky event from the bus.
 */
package com.jalrolix.mocha.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.module.auth.ui.login_input_option.LoginOptionFragmentV2;
import com.jalrolix.mocha.module.auth.ui.otp.VerifyOTPFragment;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log in by phone and OTP, add a number with its OTP, from AfterLoginMyIDActivity. */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginMyIDTest {
    private final ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();

    /** A new number: the phone screen sends it an OTP; a wrong OTP is refused, the one sent logs in and opens home. */
    @Test
    public void newNumberLogsInWithTheOtpSentToIt() throws Exception {
        // For a positive nanoTime, the remainder plus 1_000_000 gives a seven-digit suffix. For
        // example, ...123456 gives 1123456 and the number 09661123456, so separate runs are
        // unlikely to reuse a number.
        String phone = "0966" + (System.nanoTime() % 1_000_000 + 1_000_000);
        Intent intent = new Intent(app, AfterLoginMyIDActivity.class).setAction(AfterLoginMyIDActivity.NO_LOGIN_ACTION);
        AfterLoginMyIDActivity activity = Robolectric.buildActivity(AfterLoginMyIDActivity.class, intent).setup().get();
        Fragment welcome = current(activity);
        ((EditText) welcome.getView().findViewById(R.id.edtPhoneNumber)).setText(phone);
        welcome.getView().findViewById(R.id.viewContinue).performClick();
        waitFor(() -> current(activity) instanceof LoginOptionFragmentV2);
        Fragment option = current(activity);
        // The server's SMS endpoint returns the OTP it sent as the otp field of a JSON object.
        String otp = new JSONObject(call("GET", "/myid/authen/v1.0/sms?phoneNumber=" + phone, null, null)).getString("otp");

        // The wrong code is chosen to differ from the real one: 000000, or 111111 when the real
        // OTP is 000000.
        enterAndLogIn(option, otp.equals("000000") ? "111111" : "000000");
        waitFor(() -> app.getString(R.string.invalid_password_otp).equals(ShadowToast.getTextOfLatestToast()));
        // waitFor gives up without failing, so the assertions after each wait are what fail the
        // test on a timeout.
        assertEquals(app.getString(R.string.invalid_password_otp), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        enterAndLogIn(option, otp);
        waitFor(activity::isFinishing);
        // The saved access token must begin with at- followed by the phone number.
        assertTrue(app.getPref().getString("SC_KEY_ACCESS_TOKEN", "").startsWith("at-" + phone));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The token check's answer comes back to this screen, whose login (after a wrong password) restores the server's chat backup into the threads. */
    @Test
    public void loginRestoresTheServersChatBackupIntoItsThreads() throws Exception {
        Intent intent = new Intent(app, AfterLoginMyIDActivity.class).setAction(AfterLoginMyIDActivity.NO_LOGIN_ACTION);
        AfterLoginMyIDActivity activity = Robolectric.buildActivity(AfterLoginMyIDActivity.class, intent).setup().get();
        ((EditText) current(activity).getView().findViewById(R.id.edtPhoneNumber)).setText("0944300037");
        current(activity).getView().findViewById(R.id.viewContinue).performClick();
        waitFor(() -> current(activity) instanceof LoginOptionFragmentV2);
        enterAndLogIn(current(activity), "wrong37");
        waitFor(() -> app.getString(R.string.invalid_password_otp).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        enterAndLogIn(current(activity), "restore37");
        // The wait ends once PREF_HAS_BACKUP is stored as an empty string. The message checks
        // below are what confirm the restore.
        waitFor(() -> "".equals(app.getPref().getString("PREF_HAS_BACKUP", null)));

        // The thread for 0912345678 must hold exactly the two backup messages, in this order.
        List<ReengMessage> restored = app.getMessageBusiness().getMessagesOfThread(app.getMessageBusiness().findExistingOrCreateNewThread("0912345678").getId());
        assertEquals(2, restored.size());
        assertEquals("Did the backup come back?", restored.get(0).getContent());
        assertEquals("Yes, every message.", restored.get(1).getContent());
    }

    /** Home's "add a number": the number gets an OTP; a wrong one is refused, the one sent adds it to the account. */
    @Test
    public void addedNumberIsOnTheAccountAfterItsOtp() throws Exception {
        // The token comes from a direct password login. commit writes it to preferences before the
        // activity is built.
        String token = new JSONObject(call("POST", "/myid/authen/v1.0/method/password", null,
                "{\"phoneNumber\":\"0987654321\",\"password\":\"hello456\"}")).getJSONObject("result").getString("accessToken");
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", token).commit();
        ActivityController<AfterLoginMyIDActivity> controller = Robolectric.buildActivity(AfterLoginMyIDActivity.class,
                new Intent(app, AfterLoginMyIDActivity.class).putExtra("IS_ADD_NUMBER", true));
        // The calling activity is set on the not-yet-created activity, so it is already in place
        // when setup runs the creation steps.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(app, HomeActivity.class));
        AfterLoginMyIDActivity activity = controller.setup().get();
        Fragment addNumber = current(activity);
        ((EditText) addNumber.getView().findViewById(R.id.edtPhoneNumber)).setText("0977001122");
        addNumber.getView().findViewById(R.id.viewContinue).performClick();
        waitFor(() -> current(activity) instanceof VerifyOTPFragment);
        Fragment verify = current(activity);
        // The add-number OTP is fetched with the same bearer token, from the account SMS endpoint.
        String otp = new JSONObject(call("GET", "/myid/account/api/sms", token, null)).getString("otp");

        ((EditText) verify.getView().findViewById(R.id.edtOTP)).setText(otp.equals("000000") ? "111111" : "000000");
        verify.getView().findViewById(R.id.btnVerify).performClick();
        waitFor(() -> "Wrong OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        AccountEvents told = new AccountEvents();
        // The subscriber is registered before the correct OTP is entered. Because it is sticky, it
        // would also receive an account event already on the bus.
        EventBus.getDefault().register(told);
        ((EditText) verify.getView().findViewById(R.id.edtOTP)).setText(otp);
        verify.getView().findViewById(R.id.btnVerify).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The account screen is told (sticky event 4; a home tab left by another test may take it off the bus).
        EventBus.getDefault().unregister(told);
        // Removing the sticky event keeps it from reaching subscribers that later tests register.
        EventBus.getDefault().removeStickyEvent(SCAccountActivity.SCAccountEvent.class);
        // Event 4 must be the last account event received. If none arrived, last is null and this
        // line throws.
        assertEquals(4, told.last.getEvent());
        // The balance response must list the added number as a quoted JSON string.
        assertTrue(call("GET", "/myid/account/api/balance", token, null).contains("\"0977001122\""));
    }

    /**
     * Fills edtPassword and taps btnLogin; the tests use this for both passwords and OTPs.
     */
    private static void enterAndLogIn(Fragment option, String credential) {
        ((EditText) option.getView().findViewById(R.id.edtPassword)).setText(credential);
        option.getView().findViewById(R.id.btnLogin).performClick();
    }

    private static Fragment current(AfterLoginMyIDActivity activity) {
        // Idling first commits pending fragment transactions, so findFragmentById sees the
        // fragment now on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Sends one request and returns the response body. It adds a bearer header when a token is
     * given and a UTF-8 JSON body when one is given. HttpURLConnection throws from getInputStream
     * on an error status, so a failed call fails the test.
     */
    private String call(String method, String path, String token, String jsonBody) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_domain) + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (jsonBody != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times, 25 ms apart (about 10 s), and idles the main looper after each
        // sleep so results posted back from network threads are delivered. It returns silently on
        // timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Records the account events posted while it is registered. */
    public static class AccountEvents {
        /**
         * volatile because the subscriber may be called on a thread other than the test's.
         */
        public volatile SCAccountActivity.SCAccountEvent last;

        @org.greenrobot.eventbus.Subscribe(sticky = true)
        public void on(SCAccountActivity.SCAccountEvent event) {
            last = event;
        }
    }
}
