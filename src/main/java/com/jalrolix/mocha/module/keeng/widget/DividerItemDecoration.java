/*
 * Draws a drawable as a divider after list items. getItemOffsets reserves the divider's intrinsic
 * size after each qualifying item, and onDraw paints the drawable into that strip. Both use
 * hasDivider to choose items and isVertical to choose the axis, so the reserved space and the
 * painted strip stay in step.
 */
package com.jalrolix.mocha.module.keeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list divider drawn from a drawable, between items (and after the last one unless
 * showLastDivider is false), along the list's orientation.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final boolean showLastDivider;

    public DividerItemDecoration(Context context, int drawableId) {
        this(context, drawableId, true);
    }

    public DividerItemDecoration(Context context, int drawableId, boolean showLastDivider) {
        divider = ContextCompat.getDrawable(context, drawableId);
        this.showLastDivider = showLastDivider;
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A layout manager that is not a LinearLayoutManager, or none at all, counts as vertical;
        // a GridLayoutManager is a LinearLayoutManager, so its orientation is read.
        return !(lm instanceof LinearLayoutManager) || ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A null drawable and views with no adapter position get nothing. With showLastDivider
        // false and 5 items, only positions 0 to 3 qualify; with no adapter, every item counts as
        // not last.
        return divider != null && position != RecyclerView.NO_POSITION
                && (showLastDivider || adapter == null || position < adapter.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) return;
        if (isVertical(parent)) outRect.bottom = divider.getIntrinsicHeight();
        else outRect.right = divider.getIntrinsicWidth();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            if (isVertical(parent)) {
                // The strip runs across the child's width, from its bottom edge down by the
                // intrinsic height, which is exactly the space getItemOffsets reserved.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.getIntrinsicHeight());
            } else {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
