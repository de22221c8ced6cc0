package com.jalrolix.mocha.module.selfcare.helpcc.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Locale;

/**
 * A list laid out from the right in a right-to-left language, whatever the view's own direction.
 */
public class RTLLinearLayoutManager extends LinearLayoutManager {

    public RTLLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    protected boolean isLayoutRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
