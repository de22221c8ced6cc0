/*
 * Setup callbacks a fragment implements for its view and its data.
 */
package com.telsalor.apptool.listener

interface BaseFragmentListener : Listener {
    fun initView()
    fun initData()
}
