/*
 * Drives the search screen end to end under Robolectric. Each test starts from a sample account,
 * opens search through the home header's search icon, types keys into the search box and waits for
 * the result boxes that the search sources fill in asynchronously. It then taps a result and
 * checks which activity was started, or which dialog or toast appeared. The helpers type, list,
 * adapterItems, titles and box look up whatever fragment currently fills fragment_container, so
 * they follow the screen as it moves between the suggestion fragment and the submit tab. await
 * keeps the paused main looper moving in 100 ms steps until a condition holds or 15 seconds of
 * real time pass.
 */
package com.jalrolix.mocha.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.ChatActivity;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.entertainment.activity.HomeEntertainmentActivity;
import com.jalrolix.mocha.module.search.activity.SearchAllActivity;
import com.jalrolix.mocha.module.search.fragment.SearchFragment;
import com.jalrolix.mocha.module.search.fragment.SearchSubmitFragment;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.android.volley.RequestQueue;
import com.jalrolix.mocha.module.search.model.CreateThreadChat;
import com.jalrolix.mocha.module.search.model.ChatProvisional;
import com.jalrolix.mocha.module.search.model.MusicProvisional;
import com.jalrolix.mocha.rmlivestream.RMLivestreamActivity;
import com.jalrolix.mocha.ui.tabvideo.playVideo.VideoPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The application singleton; account and preference changes made through it are what the
     * reopened search screens read.
     */
    private final ApplicationController app = ApplicationController.self();
    /**
     * Set only by openSearch; every helper reads its views from here, so calling openSearch again
     * switches all helpers to the new screen.
     */
    private SearchAllActivity search;

    /**
     * Runs before each test and leaves an active account holding both an app token and a self-care
     * token; the guest test overwrites both and reopens the screen.
     */
    @Before
    public void openSearchFromHome() throws Exception {
        // ButterKnife's click debounce re-enables itself through a post that an earlier test's
        // looper reset may have dropped
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The flag is a private static field, so it must be made accessible, and setBoolean takes
        // null as the instance.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The next line reads back the current account and edits it, so this call must have made
        // the new account the current one.
        app.getReengAccountBusiness().createReengAccountBeforeLogin(app, "0987654321", "MM");
        ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
        account.setToken("sample-app-token");
        account.setActive(true);
        // Writes the edited token and active flag back through the account business so later
        // lookups see them.
        app.getReengAccountBusiness().updateReengAccount(account);
        // commit writes synchronously, so the token is already in preferences when the search
        // screen is built.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").commit();
        openSearch();
    }

    private void openSearch() {
        // setup() runs create, start and resume, so the home fragment's view exists before its
        // icon is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the home header's search icon
        home.getSupportFragmentManager().findFragmentById(R.id.home_container).requireView().findViewById(R.id.icSearch).performClick();
        // Robolectric only records the started intent, so the search activity is built here from
        // that same intent to keep its extras.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchAllActivity.class.getName(), intent.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchAllActivity.class, intent).setup().get();
    }

    @Test
    public void aKeyWithNoMatchSaysSoThenATypedKeyFindsASong() throws Exception {
        // A key chosen to match nothing, so the empty message must appear.
        type("zzqx");
        noMatchSaysSoThenATypedKeyFindsASong();
    }

    /** A guest (no token, no self-care session): the feature search is refused (401), here after the other sources answered. */
    @Test
    public void asAGuestAKeyWithNoMatchSaysSoThenATypedKeyFindsASong() throws Exception {
        // An empty app token together with the removed self-care token makes the account
        // anonymous, as the assertion below checks.
        ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
        account.setToken("");
        app.getReengAccountBusiness().updateReengAccount(account);
        app.getPref().edit().remove("SC_KEY_ACCESS_TOKEN").commit();
        // Reopened so the new screen starts in the guest state; the screen from the @Before method
        // is dropped.
        openSearch();
        assertTrue(app.getReengAccountBusiness().isAnonymousLogin());
        // The instance is discarded; the lines below read the static requestQueue field, and the
        // constructor runs first so an instance has existed before that read.
        new WSSCRestful(app);
        java.lang.reflect.Field field = WSSCRestful.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        RequestQueue selfCare = (RequestQueue) field.get(null);
        // Stopping the queue holds the self-care request back. The await below then sees the other
        // sources finish (every other isSearching flag false) while isSearchingApp stays true.
        selfCare.stop();
        try {
            type("zzqx");
            // Scans every declared field whose name starts with isSearching except isSearchingApp,
            // so each such flag is checked without being listed by name.
            await(() -> searching("isSearchingApp") && java.util.Arrays.stream(SearchFragment.class.getDeclaredFields())
                    .filter(f -> f.getName().startsWith("isSearching") && !f.getName().equals("isSearchingApp")).noneMatch(f -> searching(f.getName())));
        } finally {
            // Inside finally, so the queue restarts even when the await fails; the held request
            // then goes out and its refusal arrives last.
            selfCare.start();
        }
        noMatchSaysSoThenATypedKeyFindsASong();
    }

    /**
     * Reads a private boolean flag by name from the fragment in fragment_container; a wrong name
     * becomes an AssertionError, so the test fails at once.
     */
    private boolean searching(String flag) {
        try {
            java.lang.reflect.Field field = SearchFragment.class.getDeclaredField(flag);
            field.setAccessible(true);
            return field.getBoolean(search.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Shared ending of both no-match tests. The last await checks that the empty message actually
     * hides once a match arrives, not just that results exist.
     */
    private void noMatchSaysSoThenATypedKeyFindsASong() throws Exception {
        TextView empty = search.findViewById(R.id.empty_text);
        await(empty::isShown);
        assertEquals("No results for \"zzqx\"", empty.getText().toString());
        type("amber");
        // Checks the adapter's model objects rather than views, so the song is found even if its
        // row is not laid out.
        await(() -> adapterItems().stream().anyMatch(o -> o instanceof MusicProvisional
                && ((MusicProvisional) o).getDataSong().stream().anyMatch(song -> "Amber Song".equals(song.getName()))));
        await(() -> !empty.isShown() && list().isShown());
    }

    @Test
    public void typingSuggestsEachKindThenViewAllPagesTheTabAndAVoucherIsRedeemed() throws Exception {
        type("street food");
        RecyclerView boxes = list();
        // titles reads only attached rows, so this waits until both boxes are on screen.
        await(() -> titles(boxes).containsAll(List.of("Videos", "Movies")));
        // a video plays
        box(boxes, "Videos").findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so later checks see only newer
        // launches.
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        idle();
        // The box is looked up again after idling rather than reused from the earlier lookup.
        RecyclerView videos = box(boxes, "Videos");
        // five suggestions and "view all"
        assertEquals(6, videos.getAdapter().getItemCount());
        // lay the box out wide enough for all six cells (its width on screen depends on the runs before)
        videos.measure(android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.AT_MOST));
        // Without a layout this wide, position 5 may have no view holder, and
        // findViewHolderForAdapterPosition would return null.
        videos.layout(0, 0, 6000, videos.getMeasuredHeight());
        // Positions 0 to 4 are the five suggestions, so 5 is the "view all" cell.
        videos.findViewHolderForAdapterPosition(5).itemView.performClick();
        idle();
        Fragment tab = search.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(tab instanceof SearchSubmitFragment);
        RecyclerView all = tab.requireView().findViewById(R.id.recycler_view);
        // The submit tab's first page holds 10 items; 10 plus the second page's 2 gives the 12
        // below.
        await(() -> all.getAdapter().getItemCount() == 10);
        ((SearchSubmitFragment) tab).onLoadMore();
        // 12 of the 15 videos are approved; the second page brings the last two
        await(() -> all.getAdapter().getItemCount() == 12);

        type("coffee");
        await(() -> titles(list()).contains("Vouchers"));
        RecyclerView vouchers = box(list(), "Vouchers");
        // Position 1 is the second voucher; its description is checked so the right one is
        // redeemed.
        View free = vouchers.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Free coffee refill", ((TextView) free.findViewById(R.id.tvDesVoucher)).getText().toString());
        // The tap opens a confirmation dialog; its positive button sends the redemption, and the
        // answer comes back as a second dialog.
        free.findViewById(R.id.tvGet).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).startsWith("Voucher redeemed"));
        // a second time it is refused
        ShadowDialog.getLatestDialog().dismiss();
        free.findViewById(R.id.tvGet).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "You already have this voucher".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLiveResultOpensItsStreamAndAShortTheShortsFeed() throws Exception {
        type("short clip 2");
        await(() -> titles(list()).contains("Short videos"));
        box(list(), "Short videos").findViewHolderForAdapterPosition(0).itemView.performClick();
        // A short result opens the entertainment activity, not the video player.
        assertEquals(HomeEntertainmentActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        type("evening show 12");
        await(() -> titles(list()).contains("Live"));
        box(list(), "Live").findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent stream = shadowOf(search).getNextStartedActivity();
        assertEquals(RMLivestreamActivity.class.getName(), stream.getComponent().getClassName());
        // The stream's id travels as a string extra under "Id".
        assertEquals("112", stream.getStringExtra("Id"));
    }

    @Test
    public void aVoucherDearerThanThePointsIsRefused() throws Exception {
        type("cinema");
        await(() -> titles(list()).contains("Vouchers"));
        View ticket = box(list(), "Vouchers").findViewHolderForAdapterPosition(0).itemView;
        // The cost on the card is checked first, so the refusal below is known to come from the
        // points check.
        assertEquals("5000 points", ((TextView) ticket.findViewById(R.id.tvPoint)).getText().toString());
        ticket.findViewById(R.id.tvGet).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirmation, the refusal arrives as a toast rather than a dialog.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Not enough points"));
    }

    @Test
    public void aNumberWithoutAChatIsOfferedAChatAndTheHistoryKeepsTheNewestTen() throws Exception {
        // A number with no existing chat thread, so the chat group offers to create one.
        type("0955123456");
        await(() -> adapterItems().stream().anyMatch(o -> o instanceof ChatProvisional));
        ChatProvisional chats = (ChatProvisional) adapterItems().stream().filter(o -> o instanceof ChatProvisional).findFirst().get();
        // Entry 0 of the chat group must be the create-thread offer, or this cast fails.
        CreateThreadChat offer = (CreateThreadChat) chats.getListChat().get(0);
        assertEquals("Chat with 0955123456", offer.getName());
        await(() -> titles(list()).contains("Chats"));
        box(list(), "Chats").findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The thread id from the intent's "id" extra must lead to a thread for the typed number,
        // which shows that tapping the offer created it.
        assertEquals("0955123456", app.getMessageBusiness().getThreadById(chat.getIntExtra("id", -1)).getSoloNumber());

        // Each search is submitted through the keyboard's search action rather than by typing
        // alone.
        for (int i = 1; i <= 11; i++) {
            ((EditText) search.findViewById(R.id.et_search)).setText("key " + i);
            ((EditText) search.findViewById(R.id.et_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        }
        ((EditText) search.findViewById(R.id.et_search)).setText("key 3");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Worked trace: after key 1 to key 11, the history newest first is key 11 down to key 2,
        // with key 1 dropped at the cap of 10; searching key 3 again moves it to the front without
        // a second copy, giving key 3, key 11, key 10, and so on.
        ArrayList<String> history = search.getHistory();
        assertEquals(10, history.size());
        assertEquals("key 3", history.get(0));
        assertEquals("key 11", history.get(1));
        assertTrue(!history.contains("key 1") && history.stream().filter("key 3"::equals).count() == 1);
        // With an empty key, the history list is shown instead of results.
        type("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_history).getVisibility());
        assertEquals(10, ((RecyclerView) search.findViewById(R.id.rv_history)).getAdapter().getItemCount());
    }

    /**
     * setText fires the field's text listeners; one 100 ms looper step runs what they post.
     */
    private void type(String key) {
        ((EditText) search.findViewById(R.id.et_search)).setText(key);
        idle();
    }

    /**
     * Looked up fresh on each call, because the fragment in fragment_container changes during a
     * test.
     */
    private RecyclerView list() {
        return search.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private List<Object> adapterItems() {
        // The cast assumes the result list uses the app's BaseAdapter; getItems gives the model
        // objects behind the rows.
        return ((com.jalrolix.mocha.adapter.BaseAdapter<?, Object>) list().getAdapter()).getItems();
    }

    /**
     * Covers only attached child rows; rows without a tv_title view are skipped.
     */
    private static List<String> titles(RecyclerView boxes) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            TextView title = boxes.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Returns the inner list of the first attached row whose title matches, or fails with the
     * missing title in the message.
     */
    private static RecyclerView box(RecyclerView boxes, String title) {
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ViewGroup box = (ViewGroup) boxes.getChildAt(i);
            if (title.equals(((TextView) box.findViewById(R.id.tv_title)).getText().toString())) {
                return box.findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no box " + title);
    }

    /**
     * Unlike BooleanSupplier, done may throw checked exceptions, so lambdas can use reflection.
     */
    interface Check {
        boolean done() throws Exception;
    }

    private static void idle() {
        // idleFor moves the paused looper clock forward 100 ms, running tasks that fall due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Each round advances 100 ms of looper time and sleeps 20 ms of real time, so network threads
     * can answer. The final assert checks the condition again, so a condition met at the deadline
     * still passes.
     */
    private static void await(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!check.done() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", check.done());
    }
}
