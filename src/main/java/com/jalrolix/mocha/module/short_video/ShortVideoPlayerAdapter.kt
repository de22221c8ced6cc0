/*
 * Renders a vertically paged list of short videos, where each row binds one Video to a full-screen
 * player, its action buttons, its channel row and an optional promotion chip and advertising
 * banner. onCreateViewHolder inflates a row and records each holder in listViewHolders.
 * onBindViewHolder fills the views, registers the row's player in listPlayer under the video id,
 * prepares playback and wires the seek bar and buttons to the adapter listener.
 * ShortVideoHolder.bindBanner builds a banner overlay on first use, loads its image with Glide and
 * animates the channel row's height between 70dp and the banner height. The adapter-wide fields
 * maxX and timer are written during binding and banner loading, and each row reads them.
 */
package com.jalrolix.mocha.module.short_video

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.ItemShortVideoPlayerBinding
import com.jalrolix.mocha.helper.DeepLinkHelper
import com.jalrolix.mocha.helper.images.ImageHelper
import com.jalrolix.mocha.model.tab_video.Channel
import com.jalrolix.mocha.model.tab_video.Video
import com.jalrolix.mocha.module.keeng.utils.DateTimeUtils
import com.jalrolix.mocha.module.short_video.listener.AutoPlayListener
import com.jalrolix.mocha.module.short_video.listener.ShortVideoPlayerListener
import com.jalrolix.mocha.module.short_video.player.JZDataSource
import com.jalrolix.mocha.module.short_video.player.JZShortMediaExo
import com.jalrolix.mocha.module.short_video.player.JzvdStdTikTok
import com.jalrolix.mocha.ui.view.tab_video.SubscribeChannelLayout
import com.jalrolix.xgaming.helper.ImageLoader
import com.jalrolix.xgaming.utils.Utilities
import com.jalrolix.xgaming.view.base.BaseViewBindingAdapter
import com.jalrolix.xgaming.view.base.BaseViewBindingViewHolder

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.roundToInt

/**
 * The adapter keeps the fragment so that each bind can read and clear the fragment's first-load
 * flags, and it keeps the activity for Glide, string resources, display size and deep-link
 * handling.
 */
class ShortVideoPlayerAdapter(val activity: Activity, fragment : ShortVideoPlayerFragment) :
    BaseViewBindingAdapter<Video, ShortVideoPlayerListener, ShortVideoPlayerAdapter.ShortVideoHolder>() {
    /**
     * Screen width in pixels, refreshed on every bind and used by showTimelineVideo as the
     * right-hand limit for the floating time label.
     */
    var maxX: Int = 0
    var offsetBanner = 0
    /**
     * Banner countdown seconds, shared by every holder, so the banner that finishes loading last
     * sets it.
     */
    var timer = 0
    /**
     * Resolved once on first access and then reused, so later changes to the account's channel are
     * not seen by isMyChannel.
     */
    val myChannel: Channel? by lazy {
        ApplicationController.self().applicationComponent.providesUtils().channelInfo
    }
    /**
     * Player per video id, overwritten on each bind, so a repeated id keeps only the player from
     * the latest bind and a recycled row's player stays listed under its old id too.
     */
    val listPlayer = HashMap<String, JzvdStdTikTok>()
    val mFragment = fragment
    /**
     * Every holder ever created, added in onCreateViewHolder; the list's size is the number of
     * rows inflated, not the number of items.
     */
    val listViewHolders: ArrayList<ShortVideoHolder> by lazy { ArrayList<ShortVideoHolder>() }

    /**
     * Row holder that owns the lazily built ad banner overlay and the animator that resizes the
     * channel row when the banner appears or hides.
     */
    inner class ShortVideoHolder(override val binding: ItemShortVideoPlayerBinding) :
        BaseViewBindingViewHolder(binding) {

        /**
         * Video most recently bound to this row, set as the final step of onBindViewHolder.
         */
        var oldVideo: Video? = null
        private var adsImgBanner: AppCompatImageView? = null
        private var animator: ValueAnimator? = null
        var adsFrameLayout: FrameLayout? = null
        /**
         * Set before the banner's click listener is first created, and replaced on each bind, so a
         * click always reports the video bound last rather than the one present at creation.
         */
        private lateinit var bannerVideo: Video
        private var adsTVCountTime: AppCompatTextView? = null
        /**
         * Shows an ad banner when the video has adsPromotion with timeShow of zero or more,
         * otherwise slides the banner away. The overlay is created once per holder and reused.
         * Each bind first hides it, and it only becomes visible again after Glide delivers the
         * image, so a failed load leaves it hidden. The countdown text shows timeShow at once,
         * while timer is only set when the image is ready.
         */
        fun bindBanner(video: Video) {
            if (video.adsPromotion != null && video.adsPromotion.timeShow >= 0) {
                val time = video.adsPromotion.timeShow
                bannerVideo = video
                // The overlay frame, its image and its countdown label are built only when this
                // holder has no frame yet, so rebinding never stacks extra overlays into
                // contraintRoot.
                if (adsFrameLayout == null) {
                    adsFrameLayout = FrameLayout(binding.contraintRoot.context).apply {
                        // Full screen width, with height equal to the width divided by 5.017 and
                        // rounded, e.g. 1080 px wide gives 215 px. The frame is pinned to the
                        // parent's bottom.
                        layoutParams = ConstraintLayout.LayoutParams(
                            ApplicationController.self().widthPixels,
                            (ApplicationController.self().widthPixels / 5.017f).roundToInt()
                        ).apply {
                            bottomToBottom =
                                ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        // The lambda reads bannerVideo at click time, not the video captured here.
                        setOnClickListener {
                            listener?.clickBanner(bannerVideo, this@ShortVideoHolder)
                        }
                        setBackgroundColor(
                            ContextCompat.getColor(
                                context, R.color.transparent_40
                            )
                        )
                        // A generated id gives the overlay a unique id inside the ConstraintLayout
                        // root.
                        id = ViewCompat.generateViewId()
                    }

                    adsImgBanner =
                        AppCompatImageView(binding.contraintRoot.context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                            scaleType = ImageView.ScaleType.FIT_XY
                            id = ViewCompat.generateViewId()
                        }
                    adsFrameLayout?.addView(adsImgBanner)

                    adsTVCountTime =
                        AppCompatTextView(binding.contraintRoot.context).apply {
                            layoutParams =
                                FrameLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // The countdown label sits in the banner's bottom-right
                                    // corner, inset 5dp from each edge.
                                    this.gravity = Gravity
                                        .RIGHT or Gravity.BOTTOM
                                    rightMargin = Utilities.dpToPx(5f)
                                    bottomMargin = Utilities.dpToPx(5f)
                                }
                            setTextColor(
                                ContextCompat.getColor(
                                    binding.contraintRoot.context,
                                    com.ipccsupportsdk.R.color.white
                                )
                            )
                            background =
                                context.getDrawable(R.drawable.bg_text_count_down)
                            setPadding(
                                Utilities.dpToPx(5f), Utilities.dpToPx(5f), Utilities.dpToPx(5f), Utilities.dpToPx(5f)
                            )
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                            id = ViewCompat.generateViewId()
                        }
                    adsFrameLayout?.addView(adsTVCountTime)
                    binding.contraintRoot.addView(adsFrameLayout)


                }

                // Starts from a hidden state, playing the collapse animation if a previous banner
                // was showing, so the new image is only revealed by the ready callbacks below.
                hideBanner(video)

                // Any URL containing ".gif" anywhere is decoded as an animated GIF, and everything
                // else is loaded as a bitmap. Both branches resize to the banner's width and
                // height.
                if (video.adsPromotion.img.contains(".gif")) {
                    Glide.with(activity)
                        .asGif().load(video.adsPromotion.img)
                        .override(
                            ApplicationController.self().widthPixels, (ApplicationController.self()
                                .widthPixels / 5.017f).roundToInt()
                        )
                        .listener(object : RequestListener<GifDrawable> {
                            // Returning false leaves failure handling to Glide, and the banner
                            // stays GONE because nothing here makes it visible.
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<GifDrawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean {
                                // banner is ready: start its countdown and slide it in
                                timer = time
                                adsFrameLayout?.visibility = View.VISIBLE
                                animationView(
                                    Utilities.dpToPx(70f),
                                    (ApplicationController.self().widthPixels / 5.017f).roundToInt()
                                )
                                // Returning false lets Glide still put the drawable into
                                // adsImgBanner. The animation grows the channel row from 70dp to
                                // the banner height, making room for the banner at the bottom.
                                return false
                            }
                        })
                        .into(adsImgBanner!!)
                } else {
                    Glide.with(activity)
                        .asBitmap().load(video.adsPromotion.img)
                        .override(
                            ApplicationController.self().widthPixels, (ApplicationController.self()
                                .widthPixels / 5.017f).toInt()
                        )
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Bitmap>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean {
                                // banner is ready: start its countdown and slide it in
                                timer = time
                                adsFrameLayout?.visibility = View.VISIBLE
                                animationView(
                                    Utilities.dpToPx(70f),
                                    (ApplicationController.self().widthPixels / 5.017f).toInt()
                                )
                                return false
                            }
                        })
                        .into(adsImgBanner!!)
                }
                // The label is filled right away from the captured time, before the image has
                // loaded.
                adsTVCountTime?.text = activity.getString(R.string.qc_time, time)
            } else {
                // Collapses the channel row back to 70dp only if the banner was on screen, so a
                // row that never showed a banner is not animated.
                if (adsFrameLayout?.visibility == View.VISIBLE) {
                    animationView((ApplicationController.self().widthPixels / 5.017f).toInt(), Utilities.dpToPx(70f))
                }
                adsFrameLayout?.visibility = View.GONE
            }
        }

        /**
         * Animates the heights of layoutChannel and viewBottom together from startValue to
         * endValue over 150 ms with deceleration. Cancelling any running animator first stops two
         * animations from writing conflicting heights when show and hide follow each other
         * quickly.
         */
        fun animationView(startValue: Int, endValue: Int) {
            animator?.apply {
                cancel()
            }
            animator = ValueAnimator.ofInt(startValue, endValue)
            animator?.apply {
                this.interpolator = DecelerateInterpolator()
                this.duration = 150
                // Each frame writes the animated height into layoutChannel and then copies it to
                // viewBottom, keeping both the same height. Nothing resizes when viewBottom is
                // absent from the binding.
                this.addUpdateListener {
                    binding.viewBottom?.let { view ->
                        binding.layoutChannel.layoutParams.apply {
                            height = it.animatedValue as Int
                            binding.layoutChannel.layoutParams = this
                        }
                        view.layoutParams.apply {
                            height = binding.layoutChannel.layoutParams.height
                            binding.viewBottom.layoutParams = this
                        }
                    }
                }

            }
            animator?.start()
        }

        /**
         * Refreshes only the countdown label from adsPromotion.timeShow. adsPromotion must be
         * non-null here, and the label must already exist for the text to show.
         */
        fun bindTime(video: Video) {
            adsTVCountTime?.text = activity.getString(R.string.qc_time, video.adsPromotion.timeShow)
        }

        /**
         * The video argument is not read. The row collapses from banner height to 70dp only when
         * the banner is visible, and the banner always ends up GONE.
         */
        fun hideBanner(video: Video) {
            if (adsFrameLayout?.visibility == View.VISIBLE) {
                animationView((ApplicationController.self().widthPixels / 5.017f).roundToInt(), Utilities.dpToPx(70f))
            }
            adsFrameLayout?.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ShortVideoHolder {
        // Inflates without attaching, leaving the RecyclerView to add the row to the parent.
        val binding = ItemShortVideoPlayerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = ShortVideoHolder(binding)
        listViewHolders.add(holder)
        return holder
    }

    /**
     * Binds every view of the row for the video at position, returning early if there is no item.
     * Listeners are set again on each bind, so they capture this bind's video and position and
     * replace those from any earlier bind of the recycled row.
     */
    override fun onBindViewHolder(holder: ShortVideoHolder, position: Int) {
        val video: Video = getItem(position) ?: return
        val binding = holder.binding
        if (binding !is ItemShortVideoPlayerBinding) return
        // setup player
        val thumb = if (StringUtils.isEmpty(video.posterPath)) video.imagePath else video.posterPath
        // The blurred background uses posterPath, or imagePath when posterPath is empty.
        ImageHelper.setImageBlur(
            binding.videoPlayer.ivBgTikTok, thumb
        )
        binding.tvTitle.text = video.title
        binding.tvTitle.isSelected = true
        binding.btnLike.text = Utilities.shortenLongNumber(video.totalLike)
        binding.btnComment.text = Utilities.shortenLongNumber(video.totalComment)
        binding.btnShare.text = Utilities.shortenLongNumber(video.totalShare)
        binding.btnSave.text = Utilities.shortenLongNumber(video.totalSave)
        binding.tvChannelName.text = video.channelName

        if (video.channel != null) {
            binding.ivChannel.visibility = View.VISIBLE
            ImageLoader.loadAvatarStreamer(
                binding.ivChannel,
                video.channel?.urlImage
            )
        } else {
            binding.ivChannel.visibility = View.GONE
        }

        //Setup promotion icon
        if (video.videoPromotion != null) {
            // The promotion chip is filled only when videoPromotion exists. It is then hidden on
            // every bind, and only the seek-bar callback below reveals it during seconds 2 to 10
            // of playback.
            ImageLoader.setImage(
                binding.imgPromotion,
                video.videoPromotion!!.image,
                R.drawable.ic_promotion_video,
                R.drawable.ic_promotion_video
            )
            binding.txtPromotion.text = video.videoPromotion!!.title
        }

        binding.viewPromotion.visibility = View.GONE

        // The player drives this row's seek bar and bottom background, so the seek listener
        // attached below receives the player's progress updates.
        binding.videoPlayer.bottomProgressBar = binding.seekBar
        binding.videoPlayer.viewBottom = binding.bgSeekbar

        // Registered before setup so others can look up this row's player by video id.
        listPlayer[video.id] = binding.videoPlayer

        binding.videoPlayer.apply {
            this.setPlayerType(2)
            this.isEnableCache = true
            this.preloading = true
            // The fragment's isFirst flag is applied first. When it is false, isFirstLoadVideo
            // overrides it, and the flag is cleared after one use so only the first row bound
            // afterwards receives it.
            this.setIsFirst(mFragment.isFirst())
            if (!mFragment.isFirst()) {
                binding.videoPlayer.setIsFirst(mFragment.isFirstLoadVideo())
                if (mFragment.isFirstLoadVideo()) {
                    mFragment.setFirstLoadVideo(false)
                }
            }
            // The source loops, so playback restarts at the end.
            val dataSource =
                JZDataSource(video.originalPath, video.title).apply {
                    this.looping = true
                }
            this.setUp(
                dataSource, 1, JZShortMediaExo::class.java
            )
            // setup media player
            this.mediaInterface = JZShortMediaExo(binding.videoPlayer)
            // The new media interface copies msisdn, player type and cache settings from the
            // player. A cache object is passed only when caching is enabled, which was set true
            // just above.
            val mediaInterface =
                binding.videoPlayer.mediaInterface
            mediaInterface.msisdn = binding.videoPlayer.msisdn
            mediaInterface.playerType = binding.videoPlayer.playerType
            mediaInterface.enableCache = binding.videoPlayer.isEnableCache
            if (mediaInterface.enableCache) {
                mediaInterface.cacheMedia =
                    binding.videoPlayer.cacheMedia
            }
            // currentPosition is read as milliseconds and divided by 1000, e.g. 65000 ms gives 65
            // seconds for the timer text.
            binding.tvCurrentTime.text = Utilities.secondsToTimer(
                mediaInterface.currentPosition / 1000
            )

            this.preloading = true
            this.addTextureView()

            // Preparing on bind starts loading each row's video as soon as it is bound.
            this.prepare()

            // set Listener AutoPlay
            this.setAutoPlayListener(object : AutoPlayListener {
                override fun onPrepared() {
                    Log.e("LTV", "preparedVideo")
                }

                override fun onError() {
                    Log.e("LTV", "playVideoError")
                }

                override fun onComplete() {
                    Log.e("LTV", "onComplete")
                }

                // Only the playback state change is forwarded to the adapter listener. The other
                // callbacks only write to the log.
                override fun onPlayerStateChanged(b: Boolean) {
                    listener?.onPlaybackState(b)
                    Log.e("LTV", "onPlayerStateChanged $b")
                }
            })
        }

        /* ------------------- Custom view bottom ----------------------------*/

        val point = Point()
        // Display width is read on every bind and stored in the shared maxX.
        activity.windowManager.defaultDisplay.getSize(point)
        maxX = point.x
        binding.videoPlayer.bottomProgressBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek. The overlay text and buttons are hidden while the floating
                // time label follows the thumb.
                if (fromUser) {
                    try {
                        binding.videoPlayer.bottomProgressBar.progress = progress
                        binding.layoutOption.visibility = View.GONE
                        binding.tvTitle.visibility = View.GONE
                        binding.btnSearch.visibility = View.GONE
                        showTimelineVideo(binding.tvCurrentTime, progress, seekBar)
                        if (binding.videoPlayer.mediaInterface != null) {
                            val duration =
                                binding.videoPlayer.mediaInterface.duration
                            // The helper's result is used as milliseconds: it is passed to seekTo
                            // and divided by 1000 for display. A negative duration or time skips
                            // the seek.
                            val time = DateTimeUtils.progressToTimer(seekBar.progress, duration)
                            if (duration >= 0 && time >= 0) {
                                binding.videoPlayer.mediaInterface.seekTo(time)
                                binding.tvCurrentTime.text =
                                    Utilities.secondsToTimer(time / 1000)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs on every progress change, whether from the user or the player, and checks
                // the promotion window against the actual playback position in seconds.
                if (binding.videoPlayer.mediaInterface != null && video.videoPromotion != null) {
                    if (!Utilities.isEmpty(video.videoPromotion!!.title) && !Utilities.isEmpty(
                            video.videoPromotion!!.deeplink
                        )
                    ) {
                        val time = binding.videoPlayer.mediaInterface.currentPosition / 1000
                        // Seconds 2 to 10 inclusive show the chip and later seconds hide it, while
                        // before second 2 nothing changes. The visibility checks keep the fade
                        // from restarting on each progress tick, e.g. at second 5 it fades in once
                        // and at second 11 it fades out once.
                        if (time in 2..10) {
                            if (binding.viewPromotion.visibility == View.GONE) {
                                binding.viewPromotion.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        activity,
                                        R.anim.fade_in_video
                                    )
                                )
                                binding.viewPromotion.visibility = View.VISIBLE
                            }
                        } else if (time > 10) {
                            if (binding.viewPromotion.visibility == View.VISIBLE) {
                                binding.viewPromotion.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        activity,
                                        R.anim.fade_out_video
                                    )
                                )
                                binding.viewPromotion.visibility = View.GONE

                            }
                        }
                    } else {
                        // A promotion lacking a title or a deeplink never shows the chip.
                        binding.viewPromotion.visibility = View.GONE
                    }
                }
            }

            // Shows the player's thumb progress while a drag is in progress.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                binding.videoPlayer.showThumbProgressBar()
            }

            // When the drag ends, the overlay views come back, the time label hides, and playback
            // resumes from the sought position.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding.layoutOption.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.VISIBLE
                binding.btnSearch.visibility = View.VISIBLE
                binding.tvCurrentTime.visibility = View.GONE
                binding.videoPlayer.hideThumbProgressBar()
                binding.videoPlayer.mediaInterface.start()
            }
        })

        binding.btnSearch.setOnClickListener {
            listener?.onClickSearch(it, position)
        }
        binding.btnBack.setOnClickListener {
            listener?.onClickMiniPlayer(it, position)
        }
        binding.btnOption.setOnClickListener {
            listener?.onClickOptionItem(it, video, position)
        }
        binding.btnLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, AppCompatResources.getDrawable(
                binding.root.context,
                if (video.isLike) R.drawable.ic_liked_short_video
                else R.drawable.ic_like_short_video
            ), null, null
        )

        binding.btnLike.setOnClickListener {

            // Anonymous users get no local toggle of the like state, count or icon, but the
            // listener is still called either way.
            if (!ApplicationController.self().reengAccountBusiness.isAnonymousLogin) {
                if (video.isLike) {
                    video.unlike()
                } else {
                    video.like()
                }
                binding.btnLike.text = Utilities.shortenLongNumber(video.totalLike)

                binding.btnLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, AppCompatResources.getDrawable(
                        binding.root.context,
                        if (video.isLike) R.drawable.ic_liked_short_video
                        else R.drawable.ic_like_short_video
                    ), null, null
                )
            }

            listener?.onClickLikeItem(it, video, position)
        }
        binding.btnComment.setOnClickListener {
            listener?.onClickCommentItem(it, video, position)
        }
        binding.btnShare.setOnClickListener {
            listener?.onClickShareItem(it, video, position)
        }
        binding.btnSave.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, AppCompatResources.getDrawable(
                binding.root.context,
                if (video.isSave) R.drawable.ic_saved_short_video
                else R.drawable.ic_save_short_video
            ), null, null
        )
        // Same pattern as like: only signed-in users toggle the local saved state, count and icon,
        // and onClickSave is always called.
        binding.btnSave.setOnClickListener {
            if (!ApplicationController.self().reengAccountBusiness.isAnonymousLogin) {
                if (video.isSave) {
                    video.unsave()
                } else {
                    video.save()
                }
                binding.btnSave.text = Utilities.shortenLongNumber(video.totalSave)
                binding.btnSave.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, AppCompatResources.getDrawable(
                        binding.root.context,
                        if (video.isSave) R.drawable.ic_saved_short_video
                        else R.drawable.ic_save_short_video
                    ), null, null
                )
            }
            listener?.onClickSave(it, video)
        }

        val channel: Channel? = video.channel
        if (channel != null) {
            binding.layoutChannel.visibility = View.VISIBLE
            binding.ivChannel.setOnClickListener {
                listener?.onClickChannel(it, video, position)
            }
            // The follow button gets the channel, and a subscribe is reported to the listener
            // along with this bind's position. Opening the app is not handled.
            binding.btnFollow.setChannel(channel)
            binding.btnFollow.setSubscribeChannelListener(object : SubscribeChannelLayout.SubscribeChannelListener {
                    override fun onOpenApp(channel: Channel?, isInstall: Boolean) {
                    }

                    override fun onSub(channel: Channel) {
                        listener?.onClickSubscribeChannel(
                            binding.btnFollow,
                            channel,
                            position
                        )
                    }

                })
        } else {
            binding.layoutChannel.visibility = View.GONE
        }

        // The tap opens the promotion deeplink. The activity passed in must be a
        // BaseSlidingFragmentActivity, or the cast throws.
        if (video.videoPromotion != null) {
            binding.viewPromotion.setOnClickListener {
                DeepLinkHelper.getInstance().openSchemaLink(
                    activity as BaseSlidingFragmentActivity,
                    video.videoPromotion!!.deeplink
                )
            }
        }

        holder.oldVideo = video
    }


    /**
     * Places the floating time label over the seek-bar thumb. The progress is mapped onto the
     * track width minus both thumb offsets, then the label is centred on that point and kept
     * inside 0..maxX. Example: width 1000, thumbOffset 20, max 100, progress 50 gives 50*960/100 =
     * 480. A 120 px label gives 420, which fits within 1080, so x becomes 424.
     */
    fun showTimelineVideo(
        tvCurrentTime: AppCompatTextView, progress: Int, seekBar: SeekBar
    ) {
        tvCurrentTime.visibility = View.VISIBLE
        val progressPos =
            progress * (seekBar.width - seekBar.thumbOffset * 2) / seekBar.max
        var x = progressPos - tvCurrentTime.width / 2
        // A label that would pass the right edge is pinned 4 px short of maxX, e.g. maxX 1080 and
        // width 120 give x 956. Otherwise it is nudged 4 px to the right.
        if (x + tvCurrentTime.width > maxX) {
            x = maxX - tvCurrentTime.width - 4
        } else {
            x += 4
        }
        // A negative position, which happens near progress 0, is clamped to 4 px from the left
        // edge.
        if (x < 0) {
            x = 4
        }
        tvCurrentTime.x = x.toFloat()
    }

    /**
     * Returns false if either channel is null. Otherwise it returns true when the model flags
     * itself as mine, or when its non-empty id equals the cached account channel's id.
     */
    fun isMyChannel(model: Channel?): Boolean {
        if (model == null || myChannel == null) return false
        return if (model.isMyChannel) {
            true
        } else !TextUtils.isEmpty(model.id) && model.id == myChannel!!.id
    }

    //increase click area of the child view
    private fun increaseClickArea(parent: View, child: View) {
        // Posted so the hit rect is read after layout, when the child has its real bounds.
        parent.post {
            val rect = Rect()
            child.getHitRect(rect)
            // Grows the child's touch area by 600 px on every side, and the child's parent then
            // forwards touches in that area to it.
            rect.top -= 600
            rect.bottom += 600
            rect.left -= 600
            rect.right += 600
            val touchDelegate = TouchDelegate(rect, child)
            // The delegate is installed only when the child's parent is a View.
            if (View::class.java.isInstance(child.parent)) {
                (child.parent as View?)!!.touchDelegate = touchDelegate
            }
        }
    }
}
