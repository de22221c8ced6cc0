// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; the SDK's public test unit ids get a plain local test ad, other ids "no fill"; no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

/** Initialization completes on the main looper with no adapters; nothing is contacted. */
public final class MobileAds {
    private static final InitializationStatus NO_ADAPTERS = new InitializationStatus() {
        @Override
        public Map<String, AdapterStatus> getAdapterStatusMap() { return Collections.emptyMap(); }
    };

    private static volatile InitializationStatus initializationStatus;
    private static volatile RequestConfiguration requestConfiguration =
            new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void initialize(Context context) { initialize(context, null); }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initializationStatus = NO_ADAPTERS;
            if (listener != null) listener.onInitializationComplete(NO_ADAPTERS);
        });
    }

    /** Null until an initialize call has completed. */
    public static InitializationStatus getInitializationStatus() { return initializationStatus; }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
