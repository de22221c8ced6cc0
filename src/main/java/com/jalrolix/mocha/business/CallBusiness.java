package com.jalrolix.mocha.business;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.database.model.StrangerMusic;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.NavigateActivityHelper;

/**
 * Calls. The calling service (its SDK) is not in this build: a confide call with a stranger opens
 * the chat with them instead.
 */
public class CallBusiness {
    public void handleStartStrangerConfide(ThreadMessage threadMessage, BaseSlidingFragmentActivity activity, StrangerMusic strangerMusic) {
        NavigateActivityHelper.navigateToChatDetail(activity, threadMessage);
    }
}
