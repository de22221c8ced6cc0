/*
 * Robolectric tests that feed Gson-parsed JSON rows into four self-care adapters and check what
 * their bound views show and which callbacks they fire. Three adapters are shown in a RecyclerView
 * laid out at a fixed phone size; the numbers pager is checked by calling getView on it directly.
 * The points-exchange test also calls the server at R.string.server_domain with the bearer token
 * it saved, and it watches the toasts and the sticky SCExchangeEvent on the default EventBus.
 * Tests set the shared state they rely on before use: the stored token, SCUtils' current number
 * and the sticky events.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.adapter.SCAccountPackageAdapter;
import com.jalrolix.mocha.module.selfcare.adapter.SCPostageDetailAdapter;
import com.jalrolix.mocha.module.selfcare.adapter.SCSubAccountAdapter;
import com.jalrolix.mocha.module.selfcare.adapter.SCTelecomExchangeV2Adapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.event.SCExchangeEvent;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.model.ServiceUsageResponse;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCTelecomRewardV2Result;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfCareAdaptersTest {

    /**
     * The TypeToken carries the element type to Gson, so the list holds real model objects rather
     * than generic maps.
     */
    private static <T> ArrayList<T> parse(String json, TypeToken<ArrayList<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /** The adapter's rows in a laid-out list of an activity. */
    private static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Without this measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Works only for a position that is bound after layout; an off-screen row has no holder
        // and this throws NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static long exchangePoints() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        // This sends the same bearer token that the test stores in preferences, so the balance
        // read belongs to the account that makes the exchange.
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_domain) + "/myid/loyalty/api/account").openConnection();
        c.setRequestProperty("Authorization", "Bearer sample-sc-token");
        try (InputStream in = c.getInputStream()) {
            // The balance is read from data.exchangePoint in the JSON response.
            return new org.json.JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getLong("exchangePoint");
        }
    }

    /** Taps the pack's points button, confirms, and waits for the server's answer as a toast. */
    private static String exchange(RecyclerView list, int position) throws InterruptedException {
        // Clearing old toasts makes the wait below end only on the toast from this exchange.
        ShadowToast.reset();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnPoint).performClick();
        // The tap opens a confirmation dialog, and its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls up to 200 times at 25 ms each, about 5 seconds, and idles the main looper each
        // time so posted result callbacks run. If no toast appears it returns null.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Telecom exchange: a confirmed pack is paid from the number's exchange points; too few points are refused. */
    @Test
    public void telecomPackIsExchangedForPointsOnlyWhenTheyAreEnough() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        // The token is saved under the key the adapter reads; the same value goes in
        // exchangePoints' header.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").commit();
        SCUtils.setCurrentPhoneNumber("09690000001");
        // A sticky event left by another test would make the assertNotNull below pass without this
        // exchange.
        EventBus.getDefault().removeAllStickyEvents();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SCTelecomExchangeV2Adapter<SCTelecomRewardV2Result> adapter = new SCTelecomExchangeV2Adapter<>(activity, null);
        adapter.setItemsList(parse("[{\"name\":\"Data 500 MB\",\"pointAmount\":300,\"rewardCode\":\"TD500\"},"
                + "{\"name\":\"Data 2 GB\",\"pointAmount\":1500,\"rewardCode\":\"TD2G\"}]", new TypeToken<ArrayList<SCTelecomRewardV2Result>>() { }));
        RecyclerView list = show(activity, adapter);
        // The button label comes from pointAmount: 300 becomes "300 Pts".
        assertEquals("300 Pts", text(list, 0, R.id.btnPoint));

        // The test works from the server's current balance, so earlier runs that spent points do
        // not break it.
        long before = exchangePoints();
        assertEquals("Data 500 MB added to 09690000001 for 300 points", exchange(list, 0));
        // Exactly the 300-point cost of the first pack is taken from the balance.
        assertEquals(before - 300, exchangePoints());
        assertNotNull(EventBus.getDefault().getStickyEvent(SCExchangeEvent.class));

        // The sticky events are cleared again so the assertNull below checks only the refused
        // exchange.
        EventBus.getDefault().removeAllStickyEvents();
        // The refusal reports the balance after the first exchange against the 1500 that the
        // second pack costs, and the balance does not change.
        assertEquals("Not enough points: " + (before - 300) + " of 1500", exchange(list, 1));
        assertEquals(before - 300, exchangePoints());
        assertNull(EventBus.getDefault().getStickyEvent(SCExchangeEvent.class));
    }

    /** Bought packages: the expiry as a date, no switch for a package that can't renew, and a toggle reports its own row. */
    @Test
    public void boughtPackageRowsShowExpiryAndReportTheirOwnRenewToggle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object[]> renews = new ArrayList<>();
        // The proxy records the arguments of each onRenew call; other listener methods are
        // ignored.
        AbsInterface.OnAccountPackageListener listener = (AbsInterface.OnAccountPackageListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AbsInterface.OnAccountPackageListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRenew")) renews.add(args);
                    return null;
                });
        SCAccountPackageAdapter adapter = new SCAccountPackageAdapter(activity, listener);
        // The second package has no expiredDate and is not renewable, so its switch should be
        // hidden.
        adapter.setItemsList(parse("[{\"name\":\"Daily 1 GB\",\"expiredDate\":\"2026-03-05 10:00:00\",\"renew\":true,\"renewable\":true},"
                + "{\"name\":\"Weekly 5 GB\",\"renew\":false,\"renewable\":false}]", new TypeToken<ArrayList<SCPackage>>() { }));
        RecyclerView list = show(activity, adapter);

        // The timestamp "2026-03-05 10:00:00" is shown as day/month/year.
        assertEquals("Expires on 05/03/2026", text(list, 0, R.id.tvExpire));
        CompoundButton first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchAutoRenew);
        assertTrue(first.isChecked());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switchAutoRenew).getVisibility());
        // Setting the switch state while binding must not count as a user toggle.
        assertTrue("binding restores the switch without reporting a toggle", renews.isEmpty());

        // Unchecking row 0's switch should report exactly one onRenew with (0, false): the row's
        // position and the new state.
        first.setChecked(false);
        assertEquals(1, renews.size());
        assertEquals(0, renews.get(0)[0]);
        assertFalse((Boolean) renews.get(0)[1]);
    }

    /** Usage details: the period's total in the unit of its kind (MB up to 2 GB, then GB; calls as minutes and seconds). */
    @Test
    public void usageTotalsAreShownInTheirKindsUnit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ServiceUsageResponse.ServiceUsage> days = parse("[{\"date\":\"05/03/2026\",\"usages\":[{\"called\":\"internet\","
                + "\"duration\":3072,\"time\":\"10:00\",\"money\":120.5}]}]", new TypeToken<ArrayList<ServiceUsageResponse.ServiceUsage>>() { });
        SCPostageDetailAdapter adapter = new SCPostageDetailAdapter(activity);
        adapter.setItemsList(days);
        // With kind 3 and a total of 3072, the MB amount is past 2 GB, so it shows as 3072 / 1024
        // = "3 GB".
        adapter.setInfo(3, 0L, 0L, 120.5, 3072f);
        RecyclerView list = show(activity, adapter);
        // One day of usage gives three rows, and the day's own usage list is in row 2.
        assertEquals(3, adapter.getItemCount());
        assertEquals("3 GB", text(list, 0, R.id.tvDurationAll));
        assertEquals("120.5 Ks", text(list, 0, R.id.tvFeeAll));
        RecyclerView uses = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recycler_view);
        // That nested list holds the day's single usage entry.
        assertEquals(1, uses.getAdapter().getItemCount());

        // Kind 0 is calls: a total of 65 seconds should show as 1 minute 5 seconds, "1:05".
        adapter.setInfo(0, 0L, 0L, 80, 65f);
        // Only a new measure and layout after the change notice rebinds row 0 before its text is
        // read.
        adapter.notifyItemChanged(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("1:05", text(list, 0, R.id.tvDurationAll));
    }

    /** The numbers pager: an own-network number under 500 Ks is offered a top-up; another network's number, adding one. */
    @Test
    public void numberPagesOfferTopUpWhenLowAndAddingForOtherNetworks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SCUtils.setCurrentPhoneNumber("09690000001");
        List<String> calls = new ArrayList<>();
        SCSubAccountAdapter adapter = new SCSubAccountAdapter(activity);
        // The proxy records the name of each listener method called, in order.
        adapter.setOnClickListener((AbsInterface.OnSCHomeListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AbsInterface.OnSCHomeListener.class}, (proxy, method, args) -> calls.add(method.getName())));
        // The first number's balance of 300 is under 500 and its prefix is the operator's, so it
        // gets a top-up button. The second has another prefix and no account data.
        adapter.setDatas(parse("[{\"isdn\":\"+959690000002\",\"subType\":\"Prepaid\",\"originAccount\":{\"balance\":300,\"data\":1000,"
                + "\"promotion\":600,\"voice\":30}},{\"isdn\":\"+959790000003\"}]", new TypeToken<ArrayList<SCSubListModel>>() { }));
        // The FrameLayout serves only as the parent that getView inflates into.
        FrameLayout pager = new FrameLayout(activity);

        View own = adapter.getView(0, null, pager);
        // The "+95" international prefix is shown as a local number starting with 0.
        assertEquals("09690000002", ((TextView) own.findViewById(R.id.tvAccount)).getText().toString());
        TextView topUp = own.findViewById(R.id.btn_top_up);
        assertEquals(activity.getString(R.string.sc_home_top_up), topUp.getText().toString());
        topUp.performClick();
        assertEquals(List.of("onTopupClick"), calls);

        View other = adapter.getView(1, null, pager);
        assertEquals(View.VISIBLE, other.findViewById(R.id.layout_add_account).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.layout_balance).getVisibility());
        // The add-number page shows the current number set above, not the page's own number.
        assertEquals("09690000001", ((TextView) other.findViewById(R.id.tvAccount)).getText().toString());
        other.findViewById(R.id.btn_add_account).performClick();
        // The calls list keeps order, so this checks that the add tap came after the top-up tap.
        assertEquals(List.of("onTopupClick", "onAddNumber"), calls);
    }
}
