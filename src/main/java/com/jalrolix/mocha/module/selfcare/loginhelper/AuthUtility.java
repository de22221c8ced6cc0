/*
 * Keeps an AppAuth AuthState in a static field and stores it as JSON in the application's
 * preferences under AUTH_STATE. persistAuthState writes the current state and then reloads the
 * field from what was written. restoreAuthState turns stored JSON back into a state object.
 * updateAuth changes only the in-memory copy. mAuthState must already be non-null before
 * persistAuthState or updateAuth is called.
 */
package com.jalrolix.mocha.module.selfcare.loginhelper;

import android.text.TextUtils;

import com.jalrolix.mocha.app.ApplicationController;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

public class AuthUtility {
    public static AuthState mAuthState;
    public static final String AUTH_STATE = "AUTH_STATE";
    public static final String SHARED_PREFERENCES_NAME = "AuthStatePreference";

    public static void persistAuthState(ApplicationController application) {
        application.getPref().edit().putString(AUTH_STATE, mAuthState.toString()).apply();
        // Replaces the field with a copy deserialized from the just-written JSON; if parsing fails
        // the field becomes null.
        mAuthState = restoreAuthState(application);
    }

    public static void clearAuthState(ApplicationController application) {
        // Removes only the stored JSON; mAuthState in memory keeps whatever it held.
        application.getPref().edit().remove(AUTH_STATE).apply();
    }

    public static AuthState restoreAuthState(ApplicationController application) {
        String jsonString = application.getPref().getString(AUTH_STATE, null);
        // A missing key (null) and an empty string both fall through to null, just as malformed
        // JSON does below.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return AuthState.jsonDeserialize(jsonString);
            } catch (JSONException jsonException) {
                return null;
            }
        }
        return null;
    }

    public static void updateAuth(TokenResponse response, AuthorizationException ex) {
        // Mutates the in-memory state only; call persistAuthState afterwards for the change to
        // reach the preferences.
        mAuthState.update(response, ex);
    }
}
