package com.telsalor.apptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.jalrolix.mocha.app.Receiver.NetworkReceiver;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.telsalor.apptool.business.ConfigBusiness;
import com.telsalor.apptool.business.TrackingBusiness;
import com.telsalor.apptool.listener.Listener;
import com.telsalor.apptool.listener.ListenerUtilsImpl;
import com.telsalor.apptool.listener.OnNetworkChangedListener;
import com.telsalor.apptool.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ToolkitRulesTest {

    @Test
    public void startSavesRemoteConfigTimingsAndConfigBusinessConvertsThem() throws Exception {
        // The start's Remote Config fetch stores the two timing keys from the defaults.
        long deadline = System.currentTimeMillis() + 10_000;
        while (SharedPrefs.INSTANCE.getLong("min_time_background", -1) == -1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1000L, ConfigBusiness.INSTANCE.getMinTimeBackground());
        assertEquals("seconds become ms", 5000L, ConfigBusiness.INSTANCE.getTimeoutFetchFirebaseConfig());
        SharedPrefs.INSTANCE.put("timeout_fetch_firebase_config", 0L);
        assertEquals("zero (no timeout) passes through", 0L, ConfigBusiness.INSTANCE.getTimeoutFetchFirebaseConfig());
    }

    @Test
    public void startTracksFirstOpenOnlyOnce() {
        // The start logged af_first_open (and af_app_open) to Analytics and cleared the flag.
        assertTrue(firstOpens() > 0);
        assertFalse(SharedPrefs.INSTANCE.getAfFirstLaunch());
        long before = firstOpens();
        TrackingBusiness.trackFirstLaunched();
        assertEquals("no second first-open", before, firstOpens());
    }

    private static long firstOpens() {
        return AnalyticsKt.getAnalytics(Firebase.INSTANCE).getLoggedEvents().stream()
                .filter(e -> e.getFirst().equals("af_first_open")).count();
    }

    @Test
    public void networkReceiverReportsOnlyChangesOfState() {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> reported = new ArrayList<>();
        NetworkReceiver receiver = new NetworkReceiver(connected -> {
            reported.add(connected);
            return Unit.INSTANCE;
        });
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver.onReceive(context, intent);          // still disconnected: nothing
        setInternet(context, true);
        receiver.onReceive(context, intent);
        receiver.onReceive(context, intent);          // repeated state: ignored
        setInternet(context, false);
        receiver.onReceive(context, intent);
        assertEquals(List.of(true, false), reported);
    }

    @Test
    public void listenerUtilsTellsNetworkChangesOnlyToNetworkListeners() {
        ListenerUtilsImpl utils = new ListenerUtilsImpl();
        List<Boolean> heard = new ArrayList<>();
        OnNetworkChangedListener network = heard::add;
        utils.addListener(network);
        utils.addListener(network);                   // duplicates are kept
        utils.addListener(new Listener() { });        // other kinds are skipped
        utils.notifyNetworkChanged(true);
        utils.removerListener(network);               // one remove drops one copy
        utils.notifyNetworkChanged(false);
        assertEquals(List.of(true, true, false), heard);
    }

    private static void setInternet(Context context, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
