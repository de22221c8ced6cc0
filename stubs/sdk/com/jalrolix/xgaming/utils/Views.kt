// Stand-in for the xgaming SDK's view extensions (the SDK is served by no registry here).
package com.jalrolix.xgaming.utils

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
