package com.jalrolix.mocha.module.tab_home.model;

import java.io.Serializable;

/**
 * An announcement of the home ticker, read from the home API's JSON. English texts and their
 * Myanmar copies (the Mm fields); a tap opens the link by typeAnnouncement ("URL" or "DEEP_LINK").
 * A public-chat line (isPublicChat) opens the public chat instead.
 */
public class AnnouncementDetail implements Serializable {
    private String content;
    public String contentMm;
    private String buttonName;
    public String buttonNameMm;
    private String link;
    private String typeAnnouncement;
    private String rankCode;
    private boolean isPublicChat;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getLink() {
        return link;
    }

    public String getTypeAnnouncement() {
        return typeAnnouncement;
    }

    public String getRankCode() {
        return rankCode;
    }

    public void setRankCode(String rankCode) {
        this.rankCode = rankCode;
    }

    public boolean isPublicChat() {
        return isPublicChat;
    }

    public void setPublicChat(boolean publicChat) {
        isPublicChat = publicChat;
    }
}
