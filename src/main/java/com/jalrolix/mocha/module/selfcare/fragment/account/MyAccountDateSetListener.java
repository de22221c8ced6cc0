/*
 * Date-picker callback for SCMyAccountInfoFragment: when a date is chosen it first dismisses the
 * fragment's mDatePickerDialog, then passes the year, zero-based month and day to onMyDateSet,
 * which writes the birthday field.
 */
package com.jalrolix.mocha.module.selfcare.fragment.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class MyAccountDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SCMyAccountInfoFragment fragment;

    public MyAccountDateSetListener(SCMyAccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        fragment.mDatePickerDialog.dismiss();
        fragment.onMyDateSet(year, month, day);
    }
}
