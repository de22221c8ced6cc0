/*
 * Exercises the app-library sheet reached from the home feed's library row, which is the HomeModel
 * of type 20. Setup signs in an account, starts the home activity and polls until that row is in
 * the feed adapter. openLibrary lays out the feed and the row's icon list, clicks the "more" tile,
 * and returns the sheet's group list once it holds the expected number of groups. Tests read
 * titles from laid-out view holders, tap each app and match the started activity. They also seed
 * the application's kept groups, to check that the sheet shows them and that a tapped deep link
 * switches the home container.
 */
package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.model.home.AppLibraryModel;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.module.ModuleActivity;
import com.jalrolix.mocha.module.livestream_ringme.LiveVideoRingMeActivity;
import com.jalrolix.mocha.module.scratch_card.ScratchCardFragment;
import com.jalrolix.mocha.module.search.activity.SearchAllActivity;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.activity.ClaimScratchCardActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.utilities.networkTest.main.MainNetworkTestActivity;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
import com.jalrolix.mocha.module.tab_home.fragment.TabHomeFragment;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.ItemMoreWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The home tab's "more" tile opens the app library: its groups of apps; a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeAppLibraryTest {
    /**
     * Replaced before each test by the new home activity's instance.
     */
    private HomeActivity home;
    /**
     * The home tab's recycler view, whose adapter holds the feed rows.
     */
    private RecyclerView feed;

    @Before
    public void start() throws Exception {
        ApplicationController app = ApplicationController.self();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959770000001");
        account.setToken("token-home");
        account.setActive(true);
        app.getReengAccountBusiness().updateReengAccount(account);
        // The account and the self-care token are stored before the activity is built, so the home
        // starts signed in.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").apply();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabHomeFragment tab = (TabHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        feed = tab.requireView().findViewById(R.id.recycler_view);
        // Reuses HomeFeedTest's polling, which tries up to 400 times, because the feed comes from
        // the server.
        HomeFeedTest.await(() -> libraryRow() >= 0);
    }

    /**
     * Returns the first adapter position holding a HomeModel of type 20, or -1. The null check on
     * the adapter lets this be polled before the tab has set one.
     */
    private int libraryRow() {
        BaseAdapter<?, ?> adapter = (BaseAdapter<?, ?>) feed.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof HomeModel && ((HomeModel) adapter.getItem(i)).type == 20) return i;
        }
        return -1;
    }

    /**
     * Measures the list exactly 1080 wide and at most 4000 high, then lays it out at 1080 by 4000,
     * so view holders exist for the positions the tests read.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
    }

    /** Taps the library row's "more" tile and returns the sheet's list of its groups. */
    private RecyclerView openLibrary(int groupCount) throws Exception {
        int row = libraryRow();
        // Scrolling first and laying out after makes a holder exist for the library row even when
        // it lies below the first screen.
        feed.scrollToPosition(row);
        layOut(feed);
        // The row's icons are a nested list, which must be laid out on its own before its holders
        // can be found.
        RecyclerView icons = feed.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rv);
        layOut(icons);
        BaseAdapter<?, ?> iconAdapter = (BaseAdapter<?, ?>) icons.getAdapter();
        int more = -1;
        // The loop keeps the last ItemMoreWrapper's position. It only needs one to be present, not
        // that it comes last.
        for (int i = 0; i < iconAdapter.getItemCount(); i++) if (iconAdapter.getItem(i) instanceof ItemMoreWrapper) more = i;
        assertTrue("the row ends with the more tile", more >= 0);
        icons.findViewHolderForAdapterPosition(more).itemView.performClick();
        // The sheet is a Dialog, so the shadow's latest dialog is the one the tap just showed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        RecyclerView groups = sheet.findViewById(R.id.recycler_view);
        // The groups load after the sheet opens, so layout waits until the adapter holds exactly
        // groupCount groups. With the wrong count the wait fails.
        HomeFeedTest.await(() -> groups.getAdapter().getItemCount() == groupCount);
        layOut(groups);
        return groups;
    }

    /**
     * Reads the tv_title text of the holder at the position. It throws a NullPointerException if
     * that position has not been laid out.
     */
    private static String titleAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theRowsTilesShowTheAppsNames() {
        int row = libraryRow();
        feed.scrollToPosition(row);
        layOut(feed);
        RecyclerView icons = feed.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rv);
        layOut(icons);
        // Tiles of the feed row use the tvTitle id, unlike the sheet's items, which use tv_title.
        assertEquals("Top up", ((TextView) icons.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void moreTileListsTheServersPinnedAppsThenItsGroups() throws Exception {
        // The server lists three groups: the pinned apps first, then its two groups.
        RecyclerView groups = openLibrary(3);
        assertEquals("Pinned app", titleAt(groups, 0));
        assertEquals("Services", titleAt(groups, 1));
        assertEquals("Entertainment", titleAt(groups, 2));
        // After the sheet has loaded, the application keeps the three groups. The last test seeds
        // this same list to skip the server.
        assertEquals("the app keeps them", 3, ApplicationController.self().getListAllApp().size());
        RecyclerView services = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_view);
        layOut(services);
        assertEquals(5, services.getAdapter().getItemCount());
        assertEquals("Top up", titleAt(services, 0));
        // Each item carries an edit icon, which stays GONE unless the sheet is being edited.
        assertEquals("no edit icons outside editing", View.GONE, services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit).getVisibility());
    }

    /** Each app the server lists opens its screen through its link (Packages, the self-care tab: below). */
    @Test
    public void eachAppOfTheLibraryOpensItsScreen() throws Exception {
        // The expected screen class for each app title that starts an activity.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Top up", TabSelfCareActivity.class);
        screens.put("My account", SCAccountActivity.class);
        screens.put("Search", SearchAllActivity.class);
        screens.put("Live", LiveVideoRingMeActivity.class);
        screens.put("OnMedia", ModuleActivity.class);
        screens.put("Scratch card", ClaimScratchCardActivity.class);
        screens.put("Speed test", MainNetworkTestActivity.class);
        Map<String, Intent> opened = new LinkedHashMap<>();
        // Groups 1 and 2 are the server's Services and Entertainment groups; the pinned group at 0
        // is not walked.
        for (int group = 1; group <= 2; group++) {
            for (int i = 0; ; i++) {
                // The sheet is reopened before each tap because a tap closes it. The loop ends
                // once i reaches the item count read from the reopened group.
                RecyclerView apps = openLibrary(3).findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.recycler_view);
                layOut(apps);
                if (i >= apps.getAdapter().getItemCount()) break;
                String title = titleAt(apps, i);
                // Skipped before any tap, so Packages gets no entry in opened, matching its
                // absence from screens.
                if ("Packages".equals(title)) continue;
                apps.findViewHolderForAdapterPosition(i).itemView.performClick();
                // getNextStartedActivity takes the intent off the shadow's queue. A tap that
                // started nothing stores null, and the class check below then fails.
                opened.put(title, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
            }
        }
        // Equal key sets mean each expected app was tapped and no other app started an activity;
        // set equality ignores order.
        assertEquals(screens.keySet(), opened.keySet());
        screens.forEach((title, screen) -> assertEquals(title, screen.getName(), opened.get(title).getComponent().getClassName()));
        // The TYPE extra picks the screen inside the generic activities: 4 for Top up, 14 for
        // OnMedia.
        assertEquals(4, opened.get("Top up").getIntExtra("TYPE", -1));
        assertEquals(14, opened.get("OnMedia").getIntExtra("TYPE", -1));
        // no number picked on the self-care tab yet
        ClaimScratchCardActivity claims = Robolectric.buildActivity(ClaimScratchCardActivity.class, opened.get("Scratch card")).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Index 1 of the scratch-card pager must be the current page.
        assertEquals("the history tab", 1, ((ScratchCardFragment) claims.getSupportFragmentManager().findFragmentByTag("ScratchCardFragment"))
                .getBinding().pager.getCurrentItem());
    }

    @Test
    public void keptGroupsShowAtOnceAndATapOpensTheAppsLink() throws Exception {
        // A single pinned app linking to the self-care deep link, seeded into the application
        // before the sheet opens, so the sheet shows these two groups.
        ItemMoreHome account = new ItemMoreHome(0, "My account", 0, null);
        account.setDeepLink("mytel://home/selfcare");
        // The lists are wrapped in ArrayList so they can be changed later.
        ApplicationController.self().setListAllApp(new ArrayList<>(Arrays.asList(
                new AppLibraryModel(1, "Pinned app", new ArrayList<>(Arrays.asList(account)), false),
                new AppLibraryModel(2, "Services", new ArrayList<>(), false))));
        RecyclerView groups = openLibrary(2);
        assertEquals("Pinned app", titleAt(groups, 0));
        RecyclerView pinned = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        layOut(pinned);
        pinned.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The sheet is still the latest dialog, now dismissed by the tap.
        assertFalse("the sheet closes", ShadowDialog.getLatestDialog().isShowing());
        // Idling runs the work the tap posted before the home container is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the self-care link shows the self-care tab",
                home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof SCHomeFragment);
    }
}
