/*
 * Shows an alert whose positive button reports onSetting to the listener, which leaves opening the
 * system settings to the caller. Cancel has no handler and only closes the dialog.
 */
package com.jalrolix.mocha.module.auth.ui.finger;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalrolix.mocha.app.R;

/** The device has no fingerprint enrolled: offers its settings. */
public class DialogSettingFingerSystem extends DialogFragment {
    /**
     * Set by the caller; when it is null, the positive button does nothing beyond closing the
     * dialog.
     */
    private SettingFingerSystemListener listener;

    public static DialogSettingFingerSystem newInstance() {
        return new DialogSettingFingerSystem();
    }

    public void setListener(SettingFingerSystemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.finger_setting_title)
                .setMessage(R.string.finger_setting_message)
                .setPositiveButton(R.string.finger_setting_open, (d, w) -> {
                    if (listener != null) listener.onSetting();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public interface SettingFingerSystemListener {
        void onSetting();
    }
}
