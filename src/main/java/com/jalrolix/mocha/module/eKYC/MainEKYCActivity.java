package com.jalrolix.mocha.module.eKYC;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * The identity check (eKYC). Its steps are not in this build: the screen opens empty.
 */
public class MainEKYCActivity extends BaseSlidingFragmentActivity {
}
