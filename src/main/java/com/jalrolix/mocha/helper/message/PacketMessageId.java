package com.jalrolix.mocha.helper.message;

import java.util.UUID;

/** Makes the packet id of a new message: unique, and telling the thread type and message type it was made for. */
public class PacketMessageId {
    private static final PacketMessageId mInstance = new PacketMessageId();

    public static PacketMessageId getInstance() {
        return mInstance;
    }

    public String genMessagePacketId(int threadType, String messageType) {
        return messageType + "-" + threadType + "-" + UUID.randomUUID().toString().replace("-", "");
    }
}
