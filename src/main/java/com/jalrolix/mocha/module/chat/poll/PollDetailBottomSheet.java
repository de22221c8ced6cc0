/*
 * A bottom sheet whose only view is a TextView with a fixed not-available message, whatever bundle
 * newInstance is given.
 */
package com.jalrolix.mocha.module.chat.poll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrolix.mocha.app.R;

/** One poll of a group ("poll_detail_id"): the chat server here keeps no polls. */
public class PollDetailBottomSheet extends BottomSheetDialogFragment {

    public static PollDetailBottomSheet newInstance(Bundle bundle) {
        PollDetailBottomSheet sheet = new PollDetailBottomSheet();
        // The bundle is used as the arguments unchanged, so it is kept when the framework
        // recreates the sheet.
        sheet.setArguments(bundle);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout is inflated; the text view itself is the sheet's whole content.
        TextView text = new TextView(requireContext());
        text.setText(R.string.chat_group_not_available);
        return text;
    }
}
