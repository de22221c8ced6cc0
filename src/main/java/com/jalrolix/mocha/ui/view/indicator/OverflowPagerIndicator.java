/*
 * Draws a row of dots for a RecyclerView's items. attachToRecyclerView registers an observer that
 * recounts on data changes, and onPageSelected moves the lit dot and slides the window. onMeasure
 * and onDraw size and paint at most MAX_DOTS dots, starting at page first. updateCount clamps
 * first and selected again after each count change.
 */
package com.jalrolix.mocha.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;

/**
 * A row of dots, one per page of a RecyclerView, the selected one lit. With more pages than
 * MAX_DOTS it shows a window of MAX_DOTS dots that moves along with the selection.
 */
public class OverflowPagerIndicator extends View {
    private static final int MAX_DOTS = 9;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Six dp in pixels. Each dot sits in a cell twice this wide and high.
     */
    private final float dotSize;
    private int count;
    private int selected;
    /**
     * The page shown by the leftmost dot; the window covers first to first + MAX_DOTS - 1.
     */
    private int first;
    private RecyclerView recyclerView;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateCount();
        }
    };

    public OverflowPagerIndicator(Context context) {
        this(context, null);
    }

    public OverflowPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 6 * getResources().getDisplayMetrics().density;
    }

    /** Counts the pages of the recycler's adapter, now and whenever its data change. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // The observer leaves the previous adapter. Only the adapter present at attach time is
        // observed, so the recycler needs its adapter before this call.
        if (this.recyclerView != null && this.recyclerView.getAdapter() != null) {
            this.recyclerView.getAdapter().unregisterAdapterDataObserver(observer);
        }
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().registerAdapterDataObserver(observer);
        updateCount();
    }

    /** Lights the dot of page position. */
    public void onPageSelected(int position) {
        // With count 0, the min gives -1 and the max lifts it to 0. The window then slides just
        // far enough: with 20 pages, first 0 and position 12, first becomes 12 - 9 + 1 = 4,
        // showing pages 4 to 12.
        selected = Math.max(0, Math.min(position, count - 1));
        if (selected < first) first = selected;
        else if (selected >= first + MAX_DOTS) first = selected - MAX_DOTS + 1;
        invalidate();
    }

    private void updateCount() {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        count = adapter == null ? 0 : adapter.getItemCount();
        // Pulls the window back when pages go away: with 12 pages and first 5, first becomes 3.
        // With fewer than 9 pages the bound is negative, so first becomes 0.
        first = Math.max(0, Math.min(first, count - MAX_DOTS));
        onPageSelected(selected);
        // The width depends on the number of dots, so the view must be measured again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = Math.min(count, MAX_DOTS);
        int width = (int) (dots * dotSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (dotSize * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int dots = Math.min(count, MAX_DOTS);
        // The row is centred, and start is the x of the first dot's centre.
        float start = (getWidth() - dots * dotSize * 2) / 2f + dotSize;
        float cy = getHeight() / 2f;
        for (int i = 0; i < dots; i++) {
            boolean lit = first + i == selected;
            paint.setColor(ContextCompat.getColor(getContext(),
                    lit ? R.color.views_indicator_dot_selected : R.color.views_indicator_dot));
            canvas.drawCircle(start + i * dotSize * 2, cy, lit ? dotSize / 2 : dotSize / 3, paint);
        }
    }
}
