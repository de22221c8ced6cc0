package com.jalrolix.mocha.activity;

import android.os.Bundle;

import com.jalrolix.mocha.app.R;

/**
 * The home screen, the app's launcher: its container holds the home tab.
 */
public class HomeActivity extends BaseSlidingFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
