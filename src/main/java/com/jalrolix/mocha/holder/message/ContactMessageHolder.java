/*
 * Fills a shared-contact bubble with the content as its title and the file name below it, and
 * passes bubble taps to the share-contact callback.
 */
package com.jalrolix.mocha.holder.message;

import android.content.Context;

import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.listeners.MessageInteractionListener;

/** A shared contact: its name (the content) and number (the file name). */
public class ContactMessageHolder extends BaseMessageHolder {

    public ContactMessageHolder(Context context, MessageInteractionListener listener) {
        super(context, listener);
    }

    @Override
    protected void fillContent(ReengMessage message) {
        showTitle(message.getContent());
        showContent(message.getFileName());
    }

    @Override
    protected void onBubbleClick(ReengMessage message) {
        // Without a listener, a tap does nothing.
        if (mListener != null) mListener.shareContactClickCallBack(message);
    }
}
