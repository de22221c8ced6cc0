package com.jalrolix.mocha.database.model.message;

import java.io.Serializable;

/**
 * An entry of the media box in the thread list: its title, description, kind and image, when it came,
 * whether it is new or pinned, and where it stands in its group (first and last rows show the group's
 * header and footer).
 */
public class MediaBoxItem implements Serializable {
    private String title;
    private String desc;
    private String titleType;
    private String titleHeader;
    private int type;
    private String img;
    private long time;
    private boolean pin;
    private boolean newItem;
    private boolean firstItem;
    private boolean lastItem;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getTitleHeader() {
        return titleHeader;
    }

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public long getTime() {
        return time;
    }

    public boolean isPin() {
        return pin;
    }

    public boolean isNewItem() {
        return newItem;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public boolean isLastItem() {
        return lastItem;
    }
}
