package com.jalrolix.mocha.module.community.model

import java.io.Serializable

/**
 * The members answer of a community: owners (admins), members, and the signed-in user's standing.
 */
class MemberProvisional : Serializable {
    var lstOwner: ArrayList<UserModel> = arrayListOf()
    var lstMember: ArrayList<UserModel> = arrayListOf()
    var isAdmin: Boolean? = false
    var isMember: Boolean? = false
    var isOffNotification: Boolean? = false
    /** The signed-in user's role and notification setting. */
    var msisdn: CommunityModel.RoleModel? = null
}
