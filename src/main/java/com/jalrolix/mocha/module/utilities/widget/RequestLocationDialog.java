package com.jalrolix.mocha.module.utilities.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.utilities.helpers.Network;

/**
 * Tells why the network test can't run now: it needs the operator's mobile data (not Wi-Fi or a
 * VPN) and, for the place of the test, the location. Closing it hands on to onClose.
 */
public class RequestLocationDialog {
    private final AlertDialog dialog;

    public RequestLocationDialog(Context context, boolean locationEnable, boolean ipPublic, Network network, Runnable onClose) {
        StringBuilder message = new StringBuilder();
        if (!network.isMobileNetwork() || !ipPublic) message.append(context.getString(R.string.network_test_need_mobile_data));
        if (!locationEnable) {
            if (message.length() > 0) message.append("\n");
            message.append(context.getString(R.string.label_location_permission_disabled_desc));
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.network_test_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(d -> onClose.run())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
