/*
 * Negative-button callback that DialogUnlink calls with the entry value it was given.
 */
package com.jalrolix.mocha.ui.dialog;

public interface NegativeListener<T extends Object> {
    void onNegative(T result);
}
