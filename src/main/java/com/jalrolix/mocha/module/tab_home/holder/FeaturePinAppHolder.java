/*
 * Binds the pinned-apps group through FeatureGroupHolder with pin set to true, a flag handed to
 * each adapter it builds.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.app.Activity;
import android.view.View;

import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

/** The app library's pinned apps. */
public class FeaturePinAppHolder extends FeatureGroupHolder {
    public FeaturePinAppHolder(View itemView, Activity activity, TabHomeListener.OnAdapterClick listener, boolean showEdit) {
        super(itemView, activity, listener, true);
    }
}
