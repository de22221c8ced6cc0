// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; the SDK's public test unit ids get a plain local test ad, other ids "no fill"; no ad service is reached.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.NativeAd;
import java.util.function.Consumer;

/** The stand-in's own part (the SDK has no such class): which unit ids fill, the full-screen placeholder, the native test ad. */
public final class TestAds {
    private static final String TEST_PUBLISHER = "ca-app-pub-3940256099942544/";
    public static final String BANNER = TEST_PUBLISHER + "6300978111";
    public static final String INTERSTITIAL = TEST_PUBLISHER + "1033173712";
    public static final String REWARDED = TEST_PUBLISHER + "5224354917";
    public static final String NATIVE = TEST_PUBLISHER + "2247696110";
    public static final String APP_OPEN = TEST_PUBLISHER + "9257395921";

    private TestAds() {}

    /** Answers a load later on the main looper, as the SDK does: a test ad for the format's test unit id, else "no fill". */
    public static void answer(String testUnitId, String adUnitId, Runnable onFill, Consumer<LoadAdError> onNoFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (testUnitId.equals(adUnitId)) {
                onFill.run();
            } else {
                onNoFill.accept(new LoadAdError(3, "No fill: only the SDK's test unit ids fill in this build"));
            }
        });
    }

    /** A loaded full-screen test ad: shows once, as a plain screen-filling placeholder that the user closes. */
    public static final class FullScreen {
        private final String title;
        private FullScreenContentCallback callback;
        private boolean shown;

        public FullScreen(String title) { this.title = title; }

        public FullScreenContentCallback getCallback() { return callback; }

        public void setCallback(FullScreenContentCallback callback) { this.callback = callback; }

        /** Shown, then impression; on close, onClose (a reward) before dismissed. A second show fails, as in the SDK. */
        public void show(Activity activity, Runnable onClose) {
            if (shown) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                return;
            }
            shown = true;
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LinearLayout screen = new LinearLayout(activity);
            screen.setOrientation(LinearLayout.VERTICAL);
            screen.setGravity(Gravity.CENTER);
            screen.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
            TextView text = new TextView(activity);
            text.setText(title);
            text.setTextColor(Color.WHITE);
            text.setTextSize(24);
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> dialog.dismiss());
            screen.addView(text);
            screen.addView(close);
            dialog.setContentView(screen);
            dialog.setOnDismissListener(d -> {
                if (onClose != null) onClose.run();
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
            dialog.show();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) callback.onAdShowedFullScreenContent();
                if (callback != null) callback.onAdImpression();
            });
        }
    }

    /** A native test ad in plain text, no images; its impression is reported once, when a NativeAdView shows it. */
    public static final class Native extends NativeAd {
        private final AdListener listener;
        private boolean impressionSent;
        private boolean destroyed;

        Native(AdListener listener) { this.listener = listener; }

        public void recordImpression() {
            if (impressionSent || destroyed) return;
            impressionSent = true;
            if (listener != null) listener.onAdImpression();
        }

        @Override public String getHeadline() { return "Test native ad"; }

        @Override public String getBody() { return "A plain test ad from the stand-in ads SDK."; }

        @Override public String getCallToAction() { return "Open"; }

        @Override public Image getIcon() { return null; }

        @Override public String getPrice() { return null; }

        @Override public String getStore() { return null; }

        @Override public Double getStarRating() { return null; }

        @Override public String getAdvertiser() { return null; }

        @Override public ResponseInfo getResponseInfo() { return null; }

        @Override public void setOnPaidEventListener(OnPaidEventListener listener) {}

        @Override public void destroy() { destroyed = true; }
    }
}
