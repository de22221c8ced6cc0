package com.jalrolix.mocha.database.model.message;

/**
 * An entry of a media box among the threads (news, videos, music the app offers): its title, text, kind, image and
 * time; the first and last entries of a box draw its header and footer.
 */
public class MediaBoxItem {
    private String title;
    private String desc;
    private String titleType;
    private String titleHeader;
    private String img;
    private int type;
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

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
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
