/*
 * Callbacks an activity implements for intent data setup, theme, transitions and fragment attach
 * or detach.
 */
package com.telsalor.apptool.listener

import android.content.Intent

interface BaseActivityListener : Listener {
    fun initData(intent: Intent?, isCreate: Boolean)
    fun setTheme()
    fun setTransitionOnCreate()
    fun setTransitionOnFinnish()
    fun onFragmentAttached(tag: String)
    fun onFragmentDetached(tag: String)
}
