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

    public static void logEvent(android.content.Context context, String event, java.util.Map<String, Object> params) {
        TrackingBusiness.logDebugServer(event, params == null ? "" : params.toString(), "");
    }

    public static void logInsiderCustomAttrInt(int value, String attribute) {
        TrackingBusiness.logDebugServer("custom_attr", attribute + "=" + value, "");
    }

}
