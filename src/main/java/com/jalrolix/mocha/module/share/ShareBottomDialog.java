package com.jalrolix.mocha.module.share;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet that share and option menus show in.
 */
public class ShareBottomDialog extends BottomSheetDialog {
    public ShareBottomDialog(Context context) {
        super(context);
    }
}
