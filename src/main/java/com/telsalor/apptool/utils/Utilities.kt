package com.telsalor.apptool.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale
import java.util.UUID

object Utilities {
    private const val KEY_UNIQUE_DEVICE_ID = "KEY_UNIQUE_DEVICE_ID"

    /**
     * Brand, model and OS release, joined with "|", as the tracking events carry them.
     */
    @JvmStatic
    val deviceInfoToTracking: String
        get() = "${Build.BRAND}|${Build.MODEL}|Android ${Build.VERSION.RELEASE}|${Build.VERSION.SDK_INT}"

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * The model alone when it already starts with the manufacturer, else "Manufacturer Model".
     */
    @JvmStatic
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        val name = if (model.lowercase().startsWith(manufacturer.lowercase())) model else "$manufacturer $model"
        return name.trim().replaceFirstChar { it.titlecase(Locale.ROOT) }
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it lasts until the app
     * data is cleared.
     */
    @JvmStatic
    fun getUniqueDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences(context.packageName + "_device", Context.MODE_PRIVATE)
        return prefs.getString(KEY_UNIQUE_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_UNIQUE_DEVICE_ID, it).apply()
        }
    }

    /**
     * The SIM's country, else the network's, else the locale's, upper-cased ("" when none is known).
     */
    @JvmStatic
    fun getCountryCode(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val code = listOf(tm?.simCountryIso, tm?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrEmpty() } ?: ""
        return code.uppercase(Locale.ROOT)
    }

    /**
     * The first non-loopback address of an interface that is up: IPv4 when useIPv4, else IPv6
     * (without its zone suffix). "" when there is none.
     */
    @JvmStatic
    fun getIPAddress(useIPv4: Boolean): String {
        try {
            for (nif in NetworkInterface.getNetworkInterfaces()?.toList() ?: emptyList()) {
                if (!nif.isUp || nif.isLoopback) continue
                for (address in nif.inetAddresses.toList()) {
                    if (address.isLoopbackAddress) continue
                    val isIPv4 = address is Inet4Address
                    if (useIPv4 == isIPv4) {
                        val host = address.hostAddress ?: continue
                        return if (isIPv4) host else host.substringBefore('%').uppercase(Locale.ROOT)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(e)
        }
        return ""
    }

    @JvmStatic
    fun getCurrentAppPackageInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }
}
