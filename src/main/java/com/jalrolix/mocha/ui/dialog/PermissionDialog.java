/*
 * Builds an alert listing the given permission names under the please-allow text. Allow hands the
 * stored goToSetting flag and request code back to the callback, which does the requesting or
 * opens settings; Cancel only closes.
 */
package com.jalrolix.mocha.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalrolix.mocha.app.R;

import java.util.ArrayList;

/**
 * Tells which permissions a feature needs after the user declined them; its button asks the caller to request them
 * again, or (goToSetting) to open the app's settings where they can be allowed.
 */
public class PermissionDialog extends DialogFragment {
    public static final String TAG = PermissionDialog.class.getSimpleName();
    private int mRequestCode;
    private boolean mGoToSetting;
    private ArrayList<String> mPermissions;
    /**
     * Set on the instance by newInstance, not kept in arguments, so a dialog the system recreates
     * has no list or callback and reports nothing.
     */
    private CallBack mCallBack;

    public interface CallBack {
        void onPermissionAllowClick(boolean goToSetting, int code);
    }

    public static PermissionDialog newInstance(int requestCode, boolean goToSetting, ArrayList<String> permissions, CallBack callBack) {
        PermissionDialog dialog = new PermissionDialog();
        dialog.mRequestCode = requestCode;
        dialog.mGoToSetting = goToSetting;
        dialog.mPermissions = permissions;
        dialog.mCallBack = callBack;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder names = new StringBuilder();
        if (mPermissions != null) {
            for (String permission : mPermissions) {
                // Only the part after the last dot is shown, e.g. "android.permission.CAMERA"
                // becomes "CAMERA"; a name without a dot shows whole.
                names.append("\n").append(permission.substring(permission.lastIndexOf('.') + 1));
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.permission)
                .setMessage(getString(R.string.please_allow_access) + names)
                .setPositiveButton(R.string.allow, (d, w) -> {
                    if (mCallBack != null) mCallBack.onPermissionAllowClick(mGoToSetting, mRequestCode);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
