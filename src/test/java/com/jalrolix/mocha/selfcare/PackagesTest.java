/*
 * Tests the self-care packages screen and the bought-packages adapter. open stores an active chat
 * account, the self-care token and the current number and account, then starts TabSelfCareActivity
 * with TYPE 10 and a GROUP_CODE extra. The list tests then poll the recycler until the server's
 * packs arrive. buy follows the row, then the detail dialog, then the result dialog, using
 * ShadowDialog. call talks to the same server over HTTP with the same bearer token, so a test can
 * read which packages are registered and mark one paid between two buys. The renew test uses the
 * adapter alone inside a plain Activity.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.adapter.SCAccountPackageAdapter;
import com.jalrolix.mocha.module.selfcare.model.SCBundle;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.selfcare.widget.DialogResultPAW;
import com.jalrolix.mocha.module.selfcare.widget.PackageDetailDialogV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    /**
     * Unlike a plain idle, idleFor also moves the looper clock forward 25 ms each round, so
     * delayed posts come due; 200 rounds give about five seconds, and a timeout returns silently.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
    }

    /**
     * Sends method and bearer token to server_domain plus path and returns the raw response body;
     * with HttpURLConnection, an error status makes getInputStream throw, so a failed call
     * surfaces as an exception.
     */
    private static String call(String method, String path, String form) throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_domain) + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer sample-sc-token");
        // A non-null form turns the call into one with a URL-encoded body; setDoOutput has to come
        // before getOutputStream.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The packs screen as the self-care home opens it (TYPE 10, packages), for a signed-in number. */
    private static ActivityController<TabSelfCareActivity> open(String token, String group) {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959690000001");
        account.setToken("session");
        account.setActive(true);
        // The account is saved through the account business, so the app sees an active account
        // with this JID and session token when the activity starts.
        app.getReengAccountBusiness().updateReengAccount(account);
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", token).commit();
        SCUtils.setCurrentPhoneNumber("09690000001");
        // The current account comes from JSON with its isdn and a balanceAccount, the fields this
        // screen reads from it.
        SCUtils.setCurrentAccount(new Gson().fromJson("{\"isdn\":\"09690000001\",\"balanceAccount\":{\"balance\":12500}}", SCSubListModel.class));
        Intent intent = new Intent(app, TabSelfCareActivity.class).putExtra("TYPE", 10).putExtra("DATA", new SCBundle(0))
                .putExtra("GROUP_CODE", group);
        return Robolectric.buildActivity(TabSelfCareActivity.class, intent).setup();
    }

    /** Taps the package row at position, then Buy in its detail dialog; answers the result dialog's text. */
    private static String buy(RecyclerView list, int position) throws Exception {
        // Needs the list already measured and laid out; otherwise findViewHolderForAdapterPosition
        // returns null and the click throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof PackageDetailDialogV2);
        detail.findViewById(R.id.btnBuy).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogResultPAW);
        Dialog result = ShadowDialog.getLatestDialog();
        // Clearing ShadowDialog's record stops the next buy's waitFor from matching this result
        // dialog at once.
        ShadowDialog.reset();
        return ((TextView) result.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The group's packs are listed from the server, cheapest first; buying one is refused
     * while billing answers unpaid; after the test's own set-paid call the same buy registers it.
     */
    @Test
    public void buyIsRefusedUntilPaidThenRegisters() throws Exception {
        TabSelfCareActivity activity = open("sample-sc-token", null).get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until the first batch of packs has arrived from the server.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
        // Measures and lays the list out at 1080x1920 so the rows get holders, which buy and the
        // title check below need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Data 500 MB", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());

        // The first buy is refused with billing's not-paid text, and the registered list stays
        // empty.
        assertEquals("Payment for Data 500 MB was not made", buy(list, 0));
        assertEquals("{\"errorCode\":0,\"data\":[]}", call("GET", "/myid/package/api/registered?msisdn=09690000001", null));

        // Uses the server's own test route to mark package D500 paid for this number; D500 is the
        // code that shows up as registered after row 0 is bought.
        call("POST", "/billing/test/set-package-paid", "msisdn=09690000001&packageCode=D500");
        // The same row bought again now succeeds with the confirm-SMS message.
        assertEquals(activity.getString(R.string.please_check_confirmed_sms), buy(list, 0));
        assertEquals("{\"errorCode\":0,\"data\":[\"D500\"]}", call("GET", "/myid/package/api/registered?msisdn=09690000001", null));
    }

    /** Made again, as on a turn of the screen, the packs screen lists its group's packs again. */
    @Test
    public void packsAreListedAgainWhenTheScreenIsMadeAgain() throws Exception {
        ActivityController<TabSelfCareActivity> controller = open("sample-sc-token", null);
        waitFor(() -> ((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        // recreate destroys the activity and builds a new one, as a configuration change does, so
        // the new view tree starts empty and the packs have to load again.
        controller.recreate();
        // Read from controller.get() after recreate; a reference taken earlier would point into
        // the destroyed activity.
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** Bought packages: a renew toggle set back (its renew call failed) is set back on the toggled row only. */
    @Test
    public void renewSetBackGoesToTheToggledRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SCAccountPackageAdapter adapter = new SCAccountPackageAdapter(activity, null);
        // Two renewable packs, the first with renew on and the second with it off, so a change can
        // be traced to one row.
        adapter.setItemsList(new Gson().fromJson("[{\"name\":\"Daily 1 GB\",\"renew\":true,\"renewable\":true},"
                + "{\"name\":\"Weekly 5 GB\",\"renew\":false,\"renewable\":true}]", new TypeToken<ArrayList<SCPackage>>() { }.getType()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, change notifications rebind the existing holders directly, so the
        // holders read after layout are the ones on screen.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs again after each change so pending adapter updates are bound before holders are
        // read.
        Runnable layout = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        };
        layout.run();

        ((CompoundButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchAutoRenew)).setChecked(false);
        // Setting position 0 back must check row 0 again and leave row 1 unchecked, because row
        // 1's own value is still false.
        adapter.setCheckRenew(0);
        layout.run();
        assertTrue(((CompoundButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchAutoRenew)).isChecked());
        assertFalse(((CompoundButton) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switchAutoRenew)).isChecked());
    }

    /** A session the server does not know gets the sign-in prompt, not a list. */
    @Test
    public void unknownSessionAsksToSignIn() throws Exception {
        // The server does not know this token, so loading the packs gets the expired-session
        // answer.
        TabSelfCareActivity activity = open("expired-token", null).get();
        TextView message = activity.findViewById(R.id.loadingerror);
        String expected = activity.getString(R.string.sc_token_expire);
        waitFor(() -> expected.equals(message.getText().toString()));
        assertEquals(expected, message.getText().toString());
        // No packs reach the adapter when the session is refused.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
