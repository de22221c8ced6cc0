package com.jalrolix.mocha.module.tab_home.model;

/**
 * The title row above a home box; a tap opens its deeplink. isFlash marks a live box.
 */
public class TitleHome {
    public String title;
    public String deeplink;
    public boolean isFlash;
}
