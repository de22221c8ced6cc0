package com.jalrolix.mocha.module.community.model

import com.jalrolix.mocha.database.model.onmedia.TagMocha
import java.io.Serializable

/**
 * A contact tagged in a post or comment: the tag text as written ("@name"), the name and the number.
 */
class TagModel(var tagName: String? = null, var name: String? = null, var msisdn: String? = null) : Serializable {
    val tagMocha: TagMocha
        get() = TagMocha(tagName, name, msisdn)
}
