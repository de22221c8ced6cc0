package com.jalrolix.mocha.module.mytelpay;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.app.R;

/**
 * Offers to link a mobile-money wallet: type 0 when the account has none (open one), 1 when it
 * has one that is not linked. Linking opens ConnectMytelPayActivity.
 */
public class ConnectMytelPayDialog extends AlertDialog {

    public ConnectMytelPayDialog(Context context, int type) {
        super(context);
        setMessage(context.getString(type == 0 ? R.string.mp_no_account : R.string.mp_not_connected));
        setButton(BUTTON_POSITIVE, context.getString(R.string.mp_link_now),
                (dialog, which) -> context.startActivity(ConnectMytelPayActivity.getCallingIntent(context, type, null)));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> dismiss());
    }
}
