package com.jalrolix.mocha.module.community.model

import java.io.Serializable

/**
 * An uploaded image or video of a post or comment: its link, the video's thumbnail, and its
 * width/height ratio as text ("1" when unknown). duration is the video's length in seconds.
 */
class FileModel(
    var link: String? = null,
    var thumbVideo: String? = null,
    var ratio: String? = null
) : Serializable {
    var duration: Long? = 0
    /** The file on this device, for a comment's picture sent from it. */
    var filePath: String? = null

    val aspectRatio: Float
        get() = ratio?.toFloatOrNull()?.takeIf { it > 0 } ?: 1f
}
