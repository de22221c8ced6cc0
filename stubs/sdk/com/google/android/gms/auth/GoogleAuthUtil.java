/*
 * Stand-in for Google's OAuth token source (play-services-auth; sign-in is not rebuilt here): the
 * signed-in Google account gets a token for the scopes it was granted, which the stand-in server
 * (stubs/server, the Drive block) reads as that account's.
 */
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    /** scope: "oauth2:" and the scopes, space-separated. */
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || !account.getEmail().equals(accountName)) {
            throw new UserRecoverableAuthException(accountName + " is not signed in", null);
        }
        for (String s : scope.replaceFirst("^oauth2:", "").trim().split(" ")) {
            if (!GoogleSignIn.hasPermissions(account, new Scope(s))) throw new UserRecoverableAuthException(s + " not granted", null);
        }
        return "oauth-" + accountName;
    }

    public static void clearToken(Context context, String token) {
    }
}
