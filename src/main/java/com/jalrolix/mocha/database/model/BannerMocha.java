package com.jalrolix.mocha.database.model;

/** A banner shown among the threads: its title, text and image, and the link it opens. */
public class BannerMocha {
    private final String title;
    private final String desc;
    private final String image;
    private final String link;

    public BannerMocha(String title, String desc, String image, String link) {
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
