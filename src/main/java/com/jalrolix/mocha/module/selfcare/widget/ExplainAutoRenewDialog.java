package com.jalrolix.mocha.module.selfcare.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.app.R;

/**
 * Explains auto-renew: a package bought with it on is bought again, from the main balance, when it
 * runs out.
 */
public class ExplainAutoRenewDialog extends AlertDialog {

    public ExplainAutoRenewDialog(Context context) {
        super(context);
        setTitle(R.string.sc_auto_renew);
        setMessage(context.getString(R.string.sc_auto_renew_explain));
        setButton(BUTTON_POSITIVE, context.getString(R.string.close), (dialog, which) -> dismiss());
    }
}
