/*
 * Fills a song bubble with a fixed song title and the message content, and passes taps to the
 * listener's play-music callback.
 */
package com.jalrolix.mocha.holder.message;

import android.content.Context;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.listeners.MessageInteractionListener;

/** A shared song: its name (the content); a tap plays it from its link. */
public class SongMessageHolder extends BaseMessageHolder {

    public SongMessageHolder(Context context, MessageInteractionListener listener) {
        super(context, listener);
    }

    @Override
    protected void fillContent(ReengMessage message) {
        showTitle(mContext.getString(R.string.chat_song));
        showContent(message.getContent());
    }

    @Override
    protected void onBubbleClick(ReengMessage message) {
        // When the holder was made without a listener, a tap does nothing.
        if (mListener != null) mListener.onTryPlayMusicClick(message);
    }
}
