package com.jalrolix.mocha.module.selfcare;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * The host of the self-care screens, picked by the TYPE extra (with DATA, an SCBundle or the item
 * shown). The screens it hosts come with their own jobs; until then it opens empty.
 */
public class TabSelfCareActivity extends BaseSlidingFragmentActivity {
}
