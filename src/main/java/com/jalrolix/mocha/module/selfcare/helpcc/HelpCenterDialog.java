package com.jalrolix.mocha.module.selfcare.helpcc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.app.R;

/** The help center: call the hotline. */
public class HelpCenterDialog {
    private final AlertDialog dialog;

    public HelpCenterDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.help_center)
                .setMessage(R.string.help_center_hotline)
                .setPositiveButton(R.string.call, (d, w) -> activity.startActivity(
                        new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.help_center_hotline)))))
                .setNegativeButton(R.string.close, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
