/*
 * Holds one chat message. Some fields are saved and read back by ReengMessageDataSource: ids,
 * parties, content, type, direction, status, time, file path and name, direct link, image URL and
 * song id. Others are not written by messageValues: sender name and avatar, chat mode, file id,
 * video URI, playback state, forwarding and public-chat flags, tags, rank, gender and the reply. A
 * message loaded by getMessagesByThreadId therefore has those at their defaults. Everything is a
 * plain get/set pair except getListTagContent, which parses tagContent on each call.
 */
package com.jalrolix.mocha.database.model;

import com.jalrolix.mocha.database.constant.ReengMessageConstant;

import java.io.Serializable;

/**
 * A message of a chat thread, as the message table keeps it.
 */
public class ReengMessage implements Serializable {
    /**
     * 0 until insertReengMessage stores the row id (or -1 if the insert failed).
     * updateReengMessage matches the row by it.
     */
    private int id;
    /**
     * findMessageInDBByPacketId looks messages up by this value.
     */
    private String packetId;
    /**
     * The id of the thread row, which getMessagesByThreadId selects by.
     */
    private int threadId;
    private String sender;
    private String senderName;
    private String senderAvatar;
    private String receiver;
    private String content;
    /**
     * Defaults to text and send, so a message that never sets them is stored as such. Neither may
     * be null when saved, since messageValues calls name() on both.
     */
    private ReengMessageConstant.MessageType messageType = ReengMessageConstant.MessageType.text;
    private ReengMessageConstant.Direction direction = ReengMessageConstant.Direction.send;
    private int status;
    private int chatMode;
    /**
     * Stored in the time column and used as the first key of a thread's read order.
     */
    private long time;
    private String filePath;
    private String fileName;
    private String fileId;
    private String directLinkMedia;
    private String videoContentUri;
    private String imageUrl;
    private int songId;
    private int duration;
    private int progress;
    private boolean playing;
    private boolean forwardingMessage;
    private boolean publicChat;
    /**
     * A JSON array of tagged people, parsed by getListTagContent.
     */
    private String tagContent;
    private String rankCode;
    private int gender;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ReengMessageConstant.MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(ReengMessageConstant.MessageType messageType) {
        this.messageType = messageType;
    }

    public ReengMessageConstant.Direction getDirection() {
        return direction;
    }

    public void setDirection(ReengMessageConstant.Direction direction) {
        this.direction = direction;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChatMode() {
        return chatMode;
    }

    public void setChatMode(int chatMode) {
        this.chatMode = chatMode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getDirectLinkMedia() {
        return directLinkMedia;
    }

    public void setDirectLinkMedia(String directLinkMedia) {
        this.directLinkMedia = directLinkMedia;
    }

    public String getVideoContentUri() {
        return videoContentUri;
    }

    public void setVideoContentUri(String videoContentUri) {
        this.videoContentUri = videoContentUri;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isForwardingMessage() {
        return forwardingMessage;
    }

    public void setForwardingMessage(boolean forwardingMessage) {
        this.forwardingMessage = forwardingMessage;
    }

    public boolean isPublicChat() {
        return publicChat;
    }

    public void setPublicChat(boolean publicChat) {
        this.publicChat = publicChat;
    }

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public String getRankCode() {
        return rankCode;
    }

    public void setRankCode(String rankCode) {
        this.rankCode = rankCode;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    // ---- community comments ----
    private com.jalrolix.mocha.database.model.message.ReplyMessage replyMessage;

    /** The message this one answers, null when it answers none. */
    public com.jalrolix.mocha.database.model.message.ReplyMessage getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(com.jalrolix.mocha.database.model.message.ReplyMessage replyMessage) {
        this.replyMessage = replyMessage;
    }

    /** The people tagged in the text (tagContent, JSON); empty when none or unreadable. */
    public java.util.ArrayList<com.jalrolix.mocha.database.model.onmedia.TagMocha> getListTagContent() {
        java.util.ArrayList<com.jalrolix.mocha.database.model.onmedia.TagMocha> list = null;
        if (tagContent != null && !tagContent.isEmpty()) {
            try {
                // Gson builds a new list on each call, so editing the returned list leaves
                // tagContent unchanged. A malformed string such as "{" throws JsonSyntaxException,
                // a RuntimeException, which is swallowed and leaves list null.
                list = new com.google.gson.Gson().fromJson(tagContent,
                        new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.jalrolix.mocha.database.model.onmedia.TagMocha>>() {
                        }.getType());
            } catch (RuntimeException ignored) {
            }
        }
        // list is null in three cases: no tagContent, a parse failure, or the JSON text "null",
        // which Gson maps to null. Each gives an empty list, so callers never get null.
        return list == null ? new java.util.ArrayList<>() : list;
    }
}
