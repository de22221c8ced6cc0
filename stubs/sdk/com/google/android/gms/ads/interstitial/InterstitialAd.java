// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; the SDK's public test unit ids get a plain local test ad, other ids "no fill"; no ad service is reached.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.TestAds;

/** Load answers on the main looper: a test ad for the test unit id, else "no fill". */
public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        TestAds.answer(TestAds.INTERSTITIAL, adUnitId, () -> callback.onAdLoaded(new Test()), callback::onAdFailedToLoad);
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract OnPaidEventListener getOnPaidEventListener();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);

    private static final class Test extends InterstitialAd {
        private final TestAds.FullScreen screen = new TestAds.FullScreen("Test interstitial ad");
        private OnPaidEventListener onPaidEventListener;

        @Override public ResponseInfo getResponseInfo() { return null; }

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return screen.getCallback(); }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { screen.setCallback(callback); }

        @Override public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

        @Override public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

        @Override public void show(Activity activity) { screen.show(activity, null); }
    }
}
