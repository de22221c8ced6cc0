package com.jalrolix.mocha.module.community.model

import java.io.Serializable

/**
 * A sticker sent as a comment: item and collection ids, and its type ("1" sticker, "2" gift).
 */
class StickerModel(var idSticker: Int = 0, var idCollection: Int = 0, var type: String? = null) : Serializable
