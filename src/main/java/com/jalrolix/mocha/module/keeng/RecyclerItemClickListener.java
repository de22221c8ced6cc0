/*
 * Drives a scrubbing index. Every touch event on the list is intercepted and mapped to the child
 * under the finger and its adapter position. Up or cancel ends the gesture through onCancel.
 */
package com.jalrolix.mocha.module.keeng;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows a finger over a list (the letter index): each move reports the row under the finger
 * (or -1 between rows), and lifting or cancelling the touch reports onCancel.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onTouchItem(View view, View childView, int position);

        void onCancel();
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        handle(view, e);
        // Returning true claims each gesture, so later events go to onTouchEvent and the list
        // neither scrolls nor lets its rows get the touch.
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        handle(view, e);
    }

    private void handle(RecyclerView view, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onCancel();
            return;
        }
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // getChildAdapterPosition can also return -1 (NO_POSITION), for example for a row being
        // removed, so -1 covers both cases.
        listener.onTouchItem(view, child, child == null ? -1 : view.getChildAdapterPosition(child));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
