package com.jalrolix.mocha.database.model.onmedia;

import java.io.Serializable;

/**
 * A quick news item of OnMedia: its title, thumbnail and the deep link it opens.
 */
public class QuickNewsOnMedia implements Serializable {
    private String title;
    private String thumb;
    private String deepLink;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public String toString() {
        return "QuickNewsOnMedia{title='" + title + "', thumb='" + thumb + "', deepLink='" + deepLink + "'}";
    }
}
