package com.telsalor.ads.model

/**
 * Error passed to the ad callbacks. code is the SDK error code, or -1 for errors raised by this
 * library.
 */
class CommonException(val code: Int, override val message: String) : Exception(message) {
    constructor(message: String) : this(-1, message)
}
