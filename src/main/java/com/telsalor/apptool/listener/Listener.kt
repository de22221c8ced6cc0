package com.telsalor.apptool.listener

/**
 * Marker type shared by the app's listener interfaces.
 */
interface Listener
