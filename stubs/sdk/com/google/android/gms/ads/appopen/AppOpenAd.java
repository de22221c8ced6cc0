// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; the SDK's public test unit ids get a plain local test ad, other ids "no fill"; no ad service is reached.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.TestAds;

/** Load answers on the main looper: a test ad for the test unit id, else "no fill". */
public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        TestAds.answer(TestAds.APP_OPEN, adUnitId, () -> callback.onAdLoaded(new Test()), callback::onAdFailedToLoad);
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}

        public void onAdFailedToLoad(LoadAdError error) {}
    }

    private static final class Test extends AppOpenAd {
        private final TestAds.FullScreen screen = new TestAds.FullScreen("Test app open ad");

        @Override public ResponseInfo getResponseInfo() { return null; }

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return screen.getCallback(); }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { screen.setCallback(callback); }

        @Override public void setOnPaidEventListener(OnPaidEventListener listener) {}

        @Override public void show(Activity activity) { screen.show(activity, null); }
    }
}
