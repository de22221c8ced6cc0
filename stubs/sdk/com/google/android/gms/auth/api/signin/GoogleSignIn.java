/*
 * Stand-in for Google Sign-In (play-services-auth; sign-in is not rebuilt here): the signed-in
 * Google account and its granted scopes are kept in the app's preferences.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignIn {
    static final String ACCOUNT_TYPE = "com.google";
    private static final String PREFS = "google_sign_in";

    private GoogleSignIn() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString("email", null);
        return email == null ? null : new GoogleSignInAccount(email, prefs(context).getStringSet("scopes", new LinkedHashSet<>()));
    }

    /** The account signs in: it holds the scopes it had (when it was the signed-in one) and these. */
    static GoogleSignInAccount signIn(Context context, String email, Set<String> scopes) {
        Set<String> granted = new LinkedHashSet<>(scopes);
        GoogleSignInAccount last = getLastSignedInAccount(context);
        if (last != null && last.getEmail().equals(email)) granted.addAll(last.grantedScopes);
        prefs(context).edit().putString("email", email).putStringSet("scopes", granted).apply();
        return new GoogleSignInAccount(email, granted);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        if (account == null) return false;
        for (Scope scope : scopes) {
            if (!account.grantedScopes.contains(scope.getScopeUri())) return false;
        }
        return true;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}
