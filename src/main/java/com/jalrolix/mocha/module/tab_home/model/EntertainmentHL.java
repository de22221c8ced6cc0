package com.jalrolix.mocha.module.tab_home.model;

import java.util.ArrayList;

/**
 * A highlight slider of the home tab: its kind (type), its items, and the auto-scroll state
 * (isReverse: scrolling back; isTouch: the user holds it).
 */
public class EntertainmentHL {
    public int type;
    public ArrayList<MediaHomeModel> data;
    public boolean isReverse;
    public boolean isTouch;
}
