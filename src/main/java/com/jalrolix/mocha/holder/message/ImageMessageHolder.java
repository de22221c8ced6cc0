/*
 * Shows a photo bubble through Glide, loading the local file when it exists and the direct media
 * link otherwise. Taps go to the image callback.
 */
package com.jalrolix.mocha.holder.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.listeners.MessageInteractionListener;

import java.io.File;

/** A photo: the local file when there is one, else its link on the server. */
public class ImageMessageHolder extends BaseMessageHolder {

    public ImageMessageHolder(Context context, MessageInteractionListener listener) {
        super(context, listener);
    }

    @Override
    protected void fillContent(ReengMessage message) {
        mImgContent.setVisibility(View.VISIBLE);
        String path = message.getFilePath();
        // A path that is empty, or that names a missing file, falls back to the link; for example,
        // a path whose file was deleted loads from the link.
        Object source = !TextUtils.isEmpty(path) && new File(path).exists() ? new File(path) : message.getDirectLinkMedia();
        Glide.with(mContext).load(source).into(mImgContent);
    }

    @Override
    protected void onBubbleClick(ReengMessage message) {
        if (mListener != null) mListener.imageContentClickCallBack(message);
    }
}
