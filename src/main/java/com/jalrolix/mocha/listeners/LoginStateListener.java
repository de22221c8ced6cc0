/*
 * Reports how a login ended: the account on success, or an error string.
 */
package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.ReengAccount;

public interface LoginStateListener {
    void onLoginSuccess(ReengAccount account);

    void onLoginError(String error);
}
