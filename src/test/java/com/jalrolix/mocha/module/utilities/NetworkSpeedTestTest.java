/*
 * Exercises the network speed test screens under Robolectric. A signed-in account on LTE starts a
 * test, waits for the finished result, confirms leaving, and opens the history, which must list
 * the new result. A guest is asked to log in instead, and the location permission screen either
 * passes straight to the test screen when the permissions are granted or stays and requests them.
 * signIn stores the account through the shared application's account business, which the screens
 * then read. await polls a condition while running the main looper, for up to 15 seconds.
 */
package com.jalrolix.mocha.module.utilities;

import static com.jalrolix.mocha.app.TapTarget.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.utilities.networkTest.history.NetworkTestHistoryActivity;
import com.jalrolix.mocha.module.utilities.networkTest.main.LocationPermissionActivity;
import com.jalrolix.mocha.module.utilities.networkTest.main.MainNetworkTestActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedTestTest {
    /**
     * Shared application instance; the account written by signIn is read through it.
     */
    private final ApplicationController app = ApplicationController.self();

    @Test
    public void startRunsATestOnTheServerAndItJoinsTheHistory() throws Exception {
        // ButterKnife's click debounce re-enables itself through a post that an earlier test's
        // looper reset may have dropped
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // A non-empty token makes the account signed in; the guest test passes an empty one.
        signIn("0944555666", "sample-speed-token");
        // LTE is set on the application's telephony service before the screen is built and again
        // on the activity's below, so both contexts report LTE.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        MainNetworkTestActivity activity = Robolectric.buildActivity(MainNetworkTestActivity.class).setup().get();
        // The challenge list is the first child of the testChallenge container.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.testChallenge)).getChildAt(0);
        // The default challenge is not listed: the two others are.
        await(() -> list.getAdapter().getItemCount() == 2);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        Thread.sleep(600); // the start button ignores taps within 500 ms of the screen opening
        // Runs main-looper tasks due within the next second, after the real 600 ms wait above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown(activity.findViewById(R.id.tvStart)).performClick();
        // Starting a test pushes exactly one fragment onto the back stack.
        await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
        // Waits both for the result view to exist and for the title to read "Test finished".
        await(() -> activity.findViewById(R.id.testingResult) != null
                && "Test finished".equals(((TextView) activity.findViewById(R.id.tvTitle)).getText().toString()));
        // The history button stays hidden while the finished test is still on screen.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_history).getVisibility());

        // Leaving the running test asks first.
        activity.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms leaving; idle then lets the back stack pop, after which the
        // history button shows.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_history).getVisibility());

        // The result reached the account's test history on the server.
        shown(activity.findViewById(R.id.btn_history)).performClick();
        // The history activity is built from the recorded intent, so it gets the extras the main
        // screen sent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        NetworkTestHistoryActivity history = Robolectric.buildActivity(NetworkTestHistoryActivity.class, next).setup().get();
        ViewGroup tests = history.findViewById(R.id.testHistoryView);
        // Exactly one row: the history holds only the test just run.
        await(() -> tests.getChildCount() == 1);
        String newest = ((TextView) tests.getChildAt(0)).getText().toString();
        // The row text is the failure message, so a wrong format shows what was displayed.
        assertTrue(newest, newest.contains("down ") && newest.contains(" Mbps"));
    }

    @Test
    public void aGuestIsAskedToLogInAndNoTestRuns() throws Exception {
        // An empty token makes the account a guest.
        signIn("0912345678", "");
        MainNetworkTestActivity activity = Robolectric.buildActivity(MainNetworkTestActivity.class).setup().get();
        Thread.sleep(600); // the start button ignores taps within 500 ms of the screen opening
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown(activity.findViewById(R.id.tvStart)).performClick();
        idle();
        // The login prompt is a framework AlertDialog, read through ShadowAlertDialog; a back
        // stack of 0 shows no test fragment was pushed.
        android.app.AlertDialog login = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_required), shadowOf(login).getMessage().toString());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void withLocationGrantedThePermissionScreenHandsOverToTheTest() {
        // Typed as Application so shadowOf returns the shadow that can grant permissions.
        Application application = app;
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_NUMBERS);
        LocationPermissionActivity activity = Robolectric.buildActivity(LocationPermissionActivity.class).setup().get();
        // With permissions already granted, the screen starts the test screen during setup, passes
        // DATA_KEY, and finishes itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainNetworkTestActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra(MainNetworkTestActivity.DATA_KEY));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionsThePermissionScreenStaysAndAsks() throws Exception {
        // ButterKnife's click debounce re-enables itself through a post that an earlier test's
        // looper reset may have dropped
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        LocationPermissionActivity activity = Robolectric.buildActivity(LocationPermissionActivity.class).setup().get();
        // Without permissions nothing is started at launch; the confirm button only requests
        // permissions and the screen stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isFinishing());
    }

    private static String row(RecyclerView rows, int i) {
        ViewGroup item = (ViewGroup) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
        return ((TextView) item.getChildAt(0)).getText().toString();
    }

    /**
     * Creates the account for the number, then sets its token and active flag and stores them.
     */
    private void signIn(String phone, String token) {
        app.getReengAccountBusiness().createReengAccountBeforeLogin(app, phone, "MM");
        ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
        account.setToken(token);
        account.setActive(true);
        app.getReengAccountBusiness().updateReengAccount(account);
    }

    interface Check {
        boolean done() throws Exception;
    }

    private static void idle() {
        // Runs only tasks due now; it does not move the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 15 seconds of real time, sleeping 20 ms between looper runs so background
     * replies can land; the final assert checks again.
     */
    private static void await(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!check.done() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", check.done());
    }
}
