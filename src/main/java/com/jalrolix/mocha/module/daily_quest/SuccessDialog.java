/*
 * Shows a title-less dialog with the claimed points formatted into a localized string, dismissed
 * by its OK button.
 */
package com.jalrolix.mocha.module.daily_quest;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.TextHelper;

/**
 * Tells the points a claim has won; OK closes it.
 */
public class SuccessDialog extends Dialog {
    /**
     * Fixed at construction and only formatted when the dialog is first created.
     */
    private final int amount;

    public SuccessDialog(Context context, int amount) {
        super(context);
        this.amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as window features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_quest_success);
        ((TextView) findViewById(R.id.tvQuestAmount)).setText(getContext().getString(R.string.quest_claim_success,
                TextHelper.formatTextDecember2(amount)));
        findViewById(R.id.btnQuestOk).setOnClickListener(v -> dismiss());
    }
}
