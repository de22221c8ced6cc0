package com.jalrolix.mocha.module.community.model

import com.jalrolix.mocha.app.ApplicationController
import java.io.Serializable

/**
 * A community: name, description, avatar, its admins and members, and the signed-in user's
 * standing in it (join, roleModel).
 */
class CommunityModel : Serializable {
    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var avatar: String? = null
    /** 1 when the signed-in user has joined. */
    var join: Int = 0
    var totalMember: Int = 0
    var timeCreateAtLong: Long = 0
    var listAdmin: ArrayList<UserModel>? = null
    var listMember: ArrayList<UserModel>? = null
    var roleModel: RoleModel? = null

    /** notification 1: the user turned this community's notifications off. */
    val isOffNoti: Boolean
        get() = roleModel?.notification == 1

    private fun myNumber(): String? = ApplicationController.self()?.reengAccountBusiness?.jidNumber

    /** Everyone in the community (admins first) but the signed-in user. */
    val listOtherMember: ArrayList<UserModel>
        get() {
            val me = myNumber()
            val all = ArrayList<UserModel>()
            listAdmin?.let { all.addAll(it) }
            listMember?.forEach { m -> if (all.none { it.username == m.username }) all.add(m) }
            return ArrayList(all.filter { it.username != me })
        }

    /** The admins' numbers. */
    val listPhoneNumberAdmin: ArrayList<String>
        get() = ArrayList(listAdmin.orEmpty().mapNotNull { it.username })

    /** The members' numbers. */
    val listPhoneNumberMember: ArrayList<String>
        get() = ArrayList(listMember.orEmpty().mapNotNull { it.username })

    fun checkAdminCommunity(): Boolean {
        val me = myNumber() ?: return false
        return listAdmin?.any { it.username == me } == true
    }

    fun checkJoinedCommunity(): Boolean {
        val me = myNumber()
        return join == 1 || (me != null && listMember?.any { it.username == me } == true) || checkAdminCommunity()
    }

    /** The signed-in user's role in a community (1 admin, 0 member) and notification setting. */
    class RoleModel : Serializable {
        var role: Int = 0
        var notification: Int = 0
    }
}
