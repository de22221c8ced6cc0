package com.jalrolix.mocha.broadcast.event;

/**
 * Posted (sticky) when the balance notification asks for a reload: the self-care home loads again.
 */
public class PermanentNotificationReloadEvent {
}
