package com.jalrolix.mocha.util;

import com.telsalor.apptool.business.TrackingBusiness;

/**
 * The app's user-event logging (the Insider SDK is not served): events go to the backend's
 * debug log through the toolkit.
 */
public class InsiderUtils {
    public static void logLoginError(String reason) {
        TrackingBusiness.logDebugServer("login_error", reason, "");
    }

    /**
     * A user event with its parameters (may be null), sent as the event's name.
     */
    public static void logEvent(android.content.Context context, String event, java.util.Map<String, Object> params) {
        TrackingBusiness.logDebugServer("event", event, params == null ? "" : params.toString());
    }

    /**
     * A user attribute with a number value.
     */
    public static void logInsiderCustomAttrInt(int value, String name) {
        TrackingBusiness.logDebugServer("attribute", name, String.valueOf(value));
    }
}
