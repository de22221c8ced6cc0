package com.jalrolix.mocha.module.tab_home.model;

/**
 * The profile header row of the home feed.
 */
public class HeaderProfile {
}
