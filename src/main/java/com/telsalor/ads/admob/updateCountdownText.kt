package com.telsalor.ads.admob

import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * Writes the countdown number into the referenced TextView, so 5 shows "5"; nothing happens if the
 * reference or its view is gone.
 */
internal fun updateCountdownText(tvCountDownRef: WeakReference<TextView>?, countdown: Int) {
    tvCountDownRef
        ?.get()
        ?.text = countdown.toString()
}
