package com.jalrolix.mocha.module.mytelpay.eventbus;

/**
 * Posted (sticky) when a mobile-money wallet was linked or unlinked.
 */
public class MytelPayEvent {
}
