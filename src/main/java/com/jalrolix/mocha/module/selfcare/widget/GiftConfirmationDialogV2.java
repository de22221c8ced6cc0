package com.jalrolix.mocha.module.selfcare.widget;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

/** Confirms a package to give to another number. The gifting call is not in the build: the dialog only shows the package. */
public class GiftConfirmationDialogV2 {
    private final AlertDialog dialog;

    public GiftConfirmationDialogV2(Activity activity, SCPackage scPackage) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.gift_package)
                .setMessage(scPackage == null ? "" : scPackage.getName())
                .setNegativeButton(R.string.close, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
