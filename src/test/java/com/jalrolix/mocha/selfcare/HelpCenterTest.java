/*
 * Opens the self-care tab of HomeActivity with a signed-in sample account, taps the help icon in
 * the feed's first item, and checks the help sheet. The checks cover its list of headers and
 * entries, an entry's answer dialog, a video entry's view intent, and filtering by a hashtag.
 * waitFor pumps the main looper until a condition holds and fails otherwise. layOut forces a fixed
 * measure and layout so RecyclerView children exist to be read and clicked. Rows are addressed by
 * child index, which matches adapter positions only because the tall layout fits every row.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
import com.jalrolix.mocha.module.selfcare.helpcc.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    /**
     * Up to 400 rounds of 25 ms with the main looper idled each time. The final assertTrue makes a
     * timeout fail here rather than in a later assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Under Robolectric a RecyclerView has no children until it is measured and laid out; 1080 by
     * 6000 pixels is tall enough for every row of these lists.
     */
    private static RecyclerView layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    /**
     * Reads tvTitle from the child at the given index; header rows are plain TextViews, which is
     * why row 0 is read directly instead.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * The self-care header's help icon opens the help center: topics over their questions and
     * videos; a hashtag keeps the entries with it, a question shows its answer, a video opens its link.
     */
    @Test
    public void helpCenterListsTopicsAndFiltersByHashTag() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        // Clearing cached balances and storing the token, phone number and account makes the
        // self-care home load fresh for this login.
        AccountBalanceManager.Companion.getInstance().clear();
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").putString("SC_PHONE_NUMBER", "09690000001").commit();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("09690000001");
        account.setToken("session");
        app.getReengAccountBusiness().updateReengAccount(account);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setCurrentTabWithIndex(TabHomeHelper.HomeTab.tab_selfcare, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = ((SCHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab_selfcare")).getView().findViewById(R.id.recyclerView);
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        // The feed's first item is the header; its help icon opens the sheet that ShadowDialog
        // reports as the latest dialog.
        layOut(feed).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icHelp).performClick();

        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rvHelp);
        // Seven rows are expected: the topic header at 0 and entries through 6, as the assertions
        // below use.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        layOut(list);
        assertEquals("Packages", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("How do I buy a data pack?", title(list, 1));
        assertEquals("Top up with a scratch card", title(list, 6));

        // Clicking a question row opens an AlertDialog whose message is the answer; it is
        // dismissed so the next latest dialog is not confused with it.
        list.getChildAt(1).performClick();
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Open Packages, pick a pack and confirm with your balance.", ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        answer.dismiss();

        list.getChildAt(6).performClick();
        // The video row starts an ACTION_VIEW activity; its data URL is checked by deriving the
        // thumbnail address from it.
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://img.youtube.com/vi/tp9Xk2Lm0Qa/0.jpg", Utils.getYoutubeThumbnailUrlFromVideoUrl(video.getDataString()));

        // Row 2 holds a nested hashtag list, so both the outer list and that inner list must be
        // laid out before its first tag can be clicked.
        RecyclerView tags = layOut(list).getChildAt(2).findViewById(R.id.recyclerViewHashTag);
        layOut(tags).getChildAt(0).performClick();
        // Filtering leaves three rows and makes the sheet's title the tag itself.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("#package", ((TextView) sheet.findViewById(R.id.tvHelpTitle)).getText().toString());
        assertEquals("How do I stop auto-renew?", title(layOut(list), 2));
    }
}
