package com.jalrolix.mocha.v5.home.base;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: the listener hears which button closed it.
 */
public class BaseDialogFragment extends DialogFragment {
    protected DialogListener selectListener;
    protected boolean cancelTouchOutside = true;

    public void setSelectListener(DialogListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCancelTouchOutSide(boolean cancelTouchOutside) {
        this.cancelTouchOutside = cancelTouchOutside;
    }

    public interface DialogListener {
        default void dialogRightClick(int value) {
            onPositive(value);
        }

        default void dialogLeftClick() {
            onNegative(null);
        }

        /** The same clicks under the names the public chat's listener uses. */
        default void onPositive(Object result) {
        }

        default void onNegative(Object result) {
        }
    }
}
