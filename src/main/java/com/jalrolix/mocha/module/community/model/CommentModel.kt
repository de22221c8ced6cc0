package com.jalrolix.mocha.module.community.model

import java.io.Serializable

/**
 * A comment on a post. messageId is the socket message id that sent it; cmtInfo holds the
 * quoted comment as JSON when it is a reply.
 */
class CommentModel : Serializable {
    var id: String? = null
    var messageId: String? = null
    var postId: String? = null
    var communityId: String? = null
    var content: String? = null
    var createdBy: UserModel? = null
    var createdAt: Long = 0
    var cmtInfo: String? = null
    /** The tagged people: TagModel when written here, TagMocha when read from the socket. */
    var tags: ArrayList<out Serializable>? = null
    var listImage: ArrayList<FileModel>? = null
    var listVideo: ArrayList<FileModel>? = null
    var listSticker: ArrayList<StickerModel>? = null
    var listTagContent: String? = null
}
