package com.jalrolix.mocha.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's connection state. */
public class NetworkHelper {
    public static boolean isConnectInternet(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The kind of the active connection: 0 mobile data, 1 Wi-Fi, -1 none or another kind.
     */
    public static int checkTypeConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return -1;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        return -1;
    }

    /**
     * The mobile network's MCC and MNC (e.g. "41409"), "" without one.
     */
    public static String getMCNNetwork(Context context) {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String mcn = tm == null ? null : tm.getNetworkOperator();
        return mcn == null ? "" : mcn;
    }

    /**
     * The operator of an MCC+MNC of Myanmar (414): mytel, mpt, ooredoo or atom; "other" for any other.
     */
    public static String getOperator(String mcn) {
        if (mcn == null) return "other";
        switch (mcn) {
            case "41409":
                return "mytel";
            case "41401":
                return "mpt";
            case "41405":
                return "ooredoo";
            case "41406":
                return "atom";
            default:
                return "other";
        }
    }
}
