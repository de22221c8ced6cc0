package com.jalrolix.mocha.module.community.model

import java.io.Serializable

/**
 * A community user: a member, an admin, a post's or a comment's author, or a tagged contact.
 * username and msisdn are the phone number (jid); lavatar is the avatar's last-change stamp.
 */
class UserModel(
    var name: String? = null,
    var avatar: String? = null,
    var username: String? = null,
    var msisdn: String? = null,
    var lavatar: String? = null
) : Serializable {
    var gender: Int = 0
    var rankCode: String? = null
    /** Set by the member lists for the community's admins. */
    var isAdmin: Boolean = false
}
