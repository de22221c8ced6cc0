/*
 * Robolectric tests of ModuleActivity, run after logIn stores an active account and a self-care
 * token. The helper open builds, starts and idles the host for an intent, and shown reads whatever
 * fragment sits in tabContent. The tests reach the host from the home feed's movie title, check
 * which screen the TYPE extra selects and how recreation affects it, and feed onActivityResult a
 * picked song and a result without one for the type 13 tab.
 */
package com.jalrolix.mocha.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.MediaModel;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.movie.TabMovieFragmentV2;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
import com.jalrolix.mocha.module.tab_home.fragment.TabHomeFragment;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The module host shows the screen its TYPE names, and answers a picked song. */
@RunWith(RobolectricTestRunner.class)
public class ModuleActivityTest {
    /**
     * Set in logIn before each test and used as the context for intents and string lookups.
     */
    private ApplicationController app;

    @Before
    public void logIn() {
        app = ApplicationController.self();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959770000001");
        account.setToken("token-home");
        account.setActive(true);
        // An active account with a jid and token is stored so the screens under test see a
        // logged-in user.
        app.getReengAccountBusiness().updateReengAccount(account);
        // apply updates the in-memory preferences at once, so reads later in the same process see
        // the token.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").apply();
    }

    private static ModuleActivity open(Intent intent) {
        // setup runs create, start and resume; the idle then runs posted work such as fragment
        // transactions, so shown finds the fragment.
        ModuleActivity module = Robolectric.buildActivity(ModuleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return module;
    }

    private static Fragment shown(ModuleActivity module) {
        // Returns null when the host placed no fragment in tabContent.
        return module.getSupportFragmentManager().findFragmentById(R.id.tabContent);
    }

    /** From the app's start: the home feed's movie box title opens the movie tab on the box's category. */
    @Test
    public void movieBoxTitleOpensTheMovieTabOnItsCategory() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabHomeFragment tab = (TabHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        // -1 means the Movies title is not yet in the feed. Each round idles, waits 25 ms and
        // rescans every item, for up to 200 rounds; the last matching index wins.
        int row = -1;
        for (int i = 0; i < 200 && row < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            for (int j = 0; list.getAdapter() != null && j < list.getAdapter().getItemCount(); j++) {
                Object item = ((com.jalrolix.mocha.adapter.BaseAdapter<?, ?>) list.getAdapter()).getItem(j);
                if (item instanceof TitleHome && "Movies".equals(((TitleHome) item).title)) row = j;
            }
        }
        assertTrue("the movie box is in the feed", row >= 0);
        // Scrolling plus an exact 1080x1920 measure and layout binds a view holder for the row;
        // without them findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();

        // The shadow records the started intent instead of launching it, so open builds the host
        // from it by hand.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), next.getComponent().getClassName());
        Fragment movies = shown(open(next));
        assertTrue(movies instanceof TabMovieFragmentV2);
        // The click must start the host with TYPE 16 and the box's category, "7", as DATA.
        assertEquals(16, movies.requireArguments().getInt("TYPE"));
        assertEquals("the box's category reaches the tab as DATA", "7", movies.requireArguments().getString("DATA"));
        // The movie tab's root view is a TextView whose text is the title.
        assertEquals("Movies", ((TextView) movies.requireView()).getText().toString());
    }

    @Test
    public void typeEighteenShowsTheSelfCareHomeAndNoTypeLeavesTheHostEmpty() {
        ModuleActivity selfCare = open(new Intent(app, ModuleActivity.class).putExtra("TYPE", 18));
        assertTrue(shown(selfCare) instanceof SCHomeFragment);
        // The host tags the fragment with its TYPE as a string, here "18".
        assertEquals("18", shown(selfCare).getTag());
        // recreate destroys and rebuilds the activity as on a configuration change; a child count
        // of 1 shows the restored screen is not joined by a second copy.
        ModuleActivity turned = Robolectric.buildActivity(ModuleActivity.class, selfCare.getIntent()).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("made again, the host holds the one screen", 1, ((ViewGroup) turned.findViewById(R.id.tabContent)).getChildCount());

        // An intent without TYPE gives no fragment and leaves the container empty.
        ModuleActivity none = open(new Intent(app, ModuleActivity.class).putExtra("id", "7"));
        assertNull(shown(none));
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.tabContent)).getChildCount());
    }

    /** A song picked for the stranger-music tab posts a room; a result without a song is refused. */
    @Test
    public void aPickedSongPostsAStrangerRoomAndAMissingSongIsRefused() throws Exception {
        // TYPE 13 opens the stranger-music tab, whose root view is a TextView showing its status.
        ModuleActivity stranger = open(new Intent(app, ModuleActivity.class).putExtra("TYPE", 13));
        TextView title = (TextView) shown(stranger).requireView();
        // Request code 1035 with a MediaModel under song_object is delivered directly, as if a
        // song picker had returned.
        stranger.onActivityResult(1035, Activity.RESULT_OK, new Intent().putExtra("song_object", new MediaModel()));
        // Polls up to about five seconds for the room count to appear in the title.
        for (int i = 0; i < 200 && !title.getText().toString().endsWith("rooms open"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        String open = title.getText().toString();
        assertTrue(open, open.matches("Stranger music: \\d+ rooms open"));
        // Removing non-digits leaves only the count, so "Stranger music: 3 rooms open" parses to
        // 3.
        assertTrue("the chat server's seeded room and this one, at least", Integer.parseInt(open.replaceAll("\\D", "")) >= 2);

        // The same request without song_object must raise the e601 toast and leave the title
        // unchanged.
        stranger.onActivityResult(1035, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.e601_error_but_undefined), ShadowToast.getTextOfLatestToast());
        assertEquals(open, title.getText().toString());
    }
}
