/*
 * Holds an action URL together with a boolean like flag, and both can be changed after
 * construction. toString uses reflection to print every field, including isLike, in JSON style.
 */
package com.jalrolix.mocha.module.keeng.event;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LikeEvent {

    private String urlAction;
    private boolean isLike;

    public LikeEvent(String urlAction, boolean isLike) {
        this.urlAction = urlAction;
        this.isLike = isLike;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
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
