// Stand-in for AndroidSwipeLayout (com.daimajia.swipe, which no registry here serves): a row whose top (last) child
// slides left under a horizontal drag, or open(), to show the view behind it (the first child); close() slides it back.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    public interface OpenListener {
        void onOpen(SwipeLayout layout);
    }

    private float downX;
    private boolean dragging;
    private boolean open;
    private OpenListener openListener;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenListener(OpenListener listener) {
        openListener = listener;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int dragDistance() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Sets the offset at once with no animation, unlike the library's open(), which slides the
     * surface over.
     */
    public void open() {
        open = true;
        surface().setTranslationX(-dragDistance());
        if (openListener != null) openListener.onOpen(this);
    }

    public void close() {
        open = false;
        if (getChildCount() > 0) surface().setTranslationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float start = open ? -dragDistance() : 0;
        // Clamping between minus the back view's width and 0 allows only a leftward reveal,
        // whereas the library also offers other drag edges.
        float x = Math.max(-dragDistance(), Math.min(0, start + ev.getX() - downX));
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            surface().setTranslationX(x);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (x < -dragDistance() / 2f) open();
            else close();
        }
        return true;
    }
}
