/*
 * Callbacks a presenter uses to show or hide loading and to display a message to the user.
 */
package com.jalrolix.mocha.module.auth;

public interface View {
    void loading();

    void stopLoading();

    void onNotifyMessage(String message);
}
