/*
 * Shows a one-button alert naming the rank reached. newInstance stores the rank in the fragment
 * arguments under "rank", and onCreateDialog reads it back, so the rank survives the fragment
 * being recreated.
 */
package com.jalrolix.mocha.module.selfcare.fragment.topup;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCNewRank;

/** Tells the user of the loyalty rank they reached. */
public class SCDialogNewRank extends DialogFragment {
    public static SCDialogNewRank newInstance(SCNewRank rank) {
        SCDialogNewRank dialog = new SCDialogNewRank();
        Bundle args = new Bundle();
        args.putSerializable("rank", rank);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing rank leaves the name in the message empty instead of failing. requireArguments
        // throws if the dialog was built without newInstance.
        SCNewRank rank = (SCNewRank) requireArguments().getSerializable("rank");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sc_new_rank_title)
                .setMessage(getString(R.string.sc_new_rank_message, rank == null ? "" : rank.getCurrentRankName()))
                .setPositiveButton(R.string.close, null)
                .create();
    }
}
