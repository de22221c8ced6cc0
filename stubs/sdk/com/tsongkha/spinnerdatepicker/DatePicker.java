// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker, which no registry here serves): day, month and
// year spinners (NumberPickers) kept between a minimum and a maximum date; the day follows the month's length.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends LinearLayout {
    private final NumberPicker day;
    private final NumberPicker month;
    private final NumberPicker year;
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();

    public DatePicker(Context context, boolean showDay) {
        super(context);
        setOrientation(HORIZONTAL);
        day = new NumberPicker(context);
        month = new NumberPicker(context);
        year = new NumberPicker(context);
        month.setMinValue(0);
        month.setMaxValue(11);
        month.setDisplayedValues(new java.text.DateFormatSymbols().getShortMonths());
        if (showDay) addView(day);
        addView(month);
        addView(year);
        NumberPicker.OnValueChangeListener change = (picker, oldValue, newValue) -> update(getYear(), getMonth(), getDayOfMonth());
        day.setOnValueChangedListener(change);
        month.setOnValueChangedListener(change);
        year.setOnValueChangedListener(change);
    }

    void setRange(Calendar minDate, Calendar maxDate) {
        min.setTimeInMillis(minDate.getTimeInMillis());
        max.setTimeInMillis(maxDate.getTimeInMillis());
        year.setMinValue(min.get(Calendar.YEAR));
        year.setMaxValue(max.get(Calendar.YEAR));
    }

    /** Shows the date, moved into the range and to a day the month has. */
    public void update(int y, int m, int d) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(y, m, 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(d, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (date.before(min)) date.setTimeInMillis(min.getTimeInMillis());
        if (date.after(max)) date.setTimeInMillis(max.getTimeInMillis());
        year.setValue(date.get(Calendar.YEAR));
        month.setValue(date.get(Calendar.MONTH));
        day.setMinValue(1);
        day.setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDayOfMonth() {
        return day.getValue();
    }
}
