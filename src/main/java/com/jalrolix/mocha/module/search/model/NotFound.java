package com.jalrolix.mocha.module.search.model;

import java.io.Serializable;

/** A box telling that the chosen kind (type: the tab's id) found nothing for the key. */
public class NotFound implements Serializable {
    private final String title;
    private final String message;
    private final int type;

    public NotFound(String title, String message, int type) {
        this.title = title;
        this.message = message;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
