package com.jalrolix.mocha.database.model.message;

import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.message.PacketMessageId;

/**
 * A video this account sends to a thread: the file on this device, its length in seconds, name and size,
 * the media store's address of it (for the thumbnail), a new packet id, sent now.
 */
public class SoloShareVideoMessage extends ReengMessage {
    public SoloShareVideoMessage(ThreadMessage thread, String sender, String receiver, String filePath,
                                 int duration, String fileName, long fileSize, String videoContentUri,
                                 String imageUrl) {
        setMessageType(ReengMessageConstant.MessageType.shareVideo);
        setDirection(ReengMessageConstant.Direction.send);
        setSender(sender);
        setReceiver(receiver);
        setFilePath(filePath);
        setDuration(duration);
        setFileName(fileName);
        setVideoContentUri(videoContentUri);
        setImageUrl(imageUrl);
        int threadType = thread == null ? 0 : thread.getThreadType();
        if (thread != null) setThreadId(thread.getId());
        setPacketId(PacketMessageId.getInstance().genMessagePacketId(threadType, getMessageType().toString()));
        setTime(System.currentTimeMillis());
        setStatus(ReengMessageConstant.STATUS_SENDING);
    }
}
