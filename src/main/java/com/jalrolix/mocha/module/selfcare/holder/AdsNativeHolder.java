package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;

/**
 * The self-care home's native-ad row: the app's native-ad holder.
 */
public class AdsNativeHolder extends com.jalrolix.mocha.helper.ads.AdsNativeHolder {

    public AdsNativeHolder(View view) {
        super(view);
    }
}
