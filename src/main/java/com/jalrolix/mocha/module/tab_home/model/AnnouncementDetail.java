package com.jalrolix.mocha.module.tab_home.model;

import java.io.Serializable;

/**
 * An announcement of the home ticker, read from the home API's JSON.
 */
public class AnnouncementDetail implements Serializable {
}
