package com.jalrolix.mocha.module.selfcare.widget;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;

/**
 * The result of a self-care request: success or failure, with the server's message.
 */
public class DialogResultPAW extends AlertDialog {

    public DialogResultPAW(BaseSlidingFragmentActivity activity, boolean isSuccess, String message) {
        super(activity);
        setTitle(isSuccess ? R.string.sc_result_success : R.string.sc_result_fail);
        setMessage(message);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.close), (dialog, which) -> dismiss());
    }
}
