/*
 * Adapter view holder for native ad rows; it keeps only the view, and bindData changes nothing.
 */
package com.jalrolix.mocha.helper.ads;

import android.view.View;

import com.jalrolix.mocha.adapter.BaseAdapter;

public class AdsNativeHolder extends BaseAdapter.ViewHolder {

    public AdsNativeHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(Object item, int position) {

    }
}
