package com.jalrolix.mocha.module.selfcare.activity;

import android.os.Bundle;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;

/**
 * The self-care account screen: holds the account's screens (point history, MyShare OTP) in its
 * container. Changes of the account are posted as SCAccountEvent.
 */
public class SCAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_account);
    }

    /**
     * A change of the account, by its type.
     */
    public static class SCAccountEvent {
        private final int type;

        public SCAccountEvent(int type) {
            this.type = type;
        }

        public int getEvent() {
            return type;
        }
    }
}
