package com.github.mikephil.charting.formatter;

/** Stand-in for MPAndroidChart's value formatter: the text of a value or an axis label. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
