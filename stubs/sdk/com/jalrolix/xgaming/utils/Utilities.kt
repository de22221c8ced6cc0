// Stand-in for the xgaming SDK's Utilities (the SDK is served by no registry here): the called
// unit conversion, counts and times as labels.
package com.jalrolix.xgaming.utils

import android.content.res.Resources
import kotlin.math.roundToInt

object Utilities {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /** 950 -> "950", 1200 -> "1.2K", 3400000 -> "3.4M". */
    @JvmStatic
    fun shortenLongNumber(value: Long): String = when {
        value < 1000 -> value.toString()
        value < 1000000 -> trim(value / 1000.0) + "K"
        else -> trim(value / 1000000.0) + "M"
    }

    private fun trim(v: Double): String {
        val s = String.format(java.util.Locale.US, "%.1f", Math.floor(v * 10) / 10)
        return if (s.endsWith(".0")) s.dropLast(2) else s
    }

    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun secondsToTimer(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(java.util.Locale.US, "%d:%02d", m, s)
    }

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
