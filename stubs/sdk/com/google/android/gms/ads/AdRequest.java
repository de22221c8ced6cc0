// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; the SDK's public test unit ids get a plain local test ad, other ids "no fill"; no ad service is reached.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    /** Network extras by adapter class name; kept, never sent anywhere. */
    private final Map<String, Bundle> networkExtras;

    private AdRequest(Builder builder) { networkExtras = new HashMap<>(builder.networkExtras); }

    public static class Builder {
        private final Map<String, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras.put(adapterClass.getName(), networkExtras);
            return this;
        }

        public AdRequest build() { return new AdRequest(this); }
    }
}
