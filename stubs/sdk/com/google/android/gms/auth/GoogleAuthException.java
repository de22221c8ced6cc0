/*
 * Stand-in for Google auth's failure (play-services-auth; sign-in is not rebuilt here), as the
 * served Drive client's Android credential catches it.
 */
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
