package com.jalrolix.mocha.broadcast.event;

/** Posted (sticky) when the persistent balance notification is to be drawn again. */
public class PermanentNotificationReloadEvent {
}
