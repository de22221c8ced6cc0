package com.jalrolix.mocha.ui.draggableselectchatimage

/**
 * A picture or video of the device's media store as the picker shows it: type 3 is a video, whose length
 * timeDuration shows; indexSelect is its 1-based place among the selected items.
 */
class FileMedia(val path: String, val type: Int, val timeDuration: String?) {
    var isSelect = false
    var indexSelect = 0
    var isLoadFailure = false
}
