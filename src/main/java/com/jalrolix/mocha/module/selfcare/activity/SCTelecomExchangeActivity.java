package com.jalrolix.mocha.module.selfcare.activity;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Exchanging loyalty points for telecom rewards (SC_POSITION: the tab). Its lists are not in this
 * build: the screen opens empty.
 */
public class SCTelecomExchangeActivity extends BaseSlidingFragmentActivity {
}
