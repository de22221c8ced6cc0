package com.jalrolix.mocha.module.selfcare.helpcc;

import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;

/**
 * The help center sheet of the self-care home.
 */
public class HelpCenterDialog extends BottomSheetDialog {

    public HelpCenterDialog(BaseSlidingFragmentActivity activity) {
        super(activity);
        setContentView(R.layout.sheet_sc_message);
        ((TextView) findViewById(R.id.tv_sheet_message)).setText(R.string.sc_help_center);
    }
}
