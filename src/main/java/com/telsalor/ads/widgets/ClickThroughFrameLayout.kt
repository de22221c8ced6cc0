package com.telsalor.ads.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A frame whose children keep receiving every touch. While it is clickable, a tap that a child
 * handles also runs this frame's own click listener; a tap on an empty spot is a plain click.
 */
class ClickThroughFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // ACTION_UP reaches here only when a child owns the gesture, so the click never fires twice.
        if (isClickable && ev.actionMasked == MotionEvent.ACTION_UP) performClick()
        return false
    }
}
