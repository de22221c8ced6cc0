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

    /** A call (video or voice) to the thread's number: the calling service is not here, so its chat opens. */
    public void handleStartCall(ThreadMessage threadMessage, android.app.Activity activity, boolean isVideo,
                                boolean isFromHistory, boolean isOutgoing) {
        if (activity instanceof BaseSlidingFragmentActivity) {
            NavigateActivityHelper.navigateToChatDetail((BaseSlidingFragmentActivity) activity, threadMessage);
        }
    }

    /**
     * A number tapped in a message: its actions (call, video call, copy) in a menu; the choice goes to the
     * listener with the number as its entry (menu ids 237 call, 238 video call, 102 copy).
     */
    public void checkAndStartCallContact(BaseSlidingFragmentActivity activity, androidx.fragment.app.FragmentManager fm,
                                         int type, com.jalrolix.mocha.listeners.ClickListener.IconListener listener,
                                         String number) {
        int[] ids = {237, 238, 102};
        String[] labels = {activity.getString(com.jalrolix.mocha.app.R.string.smart_text_call),
                activity.getString(com.jalrolix.mocha.app.R.string.smart_text_video_call),
                activity.getString(com.jalrolix.mocha.app.R.string.smart_text_copy)};
        new android.app.AlertDialog.Builder(activity)
                .setTitle(number)
                .setItems(labels, (dialog, which) -> listener.onIconClickListener(null, number, ids[which]))
                .show();
    }
}
