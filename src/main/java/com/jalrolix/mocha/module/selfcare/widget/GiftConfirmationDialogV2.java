package com.jalrolix.mocha.module.selfcare.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

/**
 * Gifting a package to another number. Gifting is a purchase and is not in this build: the dialog
 * names the package and says so.
 */
public class GiftConfirmationDialogV2 extends AlertDialog {

    public GiftConfirmationDialogV2(Context context, SCPackage scPackage) {
        super(context);
        setTitle(scPackage.getName());
        setMessage(context.getString(R.string.sc_gift_unavailable));
        setButton(BUTTON_POSITIVE, context.getString(R.string.close), (dialog, which) -> dismiss());
    }
}
