package com.jalrolix.mocha.database.model.avno;

import java.io.Serializable;

/**
 * The follow-up after a package request: its text, its button label and the link the button opens.
 */
public class ConfirmFakeMO implements Serializable {
    private String desc;
    private String label;
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }


    public ConfirmFakeMO(String desc, String label, String url) {
        this.desc = desc;
        this.label = label;
        this.url = url;
    }
}
