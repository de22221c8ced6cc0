package com.telsalor.apptool.listener

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on only when the previous one passed on is at least MIN_CLICK_INTERVAL ms old,
 * so a double tap opens a screen once.
 */
abstract class OnSingleClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) return
        lastClickTime = now
        onSingleClick(v)
    }

    companion object {
        const val MIN_CLICK_INTERVAL = 600L
    }
}
