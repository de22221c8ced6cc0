/*
 * Robolectric tests of the in-app web page screens. Before each test a signed-in account is
 * stored. Each test then builds a WebViewActivity or WebViewNewActivity from an Intent and drives
 * it by setting text and clicking views. It then polls the main looper until the expected title,
 * dialog, toast or list size appears. Page URLs are built on the configured file domain. In the
 * comment tests, the Intent the page starts is followed into the comments screen.
 */
package com.jalrolix.mocha.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.OnMediaActivityNew;
import com.jalrolix.mocha.activity.WebViewActivity;
import com.jalrolix.mocha.activity.WebViewNewActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.helper.UrlConfigHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Application instance, set again by signIn before every test.
     */
    private ApplicationController app;

    /**
     * Polls up to 100 times: each pass runs the pending main-looper tasks, then sleeps 100 ms so
     * work on other threads can post its results. That gives about 10 s at most, and the loop ends
     * early once the condition holds. The final assert fails the test if the condition is still
     * false after the last pass.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void signIn() {
        // The stored account's name is what the like title shows first after this user likes a
        // page.
        app = (ApplicationController) RuntimeEnvironment.getApplication();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+95911110001");
        account.setToken("token-web");
        account.setName("Test User");
        app.getReengAccountBusiness().updateReengAccount(account);
    }

    private WebViewActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its load has begun when the activity is returned.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String title(WebViewActivity activity) {
        // Reads the text of the action-bar title view, where the page shows who likes it.
        return ((TextView) activity.findViewById(R.id.ab_title)).getText().toString();
    }

    @Test
    public void feedLinkOpensInThePageWithItsLikesAndALikeIsKept() throws Exception {
        // The feed item carries this URL and a like count of 2. It is added to the shared feed
        // list so the page opened for the URL can find the item.
        String url = UrlConfigHelper.getInstance(app).getDomainFile() + "/web/news/1";
        FeedContent content = new FeedContent();
        content.setUrl(url);
        content.setCountLike(2);
        FeedModelOnMedia feed = new FeedModelOnMedia();
        feed.setFeedContent(content);
        app.getFeedBusiness().getListFeed().add(feed);

        // The home activity is only created, not resumed. It serves as the context for navigation,
        // and its shadow records the Intent that navigation starts.
        BaseSlidingFragmentActivity home = Robolectric.buildActivity(BaseSlidingFragmentActivity.class).create().get();
        NavigateActivityHelper.navigateToWebView(home, feed);
        Intent started = shadowOf(home).getNextStartedActivity();
        WebViewActivity page = open(started);
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        waitFor(() -> title(page).equals("Aye Aye, Ko Min like this"));

        // Liking raises the count from 2 to 3. The title then names this user and one earlier
        // liker, plus "1 others", so three people in all.
        page.findViewById(R.id.img_like_content).performClick();
        waitFor(() -> title(page).equals("Test User, Aye Aye and 1 others like this"));
        assertEquals(1, feed.getIsLike());
        assertEquals(3, content.getCountLike());

        // A copy of the same Intent opens a fresh page. Its title still counts three likers, which
        // shows the like outlived the first page.
        WebViewActivity again = open(new Intent(started));
        waitFor(() -> title(again).equals("Aye Aye, Ko Min and 1 others like this"));
    }

    @Test
    public void blacklistedLinkIsWarnedAndClosed() throws Exception {
        // Only the "data" extra is set, so the page treats this value as a link to open.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("data", "http://phishing.example/login");
        WebViewActivity page = open(intent);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the warning is expected to close the page, which the next wait
        // checks through isFinishing.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
    }

    @Test
    public void paymentShowsTheHandedPage() {
        String body = "<html><body><form action=\"pay\">Pay 1000 Ks</form></body></html>";
        // With action_type_key set to 1, the "data" extra is HTML, not a URL. The assert checks
        // the body reaches loadDataWithBaseURL unchanged.
        WebViewActivity page = open(new Intent(app, WebViewActivity.class).putExtra("action_type_key", 1).putExtra("data", body));
        assertEquals(body, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void newPageSendsACommentOnTheLink() throws Exception {
        String url = UrlConfigHelper.getInstance(app).getDomainFile() + "/web/news/2";
        // The "webview_on_media" flag gives the newer page its comment box. This screen's web view
        // has the id web_view, not webview.
        Intent intent = new Intent(app, WebViewNewActivity.class).putExtra("data", url)
                .putExtra("webview_on_media", true);
        WebViewNewActivity page = Robolectric.buildActivity(WebViewNewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        ((TextView) page.findViewById(R.id.edit_comment)).setText("Good news");
        page.findViewById(R.id.button_send_comment).performClick();
        waitFor(() -> "Comment sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** "Open comments" lists the page's comments (the two sent from its box, in order); one written there joins them. */
    @Test
    public void openCommentsShowsThePagesComments() throws Exception {
        // A nanoTime suffix makes the URL unique on each run, so the page starts with no comments
        // and exactly two exist after the loop. The query string is kept to check that the
        // comments screen receives the URL unchanged.
        String url = UrlConfigHelper.getInstance(app).getDomainFile() + "/web/news/41-" + System.nanoTime() + "?from=home&page=1";
        Intent intent = new Intent(app, WebViewNewActivity.class).putExtra("data", url).putExtra("webview_on_media", true);
        WebViewNewActivity page = Robolectric.buildActivity(WebViewNewActivity.class, intent).setup().get();
        for (String text : new String[]{"First!", "Second"}) {
            // The toast count is taken before each send. After the first send the latest toast
            // already reads "Comment sent", so only a higher count shows that a new one appeared.
            int shown = ShadowToast.shownToastCount();
            ((TextView) page.findViewById(R.id.edit_comment)).setText(text);
            page.findViewById(R.id.button_send_comment).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("Comment sent", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button takes one tap in 600 ms
        }
        page.findViewById(R.id.button_open_comment).performClick();
        // The click does not switch screens here. The shadow returns the Intent the page tried to
        // start, which is then checked and used to build the comments screen.
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(OnMediaActivityNew.class.getName(), comments.getComponent().getClassName());
        assertEquals(url, comments.getStringExtra("data"));
        assertEquals(OnMediaActivityNew.TYPE_COMMENT, comments.getIntExtra("type_fragment", -1));

        OnMediaActivityNew screen = Robolectric.buildActivity(OnMediaActivityNew.class, comments).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Each row shows the sender's number and the text, in the order they were sent.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("+95911110001: First!", row(list, 0));
        assertEquals("+95911110001: Second", row(list, 1));
        ((TextView) screen.findViewById(R.id.edt_comment)).setText("Third");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("+95911110001: Third", row(list, 2));
    }

    /**
     * Runs the main looper first so the list lays out and binds its rows.
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, and the
     * cast chain would then throw. The text read is the item view's first child.
     */
    private static String row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0)).getText().toString();
    }
}
