package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A banner of the home and self-care screens, read from the home API's JSON.
 */
public class SCBanner implements Serializable {
    private String id;
    private String iconUrl;
    private String deepLink;

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }


    /**
     * The screen a banner list is for.
     */
    public interface Type {
        String SELFCARE = "SELFCARE";
    }
    private String name;

    public String getName() {
        return name;
    }
}
