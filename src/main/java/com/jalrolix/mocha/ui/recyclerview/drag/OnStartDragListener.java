package com.jalrolix.mocha.ui.recyclerview.drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts dragging a row, e.g. when its handle is touched.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
