package com.jalrolix.mocha.module.community.event;

/**
 * Posted (sticky) when a community was created, so the list of the user's communities reloads.
 */
public class RefreshListCommunityEvent {
}
