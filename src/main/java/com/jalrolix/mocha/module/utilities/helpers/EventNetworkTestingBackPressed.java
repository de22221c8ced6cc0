package com.jalrolix.mocha.module.utilities.helpers;

/**
 * Asks the network-test screen to close: with isShowButton false the test ended with a result.
 */
public class EventNetworkTestingBackPressed {
    private final boolean isShowButton;

    public EventNetworkTestingBackPressed(boolean isShowButton) {
        this.isShowButton = isShowButton;
    }

    public boolean isShowButton() {
        return isShowButton;
    }
}
