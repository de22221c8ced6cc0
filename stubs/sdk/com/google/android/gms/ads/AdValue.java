// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; no ad is ever loaded.
package com.google.android.gms.ads;

/** Never created here: no ad is ever shown, so nothing is ever paid. */
public final class AdValue {
    private final long valueMicros;
    private final String currencyCode;

    private AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public long getValueMicros() { return valueMicros; }

    public String getCurrencyCode() { return currencyCode; }
}
