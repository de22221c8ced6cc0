/*
 * Exercises the sticker pack preview screen and the suggestion pager. StickerActivity is opened on
 * a collection id passed as an intent extra, and waitFor pumps the main looper until the download
 * button exists, because the screen fills in asynchronously. The download and delete test reads
 * the pack back through StickerBusiness and the file system. The update test seeds the store with
 * a downloaded pack whose local update time is 0 before opening the screen. The last test builds a
 * SuggestStickerAdapter directly on a bare Activity with ten stickers.
 */
package com.jalrolix.mocha.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mocha.activity.StickerActivity;
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter;
import com.jalrolix.mocha.adapter.SuggestStickerAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.StickerBusiness;
import com.jalrolix.mocha.database.model.StickerCollection;
import com.jalrolix.mocha.database.model.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {

    /**
     * Makes up to 100 passes of idle plus a 100 ms sleep, about ten seconds in all. The condition
     * is checked once more after the loop, so a success on the last pass still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static StickerActivity open(int collectionId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class)
                .putExtra(StickerActivity.EXTRA_COLLECTION_ID, collectionId);
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        // The download button is the sign that the pack's details have been bound.
        waitFor(() -> activity.findViewById(R.id.more_sticker_download_button) != null);
        return activity;
    }

    @Test
    public void previewDownloadsThePackFromTheServerThenDeletesIt() throws Exception {
        StickerActivity activity = open(1);
        assertEquals("Happy cats", ((TextView) activity.findViewById(R.id.more_sticker_name)).getText().toString());
        // The amount label's 8 matches the 8 files expected in the pack folder after download.
        assertEquals("8 stickers", ((TextView) activity.findViewById(R.id.more_sticker_amount)).getText().toString());
        Button button = activity.findViewById(R.id.more_sticker_download_button);
        assertEquals("Free download", button.getText().toString());

        button.performClick();
        // The button only switches to "Delete" once the download has finished.
        waitFor(() -> "Delete".contentEquals(button.getText()));
        assertEquals("Sticker pack downloaded", ShadowToast.getTextOfLatestToast());
        StickerBusiness stickerBusiness = ((ApplicationController) activity.getApplication()).getStickerBusiness();
        StickerCollection pack = stickerBusiness.getStickerCollectionFromStoreById(1);
        File[] stickers = stickerBusiness.getCollectionFolder(pack).listFiles();
        assertNotNull(stickers);
        // Each sticker of the pack becomes one file directly in the collection folder.
        assertEquals(8, stickers.length);
        assertFalse("opening the preview clears the new flag", pack.isNew());

        // With the pack downloaded, the same button asks for confirmation through an AlertDialog
        // instead of deleting at once.
        button.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the confirmation queued on the main looper before the button, the folder
        // and the stored flag are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Free download", button.getText().toString());
        assertFalse(stickerBusiness.getCollectionFolder(pack).exists());
        // A fresh StickerBusiness is used, so the check does not depend on the object cached by
        // the application's instance.
        assertFalse(new StickerBusiness((ApplicationController) activity.getApplication()).getStickerCollectionFromStoreById(1).isDownloaded());
    }

    @Test
    public void aDownloadedPackOlderThanTheServersOpensAsAnUpdate() throws Exception {
        StickerBusiness stickerBusiness = ((ApplicationController) RuntimeEnvironment.getApplication()).getStickerBusiness();
        // The store must be loaded before getStickerCollectionFromStoreById can return pack 2.
        assertTrue(stickerBusiness.loadStickerStore());
        StickerCollection pack = stickerBusiness.getStickerCollectionFromStoreById(2);
        pack.setDownloaded(true);
        // A local update time of 0 makes the downloaded copy older than the server's, which is
        // what turns the button into "Update".
        pack.setLastLocalUpdate(0);
        stickerBusiness.insertOrUpdate(pack);

        StickerActivity activity = open(2);
        Button button = activity.findViewById(R.id.more_sticker_download_button);
        assertEquals("Update", button.getText().toString());
        button.performClick();
        waitFor(() -> "Delete".contentEquals(button.getText()));
        // After the update, the stored local time equals the server time read from the seeded
        // pack.
        assertEquals(pack.getLastServerUpdate(), stickerBusiness.getStickerCollectionFromStoreById(2).getLastLocalUpdate());
    }

    @Test
    public void suggestionsShowFourStickersAPageAndHandOnTheTappedOne() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ArrayList<StickerItem> stickers = new ArrayList<>();
        // Ten stickers with item ids 1 to 10, in order.
        for (int i = 1; i <= 10; i++) stickers.add(new StickerItem(1, i, "", "/sticker/1/" + i + ".png"));
        List<StickerItem> tapped = new ArrayList<>();
        SuggestStickerAdapter adapter = new SuggestStickerAdapter(stickers, new BaseEmoGridAdapter.KeyClickListener() {
            // Only stickers are in this adapter, so the emoticon callback has nothing to record.
            @Override public void emoClicked(String emoPath, String emoText, int emoIndex) { }
            @Override public void stickerClicked(StickerItem stickerItem) { tapped.add(stickerItem); }
        }, activity);
        // At four stickers a page, ten stickers fill pages of 4, 4 and 2, which gives 3 pages.
        assertEquals(3, adapter.getCount());

        ViewPager pager = new ViewPager(activity);
        // Page index 2 is the last one and holds stickers 9 and 10.
        View lastPage = (View) adapter.instantiateItem(pager, 2);
        GridView grid = lastPage.findViewById(R.id.emoticons_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 of the last page is the tenth sticker, so stickerClicked receives item id 10.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals(10, tapped.get(0).getItemId());
    }
}
