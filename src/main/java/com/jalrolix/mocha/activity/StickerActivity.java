/*
 * Loads the sticker store on a background thread, then, back on the main thread, puts
 * PreviewStickerFragment into the container. The fragment gets the intent's collection id (-1 when
 * absent) and update flag. Both steps run only on first creation; a restored activity keeps its
 * restored fragment.
 */
package com.jalrolix.mocha.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.StickerBusiness;
import com.jalrolix.mocha.fragment.sticker.PreviewStickerFragment;

/**
 * A sticker pack's screen: takes the sticker store from the server, then shows the pack of the intent's
 * "sticker_collection_id" in PreviewStickerFragment (download, update or delete it).
 */
public class StickerActivity extends BaseSlidingFragmentActivity {
    public static final String EXTRA_COLLECTION_ID = "sticker_collection_id";
    public static final String EXTRA_UPDATE_STICKER = "update_sticker";
    private Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        mToolBar = findViewById(R.id.tool_bar_sticker);
        int collectionId = getIntent().getIntExtra(EXTRA_COLLECTION_ID, -1);
        boolean isUpdate = getIntent().getBooleanExtra(EXTRA_UPDATE_STICKER, false);
        if (savedInstanceState != null) return;
        StickerBusiness stickerBusiness = ((ApplicationController) getApplication()).getStickerBusiness();
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            stickerBusiness.loadStickerStore();
            handler.post(() -> {
                // The load may finish after the user has left, so a finishing or destroyed
                // activity skips the transaction. commitAllowingStateLoss lets the commit run even
                // after the state was saved.
                if (isFinishing() || isDestroyed()) return;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.sticker_fragment_container, PreviewStickerFragment.newInstance(collectionId, isUpdate))
                        .commitAllowingStateLoss();
            });
        }).start();
    }

    /**
     * Lets the fragment reach this screen's toolbar.
     */
    public Toolbar getToolBarView() {
        return mToolBar;
    }
}
