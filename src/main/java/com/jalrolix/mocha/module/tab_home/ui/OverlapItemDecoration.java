package com.jalrolix.mocha.module.tab_home.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays each item but the first over the one before it by the given width.
 */
public class OverlapItemDecoration extends RecyclerView.ItemDecoration {
    private final int overlap;

    public OverlapItemDecoration(int overlap) {
        this.overlap = overlap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = -overlap;
        }
    }
}
