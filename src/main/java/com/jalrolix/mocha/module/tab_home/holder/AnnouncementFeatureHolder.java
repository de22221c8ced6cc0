/*
 * Binds and handles taps exactly as AnnouncementHolder does and adds nothing of its own; only the
 * view it is given can differ.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.app.Activity;
import android.view.View;

import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

/** The first, highlighted announcement of a list. */
public class AnnouncementFeatureHolder extends AnnouncementHolder {
    public AnnouncementFeatureHolder(View itemView, Activity activity, TabHomeListener.OnAdapterClick listener) {
        super(itemView, activity, listener);
    }
}
