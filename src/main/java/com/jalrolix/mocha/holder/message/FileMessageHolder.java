/*
 * Fills a file bubble with its file name and an open or download label. The label depends on
 * whether the file path points at an existing file.
 */
package com.jalrolix.mocha.holder.message;

import android.content.Context;
import android.text.TextUtils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.listeners.MessageInteractionListener;

import java.io.File;

/** A file: its name, and whether it is on the device yet; a tap opens it or downloads it. */
public class FileMessageHolder extends BaseMessageHolder {

    public FileMessageHolder(Context context, MessageInteractionListener listener) {
        super(context, listener);
    }

    private static boolean isOnDevice(ReengMessage message) {
        // An empty or null path counts as not on the device, without checking the file system.
        return !TextUtils.isEmpty(message.getFilePath()) && new File(message.getFilePath()).exists();
    }

    @Override
    protected void fillContent(ReengMessage message) {
        showTitle(message.getFileName());
        showContent(mContext.getString(isOnDevice(message) ? R.string.chat_file_open : R.string.chat_file_download));
    }

    @Override
    protected void onBubbleClick(ReengMessage message) {
        // Checked again at tap time, so a file downloaded after binding opens. The flag passed is
        // true when a download is needed.
        if (mListener != null) mListener.fileContentClickCallBack(message, !isOnDevice(message));
    }
}
