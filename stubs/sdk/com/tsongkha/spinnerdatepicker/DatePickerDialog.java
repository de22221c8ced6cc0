// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker, which no registry here serves): a dialog holding the
// spinners; its OK button hands the picked date (month from 0) to the callback.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DatePickerDialog extends AlertDialog {
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker picker;

    DatePickerDialog(Context context, int theme, DatePicker picker, OnDateSetListener callback, boolean showTitle) {
        super(context);
        this.picker = picker;
        setView(picker);
        if (showTitle) setTitle(android.R.string.untitled);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (callback != null) callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface dialog, int which) -> cancel());
    }

    public DatePicker getDatePicker() {
        return picker;
    }
}
