/*
 * Shows a title-less dialog with the quest rules, which its OK button dismisses.
 */
package com.jalrolix.mocha.module.daily_quest;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.jalrolix.mocha.app.R;

/**
 * The rules of the daily quests; OK closes it.
 */
public class DialogInfoQuest extends Dialog {
    public DialogInfoQuest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView; Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info_quest);
        findViewById(R.id.btnQuestOk).setOnClickListener(v -> dismiss());
    }
}
