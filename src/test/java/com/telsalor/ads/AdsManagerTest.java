/*
 * Robolectric tests of the ads manager, driven from the app's home screen. Each test starts
 * HomeActivity and waits until ads and Remote Config report initialized. It then asks AdsManager
 * for an interstitial, rewarded or banner placement by key and records which callbacks fire.
 * Full-screen ads are closed through the latest shown dialog, and banners are found by walking the
 * container's views. The callbacks are Kotlin function types, so the helper lambdas return
 * Unit.INSTANCE. After each test every ad is disposed, so one test's load limits do not reach the
 * next.
 */
package com.telsalor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.R;
import com.telsalor.ads.enums.BannerType;
import com.telsalor.apptool.BaseAdsApp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /** A placement's helper refuses a new load within 5 s of its last one, silently for show calls: free them, as the app's exit does. */
    @After
    public void disposeAds() {
        AdsManager.disposeAllAds();
        // Runs the tasks that disposal posts to the main looper before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialPlacementEndsInTheHostsAnswer() throws Exception {
        HomeActivity home = startHome();
        // Only this test raises the network before asking for an ad.
        connectNetwork(home);

        AtomicInteger failed = new AtomicInteger();
        AtomicInteger shown = new AtomicInteger();
        AtomicInteger dismissed = new AtomicInteger();
        AdsManager.showInterstitialAd(home, "ads_inter_home_change_tab", true, false, 0,
                () -> count(failed), () -> count(shown), () -> count(dismissed));
        // Waits up to 5 s, in 20 ms steps that run the main looper, until the ad either failed or
        // showed.
        long deadline = System.currentTimeMillis() + 5_000;
        while (failed.get() + shown.get() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The stand-in ad host fills the SDK's test unit id: the ad shows until the user closes it.
        assertEquals(0, failed.get());
        assertEquals(1, shown.get());
        assertEquals(0, dismissed.get());
        closeAd();
        assertEquals(1, dismissed.get());

        // Closing it starts the interval: the next unforced interstitial is refused at once.
        AdsManager.showInterstitialAd(home, "ads_inter_home_change_tab", false, false, 0,
                () -> count(failed), () -> count(shown), () -> count(dismissed));
        // A refusal fires both the failure and the dismissal callbacks, so the failure count rises
        // to 1 and the dismissal count to 2, while the shown count stays at 1.
        assertEquals(1, failed.get());
        assertEquals(1, shown.get());
        assertEquals(2, dismissed.get());

        // Its KQI log goes through the toolkit's debug-log upload to the (stand-in) backend.
        String log = "";
        // The upload is asynchronous. The endpoint is fetched again every 100 ms for up to 10 s,
        // starting from an empty log that never matches.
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

    @Test
    public void rewardedPlacementGivesItsRewardThenItsDismissal() throws Exception {
        HomeActivity home = startHome();
        List<String> events = new ArrayList<>();
        // The callbacks append to one list, so the assertions check their order as well as their
        // count.
        AdsManager.showRewardedAd(home, "Daily_Quest_Rewarded",
                () -> add(events, "failed"), () -> add(events, "shown"), () -> add(events, "dismissed"),
                item -> add(events, "reward " + item.getAmount() + " " + item.getType()));
        long deadline = System.currentTimeMillis() + 5_000;
        // Waits up to 5 s for the first event. The reward is expected only after the ad is closed,
        // not when it first shows.
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("shown"), events);
        closeAd();
        assertEquals(List.of("shown", "reward 10 coins", "dismissed"), events);
    }

    @Test
    public void bannerPlacementFillsItsContainer() throws Exception {
        HomeActivity home = startHome();
        FrameLayout container = new FrameLayout(home);
        // The container takes the id the ads module looks up. It is added to the activity's
        // content so the banner can attach to the window.
        container.setId(com.telsalor.ads.admob.R.id.layout_banner_ad);
        home.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AdsManager.showBannerAd(home, "ads_banner_home", BannerType.BANNER, container.getId());
        long deadline = System.currentTimeMillis() + 5_000;
        while (findAdView(container) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AdView banner = findAdView(container);
        assertNotNull("the banner is in its container", banner);
        // A banner with no children has not shown an ad, and one not attached to the window is not
        // on screen.
        assertTrue("the banner shows its ad", banner.getChildCount() > 0 && banner.isAttachedToWindow());
    }

    /** The user closes the full-screen ad on screen (back). */
    private static void closeAd() {
        // The full-screen ad is expected to be the most recent dialog Robolectric saw shown.
        // Idling after the back press delivers the dismissal and reward callbacks before the
        // caller checks them.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue("the ad is on screen", ad != null && ad.isShowing());
        ad.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first AdView, the given view included, or null when the
     * tree has none.
     */
    private static AdView findAdView(View view) {
        if (view instanceof AdView) return (AdView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = findAdView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns Unit so the lambda fits a Kotlin function that returns Unit.
     */
    private static Unit add(List<String> events, String event) {
        events.add(event);
        return Unit.INSTANCE;
    }

    /** One uploaded entry is the KQI log of that placement. */
    private static boolean kqiLogged(String log) {
        // Matches every flat JSON object, one with no nested braces, whose action_key is logKQI.
        // It returns true if any of them mentions the placement key. For example,
        // {"action_key":"logKQI","key":"ads_inter_home_change_tab"} matches, while an entry
        // holding a nested object is never matched whole.
        return Pattern.compile("\\{[^{}]*\"action_key\":\"logKQI\"[^{}]*\\}").matcher(log).results()
                .anyMatch(entry -> entry.group().contains("ads_inter_home_change_tab"));
    }

    /** Opens home; the app gathers consent on the resumed screen, then starts the ads SDK and Remote Config. */
    private static HomeActivity startHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 20_000;
        // Waits up to 20 s, running the main looper every 20 ms, for the initialization flag.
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
        // Fresh capabilities with the internet capability are set on the active network. Each
        // registered network callback is then told directly that the network is available.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
    }

    /**
     * Counts one call and returns Unit, for the Kotlin callback parameters.
     */
    private static Unit count(AtomicInteger counter) {
        counter.incrementAndGet();
        return Unit.INSTANCE;
    }
}
