/*
 * View holder for an ad slot: the constructor looks up the R.id.layout_ads FrameLayout once,
 * getLayoutAds hands it out, and setElement binds nothing.
 */
package com.jalrolix.mocha.helper.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;

public class AdsHolder extends BaseViewHolder {
    private FrameLayout layout_ads;

    public AdsHolder(View view) {
        super(view);
        layout_ads = view.findViewById(R.id.layout_ads);
    }

    public FrameLayout getLayoutAds() {
        return layout_ads;
    }

    @Override
    public void setElement(Object obj) {

    }
}
