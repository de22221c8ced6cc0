/*
 * These setters store nothing here, unlike MPAndroidChart's.
 */
package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's y axis. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public void setSpaceTop(float percent) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
    }

    public void setPosition(YAxisLabelPosition position) {
    }
}
