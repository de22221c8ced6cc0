package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCVoiceShareActivity;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
import com.jalrolix.mocha.module.selfcare.fragment.loyalty.MyShareOTPFragment;
import com.jalrolix.mocha.module.selfcare.holder.SCHomeRoamingHolder;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SelfCareTilesTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** A signed-in operator number on the self-care tab, its header loaded (the number picked). */
    private static HomeActivity selfCareTab() throws InterruptedException {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        AccountBalanceManager.Companion.getInstance().clear();
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").putString("SC_PHONE_NUMBER", "09690000001")
                .remove("PREF_MSISDN").remove("key_item_list").commit();
        // An account event left sticky by another test would reload the tab under this one.
        EventBus.getDefault().removeAllStickyEvents();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setCurrentTabWithIndex(TabHomeHelper.HomeTab.tab_selfcare, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag("tab_selfcare").getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 7 && "09690000001".contentEquals(
                ((TextView) layOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNumber)).getText()));
        return home;
    }

    /** Taps the service-grid tile with that title and opens the screen it starts. */
    private static Intent tapTile(HomeActivity home, int title) {
        RecyclerView list = layOut(home.getSupportFragmentManager().findFragmentByTag("tab_selfcare").getView().findViewById(R.id.recyclerView));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != 3) continue;
            RecyclerView grid = layOut((RecyclerView) list.findViewHolderForAdapterPosition(i).itemView);
            for (int t = 0; t < grid.getChildCount(); t++) {
                if (home.getString(title).contentEquals(((TextView) grid.getChildAt(t).findViewById(R.id.tvTitle)).getText())) {
                    grid.getChildAt(t).performClick();
                    return shadowOf(home).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no tile " + home.getString(title));
    }

    private static String post(String path, String body) throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_domain) + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer sample-sc-token");
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The loyalty tile lists the number's point history (all kinds); the MyShare
     * tile sends an OTP to the account and the OTP typed in registers the current number.
     */
    @Test
    public void loyaltyTileShowsPointHistoryAndMyShareTileRegistersTheNumber() throws Exception {
        HomeActivity home = selfCareTab();
        TabSelfCareActivity loyalty = Robolectric.buildActivity(TabSelfCareActivity.class, tapTile(home, R.string.sc_my_loyalty)).setup().get();
        RecyclerView history = loyalty.findViewById(R.id.recycler_view);
        waitFor(() -> history.getAdapter().getItemCount() == 20);
        assertFalse(loyalty.isFinishing());

        // The account the home tab picks at a start (AccountMytelManager loads it once a process; earlier tests leave theirs).
        SCUtils.setCurrentAccount(new Gson().fromJson("{\"id\":\"09690000001\"}", SCSubListModel.class));
        String before = new JSONObject(post("/myid/account/api/sms", null)).optString("otp");
        TabSelfCareActivity myShare = Robolectric.buildActivity(TabSelfCareActivity.class, tapTile(home, R.string.sc_myshare)).setup().get();
        String[] otp = new String[1];
        waitFor(() -> {
            try {
                otp[0] = new JSONObject(post("/myid/account/api/sms", null)).optString("otp");
            } catch (Exception e) {
                otp[0] = "";
            }
            return !otp[0].isEmpty() && !otp[0].equals(before);
        });
        ((TextInputLayout) myShare.findViewById(R.id.tilInputOtp)).getEditText().setText(otp[0]);
        // The tap's handler, called as ButterKnife's listener does: its click debouncer stays off for good when an
        // earlier test ended right after a bound click, before the main looper turned it on again.
        ((MyShareOTPFragment) myShare.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .onViewClicked(myShare.findViewById(R.id.btnFinish));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("09690000001 registered to MyShare", ShadowToast.getTextOfLatestToast());
    }

    /** The seeded self-care tiles and services show their names; they and the banners open their screens. */
    @Test
    public void selfCareAndServiceTilesAndBannersOpenTheirScreens() throws Exception {
        HomeActivity home = selfCareTab();
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag("tab_selfcare").getView().findViewById(R.id.recyclerView);
        java.util.List<String> opened = new java.util.ArrayList<>();
        for (int type : new int[]{6, 7, 5}) {
            waitFor(() -> rowOf(list, type) != null && rowOf(list, type).getChildCount() > 0);
            RecyclerView row = rowOf(list, type);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView title = row.getChildAt(i).findViewById(R.id.tvTitle);
                row.getChildAt(i).performClick();
                Intent next = shadowOf(home).getNextStartedActivity();
                opened.add((title == null ? "" : title.getText() + " ") + next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getIntExtra("TYPE", -1));
            }
        }
        assertEquals(java.util.List.of("Top up TabSelfCareActivity 4", "My account SCAccountActivity -1", "Speed test MainNetworkTestActivity -1",
                "TabSelfCareActivity 4", "TabSelfCareActivity 12"), opened);
    }

    /** The laid-out list of the self-care tab's row of that view type (a banner row: its pager's list). */
    private static RecyclerView rowOf(RecyclerView list, int type) {
        for (int i = 0; i < layOut(list).getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != type || list.findViewHolderForAdapterPosition(i) == null) continue;
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            View pager = item.findViewById(R.id.viewpagerSliding);
            return layOut(pager != null ? (RecyclerView) ((ViewGroup) pager).getChildAt(0) : item.findViewById(R.id.rv));
        }
        return null;
    }

    /** A tile whose screen this build lacks opens a placeholder naming it and stays open. */
    @Test
    public void tilesWithoutTheirScreenShowAPlaceholder() throws Exception {
        HomeActivity home = selfCareTab();
        TabSelfCareActivity credit = Robolectric.buildActivity(TabSelfCareActivity.class, tapTile(home, R.string.sc_mycredit)).setup().get();
        assertFalse(credit.isFinishing());
        assertEquals("MyCredit", ((TextView) ((ViewGroup) credit.findViewById(R.id.fragment_container)).getChildAt(0)).getText().toString());

        Intent voice = tapTile(home, R.string.sc_voice_share);
        SCVoiceShareActivity share = Robolectric.buildActivity(SCVoiceShareActivity.class, voice).setup().get();
        assertEquals("Voice share", ((TextView) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    /**
     * At the first open the quick settings show the picked number's states (ADATA on,
     * roaming off), each switch on its own named row, and flipping roaming turns it on for that
     * number on the server.
     */
    @Test
    public void quickSettingsActOnThePickedNumberFromTheStart() throws Exception {
        // signed in with the operator's number, which has the balance notification
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959690000001");
        account.setToken("session");
        ((ApplicationController) RuntimeEnvironment.getApplication()).getReengAccountBusiness().updateReengAccount(account);
        HomeActivity home = selfCareTab();
        SCHomeFragment fragment = (SCHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab_selfcare");
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        list.scrollToPosition(2); // the quick settings row, scrolled onto the screen
        shadowOf(Looper.getMainLooper()).idle();
        SCHomeRoamingHolder holder = (SCHomeRoamingHolder) list.findViewHolderForAdapterPosition(2);
        holder.itemView.findViewById(R.id.iv_show_or_hide_quick_settings).performClick();
        waitFor(() -> holder.getSwitchAData().isChecked());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(holder.getSwitchRoaming().isChecked());
        // each switch on its own row, its name beside it
        layOut(list);
        String[] names = {"A data (data saving)", "B data (data saving)", "E data (data saving)", "Roaming", "Roaming data", "Balance notification"};
        View[] switches = {holder.getSwitchAData(), holder.getSwitchBData(), holder.getSwitchEData(), holder.getSwitchRoaming(),
                holder.getSwitchRData(), holder.itemView.findViewById(R.id.switch_permanent_noti)};
        java.util.Set<Integer> rows = new java.util.HashSet<>();
        for (int i = 0; i < names.length; i++) {
            ViewGroup row = (ViewGroup) switches[i].getParent();
            assertEquals(names[i], ((TextView) row.getChildAt(0)).getText().toString());
            rows.add(row.getTop());
        }
        assertEquals(names.length, rows.size());

        holder.getSwitchRoaming().performClick();
        String check = "{\"msisdn\":\"09690000001\"}";
        waitFor(() -> roaming(check) == 1);
        assertEquals(0, new JSONObject(post("/myid/quick-setting/api/roaming/unregister", check)).getInt("errorCode"));
    }

    /** The server's roaming state of the number in check: 1 on, 0 off. */
    private static int roaming(String check) {
        try {
            return new JSONObject(post("/myid/quick-setting/api/roaming/check-status", check)).getInt("errorCode");
        } catch (Exception e) {
            return -1;
        }
    }
}
