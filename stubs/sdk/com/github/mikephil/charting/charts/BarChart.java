/*
 * Draws only the first data set's bars, scaled to the left axis maximum; the zoom, shadow, grid
 * and fit setters do nothing here, unlike MPAndroidChart, which acts on them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart's bar chart (the library is not served here): draws the first data
 * set's bars up to the left axis maximum, each with its value through the set's formatter and its
 * x label through the x axis formatter; a tap on a bar hands its entry to the selection listener.
 */
public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private OnChartValueSelectedListener listener;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Redraws at once, unlike MPAndroidChart, which animates the bars over the given time.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    private IBarDataSet set() {
        return data == null || data.getDataSetCount() == 0 ? null : data.getDataSetByIndex(0);
    }

    /** The bar's slot: the width split evenly between the entries, in their order. */
    private int slotAt(float x) {
        IBarDataSet set = set();
        if (set == null || set.getEntryCount() == 0 || getWidth() == 0) return -1;
        int slot = (int) (x * set.getEntryCount() / getWidth());
        return slot >= 0 && slot < set.getEntryCount() ? slot : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        IBarDataSet set = set();
        if (set == null || set.getEntryCount() == 0) return;
        float max = axisLeft.getAxisMaximum() > 0 ? axisLeft.getAxisMaximum() : 1f;
        float slot = getWidth() / (float) set.getEntryCount();
        float bottom = getHeight() - 40f;
        paint.setTextSize(24f);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float top = bottom - bottom * Math.min(1f, e.getY() / max);
            paint.setColor(set.getColor());
            canvas.drawRect(slot * i + slot / 4, top, slot * (i + 1) - slot / 4, bottom, paint);
            canvas.drawText(set.getValueFormatter() == null ? String.valueOf(e.getY()) : set.getValueFormatter().getFormattedValue(e.getY()),
                    slot * i + slot / 4, Math.max(24f, top - 6f), paint);
            if (xAxis.getValueFormatter() != null) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX()), slot * i + slot / 4, getHeight() - 8f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        // The bar is found from an even split of the view width, not from the drawn bars: with 4
        // entries on 400 px, x = 250 gives 250 × 4 / 400 = slot 2.
        int slot = slotAt(event.getX());
        if (listener != null) {
            if (slot < 0) {
                listener.onNothingSelected();
            } else {
                Entry e = set().getEntryForIndex(slot);
                listener.onValueSelected(e, new Highlight(e.getX(), e.getY(), 0));
            }
        }
        return true;
    }
}
