package com.jalrolix.mocha.module.auth.ui.finger;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalrolix.mocha.app.R;

/**
 * The OTP step of the fingerprint setup: the code the server sent by SMS. Confirm hands it on; the
 * dialog stays until the caller dismisses it (a wrong code leaves it open for another try).
 */
public class DialogOTPFinger extends DialogFragment {
    private ConfirmOtpListener listener;

    /** isSetup: setting the login up (not logging in); cancelable: whether a tap outside closes it. */
    public static DialogOTPFinger newInstance(boolean isSetup, boolean cancelable) {
        DialogOTPFinger dialog = new DialogOTPFinger();
        Bundle args = new Bundle();
        args.putBoolean("setup", isSetup);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setListener(ConfirmOtpListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        input.setId(R.id.edt_otp);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.finger_otp_hint);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.finger_otp_title)
                .setView(input)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, (d, w) -> {
                    if (listener != null) listener.confirmOtpListener(null, false);
                })
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String otp = input.getText().toString().trim();
            if (otp.isEmpty()) {
                input.setError(getString(R.string.finger_otp_hint));
            } else if (listener != null) {
                listener.confirmOtpListener(otp, true);
            }
        }));
        return dialog;
    }

    public interface ConfirmOtpListener {
        void confirmOtpListener(String otp, boolean isConfirm);
    }
}
