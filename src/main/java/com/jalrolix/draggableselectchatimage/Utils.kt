/*
 * Small view helpers: converting dp to pixels, setting a ripple background and formatting a
 * clock-style duration.
 */
package com.jalrolix.draggableselectchatimage

import android.content.Context
import android.util.TypedValue
import android.view.View

object Utils {
    fun dpToPx(dp: Float, context: Context): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    /**
     * Resolves the theme's selectableItemBackground into a resource id and sets it as this view's
     * background.
     */
    fun View.addRipple() = with(TypedValue()) {
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
        setBackgroundResource(resourceId)
    }

    fun getTimeString(millis: Long): String {
        val stringBuffer = StringBuffer()
        // For 3725000 ms this gives hour 1, minute 2 and second 5, so "01:02:05". Under an hour
        // the hour part is dropped, so 65000 ms gives "01:05".
        val hour = (millis / (1000 * 60 * 60)).toInt()
        val minute = (millis % (1000 * 60 * 60) / (1000 * 60)).toInt()
        val second = (millis % (1000 * 60) / 1000).toInt()
        stringBuffer.append(if (hour > 0) String.format("%02d", hour) else "")
                .append(if (hour > 0) ":" else "").append(String.format("%02d", minute))
                .append(":").append(String.format("%02d", second))
        return stringBuffer.toString()
    }
}
