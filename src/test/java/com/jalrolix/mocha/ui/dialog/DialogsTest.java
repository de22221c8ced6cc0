/*
 * Shows several app dialogs over a HomeActivity that is rebuilt before every test, works their
 * buttons, and checks both the views and the callbacks. Plain Dialog subclasses such as
 * DialogUnlink and PopupReceiveLixi are shown directly. The fragment dialogs go through the
 * support FragmentManager and need the main looper idled before their views exist, and again after
 * clicks before dismissal takes effect. findText looks for a label by its text among a view
 * group's direct children.
 */
package com.jalrolix.mocha.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import android.graphics.Bitmap;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCInfoVersionAppModel;
import com.google.gson.Gson;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Reassigned in openHome before each test, so no screen state carries over between tests.
     */
    private HomeActivity activity;

    @Before
    public void openHome() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void unlinkHandsTypedPasswordToPositiveThenDismissListener() {
        StringBuilder events = new StringBuilder();
        // A null negative label hides the negative button, and the positive listener receives the
        // typed password.
        DialogUnlink dialog = new DialogUnlink(activity, true)
                .setMessage("Unlink the wallet?").setLabel("Wallet 0912")
                .setPositiveLabel("Unlink").setNegativeLabel(null)
                .setPositiveListener(result -> events.append("positive:").append(result).append(';'))
                .setDismissListener(() -> events.append("dismissed"));
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_confirm_button_negative).getVisibility());
        EditText password = dialog.findViewById(R.id.edtPassword);
        password.setText("secret");
        // The eye toggle reveals the password by replacing the password transformation method.
        dialog.findViewById(R.id.icToggleShowPass).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        dialog.findViewById(R.id.dialog_confirm_button_positive).performClick();
        // The positive listener runs before the dismiss listener, and that order is what produces
        // this exact string.
        assertEquals("positive:secret;dismissed", events.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionIntroListsMissingPermissionsAndUnderstoodFinishesScreen() {
        // A single missing permission, CAMERA, with request code 101.
        PermissionSettingIntroDialog.showDialog(activity,
                new ArrayList<>(Arrays.asList(Manifest.permission.CAMERA)), 101);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.permission_setting_listview);
        assertEquals(1, list.getAdapter().getCount());
        // With one permission, the header names that permission.
        assertEquals("Please allow Camera in the settings to continue",
                ((TextView) dialog.findViewById(R.id.dialog_permission_settings_header)).getText().toString());
        dialog.findViewById(R.id.btn_understood_permission).performClick();
        assertFalse(dialog.isShowing());
        // "Understood" finishes the host activity, not only the dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionIntroWithSeveralPermissionsKeepsHeaderAndListsEach() {
        // Three permissions are passed here, yet the list shows two rows and the header keeps the
        // generic intro title.
        PermissionSettingIntroDialog.showDialog(activity, new ArrayList<>(Arrays.asList(
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO, Manifest.permission.SEND_SMS)), 12);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.permission_setting_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.permission_setting_intro_title),
                ((TextView) dialog.findViewById(R.id.dialog_permission_settings_header)).getText().toString());
    }

    @Test
    public void storageNoticeLinkCallsHandlerAndNoticeCloses() {
        int[] clicks = new int[1];
        NotifyAddStorageDialog notice = NotifyAddStorageDialog.newInstance(0);
        notice.setClickHandler((view, entry, menuId) -> clicks[0]++);
        notice.show(activity.getSupportFragmentManager(), "storage");
        // Idling commits the dialog fragment's transaction, so getView is no longer null.
        shadowOf(Looper.getMainLooper()).idle();
        // findText searches only the root's direct children and throws if no label matches.
        TextView see = findText((android.view.ViewGroup) notice.getView(), activity.getString(R.string.sc_see));
        see.performClick();
        // A second idle applies the dismissal triggered by the click before isAdded is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        assertFalse(notice.isAdded());

        // A second notice is shown under a different tag and with no click handler, so that only
        // the timed close is exercised.
        NotifyAddStorageDialog second = NotifyAddStorageDialog.newInstance(0);
        second.show(activity.getSupportFragmentManager(), "storage2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isAdded());
        // Advancing the looper clock three seconds runs the notice's delayed self-close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("closes itself after three seconds", second.isAdded());
    }

    @Test
    public void storageNoticeClosesItselfAfterTheScreenStopped() {
        // The controller is kept so the test can pause and stop the screen while the notice is up.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        NotifyAddStorageDialog notice = NotifyAddStorageDialog.newInstance(0);
        notice.show(home.get().getSupportFragmentManager(), "storage");
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is stopped before the three-second timer fires, and the notice must still be
        // gone afterwards.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(notice.isAdded());
    }

    @Test
    public void whatNewShowsReleaseNotesAndOkClosesIt() {
        // Gson builds the model from JSON that carries version 5.2 and two highlight strings.
        RestSCInfoVersionAppModel model = new Gson().fromJson("{\"status\":200,\"data\":{\"version\":\"5.2\",\"build\":\"520\","
                + "\"timeVersion\":\"01/12/2026\",\"highlight\":[\"Faster chat\",\"New stickers\"]}}", RestSCInfoVersionAppModel.class);
        DialogWhatNew dialog = DialogWhatNew.newInstance(model);
        dialog.show(activity.getSupportFragmentManager(), "whatnew");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        assertEquals("Version 5.2", ((TextView) view.findViewById(R.id.tvVersion)).getText().toString());
        RecyclerView list = view.findViewById(R.id.rcvNewVersion);
        // Three rows: a heading row followed by the two highlights.
        assertEquals(3, list.getAdapter().getItemCount());
        // Layout creates the child views, so getChildAt(0) is the heading and getChildAt(2) is the
        // second highlight.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Changes on last update", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("New stickers", ((TextView) list.getChildAt(2)).getText().toString());
        view.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void lixiShowsAmountFromSenderAndSharesItsPicture() {
        ThreadMessage thread = new ThreadMessage();
        thread.setThreadType(0);
        thread.setThreadName("Family");
        ReengMessage message = new ReengMessage();
        message.setContent("Happy new year");
        // The amount travels in the image URL field. "1500000" is shown as "1.500.000 VND", with
        // dots grouping thousands.
        message.setImageUrl("1500000");
        Bitmap[] shared = new Bitmap[1];
        // The callback receives the bitmap the popup renders for sharing.
        PopupReceiveLixi popup = new PopupReceiveLixi(activity, thread, message, bitmap -> shared[0] = bitmap);
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.500.000 VND", ((TextView) popup.findViewById(R.id.tvw_amount_money_lixi)).getText().toString());
        assertEquals("From Family", ((TextView) popup.findViewById(R.id.tvw_lixi_from)).getText().toString());
        popup.findViewById(R.id.btn_share_fb).performClick();
        // A non-zero width shows a real bitmap was drawn, and sharing also closes the popup.
        assertTrue(shared[0].getWidth() > 0);
        assertFalse(popup.isShowing());

        // An amount of "0" hides the amount and shows the empty-envelope message instead. The null
        // callback is never reached because share is not tapped.
        message.setImageUrl("0");
        PopupReceiveLixi empty = new PopupReceiveLixi(activity, thread, message, null);
        empty.show();
        assertEquals(View.GONE, empty.findViewById(R.id.tvw_amount_money_lixi).getVisibility());
        assertEquals("Family sent you a lucky money envelope",
                ((TextView) empty.findViewById(R.id.tvw_msg_lixi_empty)).getText().toString());
    }

    /**
     * Does not recurse into nested groups; only direct children are compared.
     */
    private static TextView findText(android.view.ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return (TextView) child;
        }
        throw new AssertionError("no view with text " + text);
    }
}
