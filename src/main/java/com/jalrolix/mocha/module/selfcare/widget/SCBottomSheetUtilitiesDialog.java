/*
 * Shows a bottom sheet with the shared message layout. When the dialog is built, its message text
 * is set to the self-care utilities string.
 */
package com.jalrolix.mocha.module.selfcare.widget;

import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;

/**
 * The self-care utilities sheet.
 */
public class SCBottomSheetUtilitiesDialog extends BottomSheetDialog {

    public SCBottomSheetUtilitiesDialog(BaseSlidingFragmentActivity activity) {
        super(activity);
        setContentView(R.layout.sheet_sc_message);
        ((TextView) findViewById(R.id.tv_sheet_message)).setText(R.string.sc_utilities);
    }
}
