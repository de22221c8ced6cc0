package com.jalrolix.mocha.ui.dialog;

import android.content.Context;

/**
 * The app's bottom sheet: Material's sheet dialog, holding the content view it is given.
 */
public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public BottomSheetDialog(Context context) {
        super(context);
    }
}
