package com.telsalor.ads.enums

/**
 * Native ad layout: each type picks its own ad layout and shimmer layout.
 */
enum class NativeAdType {
    SMALL,
    MEDIUM,
    FULLSCREEN,
    COLLAPSIBLE,
    DIALOG_FULLSCREEN
}
