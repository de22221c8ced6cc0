package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;

/**
 * Recommended-package row of the home feed over a plain layout; it shows no data of its own yet.
 */
public class BoxPackageHomeHolder extends BaseAdapter.ViewHolder {

    public BoxPackageHomeHolder(@NonNull View view, com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, com.jalrolix.mocha.module.selfcare.event.AbsInterface.OnPackageHeaderListener listener) {
        super(view);
    }
}
