package com.jalrolix.mocha.module.livestream_ringme;

import android.os.Bundle;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * The live streams (mytel://livestream): hosts LiveVideoRingMeFragment alone, shown at once.
 */
public class LiveVideoRingMeActivity extends BaseSlidingFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            LiveVideoRingMeFragment fragment = LiveVideoRingMeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // the list loads when its page shows, once the fragment's view is made
            getWindow().getDecorView().post(() -> fragment.setUserVisibleHint(true));
        }
    }
}
