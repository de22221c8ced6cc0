package com.jalrolix.mocha.module.mytelpay.eventbus;

/** Posted (sticky) when the account's wallet changed. */
public class MytelPayEvent {
}
