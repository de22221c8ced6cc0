package com.jalrolix.mocha.module.livestream_ringme;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The parent must use a LinearLayoutManager, because the cast below fails otherwise.
 */
public class LinearLayoutManagerItemDecoration extends RecyclerView.ItemDecoration {
    int between;
    int edge;

    public LinearLayoutManagerItemDecoration(int between, int edge) {
        this.between = between;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) parent.getLayoutManager());
        final int itemPosition = parent.getChildAdapterPosition(view);
        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            // Each item adds space only on its trailing side, so gaps are not doubled. With
            // between=16, edge=16 and 3 items: the first gets left 16 and right 16, the middle
            // gets right 16, and the last gets right 16. A single item takes this first branch
            // and gets the edge on both sides.
            if (itemPosition == 0) {
                //first item
                outRect.left = edge;
                outRect.right = itemPosition == parent.getAdapter().getItemCount() - 1 ? edge : between;
            } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                //last item
                outRect.right = edge;
            } else {
                outRect.right = between;
            }
        } else {
            // The vertical case mirrors the horizontal one, using top and bottom.
            if (itemPosition == 0) {
                //first item
                outRect.top = edge;
                outRect.bottom = itemPosition == parent.getAdapter().getItemCount() - 1 ? edge : between;
            } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                //last item
                outRect.bottom = edge;
            } else {
                outRect.bottom = between;
            }
        }
    }
}
