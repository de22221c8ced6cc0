package com.jalrolix.mocha.module.selfcare.ftth.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.app.R;

/**
 * Invites the user to link a home internet (FTTH) account; the given listener, when any, hears
 * the choice.
 */
public class DialogInviteLinkAccountFTTH2 extends AlertDialog {

    public DialogInviteLinkAccountFTTH2(Context context, OnClickListener listener) {
        super(context);
        setMessage(context.getString(R.string.sc_ftth_invite));
        setButton(BUTTON_POSITIVE, context.getString(R.string.close), listener != null ? listener : (dialog, which) -> dismiss());
    }
}
