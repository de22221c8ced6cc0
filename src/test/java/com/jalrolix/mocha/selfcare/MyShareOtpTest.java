/*
 * Drives the MyShare OTP fragment inside the account activity against the server at the app's
 * server_domain. It first stores the self-care token and the current account, then adds the
 * fragment with a RegisterMyShareRequest for another number. Next it polls the server's SMS
 * endpoint until the OTP that opening the fragment requested shows up, and types that OTP padded
 * with spaces. Finally it clicks finish and checks the toast and the event a registered EventBus
 * subscriber receives. Between polls, waitFor runs the main looper so the fragment's network
 * callbacks and UI updates can happen.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.fragment.loyalty.MyShareOTPFragment;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.network.request.RegisterMyShareRequest;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MyShareOtpTest {

    /**
     * Polls up to 200 times with a 25 ms sleep, about five seconds in all, and idles the main
     * looper each round so posted callbacks run. On timeout it returns silently and leaves the
     * failure to the assertions that follow.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The last OTP that the stand-in server sent for the session (its SMS inbox). */
    private static String sentOtp(ApplicationController app) throws Exception {
        // The request carries the same bearer token the test stores in prefs, so the server
        // answers for this session; optString yields an empty string when the body has no "otp".
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_domain) + "/myid/account/api/sms").openConnection();
        c.setRequestProperty("Authorization", "Bearer sample-sc-token");
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optString("otp");
        }
    }

    /**
     * MyShare OTP: opening the screen sends an OTP for the account's number; the OTP typed
     * in registers the shown number to MyShare and the account screen is told (event 4).
     */
    @Test
    public void otpSentOnOpenRegistersTheNumber() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        // commit rather than apply, so the token is on disk before the activity reads it.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").commit();
        SCUtils.setCurrentAccount(new Gson().fromJson("{\"id\":\"09690000001\"}", SCSubListModel.class));
        SCAccountActivity activity = Robolectric.buildActivity(SCAccountActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("DATA", new RegisterMyShareRequest("09691234567"));
        MyShareOTPFragment fragment = MyShareOTPFragment.newInstance(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        // One-element array so the polling lambda can hand back the last value it read.
        String[] otp = new String[1];
        waitFor(() -> {
            try {
                otp[0] = sentOtp(app);
            } catch (Exception e) {
                // Any failure, such as an error status or an unreadable body, counts as "not sent
                // yet", so polling goes on instead of aborting.
                otp[0] = "";
            }
            return !otp[0].isEmpty();
        });
        assertEquals(6, otp[0].length());

        // The shown number drops the leading 0 of 09691234567 and adds the (+95) prefix: "(+95)
        // 9691234567".
        assertEquals("(+95) 9691234567", ((TextView) fragment.getView().findViewById(R.id.tvNumberVerify)).getText().toString());
        EditText input = ((TextInputLayout) fragment.getView().findViewById(R.id.tilInputOtp)).getEditText();
        // The OTP is padded with a space on each side; the success assertions below only hold if
        // the fragment copes with that padding.
        input.setText(" " + otp[0] + " ");
        // A home tab left by another test may take the sticky event off the bus: a recorder hears it.
        com.jalrolix.mocha.auth.AfterLoginMyIDTest.AccountEvents told = new com.jalrolix.mocha.auth.AfterLoginMyIDTest.AccountEvents();
        // Registered before the click so an event posted during the click's handling is not
        // missed.
        EventBus.getDefault().register(told);
        fragment.getView().findViewById(R.id.btnFinish).performClick();
        waitFor(() -> told.last != null);
        // Unregistered so the recorder does not keep receiving events in later tests that share
        // the default bus.
        EventBus.getDefault().unregister(told);

        assertEquals("09691234567 registered to MyShare", ShadowToast.getTextOfLatestToast());
        // The event code must be 4, the value the fragment posts to the account screen after
        // registering.
        assertEquals(4, told.last.getEvent());
    }
}
