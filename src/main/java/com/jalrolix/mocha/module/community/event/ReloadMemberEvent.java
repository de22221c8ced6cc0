package com.jalrolix.mocha.module.community.event;

/**
 * Posted (sticky) when a community's members changed, so the screens showing them reload.
 */
public class ReloadMemberEvent {
}
