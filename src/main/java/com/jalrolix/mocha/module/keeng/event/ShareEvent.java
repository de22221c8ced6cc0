/*
 * Holds the action URL of a share, with a getter and setter. toString is written by hand rather
 * than by reflection and prints the single field.
 */
package com.jalrolix.mocha.module.keeng.event;

public class ShareEvent {
    private String urlAction;

    public ShareEvent(String urlAction) {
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
        return "ShareEvent{" +
                "urlAction='" + urlAction +
                '}';
    }
}
