/*
 * Tests SCAccountActivity's self-care account screens against the server: the account page reached
 * from the self-care header, the profile form's edits and avatar upload, the refusal of a
 * malformed NRC, and a linked wallet's listing and removal. Each scenario first signs in with the
 * sample token and number, then drives the UI. It checks the outcome both on screen and by reading
 * back from the server with direct HTTP calls (profile and walletWeb) that send the same bearer
 * token. waitFor pumps the main looper until a condition holds and fails on timeout; layOut forces
 * a fixed layout so RecyclerView rows can be found and clicked.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MyAccountInfoTest {

    /**
     * Polls up to 400 times at 25 ms (about 10 seconds), idling the main looper each time; the
     * final assertTrue turns a timeout into a failure here rather than in a later assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The server's profile of the sample session. */
    private static JSONObject profile(ApplicationController app) throws Exception {
        // Reads the profile straight from the server, bypassing the app, so assertions compare the
        // UI with what the server holds; only the result object inside the JSON reply is returned.
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_domain) + "/myid/account/api/info").openConnection();
        c.setRequestProperty("Authorization", "Bearer sample-sc-token");
        return new JSONObject(new String(c.getInputStream().readAllBytes())).getJSONObject("result");
    }

    private static EditText field(SCAccountActivity screen, int id) {
        // Profile inputs are TextInputLayouts; the EditText inside is what holds and receives
        // text.
        return ((TextInputLayout) screen.findViewById(id)).getEditText();
    }

    private static void signIn(ApplicationController app) {
        // Clearing the balance manager drops state kept from earlier tests; the token, phone
        // number and account together make the app treat the sample number as logged in.
        AccountBalanceManager.Companion.getInstance().clear();
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").putString("SC_PHONE_NUMBER", "09690000001").commit();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("09690000001");
        account.setToken("session");
        app.getReengAccountBusiness().updateReengAccount(account);
    }

    /** The profile form (SCAccountActivity's FRAGMENT_MY_ACCOUNT), loaded from the server. */
    private static SCAccountActivity openProfile(ApplicationController app) throws Exception {
        signIn(app);
        // FRAGMENT_MY_ACCOUNT selects the profile form. A non-empty e-mail field is taken as the
        // sign that the server's profile has been bound into the form, so callers can read fields
        // at once.
        Intent intent = new Intent(app, SCAccountActivity.class).putExtra(SCAccountActivity.FRAGMENT, SCAccountActivity.FRAGMENT_MY_ACCOUNT);
        SCAccountActivity screen = Robolectric.buildActivity(SCAccountActivity.class, intent).setup().get();
        waitFor(() -> !field(screen, R.id.tilEmail).getText().toString().isEmpty());
        return screen;
    }

    /**
     * The account page: from HomeActivity's self-care tab the header's avatar opens it with
     * the server's profile, the account's numbers and fixed line; a number is made the default; a new
     * name is saved through the self-care API, an empty one refused; a linked wallet opens the wallet
     * screen for its number.
     */
    @Test
    public void accountPageOpensFromTheSelfCareHeader() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        signIn(app);
        // Links a wallet for the login number on the server beforehand, requiring errorCode 0, so
        // that the page has one to list later.
        assertEquals(0, walletWeb(app, 0, "09690000001"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setCurrentTabWithIndex(TabHomeHelper.HomeTab.tab_selfcare, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((SCHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab_selfcare")).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The first feed item is the header; its avatar starts SCAccountActivity, and the started
        // intent is replayed through Robolectric to build the page.
        layOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imvAvatar).performClick();
        SCAccountActivity page = Robolectric.buildActivity(SCAccountActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView numbers = page.findViewById(R.id.mViewPhone);
        // The page counts as ready only when at least two numbers, exactly one fixed-line row and
        // a name are all shown, since these load separately.
        waitFor(() -> numbers.getAdapter().getItemCount() >= 2 && layOut(page.findViewById(R.id.mViewFiber)).getChildCount() == 1
                && !text(page, R.id.txtName).isEmpty());
        // The displayed name is compared with a fresh server read rather than a literal, so the
        // check holds whatever name the server currently has.
        assertEquals(profile(app).getString("fullName"), text(page, R.id.txtName));
        assertEquals("Male", text(page, R.id.txtGender));
        assertEquals("ftth-0001", ((android.widget.TextView) layOut(page.findViewById(R.id.mViewFiber)).getChildAt(0).findViewById(R.id.tvLineTitle)).getText().toString());

        ArrayList<android.view.View> second = new ArrayList<>();
        // findViewsWithText finds the TextView showing the second number. Two getParent steps
        // climb to its row so that row's action view can be tapped, and confirming the dialog
        // makes it the default number shown in txtCustomPhone.
        layOut(numbers).findViewsWithText(second, "09690000002", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) second.get(0).getParent().getParent()).findViewById(R.id.tvLineAction).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09690000002", text(page, R.id.txtCustomPhone));

        ((EditText) page.findViewById(R.id.edtName)).setText(" ");
        // A blank name must be refused with a toast before any save; the looper is idled
        // afterwards so that work finishes before the next edit.
        page.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.edtName)).setText("Mya Mya");
        page.findViewById(R.id.btnSave).performClick();
        // The header name changes only once the server replies; the read-back then confirms the
        // server stored the new name.
        waitFor(() -> "Mya Mya".equals(text(page, R.id.txtName)));
        assertEquals("Mya Mya", profile(app).getString("fullName"));

        RecyclerView wallets = page.findViewById(R.id.mViewWallet);
        ArrayList<android.view.View> wallet = new ArrayList<>();
        // The wallet list fills asynchronously, so the search is repeated inside the wait;
        // findViewsWithText appends to the list, which becomes non-empty once the linked number is
        // displayed.
        waitFor(() -> {
            layOut(wallets).findViewsWithText(wallet, "09690000001", android.view.View.FIND_VIEWS_WITH_TEXT);
            return !wallet.isEmpty();
        });
        // In edit mode its tap asks for the password: a readable confirm button, an eye whose two states differ
        page.findViewById(R.id.txtEditWallet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(wallets).getChildAt(0).performClick();
        Dialog unlink = ShadowDialog.getLatestDialog();
        android.widget.Button confirm = unlink.findViewById(R.id.dialog_confirm_button_positive);
        // 4.5 is the WCAG minimum contrast ratio for normal text, checked between the confirm
        // button's text colour and its background tint.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(confirm.getCurrentTextColor(), confirm.getBackgroundTintList().getDefaultColor()) >= 4.5);
        android.widget.ImageView eye = unlink.findViewById(R.id.icToggleShowPass);
        // getCreatedFromResId identifies which drawable resource the eye shows; a click must swap
        // it for a different one.
        int masked = shadowOf(eye.getDrawable()).getCreatedFromResId();
        eye.performClick();
        assertNotEquals(masked, shadowOf(eye.getDrawable()).getCreatedFromResId());
        // Cancelling leaves the wallet linked, and btnDone then ends edit mode so a row tap
        // navigates instead of asking for the password.
        unlink.findViewById(R.id.dialog_confirm_button_negative).performClick();
        page.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Type 1 unlinks the wallet on the server directly; the test still expects a tap on the
        // row to open the connect screen for that number.
        assertEquals(0, walletWeb(app, 1, "09690000001"));
        wallets.findContainingItemView(wallet.get(0)).performClick();
        android.app.Activity pay = Robolectric.buildActivity(com.jalrolix.mocha.module.mytelpay.ConnectMytelPayActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The connect screen's first content child must read the connect label and the number on
        // two lines.
        assertEquals("Connect wallet\n09690000001", ((android.widget.TextView) ((android.view.ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    /** The wallet's web flow on the server: 0 links the number's wallet, 1 unlinks it; its error code. */
    private static int walletWeb(ApplicationController app, int type, String number) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_domain) + "/mytelpay/api/web/" + type).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer sample-sc-token");
        // The request body is JSON built by string concatenation with the given number; the
        // errorCode of the reply is returned.
        c.getOutputStream().write(("{\"name\":\"Aung\",\"phoneNumber\":\"" + number + "\"}").getBytes());
        return new JSONObject(new String(c.getInputStream().readAllBytes())).getInt("errorCode");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same fixed layout pass as in the other tests, here 1080 by 4000 pixels, so rows exist as
     * children before they are read or clicked.
     */
    private static RecyclerView layOut(RecyclerView rv) {
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * The profile form: it shows the server's name, e-mail, NRC, birthday and gender; a new name, e-mail
     * and birthday (picked in the date dialog) are saved through the self-care API; a picked image
     * becomes the avatar on the server.
     */
    @Test
    public void profileOpensFromTheSelfCareHeaderAndSavesEdits() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        SCAccountActivity screen = openProfile(app);
        JSONObject before = profile(app);
        assertEquals(before.getString("fullName"), field(screen, R.id.tilFullName).getText().toString());
        // The gender radio group must match the server's value, male for the sample profile.
        assertEquals(R.id.radio_sex_male, ((RadioGroup) screen.findViewById(R.id.group_sex)).getCheckedRadioButtonId());

        field(screen, R.id.tilFullName).setText("Ko Ko Aung");
        field(screen, R.id.tilEmail).setText("koko@example.com");
        field(screen, R.id.tilBirthday).performClick();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January. The field shows day-month-year
        // while the server stores year-month-day, as the two assertions compare.
        dates.getDatePicker().update(1992, 0, 9);
        dates.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09-01-1992", field(screen, R.id.tilBirthday).getText().toString());
        screen.findViewById(R.id.btnUpdateInfo).performClick();
        waitFor(() -> "Your info was updated".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject after = profile(app);
        assertEquals("Ko Ko Aung", after.getString("fullName"));
        assertEquals("1992-01-09", after.getString("birthDate"));
        // The e-mail comes back nested under the first contact medium's medium object.
        assertEquals("koko@example.com", after.getJSONArray("contactMediums").getJSONObject(0).getJSONObject("medium").getString("emailAddress"));

        screen.findViewById(R.id.ivChangeAvatar).performClick();
        ArrayList<android.view.View> rows = new ArrayList<>();
        // The avatar menu is a dialog; its gallery row is found by its text in the window's decor
        // view and clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, screen.getString(R.string.select_from_gallery),
                android.view.View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A small temporary .jpg file is written and handed back as the picker's result, wrapped
        // as ImageInfo in the data extra.
        File image = File.createTempFile("avatar", ".jpg");
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", new ArrayList<>(List.of(new ImageInfo(image.getPath(), false)))));
        // SC_AVATAR in preferences becomes non-empty once the upload finishes, and it must equal
        // the href the server stores as the profile's first external ref.
        waitFor(() -> !app.getPref().getString("SC_AVATAR", "").isEmpty());
        assertEquals(app.getPref().getString("SC_AVATAR", ""), profile(app).getJSONArray("externalRefs").getJSONObject(0).getString("href"));
    }

    /** A malformed NRC number is refused by the server: the failure is shown and the stored one stays. */
    @Test
    public void malformedNrcIsRefusedAndKept() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        SCAccountActivity screen = openProfile(app);
        // The stored NRC is read from the server first so it can be compared after the refused
        // update.
        String nrc = profile(app).getJSONArray("individualIndentifications").getJSONObject(0).getString("indentificationId");
        field(screen, R.id.tilIdentify).setText("12345");
        screen.findViewById(R.id.btnUpdateInfo).performClick();
        // Waits for any toast rather than a specific one, up to 200 rounds of 25 ms; its message
        // is checked next.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Could not update your NRC number", ShadowToast.getTextOfLatestToast());
        assertEquals(nrc, profile(app).getJSONArray("individualIndentifications").getJSONObject(0).getString("indentificationId"));
    }

    /** A wallet linked to the login is listed on the profile form; its remove view unlinks it on the server and drops the row. */
    @Test
    public void linkedWalletIsListedAndRemoved() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        String server = app.getString(R.string.server_domain);
        // The server's clock endpoint is pinned to a whole minute before linking so the linked-at
        // text is predictable. The finally block resets it even if linking fails.
        new URL(server + "/clock?at=2026-12-16T23:10:00").openStream().close(); // linked at a whole minute
        try {
            assertEquals(0, walletWeb(app, 0, "09690000002"));
        } finally {
            new URL(server + "/clock").openStream().close();
        }
        // resetState clears the wallet helper's state so the profile form requests the wallet list
        // anew.
        com.jalrolix.mocha.module.mytelpay.MytelPayHelper.getInstance(app).resetState();
        SCAccountActivity screen = openProfile(app);
        RecyclerView wallets = screen.findViewById(R.id.recyclerViewConnected);
        waitFor(() -> wallets.getAdapter().getItemCount() == 1);
        android.view.View row = layOut(wallets).getChildAt(0);
        assertEquals("09690000002", ((android.widget.TextView) row.findViewById(R.id.tvPhoneNumber)).getText().toString());
        assertEquals("0 Ks", ((android.widget.TextView) row.findViewById(R.id.tvBalance)).getText().toString());
        // The linked time is shown as hour:minute followed by day/month/year, matching the pinned
        // clock.
        assertEquals("Linked at 23:10 16/12/2026", ((android.widget.TextView) row.findViewById(R.id.tvTimeLinked)).getText().toString());

        row.findViewById(R.id.viewRemove).performClick();
        waitFor(() -> wallets.getAdapter().getItemCount() == 0);
        // After removal the server's wallet list is read directly and must contain no entries.
        HttpURLConnection list = (HttpURLConnection) new URL(app.getString(R.string.server_domain) + "/mytelpay/api/wallets").openConnection();
        list.setRequestProperty("Authorization", "Bearer sample-sc-token");
        assertEquals(0, new JSONObject(new String(list.getInputStream().readAllBytes())).getJSONArray("data").length());
    }
}
