package com.jalrolix.mocha.module.gamezone.model;

import java.io.Serializable;

/**
 * A game of the home screen's game section, read from the home API's JSON.
 */
public class GameAppModel implements Serializable {

    /** 0: plain, 1: top (crown), 2: hot (fire). */
    public int type;
    private String name;
    private String iconUrl;
    private boolean isNew;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isNew() {
        return isNew;
    }

    private String id;
    private String deepLink;
    private boolean maintain;

    public String getAppId() {
        return id;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public boolean isMaintain() {
        return maintain;
    }
}
