package com.jalrolix.mocha.module.utilities.helpers;

import android.content.Context;

import com.jalrolix.mocha.helper.NetworkHelper;

/** The connection the device is on now. */
public class Network {
    private final Context context;

    public Network(Context context) {
        this.context = context;
    }

    /** True on mobile data (not Wi-Fi, not offline). */
    public boolean isMobileNetwork() {
        return NetworkHelper.checkTypeConnection(context) == 0;
    }
}
