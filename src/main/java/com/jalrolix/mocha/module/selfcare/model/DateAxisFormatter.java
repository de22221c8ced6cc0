package com.jalrolix.mocha.module.selfcare.model;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The usage chart's month labels: bars 1 to 4 are the four months before the current one, bar 4
 * the previous month.
 */
public class DateAxisFormatter extends ValueFormatter {
    private static final int MONTHS = 4;

    @Override
    public String getFormattedValue(float value) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -(MONTHS + 1 - (int) value));
        return new SimpleDateFormat("MM/yyyy", Locale.US).format(calendar.getTime());
    }
}
