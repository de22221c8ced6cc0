package com.jalrolix.mocha.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mocha.activity.StickerActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.StickerBusiness;
import com.jalrolix.mocha.database.model.StickerCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {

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
        waitFor(() -> activity.findViewById(R.id.more_sticker_download_button) != null);
        return activity;
    }

    @Test
    public void previewDownloadsThePackFromTheServerThenDeletesIt() throws Exception {
        StickerActivity activity = open(1);
        assertEquals("Happy cats", ((TextView) activity.findViewById(R.id.more_sticker_name)).getText().toString());
        assertEquals("8 stickers", ((TextView) activity.findViewById(R.id.more_sticker_amount)).getText().toString());
        Button button = activity.findViewById(R.id.more_sticker_download_button);
        assertEquals("Free download", button.getText().toString());

        button.performClick();
        waitFor(() -> "Delete".contentEquals(button.getText()));
        assertEquals("Sticker pack downloaded", ShadowToast.getTextOfLatestToast());
        StickerBusiness stickerBusiness = ((ApplicationController) activity.getApplication()).getStickerBusiness();
        StickerCollection pack = stickerBusiness.getStickerCollectionFromStoreById(1);
        File[] stickers = stickerBusiness.getCollectionFolder(pack).listFiles();
        assertNotNull(stickers);
        assertEquals(8, stickers.length);
        assertFalse("opening the preview clears the new flag", pack.isNew());

        button.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Free download", button.getText().toString());
        assertFalse(stickerBusiness.getCollectionFolder(pack).exists());
        assertFalse(new StickerBusiness((ApplicationController) activity.getApplication()).getStickerCollectionFromStoreById(1).isDownloaded());
    }

    @Test
    public void aDownloadedPackOlderThanTheServersOpensAsAnUpdate() throws Exception {
        StickerBusiness stickerBusiness = ((ApplicationController) RuntimeEnvironment.getApplication()).getStickerBusiness();
        assertTrue(stickerBusiness.loadStickerStore());
        StickerCollection pack = stickerBusiness.getStickerCollectionFromStoreById(2);
        pack.setDownloaded(true);
        pack.setLastLocalUpdate(0);
        stickerBusiness.insertOrUpdate(pack);

        StickerActivity activity = open(2);
        Button button = activity.findViewById(R.id.more_sticker_download_button);
        assertEquals("Update", button.getText().toString());
        button.performClick();
        waitFor(() -> "Delete".contentEquals(button.getText()));
        assertEquals(pack.getLastServerUpdate(), stickerBusiness.getStickerCollectionFromStoreById(2).getLastLocalUpdate());
    }
}
