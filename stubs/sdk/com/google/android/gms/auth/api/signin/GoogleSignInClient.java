/*
 * Stand-in for Google Sign-In's client (play-services-auth; sign-in is not rebuilt here). A silent
 * sign-in succeeds for the options' account (else the last one signed in) when that Google account
 * is on the device: it is then the signed-in account, holding the scopes asked for.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount last = GoogleSignIn.getLastSignedInAccount(context);
        String name = options.accountName != null ? options.accountName : last == null ? null : last.getEmail();
        for (Account account : AccountManager.get(context).getAccountsByType(GoogleSignIn.ACCOUNT_TYPE)) {
            if (account.name.equals(name)) {
                return Tasks.forResult(GoogleSignIn.signIn(context, name, options.scopes));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
