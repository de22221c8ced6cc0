package com.jalrolix.mocha.module.share;

import android.content.Intent;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Shares a link: the share popup hands it, as text, to the apps the device offers.
 */
public class ShareContentBusiness {
    private final BaseSlidingFragmentActivity activity;
    private final String content;
    private int typeSharing;

    public ShareContentBusiness(BaseSlidingFragmentActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    /** A chat message to pass on: its text, or its media's link. */
    public ShareContentBusiness(BaseSlidingFragmentActivity activity, com.jalrolix.mocha.database.model.ReengMessage message) {
        this(activity, message == null ? "" : android.text.TextUtils.isEmpty(message.getContent())
                ? message.getDirectLinkMedia() : message.getContent());
    }

    public int getTypeSharing() {
        return typeSharing;
    }

    public void setTypeSharing(int typeSharing) {
        this.typeSharing = typeSharing;
    }

    public void showPopupShareContent() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** Passes a message on to another app or person (the share chooser). */
    public void showPopupForwardMessage() {
        showPopupShareContent();
    }
}
