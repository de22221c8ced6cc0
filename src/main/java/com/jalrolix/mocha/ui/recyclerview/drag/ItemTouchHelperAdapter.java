package com.jalrolix.mocha.ui.recyclerview.drag;

/**
 * An adapter whose rows can be moved by dragging and dismissed by swiping.
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
