// Stand-in for Google's User Messaging Platform, which no registry here serves: only the members this app calls; no consent form is ever shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
