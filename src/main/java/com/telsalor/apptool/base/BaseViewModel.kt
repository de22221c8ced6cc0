/*
 * Base view model that holds its activity and navigator only through weak references, so a model
 * that outlives a screen does not keep that screen in memory. The getters return null once the
 * target is collected or cleared.
 */
package com.telsalor.apptool.base

import android.app.Activity

import androidx.lifecycle.ViewModel

import java.lang.ref.WeakReference

abstract class BaseViewModel<Navigator> : ViewModel() {

    protected val TAG: String by lazy { this.javaClass.canonicalName }

    private var refActivity: WeakReference<Activity>? = null

    open fun setActivity(activity: Activity?) {
        // Null is ignored, which keeps any earlier reference.
        activity ?: return
        refActivity = WeakReference(activity)
    }

    open fun getActivity(): Activity? = refActivity?.get()

    private var refNavigator: WeakReference<Navigator>? = null

    open fun setNavigator(navigator: Navigator?) {
        navigator ?: return
        refNavigator = WeakReference(navigator)
    }

    open fun getNavigator(): Navigator? = refNavigator?.get()

    abstract fun loadData()

    override fun onCleared() {
        refActivity?.clear()
        refNavigator?.clear()
        super.onCleared()
    }

}
