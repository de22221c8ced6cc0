package com.jalrolix.mocha.module.selfcare.ftth;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.module.selfcare.ftth.dialog.DialogInviteLinkAccountFTTH2;

/**
 * The home internet (FTTH) service of the self-care home. Its account screens are not in this
 * build: a tap offers to link an FTTH account.
 */
public class FTTHManager {
    private static final FTTHManager INSTANCE = new FTTHManager();

    public static FTTHManager getInstance() {
        return INSTANCE;
    }

    public void clickFtthHomeFunc(BaseSlidingFragmentActivity activity) {
        new DialogInviteLinkAccountFTTH2(activity, null).show();
    }
}
