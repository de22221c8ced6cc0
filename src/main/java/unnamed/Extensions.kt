/*
 * Moves a view into this ViewGroup: detaches it from any old parent, runs setup, then adds it;
 * null is ignored and exceptions are printed.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

fun ViewGroup.addViewSafe(view:View?, setup: ((View) -> Unit)? = null) {
    if (view != null) {
        try {
            (view.parent as? ViewGroup)?.removeView(view)
            setup?.invoke(view)
            addView(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
