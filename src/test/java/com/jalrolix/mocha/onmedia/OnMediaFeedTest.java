/*
 * Opens the hot feed (module type 14) and checks that the server's posts reach the list. Every
 * post kind binds its own holder, a news title opens its page, an album image opens the viewer at
 * that image, and a like shows at once and is then read back from the server's getLikeTitle
 * endpoint. A second test opens the feed signed out, expects the error view, then signs in and
 * retries. laidOut gives the list a tall layout so every row has a view holder to inspect.
 */
package com.jalrolix.mocha.onmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.OnMediaViewImageActivity;
import com.jalrolix.mocha.activity.WebViewActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.fragment.onmedia.OnMediaHotFragment;
import com.jalrolix.mocha.module.ModuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/** The hot feed (ModuleActivity TYPE 14) shows the server's posts through OMFeedAdapter. */
@RunWith(RobolectricTestRunner.class)
public class OnMediaFeedTest {
    private final ApplicationController app = ApplicationController.self();

    /**
     * Stores a new account object with a number, a token and the active flag, rather than going
     * through createReengAccountBeforeLogin.
     */
    private void logIn() {
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959770000046");
        account.setToken("token-feed");
        account.setActive(true);
        app.getReengAccountBusiness().updateReengAccount(account);
    }

    /**
     * At most 400 rounds of 25 ms of sleep, about 10 seconds of real time, with a looper run in
     * each round.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ModuleActivity openFeed() {
        ModuleActivity module = Robolectric.buildActivity(ModuleActivity.class,
                new Intent(ApplicationController.self(), ModuleActivity.class).putExtra("TYPE", 14)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(module.getSupportFragmentManager().findFragmentById(R.id.tabContent) instanceof OnMediaHotFragment);
        return module;
    }

    /**
     * A 20000 px tall layout gives every feed row a view holder; findViewHolderForAdapterPosition
     * returns null for rows not laid out.
     */
    private static RecyclerView laidOut(ModuleActivity module) {
        RecyclerView list = module.findViewById(R.id.onmedia_feed_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsEachKindOfPostALinkOpensItsPageAndALikeReachesTheServer() throws Exception {
        logIn();
        ModuleActivity module = openFeed();
        RecyclerView list = module.findViewById(R.id.onmedia_feed_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        // The adapter's count must match the feed business's list, so the adapter shows exactly
        // that list.
        assertEquals(list.getAdapter().getItemCount(), app.getFeedBusiness().getListFeed().size());
        laidOut(module);

        Set<String> holders = new TreeSet<>();
        // Holder class names go into a set, so the equality below needs each of the six kinds
        // present and no other kind.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            holders.add(list.findViewHolderForAdapterPosition(i).getClass().getSimpleName());
        }
        assertEquals(Set.of("OMFeedNewsViewHolder", "OMFeedSongViewHolder", "OMFeedVideoViewHolder",
                "OMFeedImageAlbumViewHolder", "OMFeedImageSingleViewHolder", "OMFeedSuggestFriendViewHolder"), holders);
        assertEquals("Rain expected over the weekend", text(list, 0, R.id.feed_media_title));
        assertEquals("Aye Aye", text(list, 0, R.id.feed_user_name));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feed_media_title).performClick();
        Intent page = shadowOf(module).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page intent's "data" extra is the first post's content URL.
        assertEquals(app.getFeedBusiness().getListFeed().get(0).getFeedContent().getUrl(), page.getStringExtra("data"));

        // the album post (fifth): a tap on its second image opens the viewer there
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.feed_image_album_2).performClick();
        Intent viewer = shadowOf(module).getNextStartedActivity();
        assertEquals(OnMediaViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        // Position 1 is the second image, counting from 0; the viewer gets all 3 of the album's
        // images.
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(3, ((List<?>) viewer.getSerializableExtra("list_image")).size());

        // the song post (third): a like shows at once and reaches the server for this number
        String song = app.getFeedBusiness().getListFeed().get(2).getFeedContent().getUrl();
        assertEquals("0", text(list, 2, R.id.feed_like_count));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.feed_like_count).performClick();
        // Laid out again so the row rebinds and shows the new count.
        laidOut(module);
        assertEquals("1", text(list, 2, R.id.feed_like_count));
        // The count above changes locally; this polls the server until it reports the like for
        // this number.
        await(() -> likeTitle(song).contains("\"isLike\":1,\"totalLike\":1"));
    }

    /**
     * Builds the GET URL from server_domain with the URL and number form-encoded; an IOException
     * returns an empty string, so await keeps polling instead of failing at once.
     */
    private String likeTitle(String url) {
        try (InputStream in = new URL(app.getString(R.string.server_domain) + "/onMedia/getLikeTitle?url="
                + URLEncoder.encode(url, "UTF-8") + "&msisdn=" + URLEncoder.encode("+959770000046", "UTF-8")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void aRefusedLoadOffersRetryWhichLoadsOnceSignedIn() throws Exception {
        // No account is stored before the feed opens in this test, so the load is refused.
        ModuleActivity module = openFeed();
        View error = module.findViewById(R.id.onmedia_feed_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        RecyclerView list = module.findViewById(R.id.onmedia_feed_list);
        assertEquals(0, list.getAdapter().getItemCount());

        // After signing in, the retry button reloads; the error and empty views must both be
        // hidden once items arrive.
        logIn();
        module.findViewById(R.id.onmedia_feed_retry).performClick();
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, module.findViewById(R.id.onmedia_feed_empty).getVisibility());
    }
}
