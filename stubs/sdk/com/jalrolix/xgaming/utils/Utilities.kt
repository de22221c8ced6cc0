// Stand-in for the xgaming SDK's Utilities (the SDK is served by no registry here): the called
// unit conversion only.
package com.jalrolix.xgaming.utils

import android.content.res.Resources
import kotlin.math.roundToInt

object Utilities {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
