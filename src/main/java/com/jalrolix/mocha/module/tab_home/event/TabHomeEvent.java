package com.jalrolix.mocha.module.tab_home.event;

import com.jalrolix.mocha.model.home.ItemMoreHome;

/**
 * Posted to the home tab: its tab was tapped again (scroll to top), the notification count
 * changed, or a home app was updated.
 */
public class TabHomeEvent {
    private boolean reselected;
    private boolean updateNotify;
    private ItemMoreHome itemMoreHomeUpdate;

    public boolean isReselected() {
        return reselected;
    }

    public void setReselected(boolean reselected) {
        this.reselected = reselected;
    }

    public boolean isUpdateNotify() {
        return updateNotify;
    }

    public void setUpdateNotify(boolean updateNotify) {
        this.updateNotify = updateNotify;
    }

    public ItemMoreHome getItemMoreHomeUpdate() {
        return itemMoreHomeUpdate;
    }

    public void setItemMoreHomeUpdate(ItemMoreHome itemMoreHomeUpdate) {
        this.itemMoreHomeUpdate = itemMoreHomeUpdate;
    }
}
