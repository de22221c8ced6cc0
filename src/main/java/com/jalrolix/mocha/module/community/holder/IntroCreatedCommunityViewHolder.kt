/*
 * Fills a community's intro header: creation time, two avatars, an overflow member count, a run of
 * member names and the creator line. Everything comes from one CommunityModel; admins are read
 * before members, and the first admin is treated as the author.
 */
package com.jalrolix.mocha.module.community.holder

import android.view.View
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.LayoutIntroCommunityDetailBinding
import com.jalrolix.mocha.common.utils.image.ImageBusinessLoader
import com.jalrolix.mocha.helper.TimeHelper
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.xgaming.view.base.BaseViewBindingViewHolder

class IntroCreatedCommunityViewHolder(override val binding: LayoutIntroCommunityDetailBinding) :
    BaseViewBindingViewHolder(binding) {

    fun bindData(communityModel: CommunityModel?) {
        // A null model leaves every view as a previous bind left it.
        if (communityModel == null) return
        binding.apply {
            // A timestamp of zero or less hides the label instead of formatting a meaningless
            // time.
            if (communityModel.timeCreateAtLong > 0) {
                tvTimeCreate.visibility = View.VISIBLE
                tvTimeCreate.text = TimeHelper.formatSeparatorTimeOfMessage(
                    communityModel.timeCreateAtLong,
                    ApplicationController.self().resources
                )
            } else {
                tvTimeCreate.visibility = View.GONE
            }

            // Null lists become empty, so getOrNull below gives null users rather than throwing.
            val listAdmin = communityModel.listAdmin ?: arrayListOf()
            val listMember = communityModel.listMember ?: arrayListOf()
            val sizeAdmin = listAdmin.size
            val author = listAdmin.getOrNull(0)
            val urlAvatar = ApplicationController.self().avatarBusiness
                .getAvatarUrl(
                    author?.lavatar,
                    author?.username,
                    55
                )
            ImageBusinessLoader.loadImage(
                ivAvatar1, urlAvatar, R.drawable.ic_v5_profile_holder,
                R.drawable.ic_v5_profile_holder
            )
            // The second avatar prefers the second admin and otherwise falls back to the first
            // member, e.g. admins [A] and members [B, C] show A and B.
            val secondAvatarUser = if (sizeAdmin > 1) listAdmin[1] else listMember.getOrNull(0)
            val urlAvatar2 = ApplicationController.self().avatarBusiness
                .getAvatarUrl(
                    secondAvatarUser?.lavatar,
                    secondAvatarUser?.username,
                    55
                )
            ImageBusinessLoader.loadImage(
                ivAvatar2, urlAvatar2, R.drawable.ic_v5_profile_holder,
                R.drawable.ic_v5_profile_holder
            )
            // Two people are already pictured, so the badge shows the rest: totalMember 7 gives
            // "+5", and 2 or fewer hides it. This uses totalMember, not the list sizes.
            val countMember = communityModel.totalMember - 2
            if (communityModel.totalMember > 2) {
                tvCountMember.visibility = View.VISIBLE
                tvCountMember.text = "+$countMember"
            } else {
                tvCountMember.visibility = View.GONE
            }
            // Names are appended admins first, then members, with nothing placed between them.
            val stringBuilder = StringBuilder()
            for (model in listAdmin) {
                stringBuilder.append(model.name)
            }
            for (model in listMember) {
                stringBuilder.append(model.name)
            }
            tvNameMember.text = stringBuilder

            // With no admin, author?.name passes null into the format string.
            tvNameCreate.text =
                ApplicationController.self().getString(R.string.name_create_community, author?.name)
        }
    }
}
