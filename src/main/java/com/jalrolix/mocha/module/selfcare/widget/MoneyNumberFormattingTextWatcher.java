/*
 * A TextWatcher that rewrites an EditText's content as an integer with comma grouping after each
 * change and keeps the cursor at the end.
 */
package com.jalrolix.mocha.module.selfcare.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * class work like watcher of edit text.
 */
public class MoneyNumberFormattingTextWatcher implements TextWatcher {
    private EditText editText;
    private String current;
    private final int maxLength;

    /**
     * Constructor
     *
     * @param editText  instance of editText
     * @param maxLength max length for edit text
     */
    public MoneyNumberFormattingTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public synchronized void afterTextChanged(Editable editable) {
        if (!editable.toString().equals(current)) {
            // The watcher is removed while setText runs because setText would call
            // afterTextChanged on this same watcher again; it is added back afterwards.
            editText.removeTextChangedListener(this);
            String cleanString = editable.toString().replaceAll("[$,.]", "");
            // Trace: typing "12345" parses to 12345 and formats as "12,345"; clearing the field
            // parses "" as 0, so the text becomes "0".
            NumberFormat format = NumberFormat.getIntegerInstance(new Locale("en", "EN"));
            long parsed;
            try {
                parsed = Long.parseLong(cleanString);
            } catch (NumberFormatException e) {
                parsed = 0;
            }
            String formattedValue = format.format(parsed);
            // A formatted result longer than maxLength is not written, so the text stays as typed
            // and the cursor is not moved.
            if (formattedValue.length() <= maxLength) {
                editText.setText(formattedValue.toCharArray(), 0, formattedValue.length());
                editText.setSelection(formattedValue.length());
            }
            editText.addTextChangedListener(this);
        }
    }
}
