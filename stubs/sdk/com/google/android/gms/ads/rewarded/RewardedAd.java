// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; the SDK's public test unit ids get a plain local test ad, other ids "no fill"; no ad service is reached.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.TestAds;

/** Load answers on the main looper: a test ad for the test unit id, else "no fill". */
public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        TestAds.answer(TestAds.REWARDED, adUnitId, () -> callback.onAdLoaded(new Test()), callback::onAdFailedToLoad);
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    /** Its reward, 10 coins, is earned when the user closes it, just before dismissal. */
    private static final class Test extends RewardedAd implements RewardItem {
        private final TestAds.FullScreen screen = new TestAds.FullScreen("Test rewarded ad");

        @Override public ResponseInfo getResponseInfo() { return null; }

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return screen.getCallback(); }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { screen.setCallback(callback); }

        @Override public void setOnPaidEventListener(OnPaidEventListener listener) {}

        @Override public void show(Activity activity, OnUserEarnedRewardListener listener) {
            screen.show(activity, () -> listener.onUserEarnedReward(this));
        }

        @Override public String getType() { return "coins"; }

        @Override public int getAmount() { return 10; }
    }
}
