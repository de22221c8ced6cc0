package com.jalrolix.mocha.module.community.event;

/**
 * Posted (sticky) when the user's communities changed (left one), so the list reloads.
 */
public class ReloadListCommunity {
}
