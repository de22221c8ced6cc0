package com.jalrolix.mocha.module.utilities.utils;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * The mobile network the device is on, read from its radio: the kind of network and the serving cell with
 * its signal. A value the radio does not give is "-1".
 */
public class NetworkUtil {
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * "2G", "3G" or "4G" for the mobile data network, "" when there is none or its kind is unknown.
     */
    @SuppressWarnings("MissingPermission")
    public static String getNetworkType(Context context) {
        switch (telephony(context).getDataNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            default:
                return "";
        }
    }

    /** The serving cell, null when the radio reports none. */
    @SuppressWarnings("MissingPermission")
    private static CellInfo servingCell(Context context) {
        List<CellInfo> cells = telephony(context).getAllCellInfo();
        if (cells == null) return null;
        for (CellInfo cell : cells) {
            if (cell.isRegistered()) return cell;
        }
        return null;
    }

    /** The serving cell's id (LTE CI or WCDMA CID). */
    public static String getCellIdNew(Context context) {
        CellInfo cell = servingCell(context);
        if (cell instanceof CellInfoLte) return String.valueOf(((CellInfoLte) cell).getCellIdentity().getCi());
        if (cell instanceof CellInfoWcdma) return String.valueOf(((CellInfoWcdma) cell).getCellIdentity().getCid());
        return "-1";
    }

    /** The LTE base station (eNodeB) of the serving cell: its CI without the 8-bit sector; -1 off LTE. */
    public static int getENB(Context context) {
        CellInfo cell = servingCell(context);
        return cell instanceof CellInfoLte ? ((CellInfoLte) cell).getCellIdentity().getCi() >> 8 : -1;
    }

    /** The WCDMA received signal code power (dBm). */
    public static String getRSCP(Context context) {
        CellInfo cell = servingCell(context);
        return cell instanceof CellInfoWcdma ? String.valueOf(((CellInfoWcdma) cell).getCellSignalStrength().getDbm()) : "-1";
    }

    /** The LTE reference signal received power (dBm). */
    public static String getRSRP(Context context) {
        CellInfo cell = servingCell(context);
        return cell instanceof CellInfoLte ? String.valueOf(((CellInfoLte) cell).getCellSignalStrength().getRsrp()) : "-1";
    }

    /** True while the active connection runs through a VPN. */
    public static boolean isVpnConnection() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) com.jalrolix.mocha.app.ApplicationController.self()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN);
    }
}
