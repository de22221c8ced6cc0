/*
 * Builds an outgoing image message for a thread, stamped with a fresh packet id, the current time
 * and the sending status.
 */
package com.jalrolix.mocha.database.model.message;

import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.message.PacketMessageId;

/**
 * A photo this account sends to a thread: the picture on this device, a new packet id, sent now.
 */
public class SoloSendImageMessage extends ReengMessage {
    public SoloSendImageMessage(ThreadMessage thread, String sender, String receiver, String imagePath) {
        setMessageType(ReengMessageConstant.MessageType.image);
        setDirection(ReengMessageConstant.Direction.send);
        setSender(sender);
        setReceiver(receiver);
        setFilePath(imagePath);
        // A null thread counts as type 0 for the packet id and leaves the thread id unset.
        int threadType = thread == null ? 0 : thread.getThreadType();
        if (thread != null) setThreadId(thread.getId());
        // The message type must already be set here, because its text feeds the packet id
        // generator.
        setPacketId(PacketMessageId.getInstance().genMessagePacketId(threadType, getMessageType().toString()));
        setTime(System.currentTimeMillis());
        // Every new photo starts in the sending state.
        setStatus(ReengMessageConstant.STATUS_SENDING);
    }
}
