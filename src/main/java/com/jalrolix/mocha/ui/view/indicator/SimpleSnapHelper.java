package com.jalrolix.mocha.ui.view.indicator;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list one page at a time and lights the indicator's dot of the page it snaps
 * to (after a fling, or when a drag comes to rest).
 */
public class SimpleSnapHelper extends PagerSnapHelper {
    private final OverflowPagerIndicator indicator;

    public SimpleSnapHelper(OverflowPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (position != RecyclerView.NO_POSITION) indicator.onPageSelected(position);
        return position;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View view = super.findSnapView(layoutManager);
        if (view != null) indicator.onPageSelected(layoutManager.getPosition(view));
        return view;
    }
}
