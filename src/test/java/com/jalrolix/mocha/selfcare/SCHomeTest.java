/*
 * Tests the self-care tab of HomeActivity against the server at server_domain. Some tests store a
 * token and phone number in prefs directly. Others use signIn, which runs the app's OTP login for
 * a fresh number, saves a chat account, and clears the cached balance, rank, sticky events and
 * saved tile order before starting HomeActivity. selfCareList switches to the tab, and row finds
 * the nested list of a home row by view type, laying the home list out very tall so every row has
 * a holder. The tests cover the header, rows and service grid, the saved grid order in a new
 * activity, the number chips, the quick-settings switches, and the header icons.
 */
package com.jalrolix.mocha.selfcare;

import static com.jalrolix.mocha.app.TapTarget.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalrolix.mocha.chat.ChatScreenTest.tap;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.activity.SettingActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.module.auth.AuthRepository;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.search.activity.SearchAllActivity;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
import com.jalrolix.mocha.module.selfcare.helpcc.HelpCenterDialog;
import com.jalrolix.mocha.module.selfcare.holder.SCHomeRoamingHolder;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SCHomeTest {

    /**
     * Allows up to 400 rounds of 25 ms, about ten seconds, and unlike the other test files it
     * asserts at the end, so a timeout fails right here.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays a list out tall enough to hold all its rows, so each row has its holder. */
    private static RecyclerView layOut(RecyclerView rv) {
        // A fixed 20000 px height with EXACTLY makes every row fit, so each adapter position has a
        // laid-out holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** The nested list of the home's row of that view type. */
    private static RecyclerView row(RecyclerView home, int type) {
        for (int i = 0; i < home.getAdapter().getItemCount(); i++) {
            if (home.getAdapter().getItemViewType(i) == type) {
                // Returns for the first position with this view type; later rows of the same type
                // are never looked at.
                View item = layOut(home).findViewHolderForAdapterPosition(i).itemView;
                // The nested list is either the row itself or the first child of its
                // viewpagerSliding; a row that is neither leads to layOut(null) throwing instead
                // of returning null.
                return layOut(item instanceof RecyclerView ? (RecyclerView) item : item.findViewById(R.id.viewpagerSliding) != null
                        ? (RecyclerView) ((android.view.ViewGroup) item.findViewById(R.id.viewpagerSliding)).getChildAt(0) : null);
            }
        }
        // Null only when no row has the type, which the grid poll in the first test relies on
        // while the list is still loading.
        return null;
    }

    /** The row of that type's own title (a child of the row, not a tile's) lies above its tiles. */
    private static void assertTitleAboveItsTiles(RecyclerView home, int type, String title) {
        for (int i = 0; i < home.getAdapter().getItemCount(); i++) {
            if (home.getAdapter().getItemViewType(i) != type) continue;
            android.view.ViewGroup row = (android.view.ViewGroup) layOut(home).findViewHolderForAdapterPosition(i).itemView;
            for (int c = 0; c < row.getChildCount(); c++) {
                // Only direct children are checked, so a tile's own tvTitle deeper in the tree is
                // never taken for the row's title.
                if (row.getChildAt(c).getId() != R.id.tvTitle) continue;
                assertEquals(title, ((TextView) row.getChildAt(c)).getText().toString());
                // Both edges are relative to the same row, so the title's bottom must not pass
                // below the top of the tiles' list.
                assertTrue(title + " above its tiles", row.getChildAt(c).getBottom() <= row.findViewById(R.id.rv).getTop());
                return;
            }
        }
        // Reached when no row of the type exists or none has a direct tvTitle child.
        throw new AssertionError("no " + title + " row");
    }

    /**
     * A new user signs in with the number by its OTP (the app's own login calls to the auth server)
     * as the chat account of that name, and opens home.
     */
    private static HomeActivity signIn(String number, String name) throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        AuthRepository auth = AuthRepository.getInstance(app);
        // Requests an OTP for the number; blockingGet waits until the app's auth call completes.
        auth.getOTPLogin(number).blockingGet();
        String otp;
        // The server's SMS endpoint, queried by phone number, returns the OTP it sent.
        try (InputStream in = new URL(app.getString(R.string.server_domain) + "/myid/authen/v1.0/sms?phoneNumber=" + number).openStream()) {
            otp = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("otp");
        }
        // The access token from the OTP login becomes the self-care token stored below.
        String token = auth.loginByOTP(number, otp).blockingGet().getResult().getAccessToken();
        ReengAccount account = new ReengAccount();
        // The JID is +95 plus the number without its leading 0; for example 09661234567 becomes
        // +959661234567.
        account.setNumberJid("+95" + number.substring(1));
        account.setName(name);
        account.setToken("session-" + number);
        app.getReengAccountBusiness().updateReengAccount(account);
        // The balance manager is a singleton, so a balance cached by an earlier test would
        // otherwise show for this account.
        AccountBalanceManager.Companion.getInstance().clear();
        // a rank cached by an earlier start (another account's) is not this one's
        SCUtils.setNewRank(null);
        // Sticky events left on the default bus by earlier tests would otherwise be delivered to
        // the new home's subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", token).putString("SC_PHONE_NUMBER", number)
                .remove("PREF_MSISDN").remove("key_item_list").commit();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static RecyclerView selfCareList(HomeActivity home) {
        home.setCurrentTabWithIndex(TabHomeHelper.HomeTab.tab_selfcare, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's fragment is found by its "tab_selfcare" tag, and its list is read after the
        // looper idle has run the tab switch.
        return home.getSupportFragmentManager().findFragmentByTag("tab_selfcare").getView().findViewById(R.id.recyclerView);
    }

    private static RecyclerView openSelfCareTab(HomeActivity home) throws InterruptedException {
        RecyclerView list = selfCareList(home);
        // Waits until the home list holds at least seven rows, enough for the view types the tests
        // look up.
        waitFor(() -> list.getAdapter().getItemCount() >= 7);
        return list;
    }

    /**
     * The self-care tab shows the signed-in account's header, the packages its number can
     * afford, the banners and the full service grid of an operator number; the grid's new order
     * is saved and comes back on the next visit; a tile opens its screen; a number's chip in the
     * header switches the header to it, and the add chip opens the add-number screen.
     */
    @Test
    public void selfCareTabShowsTheAccountAndItsServicesInTheSavedOrder() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        AccountBalanceManager.Companion.getInstance().clear();
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").putString("SC_PHONE_NUMBER", "09690000001")
                .remove("PREF_MSISDN").remove("key_item_list").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openSelfCareTab(home);

        // The header, always at position 0, shows the stored phone number once the account has
        // loaded.
        waitFor(() -> "09690000001".contentEquals(((TextView) layOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNumber)).getText()));
        assertEquals(4, row(list, 1).getAdapter().getItemCount());
        assertEquals(2, row(list, 5).getAdapter().getItemCount());
        assertTitleAboveItsTiles(list, 6, "Self care");
        assertTitleAboveItsTiles(list, 7, "Services");
        RecyclerView grid = row(list, 3);
        // An operator number gets ten tiles, compared with four for the other network's number in
        // the next test.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("Top up", ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(TabSelfCareActivity.class.getName(), opened.getComponent().getClassName());
        // The second tile opens TabSelfCareActivity with TYPE 13.
        assertEquals(13, opened.getIntExtra("TYPE", -1));

        SCHomeFragment fragment = (SCHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab_selfcare");
        // The test then reads the latest dialog as the service order editor this call opens.
        fragment.onItemServiceClick(10);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog editor = ShadowDialog.getLatestDialog();
        RecyclerView services = editor.findViewById(R.id.rv_services);
        // Moves the entry at child index 1 up one place, which swaps the first two tiles.
        shown(services.getChildAt(1).findViewById(R.id.btn_move_up)).performClick();
        View save = shown(editor.findViewById(R.id.btn_save));
        int[] at = new int[2];
        save.getLocationInWindow(at);
        // The save button's bottom, in window coordinates, must lie within the root view's height,
        // so it is reachable on screen.
        assertTrue("Save is on the screen", at[1] + save.getHeight() <= save.getRootView().getHeight());
        save.performClick();
        // Saving writes the new order to key_item_list; polling stops once that pref is non-empty.
        waitFor(() -> !app.getPref().getString("key_item_list", "").isEmpty());

        // A new HomeActivity reads the saved order back: My loyalty is now first and Top up
        // second, the reverse of the first visit.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView reopened = openSelfCareTab(again);
        // The grid is looked up again on each poll because its row can be rebound while loading.
        waitFor(() -> row(reopened, 3) != null && row(reopened, 3).getChildCount() == 10);
        assertEquals("My loyalty", ((TextView) row(reopened, 3).getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Top up", ((TextView) row(reopened, 3).getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        // The number kept from the first visit is the header's, and the strip holds the other: each
        // chip's text clear of the next one's, and none under the add chip.
        View header = layOut(reopened).findViewHolderForAdapterPosition(0).itemView;
        RecyclerView numbers = header.findViewById(R.id.rvNumber);
        View add = ((RecyclerView) header.findViewById(R.id.rvAdd)).getChildAt(0);
        int[] addAt = new int[2], chipAt = new int[2];
        add.getLocationInWindow(addAt);
        // With two numbers on the account, the strip holds exactly one chip, the number not in the
        // header.
        assertEquals(1, numbers.getChildCount());
        TextView other = null;
        for (int i = 0; i < numbers.getChildCount(); i++) {
            TextView chip = (TextView) numbers.getChildAt(i);
            if (i > 0) {
                TextView before = (TextView) numbers.getChildAt(i - 1);
                // For each pair of neighbouring chips, the earlier chip's text edge (right minus
                // right padding) must not pass the next chip's text edge (left plus left padding);
                // with one chip this loop step never runs.
                assertTrue("chip text apart", before.getRight() - before.getTotalPaddingRight() <= chip.getLeft() + chip.getTotalPaddingLeft());
            }
            chip.getLocationInWindow(chipAt);
            // Each chip's right edge in window coordinates must stay at or left of the add chip's
            // left edge.
            assertTrue("no chip under the add chip", chipAt[0] + chip.getWidth() <= addAt[0]);
            // In this test the chip texts are the numbers' last five digits: 00002 stands for
            // 09690000002, and 00001 for 09690000001.
            if ("00002".contentEquals(chip.getText())) other = chip;
        }
        // other stays null if no chip reads 00002.
        shown(other).performClick();
        waitFor(() -> "09690000002".contentEquals(((TextView) layOut(reopened).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNumber)).getText()));
        RecyclerView swapped = layOut(reopened).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvNumber);
        assertEquals("the strip then holds the number left", 1, swapped.getChildCount());
        assertEquals("00001", ((TextView) swapped.getChildAt(0)).getText().toString());
        // The add chip must open AfterLoginMyIDActivity with IS_ADD_NUMBER set to true.
        shown(((RecyclerView) layOut(reopened).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvAdd)).getChildAt(0)).performClick();
        Intent addNumber = shadowOf(again).getNextStartedActivity();
        assertEquals(AfterLoginMyIDActivity.class.getName(), addNumber.getComponent().getClassName());
        assertTrue(addNumber.getBooleanExtra("IS_ADD_NUMBER", false));
    }

    /**
     * A number that is not the operator's gets the short grid; a guest's tap on mobile money
     * offers to open a wallet instead of opening the wallet's app.
     */
    @Test
    public void otherNetworkNumberGetsTheShortGridAndAGuestIsOfferedAWallet() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        AccountBalanceManager.Companion.getInstance().clear();
        // A 0979 number that, per this test, is not the operator's; PREF_MSISDN is left as it is
        // here.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").putString("SC_PHONE_NUMBER", "09791234567")
                .remove("key_item_list").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = row(openSelfCareTab(home), 3);

        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Nearby stores", ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Mobile money", ((TextView) grid.getChildAt(3).findViewById(R.id.tvTitle)).getText().toString());
        // Tapping the fourth tile, Mobile money, as a guest opens an AlertDialog with the
        // no-account message instead of starting the wallet.
        grid.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.mp_no_account), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }

    /** A new operator number's header shows the user's name with the rank under it, the rank's name once. */
    @Test
    public void aNewNumbersHeaderShowsTheNameAboveTheRankNamedOnce() throws Exception {
        // nanoTime % 1_000_000 + 1_000_000 gives a seven-digit tail for a non-negative nanoTime,
        // so a value ending in 345678 yields 09661345678, an eleven-digit number that is new to
        // the server on each run.
        String number = "0966" + (System.nanoTime() % 1_000_000 + 1_000_000);
        HomeActivity home = signIn(number, "Ko Ko");
        RecyclerView list = selfCareList(home);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && number.contentEquals(
                ((TextView) layOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNumber)).getText()));
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        TextView name = header.findViewById(R.id.tvName), rank = header.findViewById(R.id.tvRank);
        // The rank text starts as the bare sc_member string and changes once the rank arrives.
        waitFor(() -> !home.getString(R.string.sc_member).contentEquals(rank.getText()));
        // The rank name appears once, followed by the member word: "Bronze " plus sc_member.
        assertEquals("Bronze " + home.getString(R.string.sc_member), rank.getText().toString());
        // Laid out again after the texts change so the bounds compared below are current.
        layOut(list);
        assertEquals("Ko Ko", name.getText().toString());
        assertTrue("the rank under the name", rank.getTop() >= name.getBottom());
    }

    /**
     * With another network's number, the quick settings hide the balance notification's
     * row whole, and each switch shows what the server holds (nothing on) once its check is back.
     */
    @Test
    public void anotherNetworksNumberShowsNoLoneLabelAndEachSwitchAsTheServerHoldsIt() throws Exception {
        // A 0955 number, treated here as another network's, made unique the same way as in the
        // test above.
        HomeActivity home = signIn("0955" + (System.nanoTime() % 1_000_000 + 1_000_000), "Ko Ko");
        RecyclerView list = selfCareList(home);
        SCHomeRoamingHolder[] holder = new SCHomeRoamingHolder[1];
        // Scans every position after a tall layout so the roaming holder, wherever it sits, has
        // been bound.
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder h = layOut(list).findViewHolderForAdapterPosition(i);
                if (h instanceof SCHomeRoamingHolder) holder[0] = (SCHomeRoamingHolder) h;
            }
            return holder[0] != null;
        });
        // the self-care API's queue tells when each status check has been answered and handled
        java.lang.reflect.Field field = WSSCRestful.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(null);
        AtomicInteger checked = new AtomicInteger();
        // Counts finished requests whose URL contains check-status; the count covers both answered
        // and failed requests.
        RequestQueue.RequestEventListener checks = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("check-status")) checked.incrementAndGet();
        };
        // Added before the click so no check can finish before it is counted.
        queue.addRequestEventListener(checks);
        try {
            holder[0].itemView.findViewById(R.id.iv_show_or_hide_quick_settings).performClick();
            // Five is the number of switches asserted below.
            waitFor(() -> checked.get() >= 5);
        } finally {
            // Removed in finally so the shared static queue never keeps this listener, even when
            // waitFor's assertion fails.
            queue.removeRequestEventListener(checks);
        }
        // The switch's parent is GONE, so the whole row is hidden and its label is not left
        // showing.
        assertEquals(View.GONE, ((View) holder[0].itemView.findViewById(R.id.switch_permanent_noti).getParent()).getVisibility());
        for (SwitchButton s : new SwitchButton[]{holder[0].getSwitchAData(), holder[0].getSwitchBData(), holder[0].getSwitchEData(),
                holder[0].getSwitchRoaming(), holder[0].getSwitchRData()}) {
            assertFalse(s.isChecked());
        }
    }

    /** The self-care header, laid out in the home's window once the list has shown it. */
    private static View header(HomeActivity home) throws InterruptedException {
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag("tab_selfcare").requireView().findViewById(R.id.recyclerView);
        // Waits until the header holder exists and has a width, so the icons inside it have been
        // laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0).itemView.getWidth() > 0);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The tab settings opened from the header's settings icon, with the Home row's switch tapped. */
    private static void switchHomeFromTheHeader(HomeActivity home) throws InterruptedException {
        tap(header(home).findViewById(R.id.icSetting));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records the intent, so SettingActivity is built from it directly to
        // reach its tab list.
        RecyclerView tabs = Robolectric.buildActivity(SettingActivity.class, opened).setup().get().findViewById(R.id.recycler_view);
        layOut(tabs);
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            View row = tabs.findViewHolderForAdapterPosition(i).itemView;
            // Clicks the ivSelected of the row titled Home, toggling that tab; running this twice
            // turns Home off and then back on.
            if ("Home".contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) row.findViewById(R.id.ivSelected).performClick();
        }
    }

    /**
     * The self-care header shows an avatar for an account with no picture, and taps on
     * its icons open the search, the help center and the tab settings; with Home switched off
     * there, the next start opens on self-care, whose settings icon switches Home back on.
     */
    @Test
    public void headerIconsOpenSearchHelpAndTheTabSettingsThroughWhichHomeComesBack() throws Exception {
        HomeActivity home = signIn("0966" + (System.nanoTime() % 1_000_000 + 1_000_000), "Ko Ko");
        selfCareList(home);
        View header = header(home);
        // An account with no picture still gets a drawable in the avatar view.
        assertNotNull(((ImageView) header.findViewById(R.id.imvAvatar)).getDrawable());
        tap(header.findViewById(R.id.icSearch));
        assertEquals(SearchAllActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(header.findViewById(R.id.icHelp));
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpCenterDialog);
        // Dismissed so the help dialog does not stay as the latest dialog for later checks.
        ShadowDialog.getLatestDialog().dismiss();
        switchHomeFromTheHeader(home);

        ActivityController<HomeActivity> start = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity again = start.get();
        // With Home switched off, the next start shows SCHomeFragment in the home container.
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof SCHomeFragment);
        LinearLayout bar = again.findViewById(R.id.home_tabs);
        // Only one tab is left in the bar.
        assertEquals(1, bar.getChildCount());
        switchHomeFromTheHeader(again);
        // After Home is switched back on, pause and resume let the activity redraw its bar, whose
        // first tab then reads Home.
        start.pause().resume();
        assertEquals("Home", ((TextView) bar.getChildAt(0)).getText().toString());
    }
}
