package com.jalrolix.mocha.database.model;

import android.content.Context;

/**
 * One entry of a context menu: its text and icon, the object it acts on and the action id that
 * the menu's listener receives.
 */
public class ItemContextMenu {
    private final String text;
    private final int imageRes;
    private final Object obj;
    private final int actionTag;

    public ItemContextMenu(Context context, String text, int imageRes, Object obj, int actionTag) {
        this.text = text;
        this.imageRes = imageRes;
        this.obj = obj;
        this.actionTag = actionTag;
    }

    public ItemContextMenu(String text, int imageRes, Object obj, int actionTag) {
        this(null, text, imageRes, obj, actionTag);
    }

    public String getText() {
        return text;
    }

    public int getImageRes() {
        return imageRes;
    }

    public Object getObj() {
        return obj;
    }

    public int getActionTag() {
        return actionTag;
    }
}
