package com.jalrolix.mocha.listeners;

/** A group's settings screen hears of the avatar picked and cropped for the group. */
public interface ThreadDetailSettingListener {
    void transferGroupAvatar(String filePath);
}
