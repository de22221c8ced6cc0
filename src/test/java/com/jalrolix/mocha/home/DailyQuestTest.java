/*
 * One Robolectric test walks QuestActivity from locked to paid against the live server.
 * HomeActivity is set up first and the test waits until the ads library reports itself
 * initialised. A self-care token and a fresh phone number are written to preferences for the quest
 * screen to use. After the lock and its top-up button are checked, a billing endpoint marks
 * package HL2 paid, and a pause/resume makes the screen reload. claimDailyThroughAd then clicks
 * the claim button and closes the rewarded ad so the claim completes. The @After method disposes
 * all ad placements, which the library otherwise keeps across tests.
 */
package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.daily_quest.QuestActivity;
import com.jalrolix.mocha.module.daily_quest.SuccessDialog;
import com.telsalor.ads.AdsManager;
import com.telsalor.apptool.BaseAdsApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DailyQuestTest {

    /**
     * Daily quests: unpaid (the billing stand-in's answer), the screen shows the HL2 lock; once a
     * test marks the package bought, the daily claim made after the rewarded ad pays its points
     * and the progress moves on.
     */
    @Test
    public void questsStayLockedUntilHl2IsBoughtThenDailyClaimAfterAdPays() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> BaseAdsApp.getInstance().getInitializationState());
        ApplicationController app = (ApplicationController) home.getApplication();
        // The nanoTime remainder modulo 10^7 makes a new number each run: 1234567 gives
        // "09691234567". The server therefore starts it at "0 points" with nothing bought.
        String msisdn = "0969" + (System.nanoTime() % 10_000_000);
        // commit writes synchronously, so the values are in place before QuestActivity starts.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token")
                .putString("SC_PHONE_NUMBER", msisdn).commit();

        ActivityController<QuestActivity> controller = Robolectric.buildActivity(QuestActivity.class).setup();
        QuestActivity quest = controller.get();
        TextView points = quest.findViewById(R.id.tvPoint);
        waitUntil(() -> points.getText().length() > 0);
        assertEquals("0 points", points.getText().toString());
        assertEquals(View.VISIBLE, quest.findViewById(R.id.viewQuestNeedUnLock).getVisibility());
        assertEquals(View.VISIBLE, quest.findViewById(R.id.viewLockOverlay).getVisibility());
        quest.findViewById(R.id.btnQuestRequire).performClick();
        // getNextStartedActivity returns the intent the click started, so the target class and its
        // TYPE extra can be checked.
        android.content.Intent topUp = shadowOf(quest).getNextStartedActivity();
        assertEquals(com.jalrolix.mocha.module.selfcare.TabSelfCareActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals(4, topUp.getIntExtra("TYPE", -1));

        post(app.getString(R.string.server_domain) + "/billing/test/set-package-paid", "msisdn=" + msisdn + "&packageCode=HL2");
        // Pausing and resuming makes the quest screen fetch its state again and see the HL2
        // purchase.
        controller.pause().resume();
        waitUntil(() -> quest.findViewById(R.id.viewQuestNeedUnLock).getVisibility() == View.GONE);

        claimDailyThroughAd(quest);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("You won 25 points", ((TextView) won.findViewById(R.id.tvQuestAmount)).getText().toString());
        waitUntil(() -> "25 points".contentEquals(points.getText()));
        // The single claim moves daily progress to 1 of 15.
        assertEquals("1/15", ((TextView) quest.findViewById(R.id.tvProgressDaily)).getText().toString());
    }

    /** Taps the daily claim; the rewarded ad the stand-in ad host shows is closed, which claims. */
    /** The ads library keeps its placements for the app's life: the app's exit call frees them. */
    @After
    public void disposeAds() {
        AdsManager.disposeAllAds();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void claimDailyThroughAd(QuestActivity quest) throws Exception {
        // The toast count is taken before the click so any new toast, such as an error, counts as
        // an outcome.
        int toasts = ShadowToast.shownToastCount();
        quest.findViewById(R.id.btnClaimDaily).performClick();
        // Waits for any of three outcomes: a shown ad, a SuccessDialog shown without an ad, or a
        // new toast.
        waitUntil(() -> adShowing() || ShadowDialog.getLatestDialog() instanceof SuccessDialog
                || ShadowToast.shownToastCount() > toasts);
        // A back press closes only the ad dialog, and the idle lets the claim that follows run. If
        // no ad appeared, nothing is pressed.
        if (adShowing()) {
            ShadowDialog.getLatestDialog().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Treats the latest dialog as the ad when it is showing and has a Button anywhere in its view
     * tree.
     */
    private static boolean adShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && hasButton(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree that returns true at the first Button found.
     */
    private static boolean hasButton(View view) {
        if (view instanceof android.widget.Button) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasButton(((android.view.ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request. Any status other than 200 fails the test,
        // so the purchase is known to be recorded before the screen reloads.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper then sleeping 20 ms each round,
     * and asserts once more at the end.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition reached in time", condition.getAsBoolean());
    }
}
