/*
 * A numeric text field whose text is reformatted with thousands separators as it changes and whose
 * value can be read back as a plain number through getMoney().
 */
package com.jalrolix.mocha.module.selfcare.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class MoneyInputEditText extends TextInputEditText {

    /**
     * The limit counts separators: the length filter and the watcher both apply it to formatted
     * text, so 999,999 is the largest value that fits, since 1,000,000 would need 9 characters.
     */
    private final int MAX_LENGTH = 7;
    private Context context;
    private static Typeface mTypeface;


    public MoneyInputEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public MoneyInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public MoneyInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * init view
     */
    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new MoneyNumberFormattingTextWatcher(this, MAX_LENGTH));
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }

    /**
     * Get money only number
     *
     * @return only money without format
     */
    public Long getMoney() {
        // Strips $, commas and dots before parsing, so "123,456" gives 123456 and a typed dot
        // joins the digits around it; empty or unparsable text yields 0, never null.
        String cleanString = super.getText().toString().replaceAll("[$,.]", "");
        long parsed;
        try {
            parsed = Long.parseLong(cleanString);
        } catch (NumberFormatException e) {
            parsed = 0;
        }
        return parsed;
    }
}
