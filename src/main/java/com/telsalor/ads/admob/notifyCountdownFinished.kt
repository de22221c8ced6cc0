package com.telsalor.ads.admob

/**
 * Runs the finish callback if one is given; a null callback does nothing.
 */
internal fun notifyCountdownFinished(onFinished: (() -> Unit)?) {
    onFinished?.invoke()
}
