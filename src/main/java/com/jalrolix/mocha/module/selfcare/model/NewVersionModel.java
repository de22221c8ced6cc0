package com.jalrolix.mocha.module.selfcare.model;

/**
 * A row of the release notes: type "title" or "content", and its text.
 */
public class NewVersionModel {
    private final String type;
    private final String content;

    public NewVersionModel(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
