/*
 * Declares far fewer methods than MPAndroidChart's interface.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** Stand-in for MPAndroidChart's bar data set interface. */
public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    ValueFormatter getValueFormatter();

    int getColor();
}
