/*
 * Adapter view holder for video ad rows: the constructor finds the R.id.layout_ads FrameLayout
 * once, and getLayoutAds hands it to the code that fills it.
 */
package com.jalrolix.mocha.helper.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;

public class AdsVideoHolder extends BaseAdapter.ViewHolder {

    private FrameLayout layout_ads;

    public AdsVideoHolder(View view) {
        super(view);
        layout_ads = view.findViewById(R.id.layout_ads);
    }

    public FrameLayout getLayoutAds() {
        return layout_ads;
    }

}
