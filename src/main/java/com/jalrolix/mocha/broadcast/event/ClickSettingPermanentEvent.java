package com.jalrolix.mocha.broadcast.event;

/**
 * Posted (sticky) when the user opens the balance notification's settings: the self-care home
 * opens its quick settings.
 */
public class ClickSettingPermanentEvent {
}
