/*
 * Fills a location bubble with a fixed title, then the content, file path and image link joined as
 * text. Taps go to the share-location callback.
 */
package com.jalrolix.mocha.holder.message;

import android.content.Context;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.listeners.MessageInteractionListener;

/** A shared location: its address (the content), latitude (the file path) and longitude (the image link). */
public class LocationMessageHolder extends BaseMessageHolder {

    public LocationMessageHolder(Context context, MessageInteractionListener listener) {
        super(context, listener);
    }

    @Override
    protected void fillContent(ReengMessage message) {
        showTitle(mContext.getString(R.string.chat_location));
        // Content "Main St", path "21.0" and link "105.8" give two lines, "Main St" and "21.0,
        // 105.8". A null part prints as "null".
        showContent(message.getContent() + "\n" + message.getFilePath() + ", " + message.getImageUrl());
    }

    @Override
    protected void onBubbleClick(ReengMessage message) {
        if (mListener != null) mListener.shareLocationClickCallBack(message);
    }
}
