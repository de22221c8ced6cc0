package com.telsalor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.R;
import com.telsalor.apptool.BaseAdsApp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @Test
    public void interstitialPlacementEndsInTheHostsAnswer() throws Exception {
        HomeActivity home = startHome();
        connectNetwork(home);

        AtomicInteger failed = new AtomicInteger();
        AtomicInteger shown = new AtomicInteger();
        AtomicInteger dismissed = new AtomicInteger();
        AdsManager.showInterstitialAd(home, "ads_inter_home_change_tab", true, false, 0,
                () -> count(failed), () -> count(shown), () -> count(dismissed));
        long deadline = System.currentTimeMillis() + 5_000;
        while (failed.get() + shown.get() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The stand-in ad host never has an ad: the placement ends in its failure, nothing shows.
        assertEquals(1, failed.get());
        assertEquals(0, shown.get());

        // Its KQI log goes through the toolkit's debug-log upload to the (stand-in) backend.
        String log = "";
        deadline = System.currentTimeMillis() + 10_000;
        while (!kqiLogged(log) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            try (InputStream in = new URL(home.getString(R.string.server_domain) + "/apptool/log-debug").openStream()) {
                log = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(log, kqiLogged(log));
    }

    @Test
    public void interstitialRightAfterAnAdClickIsSkippedOnce() throws Exception {
        HomeActivity home = startHome();
        AtomicInteger failed = new AtomicInteger();
        AtomicInteger dismissed = new AtomicInteger();
        AdsManager.INSTANCE.setAdClicked(true);
        AdsManager.showInterstitialAd(home, "ads_inter_home_change_tab", true, false, 0,
                () -> count(failed), null, () -> count(dismissed));
        // Rejected at once with both callbacks, and the click flag is used up.
        assertEquals(1, failed.get());
        assertEquals(1, dismissed.get());
        assertFalse(AdsManager.INSTANCE.getAdClicked());
    }

    /** One uploaded entry is the KQI log of that placement. */
    private static boolean kqiLogged(String log) {
        return Pattern.compile("\\{[^{}]*\"action_key\":\"logKQI\"[^{}]*\\}").matcher(log).results()
                .anyMatch(entry -> entry.group().contains("ads_inter_home_change_tab"));
    }

    /** Opens home; the app gathers consent on the resumed screen, then starts the ads SDK and Remote Config. */
    private static HomeActivity startHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 20_000;
        while (!BaseAdsApp.getInstance().getInitializationState() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("ads and Remote Config initialized", BaseAdsApp.getInstance().getInitializationState());
        return home;
    }

    /** The device's network comes up: Robolectric's default network has no internet capability. */
    private static void connectNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
    }

    private static Unit count(AtomicInteger counter) {
        counter.incrementAndGet();
        return Unit.INSTANCE;
    }
}
