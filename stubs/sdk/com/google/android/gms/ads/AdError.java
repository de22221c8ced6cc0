// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; no ad is ever loaded.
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
