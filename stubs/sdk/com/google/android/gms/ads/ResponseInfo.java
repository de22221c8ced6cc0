// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; no ad is ever loaded.
package com.google.android.gms.ads;

/** Never created here: no ad ever loads, so there is never a response to describe. */
public final class ResponseInfo {
    private ResponseInfo() {}

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return null; }
}
