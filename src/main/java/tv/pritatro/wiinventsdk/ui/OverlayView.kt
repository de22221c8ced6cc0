/*
 * Hosts a WebView overlay and decides, once per touch gesture, whether it belongs to the overlay
 * by sampling the WebView's rendered pixel at the ACTION_DOWN point. The result is kept for the
 * gesture's later events. Hits go on to children; misses return false so views beneath can take
 * them. The listener sees every touch with the hit flag and decides first on key events.
 */
package tv.pritatro.wiinventsdk.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import tv.pritatro.wiinventsdk.interfaces.OverlayViewListener

open class OverlayView : FrameLayout {
    /**
     * Only one listener is held; addListener replaces any earlier one.
     */
    private var mListener: OverlayViewListener? = null
    /**
     * Set to the most recently added WebView child; while null, every touch is a miss.
     */
    private var mWebView: WebView? = null
    var isUserGestureEnabled = true
    /**
     * Decided at ACTION_DOWN and reused for the rest of that gesture, so one gesture is never
     * split between the overlay and the views beneath.
     */
    private var mGestureOnOverlay = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    fun addListener(listener: OverlayViewListener) {
        mListener = listener
    }

    fun removeListener() {
        mListener = null
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        Log.d(TAG, "=================Childadd: $child")
        if (child is WebView) {
            mWebView = child
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(TAG, "======OverlayView added to layout")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d(TAG, "======OverlayView remove to layout")
    }

    override fun dispatchKeyEvent(ev: KeyEvent): Boolean {
        // With no listener, every key counts as intercepted and is consumed without reaching
        // children.
        val intercepted = if (mListener != null) mListener!!.dispatchKeyEvent(ev) else true
        Log.d(TAG, "OverlayView dispatchKeyEvent keyCode: " + ev.keyCode + " (intercepted: " + intercepted + ")")
        return if (!intercepted) {
            super.dispatchKeyEvent(ev)
        } else true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When isUserGestureEnabled is false, every gesture is a miss.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            mGestureOnOverlay = isUserGestureEnabled && isOverlayInteraction(ev.x, ev.y)
        }
        return if (mGestureOnOverlay) {
            Log.d(TAG, "User gesture interacts with overlay")
            if (mListener != null) {
                mListener!!.onUserGesture(true, ev)
            }
            super.dispatchTouchEvent(ev)
        } else {
            Log.d(TAG, "User gesture doesn't interacts with overlay")
            if (mListener != null) {
                mListener!!.onUserGesture(false, ev)
            }
            // Returning false on ACTION_DOWN tells the parent this view takes no part in the
            // gesture, so it can go to views underneath.
            false
        }
    }

    // A touch hits the overlay when the WebView's pixel under it is not transparent
    private fun isOverlayInteraction(x: Float, y: Float): Boolean {
        // Strict comparisons, so a touch at x or y equal to 0 is a miss.
        if (x > 0 && y > 0) {
            // The drawing cache is enabled only around this one sample and disabled again below.
            mWebView?.isDrawingCacheEnabled = true
            val drawingCache: Bitmap? = mWebView?.drawingCache
            var pixel = Color.TRANSPARENT
            if (drawingCache != null && x < drawingCache.width && y < drawingCache.height) {
                pixel = drawingCache.getPixel(x.toInt(), y.toInt())
            }
            mWebView?.isDrawingCacheEnabled = false
            // Color.TRANSPARENT is 0, so only an all-zero pixel misses: 0x00FF0000 (zero alpha,
            // red set) still counts as a hit, as does any opaque pixel.
            if (pixel != Color.TRANSPARENT) {
                return true
            }
        }
        return false
    }

    companion object {
        private var TAG = "PritatroSDK - OverlayView"
    }
}
