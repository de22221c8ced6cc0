package com.jalrolix.mocha.module.community.model

import java.io.Serializable

/**
 * A post of a community's feed, as the community socket sends it.
 */
class PostModel : Serializable {
    var id: String? = null
    var communityId: String? = null
    var content: String? = null
    var createdBy: UserModel? = null
    var createdTime: Long = 0
    var tags: ArrayList<TagModel>? = null
    var listImage: ArrayList<FileModel>? = null
    var listVideo: ArrayList<FileModel>? = null
    var totalComment: Int = 0
    /** Set by the list: whether a date separator shows above this post. */
    @Transient
    var isShowSeparator: Boolean = false

    fun addComment() {
        totalComment++
    }

    override fun equals(other: Any?): Boolean = other is PostModel && other.id != null && other.id == id

    override fun hashCode(): Int = id?.hashCode() ?: 0
}
