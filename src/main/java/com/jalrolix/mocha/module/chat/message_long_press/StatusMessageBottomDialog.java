/*
 * A bottom sheet whose whole view is one TextView: newInstance puts the message in the arguments
 * as a Serializable, and onCreateView reads it back to fill a formatted string with the message's
 * date, its hour and a word for its status.
 */
package com.jalrolix.mocha.module.chat.message_long_press;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.helper.TimeHelper;

/**
 * A message's status from its long-press menu: when it was sent and whether it went out.
 */
public class StatusMessageBottomDialog extends BottomSheetDialogFragment {
    private static final String KEY_MESSAGE = "message";

    public static StatusMessageBottomDialog newInstance(ReengMessage message) {
        StatusMessageBottomDialog dialog = new StatusMessageBottomDialog();
        Bundle args = new Bundle();
        // Keeping the message in the arguments lets the framework rebuild the sheet with the same
        // message after recreation.
        args.putSerializable(KEY_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // These values are raw pixels, not dp, so the padding looks different on screens of
        // different density.
        text.setPadding(48, 48, 48, 48);
        // requireArguments throws if the sheet was created without arguments rather than through
        // newInstance.
        ReengMessage message = (ReengMessage) requireArguments().getSerializable(KEY_MESSAGE);
        // With no message, the sheet shows an empty text view.
        if (message != null) {
            // STATUS_SENDING maps to the sending text, STATUS_RECEIVED to the received text, and
            // any other status value to the sent text.
            text.setText(getString(R.string.message_status_detail,
                    TimeHelper.formatSeparatorTimeOfMessage(message.getTime(), getResources()),
                    TimeHelper.getHourOfMessage(message.getTime()),
                    getString(message.getStatus() == ReengMessageConstant.STATUS_SENDING
                            ? R.string.message_status_sending : message.getStatus() == ReengMessageConstant.STATUS_RECEIVED
                            ? R.string.message_status_received : R.string.message_status_sent)));
        }
        return text;
    }
}
