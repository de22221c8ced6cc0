package com.jalrolix.mocha.fragment.setting.event;

/**
 * Group-message notifications were switched on or off (posted on the EventBus for the settings screen).
 */
public class SettingNotifyMessageGroupEvent {
    private final boolean isOn;

    public SettingNotifyMessageGroupEvent(boolean isOn) {
        this.isOn = isOn;
    }
}
