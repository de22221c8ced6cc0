/*
 * Axis line and grid switches and the force flag are ignored here, unlike MPAndroidChart.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Stand-in for MPAndroidChart's axis: its range, label count and label formatter. */
public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter valueFormatter;
    protected float axisMinimum;
    protected float axisMaximum;
    protected int labelCount = 6;
    protected boolean drawLabels = true;

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }
}
