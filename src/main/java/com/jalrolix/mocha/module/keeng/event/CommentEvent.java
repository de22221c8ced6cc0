/*
 * Holds one action URL for a comment, readable and replaceable through its getter and setter.
 * toString renders the fields as JSON by reflection.
 */
package com.jalrolix.mocha.module.keeng.event;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CommentEvent {
    private String urlAction;

    public CommentEvent(String urlAction) {
        this.urlAction = urlAction;
    }

    public String getUrlAction() {
        return urlAction;
    }

    public void setUrlAction(String urlAction) {
        this.urlAction = urlAction;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.JSON_STYLE);
    }
}
