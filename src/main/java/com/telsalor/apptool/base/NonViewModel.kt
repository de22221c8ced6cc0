/*
 * Concrete BaseViewModel with a Listener navigator whose loadData only logs.
 */
package com.telsalor.apptool.base

import android.util.Log

import com.telsalor.apptool.listener.Listener

class NonViewModel : BaseViewModel<Listener>() {
    override fun loadData() {
        Log.d(this::class.java.canonicalName, "loadData")
    }
}
