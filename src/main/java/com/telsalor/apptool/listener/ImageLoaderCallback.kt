/*
 * Image load result callback in which both onCompleted overloads do nothing by default, so only
 * onFailed must be implemented.
 */
package com.telsalor.apptool.listener

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

interface ImageLoaderCallback {
    fun onCompleted(bitmap: Bitmap) {
    }

    fun onCompleted(drawable: Drawable) {
    }

    fun onFailed(e: Exception?)
}
