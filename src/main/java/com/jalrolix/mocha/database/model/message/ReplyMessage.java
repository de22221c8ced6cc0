/*
 * Carries the fields of a quoted message inside a reply as a serializable bean: plain getters and
 * setters with no checks, every field null until it is set.
 */
package com.jalrolix.mocha.database.model.message;

import java.io.Serializable;

/** The quoted message that a reply carries: whose it was (member), its packet id and its text or media. */
public class ReplyMessage implements Serializable {
    /**
     * The packet id identifies the quoted message, unlike the database ids that threads use.
     */
    private String msgId;
    private String member;
    private String body;
    private String bodyTag;
    private String tag;
    private String imgLink;
    private String linkFile;
    private String filePath;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBodyTag() {
        return bodyTag;
    }

    public void setBodyTag(String bodyTag) {
        this.bodyTag = bodyTag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getLinkFile() {
        return linkFile;
    }

    public void setLinkFile(String linkFile) {
        this.linkFile = linkFile;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The kind of the message answered (text, image or shared video). */
    private org.jivesoftware.smack.packet.ReengMessagePacket.SubType subType;

    public org.jivesoftware.smack.packet.ReengMessagePacket.SubType getSubType() {
        return subType;
    }

    /**
     * Stores the enum constant given, null included.
     */
    public void setSubType(org.jivesoftware.smack.packet.ReengMessagePacket.SubType subType) {
        this.subType = subType;
    }
}
