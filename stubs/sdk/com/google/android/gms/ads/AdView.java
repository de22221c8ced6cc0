// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; the SDK's public test unit ids get a plain local test ad, other ids "no fill"; no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner: loadAd answers on the main looper; for the test unit id it fills itself with a plain placeholder
 * of its ad size and reports its impression once it is on a window; any other id gets "no fill".
 */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean destroyed;
    private boolean filled;
    private boolean impressionSent;

    public AdView(Context context) { super(context); }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    /** Always null: a test ad comes from no ad network. */
    public ResponseInfo getResponseInfo() { return null; }

    public void loadAd(AdRequest request) {
        TestAds.answer(TestAds.BANNER, adUnitId, () -> {
            if (destroyed) return;
            removeAllViews();
            addView(placeholder(), new LayoutParams(dp(adSize.width), dp(adSize.height), Gravity.CENTER));
            filled = true;
            impressionSent = false;
            if (adListener != null) adListener.onAdLoaded();
            if (isAttachedToWindow()) sendImpression();
        }, error -> {
            if (!destroyed && adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    private TextView placeholder() {
        TextView text = new TextView(getContext());
        text.setText("Test banner ad");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0x00, 0x69, 0x5C));
        return text;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (filled) sendImpression();
    }

    private void sendImpression() {
        if (impressionSent || destroyed) return;
        impressionSent = true;
        post(() -> {
            if (!destroyed && adListener != null) adListener.onAdImpression();
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() { destroyed = true; }
}
