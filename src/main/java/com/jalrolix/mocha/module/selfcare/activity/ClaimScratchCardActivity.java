package com.jalrolix.mocha.module.selfcare.activity;

import android.os.Bundle;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.scratch_card.RequestScratchCardFragment;
import com.jalrolix.mocha.module.scratch_card.ScratchCardFragment;

/**
 * Claim a damaged scratch card: the request form and the history (ScratchCardFragment); the
 * scanner, camera and photo screens open over them and hand their results back here.
 */
public class ClaimScratchCardActivity extends BaseSlidingFragmentActivity {
    private static final String TAG_TABS = "ScratchCardFragment";
    /** The tab to open on: 0 the request form, 1 the history. */
    public static final String POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_scratch_card);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ScratchCardFragment(), TAG_TABS).commitNow();
            int position = getIntent().getIntExtra(POSITION, 0);
            // the tabs' pager is made with the fragment's view, once the screen starts
            if (position > 0) findViewById(R.id.fragment_container).post(() -> openPosition(position));
        }
    }

    private ScratchCardFragment getTabs() {
        return (ScratchCardFragment) getSupportFragmentManager().findFragmentByTag(TAG_TABS);
    }

    private RequestScratchCardFragment getRequestFragment() {
        ScratchCardFragment tabs = getTabs();
        return tabs == null ? null : tabs.getAdapter().getFragmentRequest();
    }

    /**
     * The serial the scanner read goes into the form.
     */
    public void onBarcodeResult(String barcode) {
        RequestScratchCardFragment request = getRequestFragment();
        if (request != null) request.onBardCodeResult(barcode);
    }

    /**
     * The photo chosen for the claim goes into the form, which shows again.
     */
    public void onCropImageResult(String path) {
        getSupportFragmentManager().popBackStack();
        RequestScratchCardFragment request = getRequestFragment();
        if (request != null) request.onCropImageResult(path);
    }

    public void openPosition(int position) {
        ScratchCardFragment tabs = getTabs();
        if (tabs != null) tabs.getBinding().pager.setCurrentItem(position);
    }
}
