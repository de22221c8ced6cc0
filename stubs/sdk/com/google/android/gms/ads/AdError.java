// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; the SDK's public test unit ids get a plain local test ad, other ids "no fill"; no ad service is reached.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
