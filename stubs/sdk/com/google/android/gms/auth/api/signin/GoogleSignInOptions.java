/*
 * Stand-in for Google Sign-In's options (play-services-auth; sign-in is not rebuilt here): the
 * scopes asked for and the account to sign in with.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    /**
     * This stub asks for no scopes, while the library's DEFAULT_SIGN_IN requests the user's ID and
     * basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new LinkedHashSet<>(), null);

    final Set<String> scopes;
    final String accountName;

    private GoogleSignInOptions(Set<String> scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    public static final class Builder {
        private final Set<String> scopes = new LinkedHashSet<>();
        private String accountName;

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
            accountName = options.accountName;
        }

        public Builder requestEmail() {
            scopes.add("email");
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope.getScopeUri());
            for (Scope s : more) scopes.add(s.getScopeUri());
            return this;
        }

        public Builder setAccountName(String name) {
            accountName = name;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new LinkedHashSet<>(scopes), accountName);
        }
    }
}
