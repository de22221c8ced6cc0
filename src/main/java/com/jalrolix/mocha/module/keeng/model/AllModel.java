/*
 * A flat item parsed by Gson from the music server's pages. Its fields are public and read through
 * plain getters, with no logic beyond two derived values.
 */
package com.jalrolix.mocha.module.keeng.model;

import java.io.Serializable;

/**
 * One music item of the music service: a song (type 1), album (2), video (3) or playlist (20).
 * type -3 marks a header row of a song list.
 */
public class AllModel implements Serializable {
    /**
     * Gson fills these fields by name, so renaming a field changes which JSON key it reads.
     */
    public long id;
    public String name;
    public String singer;
    public String image;
    public String url;
    public String mediaUrl;
    public int type;
    public long listened;
    public int totalMedia;
    public int isDocQuyen;
    /**
     * ConvertHelper.convertData overwrites this for every item of a list, tagging where it was
     * listed from.
     */
    public int source;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getType() {
        return type;
    }

    public long getListened() {
        return listened;
    }

    /**
     * Plain decimal text with no grouping. For example, 1500 listens give "1500".
     */
    public String getListenNo() {
        return String.valueOf(listened);
    }

    public int getTotalMedia() {
        return totalMedia;
    }

    public void setTotalMedia(int totalMedia) {
        this.totalMedia = totalMedia;
    }

    /**
     * Only the value 1 counts as true; 0, 2 or any other value gives false.
     */
    public boolean isDocQuyen() {
        return isDocQuyen == 1;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
