package com.jalrolix.mocha.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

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

    private static NetworkHelper instance;
    private int lastConnectionType = -2;

    public static synchronized NetworkHelper getInstance() {
        if (instance == null) instance = new NetworkHelper();
        return instance;
    }

    /** The subscription that carries mobile data. */
    public static int getDataSimOperatorDefault(Context context) {
        return SubscriptionManager.getDefaultDataSubscriptionId();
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

    /** Round-trip times in ms of a few reachability checks of the host; those that fail are left out. */
    public List<Long> getPingIPAddress(String host) {
        List<Long> pings = new ArrayList<>();
        try {
            InetAddress address = InetAddress.getByName(host);
            for (int i = 0; i < 3; i++) {
                long start = SystemClock.elapsedRealtime();
                if (address.isReachable(1000)) pings.add(SystemClock.elapsedRealtime() - start);
            }
        } catch (Exception ignored) {
            // no name service or no route: no samples
        }
        return pings;
    }

    /** Keeps the connection kind last seen, so that a change can be told from a repeat. */
    public void onNetworkConnectivityChanged(Context context) {
        lastConnectionType = checkTypeConnection(context);
    }
}
