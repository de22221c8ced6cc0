package com.jalrolix.mocha.ui;

/**
 * A popup shown over a screen (the reaction popup of a message): whether it shows, and closing it.
 */
public interface PopupListener {
    boolean isPopupShowing();

    void dismissPopup();
}
