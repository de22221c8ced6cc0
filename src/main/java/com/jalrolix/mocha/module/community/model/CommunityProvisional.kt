package com.jalrolix.mocha.module.community.model

/**
 * What the app keeps in memory of an opened community (CommunityUtil.mapCacheCommunity): its
 * info, members, the user's standing and the posts last shown.
 */
class CommunityProvisional {
    var communityInfo: CommunityModel? = null
    var listAdmin: ArrayList<UserModel>? = null
    var listMember: ArrayList<UserModel>? = null
    var isAdmin: Boolean? = null
    var isMember: Boolean? = null
    var isOffNotification: Boolean? = null
    val listPost: ArrayList<PostModel> = ArrayList()
}
