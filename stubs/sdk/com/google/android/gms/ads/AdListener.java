// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; the SDK's public test unit ids get a plain local test ad, other ids "no fill"; no ad service is reached.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdImpression() {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
}
