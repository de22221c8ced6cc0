package com.jalrolix.mocha.model;

/**
 * The last message of the public chat, shown in the home ticker: its sender's name and rank,
 * its type ("text" or a sticker) and its text.
 */
public class LastMessagePublicChat {
    private String messageType;
    private String content;
    private UserInfo userInfo;

    public String getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private String name;
        private String rankCode;

        public String getName() {
            return name;
        }

        public String getRankCode() {
            return rankCode;
        }
    }
}
