// Stand-in for Google's User Messaging Platform, which no registry here serves: only the members this app calls; no consent form is ever shown.
package com.google.android.ump;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class ConsentDebugSettings {
    private final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(Builder builder) { testDeviceHashedIds = new ArrayList<>(builder.testDeviceHashedIds); }

    public static final class Builder {
        private final Context context;
        private final List<String> testDeviceHashedIds = new ArrayList<>();

        public Builder(Context context) { this.context = context; }

        public Builder addTestDeviceHashedId(String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        public ConsentDebugSettings build() { return new ConsentDebugSettings(this); }
    }
}
