/*
 * Adds an 8 dp gap above every row except the first. Position 0 and views without an adapter
 * position (-1) get no offset.
 */
package com.jalrolix.mocha.module.tab_home.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.util.Utilities;

/**
 * The space between the home tab's rows.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = Utilities.dpToPx(8);
        }
    }
}
