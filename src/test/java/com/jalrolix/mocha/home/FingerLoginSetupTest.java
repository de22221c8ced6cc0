/*
 * Drives the fingerprint-login setup from the home tab against the server named by the app's
 * server_domain string. The takeOffer helper stores a signed-in account and a biometric-capable
 * shadow, then builds the home activity. It dismisses any popup banner, accepts the offer and
 * stops once the OTP dialog is up and a request id has been saved. One test fetches the issued OTP
 * from the server, checks that a different code is refused, then that the right one shows the
 * success dialog and stores the login data. The other destroys the home while an OTP check is
 * queued and expects no error at RxJava's global handler.
 */
package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.auth.ui.finger.DialogFingerSuccess;
import com.jalrolix.mocha.module.auth.ui.finger.DialogOTPFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogRegisterFinger;
import com.jalrolix.mocha.module.tab_home.fragment.TabHomeFragment;
import com.jalrolix.mocha.ui.dialog.DialogBanner;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadow.api.Shadow;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** One-tap (fingerprint) login set up from the home tab after a login: offer, OTP from the server, success. */
@RunWith(RobolectricTestRunner.class)
public class FingerLoginSetupTest {

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, until the
     * supplier gives a non-null value, then fails with "nothing came" or returns it. The supplier
     * is called again for the assertion and again for the return value, so one with side effects,
     * such as dismissing a banner, runs more than once.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200 && value.get() == null; i++) {
            // Idling runs the callbacks posted to the main thread, such as delivered network
            // answers; the sleep leaves time for background threads.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("nothing came", value.get());
        return value.get();
    }

    /**
     * Returns the first fragment of the manager that is of the given type and still added, or
     * null. Dismissed dialog fragments are no longer added, so they are not reported.
     */
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        return null;
    }

    /**
     * Kept so a test can reach the activity after takeOffer returns, and so the second test can
     * drive its lifecycle to destruction.
     */
    private ActivityController<HomeActivity> controller;

    /** Signs in with the number on a phone of its own, opens the home and takes its one-tap offer: the OTP step, its OTP sent. */
    private DialogOTPFinger takeOffer(String number) throws Exception {
        ApplicationController app = ApplicationController.self();
        // The secure device id is built from the number, so each test's sign-in comes from a
        // different phone.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "phone" + number);
        ReengAccount account = new ReengAccount();
        account.setNumberJid(number);
        account.setToken("token-finger");
        account.setActive(true);
        // Stored before the activity is built, so the home starts signed in as this account.
        app.getReengAccountBusiness().updateReengAccount(account);
        // a JWT whose subject is the account id "acc-2"
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "e30.eyJzdWIiOiJhY2MtMiJ9.sig").apply();
        // The shadow of the system BiometricManager reports a strong authenticator that can
        // authenticate, so the offer's check passes under Robolectric.
        ShadowBiometricManager biometric = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometric.setCanAuthenticate(true);
        biometric.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        // setup() takes the activity through create, start and resume. The home tab is then found
        // by the container id.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TabHomeFragment tab = (TabHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);

        // from the start: the home's popup banner first, the offer once it is closed
        DialogRegisterFinger offer = await(() -> {
            // The banner is looked up in the activity's manager, but the offer in the tab's child
            // manager. Dismissing inside the supplier clears any banner that appeared since the
            // previous poll.
            DialogBanner banner = shown(home.getSupportFragmentManager(), DialogBanner.class);
            if (banner != null) banner.dismiss();
            return shown(tab.getChildFragmentManager(), DialogRegisterFinger.class);
        });
        // the offer's check (BiometricManager.canAuthenticate) needs the permission on a phone
        assertTrue(java.util.Arrays.asList(home.getPackageManager().getPackageInfo(home.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains(android.Manifest.permission.USE_BIOMETRIC));
        ((AlertDialog) offer.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The OTP step is shown by the activity's manager, unlike the offer.
        DialogOTPFinger otpDialog = await(() -> shown(home.getSupportFragmentManager(), DialogOTPFinger.class));
        // The request id is saved only after the server has answered the send-OTP request, and the
        // test uses it to look that OTP up.
        await(() -> PreferenceManager.getDefaultSharedPreferences(home).getString("request_id_finger", null));
        return otpDialog;
    }

    @Test
    public void setupSendsAnOtpAndTheRightOneTurnsTheLoginOn() throws Exception {
        // Each test uses its own number, and with it its own device id.
        DialogOTPFinger otpDialog = takeOffer("+959770000002");
        HomeActivity home = controller.get();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(home);
        String reqId = pref.getString("request_id_finger", null);
        // Asks the server's SMS endpoint which OTP it issued for this request id, and reads the
        // "otp" field of its JSON answer.
        String otp = new JSONObject(get("/myid/authen/v1.0/biometric/sms?reqId=" + reqId)).getString("otp");
        EditText input = otpDialog.getDialog().findViewById(R.id.edt_otp);

        // Picks a code that always differs from the real one: "111111" when the real OTP is
        // "000000", "000000" otherwise.
        input.setText(otp.equals("000000") ? "111111" : "000000");
        ((AlertDialog) otpDialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Invalid OTP", await(ShadowToast::getTextOfLatestToast));
        // isAdded is still true because a wrong code does not dismiss the fragment.
        assertTrue("a wrong OTP keeps the step open", otpDialog.isAdded());

        input.setText(otp);
        ((AlertDialog) otpDialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shown(home.getSupportFragmentManager(), DialogFingerSuccess.class));
        // sub_id must be the subject of the access token stored in takeOffer.
        assertEquals("acc-2", pref.getString("sub_id", null));
        assertNotNull("the token is kept for the next login", pref.getString("bio_metric_token", null));
        // The stored login phone is the national form of the signed-in number: "+959770000002"
        // becomes "09770000002", with the "+95" prefix turned into "0".
        assertEquals("09770000002", pref.getString("phone_login_bio", null));
        // The default EventBus is shared by the whole test process, so sticky events posted here
        // are removed before another test can receive them.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The home closes while the OTP's check is under way: its answer is dropped, not shown on the closed tab. */
    @Test
    public void anAnswerArrivingAfterTheHomeClosedIsDropped() throws Exception {
        DialogOTPFinger otpDialog = takeOffer("+959770000003");
        ((EditText) otpDialog.getDialog().findViewById(R.id.edt_otp)).setText("wrong");
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver go into this list instead of to the default handler,
        // so the assertion at the end can see them.
        RxJavaPlugins.setErrorHandler(errors::add);
        // With the trampoline, work scheduled on the io scheduler runs right away on the calling
        // thread.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline()); // the answer is queued before the home closes
        try {
            ((AlertDialog) otpDialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The home is destroyed before the main looper is idled, so the answer already posted
            // is handled only after destruction.
            controller.pause().stop().destroy();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Reset in finally so the global RxJava hooks and sticky events never carry into other
            // tests, even when the click or the lifecycle calls throw.
            RxJavaPlugins.reset();
            EventBus.getDefault().removeAllStickyEvents();
        }
        // An empty list means the late answer was dropped without any error being routed to
        // RxJava's global handler.
        assertEquals(List.of(), errors);
    }

    /**
     * Sends a plain GET to server_domain plus path and returns the whole body decoded as UTF-8.
     * getInputStream throws an IOException on an HTTP error status, which fails the calling test.
     */
    static String get(String path) throws Exception {
        String domain = ApplicationController.self().getString(R.string.server_domain);
        HttpURLConnection c = (HttpURLConnection) new URL(domain + path).openConnection();
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
