/*
 * Binds one community member row: a name, with a special format for the signed-in account; a role
 * label; and an avatar. The avatar is either loaded from a URL or drawn as initials over a
 * placeholder image. Taps send the member to the listener.
 */
package com.jalrolix.mocha.module.community.holder

import android.graphics.Bitmap
import android.view.View
import com.blankj.utilcode.util.CollectionUtils
import com.bumptech.glide.Glide
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.HolderMemberCommunityBinding
import com.jalrolix.mocha.common.utils.image.ImageBusinessLoader
import com.jalrolix.mocha.helper.PhoneNumberHelper
import com.jalrolix.mocha.module.community.listener.OnClickMemberListener
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.xgaming.view.base.BaseViewBindingViewHolder
import kotlin.random.Random

class MemberCommunityHolder(override val binding: HolderMemberCommunityBinding) :
    BaseViewBindingViewHolder(binding) {

    fun bindData(
        model: UserModel,
        arrBitMap: ArrayList<Bitmap>?,
        listener: OnClickMemberListener
    ) {
        binding.apply {
            // Matching the member's username against the signed-in account's number marks your own
            // row.
            val currentJid = ApplicationController.self().reengAccountBusiness.jidNumber
            tvName.text = if (currentJid == model.username)
                ApplicationController.self().getString(R.string.name_current_number, model.username)
            else model.name
            if (model.isAdmin) {
                tvStatus.text =
                    ApplicationController.self().getString(R.string.text_managerment);
            } else {
                tvStatus.text = ApplicationController.self().getString(R.string.title_member);
            }
            val linkAvatar = ApplicationController.self().avatarBusiness
                .getAvatarUrl(model.lavatar, model.username, 52);
            // An empty URL switches to the fallback: initials shown over a bitmap or the default
            // drawable.
            if (linkAvatar.isNotEmpty()) {
                tvAvatar.visibility = View.GONE
                ImageBusinessLoader.loadImage(
                    ivAvatar,
                    linkAvatar,
                    R.drawable.df_avatar_community
                )
            } else {
                val avatarName =
                    PhoneNumberHelper.getInstant().getAvatarNameFromName(model.name);
                // Clearing the Glide request first stops an earlier load from landing on this
                // reused view after the bitmap is set.
                Glide.with(ApplicationController.self()).clear(ivAvatar)
                if (CollectionUtils.isNotEmpty(arrBitMap)) {
                    // The index is drawn from 0 to 8 inclusive on every bind. The same member can
                    // therefore get a different background each time the row is rebound.
                    val position: Int = Random.nextInt(0, 9)
                    ivAvatar.setImageBitmap(arrBitMap!![position])
                } else {
                    ivAvatar.setImageResource(R.drawable.df_avatar_community)
                }
                tvAvatar.visibility = View.VISIBLE
                tvAvatar.text = avatarName
            }

            // The listener type is non-null, so the let block runs on every tap.
            root.setOnClickListener {
                listener?.let { listener.onClickMember(model) }
            }

        }
    }


}
