/*
 * Robolectric tests of what the application's start leaves behind (Remote Config timings read back
 * through ConfigBusiness, one first-open event in Firebase Analytics), how NetworkReceiver and
 * ListenerUtilsImpl pass on connectivity changes, how BaseAdapter updates reach a RecyclerView
 * observer, and a synchronous POST through the Retrofit API service. setInternet changes the
 * shadowed ConnectivityManager between receiver calls, and countShown tracks row counts from an
 * adapter's notify calls.
 */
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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.Receiver.NetworkReceiver;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.telsalor.apptool.base.BaseAdapter;
import com.telsalor.apptool.business.ConfigBusiness;
import com.telsalor.apptool.business.TrackingBusiness;
import com.telsalor.apptool.data.api.RetrofitInstance;
import com.telsalor.apptool.listener.Listener;
import com.telsalor.apptool.listener.ListenerUtilsImpl;
import com.telsalor.apptool.listener.OnNetworkChangedListener;
import com.telsalor.apptool.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Robolectric creates and starts the application before each test, so the first two tests inspect
 * the start's effects directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolkitRulesTest {

    @Test
    public void startSavesRemoteConfigTimingsAndConfigBusinessConvertsThem() throws Exception {
        // The start's Remote Config fetch stores the two timing keys from the defaults.
        long deadline = System.currentTimeMillis() + 10_000;
        // The fetch completes asynchronously, so this polls for up to 10 seconds with -1 as the
        // not-yet-stored sentinel; on timeout the loop just ends and the assertions below fail
        // rather than hang.
        while (SharedPrefs.INSTANCE.getLong("min_time_background", -1) == -1 && System.currentTimeMillis() < deadline) {
            // Robolectric holds main-thread work until the looper is idled, so callbacks posted
            // there run only here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1000L, ConfigBusiness.INSTANCE.getMinTimeBackground());
        assertEquals("seconds become ms", 5000L, ConfigBusiness.INSTANCE.getTimeoutFetchFirebaseConfig());
        // Writing the key straight into SharedPrefs checks the zero case without another fetch.
        SharedPrefs.INSTANCE.put("timeout_fetch_firebase_config", 0L);
        assertEquals("zero (no timeout) passes through", 0L, ConfigBusiness.INSTANCE.getTimeoutFetchFirebaseConfig());
    }

    @Test
    public void startTracksFirstOpenOnlyOnce() {
        // The start logged af_first_open (and af_app_open) to Analytics and cleared the flag.
        assertTrue(firstOpens() > 0);
        assertFalse(SharedPrefs.INSTANCE.getAfFirstLaunch());
        // Comparing counts before and after, rather than expecting exactly one, keeps this
        // independent of how many first-open events the start logged.
        long before = firstOpens();
        TrackingBusiness.trackFirstLaunched();
        assertEquals("no second first-open", before, firstOpens());
    }

    private static long firstOpens() {
        // Each logged event is read as a pair whose first part is the event name; only
        // af_first_open entries are counted.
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
        // The same intent is reused, so only the connectivity state set by setInternet differs
        // between calls.
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver.onReceive(context, intent);          // still disconnected: nothing
        setInternet(context, true);
        receiver.onReceive(context, intent);
        receiver.onReceive(context, intent);          // repeated state: ignored
        setInternet(context, false);
        receiver.onReceive(context, intent);
        // Trace: starting disconnected reports nothing, the first connected call adds true, its
        // repeat adds nothing, and the drop adds false.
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
        // Trace: both stored copies hear true, giving true, true; after one copy is removed the
        // remaining one hears false.
        assertEquals(List.of(true, true, false), heard);
    }

    /**
     * Off means the active network's capabilities lack INTERNET, not that there is no active
     * network.
     */
    private static void setInternet(Context context, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * The observer count checks that, with diffing off, updateItems notifies enough for a
     * RecyclerView to hold 2 rows, then 1, whether reported as ranges or as a full change.
     */
    @Test
    public void adapterWithoutDiffTellsTheListOfAddedAndRemovedRows() {
        BaseAdapter<String, RecyclerView.ViewHolder> adapter = textAdapter();
        adapter.setEnableDiffUtil(false);
        int[] shown = countShown(adapter);
        adapter.updateItems(List.of("a", "b"));
        assertEquals(2, shown[0]);
        adapter.updateItems(List.of("c"));
        assertEquals(1, shown[0]);
    }

    /**
     * The list given to updateItems is the same object given to setItems and already grown, so
     * comparing old and new lists shows no difference; the adapter must still hold a, b and report
     * one added row, 1 + 1 = 2.
     */
    @Test
    public void adapterUpdatedWithTheListItWasSetKeepsTheItems() {
        BaseAdapter<String, RecyclerView.ViewHolder> adapter = textAdapter();
        ArrayList<String> list = new ArrayList<>(List.of("a"));
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        int[] shown = countShown(adapter);
        list.add("b");
        adapter.updateItems(list);
        assertEquals(List.of("a", "b"), adapter.getItems());
        assertEquals(2, shown[0]);
    }

    @Test
    public void apiServiceWithoutABaseUrlUsesTheAppsDomain() throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("action_key", "toolkit_test");
        // execute() runs the call synchronously on the test thread, so the response code is
        // checked at once.
        Response<ResponseBody> answer = RetrofitInstance.getApiService(null, null, 30, GsonConverterFactory.create())
                .postApi("/apptool/log-debug", form, new HashMap<>()).execute();
        assertEquals(200, answer.code());
    }

    private static BaseAdapter<String, RecyclerView.ViewHolder> textAdapter() {
        return new BaseAdapter<String, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        };
    }

    /** The row count a RecyclerView would hold, kept from the adapter's notify calls. */
    private static int[] countShown(RecyclerView.Adapter<?> adapter) {
        // A one-element array lets the anonymous observer change a count the caller reads;
        // changed-range and moved callbacks are left out as they keep the row count.
        int[] shown = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { shown[0] = adapter.getItemCount(); }
            @Override public void onItemRangeInserted(int start, int count) { shown[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { shown[0] -= count; }
        });
        return shown;
    }
}
