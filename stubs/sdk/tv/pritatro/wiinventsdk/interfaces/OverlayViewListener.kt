// Stand-in for the wiinvent SDK's listener interface (the SDK is served by no registry here): only
// the members that OverlayView calls.
package tv.pritatro.wiinventsdk.interfaces

import android.view.KeyEvent
import android.view.MotionEvent

interface OverlayViewListener {
    /** True when the listener takes the key, so the overlay's children never see it. */
    fun dispatchKeyEvent(event: KeyEvent): Boolean

    fun onUserGesture(interacted: Boolean, event: MotionEvent)
}
