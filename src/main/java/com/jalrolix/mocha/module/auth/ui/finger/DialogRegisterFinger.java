/*
 * Shows a two-button alert and turns each button into one listener call: the positive button asks
 * for the fingerprint login to be set up, and the negative one declines it for now. The dialog
 * takes no arguments, and each button closes it after the call.
 */
package com.jalrolix.mocha.module.auth.ui.finger;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalrolix.mocha.app.R;

/** Offers one-tap (fingerprint) login: set it up now, or not now. */
public class DialogRegisterFinger extends DialogFragment {
    /**
     * Optional; when it is null, either button only closes the dialog.
     */
    private RegisterFingerListener listener;

    public static DialogRegisterFinger newInstance() {
        return new DialogRegisterFinger();
    }

    public void setListener(RegisterFingerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.finger_register_title)
                .setMessage(R.string.finger_register_message)
                .setPositiveButton(R.string.finger_enable, (d, w) -> {
                    if (listener != null) listener.enableFinger();
                })
                .setNegativeButton(R.string.finger_not_now, (d, w) -> {
                    if (listener != null) listener.onNotRightNow();
                })
                .create();
    }

    public interface RegisterFingerListener {
        void enableFinger();

        void onNotRightNow();
    }
}
