/*
 * Runs the scratch card claim screen end to end under Robolectric with a signed-in account.
 * openClaimScreen stores the account, the self-care token and the current number, then builds
 * ClaimScratchCardActivity; requestPage reaches the form fragment inside the pager. The first test
 * fills the form step by step, calling the scan analyzer and the crop fragment directly where a
 * camera would be needed, then submits and polls the history tab. The second test feeds serials
 * straight into the form to get the claimed and invalid responses. Posted work is run with idle,
 * and network results are awaited with waitFor.
 */
package com.jalrolix.mocha.scratchcard;

import static com.jalrolix.mocha.app.TapTarget.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.DialogInfoScratchCardBinding;
import com.jalrolix.mocha.app.databinding.FragmentRequestScratchCardV2Binding;
import com.jalrolix.mocha.app.databinding.FragmentSampleElementBinding;
import com.jalrolix.mocha.app.databinding.FragmentSampleScratchCartBinding;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.scratch_card.CropImageFragment;
import com.jalrolix.mocha.module.scratch_card.RequestScratchCardFragment;
import com.jalrolix.mocha.module.scratch_card.ScanBarCodeFragment;
import com.jalrolix.mocha.module.scratch_card.ScratchCardDeeplinkSpan;
import com.jalrolix.mocha.module.scratch_card.sample.SampleFragment;
import com.jalrolix.mocha.module.selfcare.activity.ClaimScratchCardActivity;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Claim a damaged scratch card on the stand-in server, from the scanned serial to the
 * claim standing in the history tab; the check's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardClaimTest {
    /**
     * The serial goes into the generated barcode and is expected back in the form field and in the
     * first history row.
     */
    private static final String SERIAL = "10987654321";

    /** Signs the account in (the sign-in stand-in's result), opens the claim screen. */
    private static ClaimScratchCardActivity openClaimScreen() {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959690000001");
        account.setToken("token-1");
        account.setName("Aung Aung");
        app.getReengAccountBusiness().updateReengAccount(account);
        // The self-care token is written to preferences before the activity is built, so the
        // screen's first requests can read it.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sc-token-1").apply();
        SCUtils.setCurrentPhoneNumber("+959690000001"); // the login's number; none picked on the self-care tab
        ClaimScratchCardActivity activity = Robolectric.buildActivity(ClaimScratchCardActivity.class).setup().get();
        // Runs work posted during setup, such as the pager creating its first page, so requestPage
        // can find the form afterwards.
        idle();
        return activity;
    }

    /**
     * ViewPager2's FragmentStateAdapter tags page fragments "f" plus the item id, so "f0" is the
     * request form and "f1", used later, is the history tab.
     */
    private static RequestScratchCardFragment requestPage(ClaimScratchCardActivity activity) {
        return (RequestScratchCardFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ScratchCardFragment").getChildFragmentManager().findFragmentByTag("f0");
    }

    @Test
    public void scanCheckReasonPhotoSubmitThenTheClaimStandsInTheHistory() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        ClaimScratchCardActivity activity = openClaimScreen();
        RequestScratchCardFragment request = requestPage(activity);
        FragmentRequestScratchCardV2Binding form = FragmentRequestScratchCardV2Binding.bind(request.requireView());
        // The top-up number is prefilled from the number set through SCUtils in openClaimScreen.
        assertEquals("+959690000001", form.topupNumber.getText().toString());

        // Scan: the card's barcode, read by ZXing, is confirmed and goes into the form. The
        // camera is not granted here, so no preview starts.
        shown(form.icScan).performClick();
        idle();
        ScanBarCodeFragment scan = (ScanBarCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Calling the analyzer with a generated Code 128 bitmap feeds the decoder directly,
        // skipping the camera preview that never starts.
        scan.getBarcodeAnalyzer$mocha_app().detectSerialNumber(barcode(SERIAL));
        idle();
        // The scan result is only copied into the form once the confirmation alert's positive
        // button is pressed.
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(SERIAL, form.edtSerial.getText().toString());

        // Check: the server knows the card and tells its value; the button turns to submit.
        form.btnCheck.performClick();
        // contentEquals compares against the CharSequence from getText without converting it; the
        // label change to submit marks a successful check.
        waitFor(() -> app.getString(R.string.submit).contentEquals(form.btnCheck.getText()));
        assertEquals("5000 Ks", form.cardValue.getText().toString());

        // Each sample link shows the sample screen at its own sample; back returns to the form.
        assertSampleOpens(activity, form.sample, 0, "Serial number");
        assertSampleOpens(activity, form.sampleReason, 1, "Damage reason");
        assertSampleOpens(activity, form.sampleImage, 2, "Photo of the damaged card");

        // Reason: the server's list, the second entry picked.
        shown(form.reason).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView reasons = (RecyclerView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        // A detached RecyclerView makes no holders until measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        // Position 1 is the second reason in the server's list, expected to read "Serial
        // unreadable".
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Serial unreadable", form.reason.getText().toString());

        // Photo: a tap on the photo box asks for the camera; the taken picture goes through the
        // photo screen into the form.
        shown(form.viewImage).performClick();
        idle();
        // The tap is expected to request the camera permission; since it is not granted, the photo
        // step below is driven directly.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        File photo = new File(app.getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            barcode(SERIAL).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A JPEG of the same barcode is written to the cache and handed to the crop fragment as a
        // file Uri, taking the place of a camera capture.
        activity.executeAddFragmentTransaction(CropImageFragment.Companion.newInstance(Uri.fromFile(photo).toString()), R.id.fragment_container, true, true);
        idle();
        Fragment crop = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((android.view.ViewGroup) crop.requireView()).getChildAt(1).performClick();
        idle();
        // With serial, reason and photo filled the submit button is enabled.
        assertTrue(form.btnCheck.isEnabled());

        // Submit, confirmed: the server takes the claim and the history tab lists it.
        form.btnCheck.performClick();
        idle();
        // The confirmation dialog lives in the activity's fragment manager, while the result
        // dialog below is looked up in the form's child manager.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InfoScratchCardDialog");
        DialogInfoScratchCardBinding.bind(confirm.requireView()).btnConfirm.performClick();
        waitFor(() -> request.getChildFragmentManager().findFragmentByTag("InfoScratchCardDialog") != null);
        DialogFragment done = (DialogFragment) request.getChildFragmentManager().findFragmentByTag("InfoScratchCardDialog");
        assertEquals(app.getString(R.string.sc_successful), DialogInfoScratchCardBinding.bind(done.requireView()).title.getText().toString());
        // Cancelling the success dialog should leave the history tab reachable; the tab is found
        // by its pager tag "f1".
        DialogInfoScratchCardBinding.bind(done.requireView()).btnCancel.performClick();
        idle();
        Fragment history = activity.getSupportFragmentManager().findFragmentByTag("ScratchCardFragment")
                .getChildFragmentManager().findFragmentByTag("f1");
        RecyclerView list = history.requireView().findViewById(R.id.recycler_scratch_card_history);
        // The tab may show an earlier load first; the new claim heads the list once its reload lands.
        waitFor(() -> {
            // Measure and layout run on every poll so holders are rebuilt after the adapter's data
            // changes; 2000 pixels of height leave room for several rows.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first != null && SERIAL.equals(((TextView) first.itemView.findViewById(R.id.tv_serial)).getText().toString());
        });
    }

    @Test
    public void aClaimedCardLinksToItsHistoryAndAnUnknownSerialIsRefused() throws Exception {
        ClaimScratchCardActivity activity = openClaimScreen();
        RequestScratchCardFragment request = requestPage(activity);
        FragmentRequestScratchCardV2Binding form = FragmentRequestScratchCardV2Binding.bind(request.requireView());

        // The serial is set through the scan callback, skipping the scan screen used in the first
        // test.
        request.onBardCodeResult("55500011122");
        form.btnCheck.performClick();
        // The result dialog is looked up in the form's parent manager, the ScratchCardFragment's
        // child manager, once the check response arrives.
        waitFor(() -> request.getParentFragmentManager().findFragmentByTag("InfoScratchCardDialog") != null);
        DialogFragment claimed = (DialogFragment) request.getParentFragmentManager().findFragmentByTag("InfoScratchCardDialog");
        DialogInfoScratchCardBinding dialog = DialogInfoScratchCardBinding.bind(claimed.requireView());
        assertEquals("Already claimed", dialog.title.getText().toString());
        assertEquals("This card was claimed already. See the history.", dialog.tvMessage.getText().toString());
        android.text.Spanned message = (android.text.Spanned) dialog.tvMessage.getText();
        // Exactly one link span is expected, covering the words "the history" inside the message.
        ScratchCardDeeplinkSpan[] links = message.getSpans(0, message.length(), ScratchCardDeeplinkSpan.class);
        assertEquals(1, links.length);
        assertEquals("the history", message.subSequence(message.getSpanStart(links[0]), message.getSpanEnd(links[0])).toString());
        // the link (mytel://scratchcard/history) shows the history tab
        links[0].onClick(dialog.tvMessage);
        idle();
        // Pager item 1 is the history tab, the same page as tag "f1".
        assertEquals(1, ((com.jalrolix.mocha.module.scratch_card.ScratchCardFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ScratchCardFragment")).getBinding().pager.getCurrentItem());
        // Back to the form tab, then the still-open dialog is dismissed before the second check.
        activity.openPosition(0);
        dialog.btnConfirm.performClick();
        idle();

        // A refused serial gets a dialog with no history link, and the button keeps its check
        // label instead of turning to submit.
        request.onBardCodeResult("99999999999");
        form.btnCheck.performClick();
        waitFor(() -> request.getParentFragmentManager().findFragmentByTag("InfoScratchCardDialog") != null);
        DialogFragment refused = (DialogFragment) request.getParentFragmentManager().findFragmentByTag("InfoScratchCardDialog");
        dialog = DialogInfoScratchCardBinding.bind(refused.requireView());
        assertEquals("Invalid serial", dialog.title.getText().toString());
        assertEquals(0, ((android.text.Spanned) dialog.tvMessage.getText()).getSpans(0, dialog.tvMessage.length(), ScratchCardDeeplinkSpan.class).length);
        assertEquals(app().getString(R.string.sc_check), form.btnCheck.getText().toString());
    }

    /** The link opens the sample screen at its page, whose row shows a picture over its caption. */
    private static void assertSampleOpens(ClaimScratchCardActivity activity, View link, int page, String caption) {
        // Clicks the sample link, then expects SampleFragment in fragment_container with its pager
        // on the given page index.
        shown(link).performClick();
        idle();
        SampleFragment sample = (SampleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        FragmentSampleScratchCartBinding screen = FragmentSampleScratchCartBinding.bind(sample.requireView());
        assertEquals(page, screen.pager2.getCurrentItem());
        // ViewPager2's first child is its internal RecyclerView; the holder at the page's position
        // gives that page's view.
        View shownPage = ((RecyclerView) screen.pager2.getChildAt(0)).findViewHolderForAdapterPosition(page).itemView;
        // Only the first row of the page's list is checked, for an image above the given caption
        // text.
        View row = FragmentSampleElementBinding.bind(shownPage).rv.getChildAt(0);
        shown((android.widget.ImageView) row.findViewById(R.id.img));
        assertEquals(caption, shown((TextView) row.findViewById(R.id.title)).getText().toString());
        shown(screen.toolbar.icBack).performClick();
        idle();
        // After back, the container must again hold the fragment tagged ScratchCardFragment,
        // showing the sample screen was popped.
        assertEquals("ScratchCardFragment", activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getTag());
    }

    private static ApplicationController app() {
        return (ApplicationController) RuntimeEnvironment.getApplication();
    }

    private static Bitmap barcode(String text) {
        // Code 128 at a requested 400 by 120; the bitmap is sized from the returned matrix, so any
        // difference from the request is followed.
        BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 400, 120);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Set bits become black bars and unset bits white space, giving the decoder high
                // contrast.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * The latest dialog must be an androidx AlertDialog, otherwise the cast throws.
     */
    private static void clickDialogButton(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Sleeps before each pump, unlike the viewer test's helper; up to 200 rounds of 50 ms give
        // about 10 seconds for network responses to post.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The message makes a timeout show as "timed out" rather than a bare assertion failure.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
