package com.jalrolix.mocha.database.model.onmedia;

import java.io.Serializable;

/**
 * A contact tagged in a text: the tag as written in it ("@name"), the contact's name and number.
 */
public class TagMocha implements Serializable {
    private final String tagName;
    private final String name;
    private final String msisdn;

    public TagMocha(String tagName, String name, String msisdn) {
        this.tagName = tagName;
        this.name = name;
        this.msisdn = msisdn;
    }

    public String getTagName() {
        return tagName;
    }

    public String getName() {
        return name;
    }

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * A tap on a tagged contact.
     */
    public interface OnClickTag {
        void OnClickUser(String msisdn, String name);
    }
}
