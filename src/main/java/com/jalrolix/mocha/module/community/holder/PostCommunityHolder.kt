/*
 * Binds one post in a community feed: an optional date separator, the author avatar, one media
 * preview, content with emoticons and tags, the byline and a comment count. The preview shows the
 * first image when there is one. Only when there is none does it fall back to the first video's
 * thumbnail and duration. Both cases share layoutImage and ivPost, and layoutPostVideo is layered
 * on top for video.
 */
package com.jalrolix.mocha.module.community.holder

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.SizeUtils
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.HolderPostCommunityBinding
import com.jalrolix.mocha.common.utils.image.ImageBusinessLoader
import com.jalrolix.mocha.database.model.onmedia.TagMocha
import com.jalrolix.mocha.helper.TimeHelper
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.utils.CommunityUtil
import com.jalrolix.xgaming.view.base.BaseViewBindingViewHolder
import java.util.Locale
import kotlin.math.roundToInt

class PostCommunityHolder(override val binding: HolderPostCommunityBinding) :
    BaseViewBindingViewHolder(binding) {

    fun bindData(model: PostModel, pos: Int) {
        val controller = ApplicationController.self()
        binding.apply {
            // separator date
            tvSeparatorDate.visibility = if (model.isShowSeparator) View.VISIBLE else View.GONE
            tvSeparatorDate.text = TimeHelper.formatSeparatorTimeOfMessage(
                model.createdTime,
                ApplicationController.self().resources
            )
            // Missing creator fields become empty strings before the avatar URL is built.
            ImageBusinessLoader.loadImage(
                ivAvatar, controller.avatarBusiness.getAvatarUrl(
                    model.createdBy?.lavatar ?: "",
                    model.createdBy?.username ?: "",
                    30
                ), R.drawable.ic_v5_profile_holder, R.drawable.ic_v5_profile_holder
            )
            val hasImage: Boolean
            if (model.listImage?.firstOrNull() == null) {
                hasImage = false
                layoutImage.visibility = View.GONE
            } else {
                hasImage = true
                layoutPostVideo.visibility = View.GONE
                layoutImage.visibility = View.VISIBLE
                // The height follows the media's aspect ratio over the screen width minus 60dp.
                // For example, a 1080px screen at 3x density leaves 900px, and a ratio of 1.5
                // gives 600px. aspectRatio must be present, because !! throws on null.
                layoutImage.layoutParams.height = ((controller.widthPixels - SizeUtils.dp2px(60f)) / model.listImage?.get(0)?.aspectRatio!!).roundToInt()
                // The height is changed on the existing layoutParams object, so requestLayout is
                // needed to apply it.
                layoutImage.requestLayout();
                val linkImage = model.listImage?.get(0)?.link
                ImageBusinessLoader.loadImage(
                    ivPost, linkImage, R.drawable.ic_images_default,
                    R.drawable.ic_images_default
                )
            }
            // The video path runs only without an image, so a post with both shows just the image.
            if (!hasImage) {
                if (model.listVideo?.firstOrNull() == null) {
                    layoutImage.visibility = View.GONE
                } else {
                    layoutImage.visibility = View.VISIBLE
                    layoutImage.layoutParams.height = ((controller.widthPixels - SizeUtils.dp2px(60f)) / model.listVideo?.get(0)?.aspectRatio!!).roundToInt()
                    layoutImage.requestLayout();
                    val linkImage = model.listVideo?.get(0)?.thumbVideo
                    // Passing 0 as the placeholder means the video path has no loading drawable,
                    // only the error drawable.
                    ImageBusinessLoader.loadImage(
                        ivPost, linkImage, 0,
                        R.drawable.ic_images_default
                    )
                    // The image path hides this overlay; here it is shown with the duration badge.
                    layoutPostVideo.visibility = View.VISIBLE
                    val durationVideo = CommunityUtil.getDuration(model.listVideo?.get(0)?.duration!!)
                    // An empty duration string hides the badge and clears its text.
                    if (TextUtils.isEmpty(durationVideo)) {
                        tvDurationVideo.visibility = View.GONE
                        tvDurationVideo.text = ""
                    } else {
                        tvDurationVideo.visibility = View.VISIBLE
                        tvDurationVideo.text = durationVideo
                    }
                }
            }

            //content
            if (TextUtils.isEmpty(model.content)) {
                tvContent.visibility = View.GONE
            } else {
                tvContent.visibility = View.VISIBLE
                //xu ly tag
                if (!CollectionUtils.isEmpty(model.tags)) {
                    // Tags are unwrapped to TagMocha values for setEmoticonWithTag; posts without
                    // tags use plain setEmoticon. Both calls also receive pos.
                    val listTag: ArrayList<TagMocha> = ArrayList()
                    for (i in 0 until model.tags!!.size) {
                        listTag.add(model.tags!![i].tagMocha)
                    }
                    tvContent.setEmoticonWithTag(
                        controller, model.content!!, pos,
                        model.content, listTag, null, null, null, 0
                    )
                } else {
                    tvContent.setEmoticon(model.content!!, pos, null, null, model.content)
                }
            }
            // Without a creator name, the whole byline block, including the post time, is hidden.
            val hasCreatorName = model.createdBy?.name.isNullOrEmpty().not()
            if (hasCreatorName) {
                tvPostedBy.text =
                    controller.getString(
                        R.string.posted_by,
                        model.createdBy?.name ?: ""
                    )
                tvTimePost.text = TimeHelper.getHourOfMessage(model.createdTime)
                layoutContentPost.visibility = View.VISIBLE
            } else {
                layoutContentPost.visibility = View.GONE
            }
            // Counts above 1 use the plural string; 0 and 1 both use the singular one.
            if (model.totalComment > 1) {
                tvNumComment.text = String.format(
                    Locale.US,
                    controller.getString(
                        R.string.number_comments_post,
                        model.totalComment
                    )
                )
            } else {
                tvNumComment.text = String.format(
                    Locale.US,
                    controller.getString(
                        R.string.number_comment_post,
                        model.totalComment
                    )
                )
            }
        }
    }
}
