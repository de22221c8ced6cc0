package com.jalrolix.mocha.listeners;

/**
 * Told when the account's VIP information changes.
 */
public interface VipInfoChangeListener {
    void onChange();
}
