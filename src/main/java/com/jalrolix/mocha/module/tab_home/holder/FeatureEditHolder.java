/*
 * Binds one library category through FeatureGroupHolder with pin set to false; the category's
 * title and apps come from each bind.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.app.Activity;
import android.view.View;

import com.jalrolix.mocha.module.tab_home.adapter.GroupItemEditAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

/** A category of the app library. */
public class FeatureEditHolder extends FeatureGroupHolder {
    public FeatureEditHolder(View itemView, Activity activity, TabHomeListener.OnAdapterClick listener,
                             GroupItemEditAdapter adapter, boolean showEdit) {
        super(itemView, activity, listener, false);
    }
}
