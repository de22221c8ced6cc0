/*
 * Gives every grid tile the same 4 dp inset on all four sides, so two neighbouring tiles sit 8 dp
 * apart and the outer ones 4 dp from the edge.
 */
package com.jalrolix.mocha.module.selfcare;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.util.Utilities;

/**
 * Even spacing around the tiles of the self-care service grid.
 */
public class FeatureItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Converted on every call, so the gap follows the display density.
        int space = Utilities.dpToPx(4);
        outRect.set(space, space, space, space);
    }
}
