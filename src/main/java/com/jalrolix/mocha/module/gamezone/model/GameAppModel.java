package com.jalrolix.mocha.module.gamezone.model;

import java.io.Serializable;

/**
 * A game of the home screen's game section, read from the home API's JSON.
 */
public class GameAppModel implements Serializable {
    /** The place the home section gives the game (1 and 2: the large first two; 0: the rest). */
    public int type;
    private String id;
    private String name;
    private String iconUrl;
    private String deepLink;
    private boolean maintain;
    private boolean isNew;

    public String getAppId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public boolean isMaintain() {
        return maintain;
    }

    public boolean isNew() {
        return isNew;
    }
}
