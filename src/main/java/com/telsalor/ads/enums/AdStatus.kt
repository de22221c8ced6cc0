package com.telsalor.ads.enums

/**
 * Lifecycle state of one ad helper. A fullscreen ad goes LOADING -> LOADED -> SHOWING ->
 * DISMISSED and then back to NONE; FAILED allows a new load.
 */
enum class AdStatus {
    NONE,
    LOADING,
    LOADED,
    FAILED,
    SHOWING,
    DISMISSED
}
