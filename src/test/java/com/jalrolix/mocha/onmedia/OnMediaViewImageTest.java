/*
 * Drives the profile image viewer through Robolectric. Each test signs an account in, opens
 * OnMediaViewImageActivity with an intent carrying the owner's number and an optional image list,
 * then clicks its buttons and reads its text views. Background results are awaited with waitFor,
 * which pumps the main looper between checks, so asserts on like and comment counts pass only
 * after posted work has run. The first test covers like, comment through a second activity,
 * download and back. The others go through the overflow bottom sheet to delete album images, or to
 * try to delete the only avatar.
 */
package com.jalrolix.mocha.onmedia;

import static com.jalrolix.mocha.app.TapTarget.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrolix.mocha.activity.OnMediaActivityNew;
import com.jalrolix.mocha.activity.OnMediaViewImageActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ImageProfile;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OnMediaViewImageTest {
    /**
     * Every helper and test takes the app from here, so the account written by signIn and the
     * album list read in the second test belong to the same application instance the activities
     * see.
     */
    private final ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pump, so a condition already true returns at once;
        // otherwise up to 100 rounds of idle plus a 100 ms sleep give about 10 seconds for
        // background threads to post their results.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A final check after the loop turns a timeout into an assertion failure instead of a
        // silent return.
        assertTrue(condition.getAsBoolean());
    }

    private void signIn(String number) {
        ReengAccount account = new ReengAccount();
        account.setNumberJid(number);
        account.setToken("token-viewer");
        account.setName("Test User");
        // Storing the account makes the viewer treat this number as the signed-in user, which is
        // why "Test User" later appears in the like line.
        app.getReengAccountBusiness().updateReengAccount(account);
    }

    /** An image as the backend describes it. */
    private static ImageProfile image(String json) {
        return new Gson().fromJson(json, ImageProfile.class);
    }

    /**
     * Every viewer opened here is a "profile_album" item. setup() takes the activity through
     * create, start and resume, so its views exist when this returns.
     */
    private OnMediaViewImageActivity open(ArrayList<ImageProfile> images, String owner) {
        Intent intent = new Intent(app, OnMediaViewImageActivity.class).putExtra("msisdn", owner)
                .putExtra("name", "Owner").putExtra("item_type", "profile_album");
        // With null the extra is left out; the second test relies on this and expects the viewer
        // to show the two images it added to the account's album list.
        if (images != null) intent.putExtra("list_image", images);
        return Robolectric.buildActivity(OnMediaViewImageActivity.class, intent).setup().get();
    }

    private static String text(OnMediaViewImageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anImageIsLikedCommentedAndSaved() throws Exception {
        signIn("+95911110042");
        File local = File.createTempFile("photo", ".jpg");
        Files.write(local.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<ImageProfile> images = new ArrayList<>();
        // The image points at the temp file written above, so the later download can copy real
        // bytes without a network fetch.
        images.add(image("{\"idServerString\":\"301\",\"imageUrl\":\"/avatars/0987654321/301.jpg\",\"imagePathLocal\":\"" + local + "\"}"));
        OnMediaViewImageActivity viewer = open(images, "0987654321");
        // The counter reads position/total, here the first of one image.
        assertEquals("1/1", text(viewer, R.id.tvw_ab_number_image));
        waitFor(() -> text(viewer, R.id.tvw_title_like).equals("Aye Aye like this"));

        viewer.findViewById(R.id.img_like_feed).performClick();
        // Liking puts the signed-in user's name in front of the names already shown; the count
        // update to 2 arrives later, hence the wait.
        assertEquals("Test User, Aye Aye like this", text(viewer, R.id.tvw_title_like));
        waitFor(() -> text(viewer, R.id.tvw_number_like).equals("2"));

        shown(viewer.findViewById(R.id.img_comment_feed)).performClick();
        Intent comment = shadowOf(viewer).getNextStartedActivity();
        // Reading with a default of 0 makes a missing extra fail the check, since the comment
        // screen is expected under fragment type 9.
        assertEquals(9, comment.getIntExtra("type_fragment", 0));
        // The comment is written in a separate activity built from the captured intent; the
        // viewer's count only changes once that send has been processed.
        OnMediaActivityNew writer = Robolectric.buildActivity(OnMediaActivityNew.class, comment).setup().get();
        ((TextView) writer.findViewById(R.id.edt_comment)).setText("Nice photo");
        writer.findViewById(R.id.btn_send).performClick();
        waitFor(() -> text(viewer, R.id.tvw_number_comment).equals("1"));

        shown(viewer.findViewById(R.id.img_ab_download)).performClick();
        // listFiles returns null when the folder does not exist, so a download that never creates
        // the gallery folder fails here with an exception.
        File[] saved = new File(Config.Storage.GALLERY_MOCHA).listFiles();
        assertEquals(1, saved.length);
        // Four bytes match the four written to the temp file, showing the saved file is a copy of
        // the local image.
        assertEquals(4, saved[0].length());

        shown(viewer.findViewById(R.id.img_ab_back)).performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Precondition: the label must match at least one view in the latest bottom sheet, otherwise
     * get(0) throws. The first match is clicked, then the confirmation alert that the row opens is
     * accepted.
     */
    private static void tapMenuRow(String label) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        ArrayList<View> found = new ArrayList<>();
        rows.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Only the latest alert dialog is pressed, so a row that opens no alert leaves this
        // reading a stale or absent dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ownAlbumImageIsDeletedOnTheServerAndAnUnknownOneIsRefused() throws Exception {
        signIn("0912345678");
        // The test edits the live list held by the image business, and the later size checks only
        // hold if the viewer deletes from this same list.
        ArrayList<ImageProfile> album = app.getImageProfileBusiness().getImageProfileList();
        album.add(image("{\"idServerString\":\"401\",\"imageUrl\":\"/avatars/0912345678/401.jpg\"}"));
        album.add(image("{\"idServerString\":\"499\",\"imageUrl\":\"/avatars/0912345678/499.jpg\"}"));
        // The album holds 401 then 499; the viewer opens on the first, so the first delete targets
        // 401.
        OnMediaViewImageActivity viewer = open(null, "0912345678");
        assertEquals("1/2", text(viewer, R.id.tvw_ab_number_image));

        shown(viewer.findViewById(R.id.img_ab_overflow)).performClick();
        tapMenuRow("Delete");
        waitFor(() -> "Image removed".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete only 499 is left, and the counter drops to one image.
        assertEquals(1, album.size());
        assertEquals("499", album.get(0).getIdServerString());
        assertEquals("1/1", text(viewer, R.id.tvw_ab_number_image));

        shown(viewer.findViewById(R.id.img_ab_overflow)).performClick();
        // The second delete targets 499; an error toast is expected and the list keeps its single
        // entry.
        tapMenuRow("Delete");
        waitFor(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, album.size());
    }

    @Test
    public void theLastAvatarOfAProfileIsKept() {
        signIn("0987654321");
        ArrayList<ImageProfile> avatars = new ArrayList<>();
        // A single avatar with typeImage 1 is the only image, which triggers the keep-at-least-one
        // rule.
        avatars.add(image("{\"idServerString\":\"301\",\"typeImage\":1,\"time\":1765000000000}"));
        Intent intent = new Intent(app, OnMediaViewImageActivity.class).putExtra("msisdn", "0987654321")
                .putExtra("item_type", "profile_avatar").putExtra("isOpenProfile", true).putExtra("list_image", avatars);
        // The avatar viewer is opened with isOpenProfile set and no name extra, unlike open().
        OnMediaViewImageActivity viewer = Robolectric.buildActivity(OnMediaViewImageActivity.class, intent).setup().get();
        shown(viewer.findViewById(R.id.img_ab_overflow)).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet).findViewsWithText(found, "Delete", View.FIND_VIEWS_WITH_TEXT);
        // No confirmation dialog is pressed here, and the toast is read without waiting, since the
        // refusal is expected straight from the click.
        found.get(0).performClick();
        assertEquals("You must keep at least one avatar", ShadowToast.getTextOfLatestToast());
    }
}
