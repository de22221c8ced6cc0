package com.jalrolix.mocha.database.model.avno;

import java.io.Serializable;

/**
 * The follow-up that a confirmed package request offers: a text, a button label and the link
 * that the button opens.
 */
public class ConfirmFakeMO implements Serializable {
    private String desc;
    private String label;
    private String url;

    public ConfirmFakeMO(String desc, String label, String url) {
        this.desc = desc;
        this.label = label;
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
