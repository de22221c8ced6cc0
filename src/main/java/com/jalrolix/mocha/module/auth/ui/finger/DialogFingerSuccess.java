/*
 * Builds a one-button alert whose message and enable flag travel in the fragment arguments, so
 * both survive the dialog being recreated. The OK button passes that flag back through the
 * listener the caller set.
 */
package com.jalrolix.mocha.module.auth.ui.finger;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalrolix.mocha.app.R;

/** The fingerprint login is set up (or was already): its message; OK confirms. */
public class DialogFingerSuccess extends DialogFragment {
    /**
     * Held only in this field and not in the arguments; while it is null, OK just closes the
     * dialog.
     */
    private ConfirmFingerSuccessListener listener;

    /** enableFinger: whether OK turns the login on for this device (the caller's answer). */
    public static DialogFingerSuccess newInstance(boolean enableFinger, String message) {
        DialogFingerSuccess dialog = new DialogFingerSuccess();
        Bundle args = new Bundle();
        args.putBoolean("enable", enableFinger);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ConfirmFingerSuccessListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once, when the dialog is built; the OK lambda below captures this value.
        boolean enable = requireArguments().getBoolean("enable");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.finger_success_title)
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(R.string.ok, (d, w) -> {
                    if (listener != null) listener.confirmEnableSuccessFinger(enable);
                })
                .create();
    }

    public interface ConfirmFingerSuccessListener {
        void confirmEnableSuccessFinger(boolean enableFinger);
    }
}
