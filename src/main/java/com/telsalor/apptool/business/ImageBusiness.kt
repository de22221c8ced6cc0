/*
 * Loads images into Android views through Glide and runs a looping scale animation on an
 * ImageView. Each loader builds RequestOptions (placeholder, error, size override, priority, cache
 * strategy or transformation) and passes the request to Glide, which fetches and decodes it
 * asynchronously and binds it to the view or target. Most loaders return early on a null view and
 * catch exceptions and OutOfMemoryError thrown while the request is built and started, then either
 * print or drop them. The zoom animation keeps its one running AnimatorSet in the shared
 * continuousZoom field. Starting it first cancels any earlier set, and stopping it cancels the set
 * and clears the field.
 */
package com.telsalor.apptool.business

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.NotificationTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telsalor.apptool.listener.ImageLoaderCallback
import com.telsalor.apptool.utils.dp2px
import com.jalrolix.mocha.app.R
import java.io.File
import java.util.concurrent.ExecutionException
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

object ImageBusiness {
    /**
     * The zoom cycle currently running, shared by every caller because the object is a singleton;
     * null when no zoom is active. The restart listener reads this field rather than its own set,
     * so clearing it is what ends the loop.
     */
    private var continuousZoom: AnimatorSet? = null

    /**
     * Binds the request to the view's lifecycle; a null url is replaced by an empty string instead
     * of being passed to load, and failures show the same color as the placeholder.
     */
    fun setImage(url: String?, imageView: ImageView?) {
        if (imageView == null) return
        Glide.with(imageView)
            .load(url ?: "")
            .apply(
                RequestOptions()
                    .placeholder(R.color.color_animation)
                    .error(R.color.color_animation)
                    .dontAnimate()
            )
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(imageView)
    }


    /**
     * Unlike setImage, this has no null checks and ties the request to the given context's
     * lifecycle rather than the view's.
     */
    fun setImageNoAnimation(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().placeholder(R.color.color_animation).error(R.color.color_animation).dontAnimate())
            .into(imageView)
    }

    /**
     * The corner radius is 5 dp converted to pixels by dp2px, with a margin of 0.
     */
    fun setImageBorder(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .placeholder(R.color.color_animation).error(R.color.color_animation)
                    .dontAnimate()
                    .transform(RoundedCornersTransformation(5f.dp2px(), 0))
                    .centerCrop()
            )
            .into(imageView)
    }

    /**
     * Second BlurTransformation argument is the sampling factor the bitmap is scaled down by
     * before blurring; radius is passed through unchanged. Errors while building the request are
     * swallowed without logging.
     */
    fun setImageBlurBuilder(url: String?, image: ImageView?, radius: Int) {
        if (image == null) return
        try {
            Glide.with(image)
                .load(url ?: "")
                .apply(RequestOptions().transform(BlurTransformation(radius, 10)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image)
        } catch (ignored: OutOfMemoryError) {
        } catch (e: Exception) {
        }
    }

    /**
     * Crops the loaded image to a circle directly inside the view.
     */
    fun setImageCircle(context: Context, str: String, imageView: ImageView) {
        Glide.with(context).load(str).apply(RequestOptions.circleCropTransform()).into(imageView)
    }

    /**
     * Decodes the uri as a circle-cropped Bitmap and hands it to callback instead of binding it to
     * a view.
     */
    fun setImageCircle(
        context: Context,
        uri: Uri,
        imageView: ImageView,
        callback: ImageLoaderCallback
    ) {
        Glide.with(context).asBitmap().load(uri).apply(RequestOptions.circleCropTransform())
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    callback.onCompleted(bitmap)
                }

                // On failure the callback is never invoked, so callers get no signal that loading
                // failed.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                }
            })
    }

    /**
     * Loads a Bitmap into a NotificationTarget, which updates the notification's RemoteViews once
     * decoding finishes.
     */
    fun setNotification(
        context: Context,
        url: String,
        placeholder: Int,
        error: Int,
        target: NotificationTarget
    ) {
        try {
            // IMMEDIATE priority puts this ahead of other pending requests, and dontTransform
            // removes any transformation so the bitmap is not cropped.
            Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(
                    RequestOptions()
                        .error(error)
                        .placeholder(placeholder)
                        .priority(Priority.IMMEDIATE).dontTransform()
                )
                .into(target)
        } catch (ignored: OutOfMemoryError) {
        } catch (e: Exception) {
        }
    }

    /**
     * Scales the view on both axes from 0.8 to 1.8 and back, each half lasting 800 ms, so one full
     * cycle takes 1600 ms before the end listener starts it again.
     */
    fun startContinuousZoomHomeEvent(imageView: ImageView?) {
        if (imageView == null) return
        // Cancels any earlier cycle so only one set drives the view through the shared field.
        stopContinuousZoomHomeEvent()
        try {
            val scaleX1 = ObjectAnimator.ofFloat(imageView, "scaleX", 0.8f, 1.8f)
            val scaleY1 = ObjectAnimator.ofFloat(imageView, "scaleY", 0.8f, 1.8f)

            val scaleX2 = ObjectAnimator.ofFloat(imageView, "scaleX", 1.8f, 0.8f)
            val scaleY2 = ObjectAnimator.ofFloat(imageView, "scaleY", 1.8f, 0.8f)

            val duration: Long = 800
            scaleX1.duration = duration
            scaleY1.duration = duration
            scaleX2.duration = duration
            scaleY2.duration = duration

            val enlargeAnimatorSet = AnimatorSet()
            enlargeAnimatorSet.playTogether(scaleX1, scaleY1)

            val narrowAnimatorSet = AnimatorSet()
            narrowAnimatorSet.playTogether(scaleX2, scaleY2)

            val enlargeNarrowAnimatorSet = AnimatorSet()
            // Enlarge then narrow run one after the other, and each step moves scaleX and scaleY
            // together.
            enlargeNarrowAnimatorSet.playSequentially(enlargeAnimatorSet, narrowAnimatorSet)

            // An interpolator set on the AnimatorSet is applied to all its child animations,
            // giving a constant scaling speed.
            enlargeNarrowAnimatorSet.interpolator = LinearInterpolator()
            // Restarts the zoom cycle each time it ends
            enlargeNarrowAnimatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Posting defers the restart until the end callback has returned. Because it
                    // reads continuousZoom, a stop that has cleared the field makes this a no-op.
                    imageView.post { continuousZoom?.start() }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })

            continuousZoom = enlargeNarrowAnimatorSet
            continuousZoom?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancelling an AnimatorSet also fires onAnimationEnd, which posts a restart; setting the
     * field to null right after makes that posted restart find nothing to start.
     */
    fun stopContinuousZoomHomeEvent() {
        try {
            continuousZoom?.cancel()
            continuousZoom = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up a drawable by name in the app's own package at runtime.
     */
    fun setImageFromDrawable(imageView: ImageView?, drawableName: String?) {
        if (imageView == null) return
        try {
            val context = imageView.context
            val resId =
                context.resources.getIdentifier(drawableName ?: "", "drawable", context.packageName)
            // getIdentifier returns 0 when no drawable has that name, and in that case the view
            // keeps its current image.
            if (resId != 0) {
                imageView.setImageResource(resId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * JvmStatic exposes this as a static method to Java callers. The size override applies only
     * when both dimensions are positive; for example, width 200 with height 0 skips the override
     * and Glide sizes the image to the view.
     */
    @JvmStatic
    fun setImage(
        image: ImageView?,
        url: String?,
        placeholderId: Int = 0,
        errorId: Int = 0,
        width: Int = 0,
        height: Int = 0
    ) {
        if (image == null) {
            return
        }
        try {
            // autoClone lets these options be modified later without changing the shared instance.
            // DiskCacheStrategy.ALL stores both the source data and the decoded result on disk.
            val requestOptions = if (width > 0 && height > 0) {
                RequestOptions()
                    .placeholder(placeholderId)
                    .error(errorId)
                    .override(width, height)
                    .priority(Priority.HIGH)
                    .autoClone()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            } else {
                RequestOptions()
                    .placeholder(placeholderId)
                    .error(errorId)
                    .priority(Priority.HIGH)
                    .autoClone()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            }
            // asBitmap decodes to a single Bitmap, so an animated source shows only its first
            // frame. skipMemoryCache forces a disk or network load on every call.
            Glide.with(image)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .skipMemoryCache(true)
                .into(image)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns early for non-positive resource ids, so 0 means no image is set.
     */
    @JvmStatic
    fun setImageResource(
        image: ImageView?,
        resourceId: Int = 0,
        width: Int = 0,
        height: Int = 0
    ) {
        if (image == null || resourceId <= 0) {
            return
        }
        try {
            if (width > 0 && height > 0) {
                // RESOURCE caches only the decoded, resized result on disk, keyed by the override
                // size.
                Glide.with(image).load(resourceId).override(width, height)
                    .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(image)
            } else {
                Glide.with(image).load(resourceId).priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(image)
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads a local file path. The positive-size rule for override and the bypassed memory cache
     * both follow the url variant of setImage.
     */
    @JvmStatic
    fun setImageFile(
        image: ImageView?,
        filePath: String?,
        placeholderId: Int = 0,
        errorId: Int = 0,
        width: Int = 0,
        height: Int = 0
    ) {
        if (image == null) {
            return
        }
        try {
            // Paths that don't exist on disk are loaded as file:// URIs
            val loadSource = if (File(filePath ?: "").exists()) filePath else "file://$filePath"
            val requestOptions = if (width > 0 && height > 0) {
                RequestOptions()
                    .placeholder(placeholderId)
                    .error(errorId)
                    .override(width, height)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            } else {
                RequestOptions()
                    .placeholder(placeholderId)
                    .error(errorId)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            }

            Glide.with(image).asBitmap()
                .load(loadSource)
                .apply(requestOptions).into(image)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the url and file loaders this does not call asBitmap or skip the memory cache, so
     * repeat loads of the same uri can come from memory.
     */
    @JvmStatic
    fun setImageUri(
        image: ImageView?,
        uri: Uri?,
        placeholderId: Int = 0,
        errorId: Int = 0,
        width: Int = 0,
        height: Int = 0
    ) {
        if (image == null) {
            return
        }
        try {
            val requestOptions = if (width > 0 && height > 0) {
                RequestOptions()
                    .placeholder(placeholderId)
                    .error(errorId)
                    .override(width, height)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            } else {
                RequestOptions()
                    .placeholder(placeholderId)
                    .error(errorId)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            }

            Glide.with(image).load(uri).apply(requestOptions).into(image)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun loadAvatar(imageView: AppCompatImageView?, imageUrl: String?) {
        if (imageView == null) {
            return
        }
        try {
            Glide
                .with(imageView)
                .asBitmap()
                .load(imageUrl)
                .circleCrop()
                .into(imageView)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun loadCover(imageView: AppCompatImageView?, imageUrl: String?) {
        if (imageView == null) {
            return
        }
        try {
            Glide
                .with(imageView)
                .asBitmap()
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.color.color_animation)
                .error(R.color.color_animation)
                .into(imageView)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets a background drawable resource on any View, not only image views.
     */
    @JvmStatic
    fun setBackgroundResource(view: View?, resourceId: Int) {
        if (view == null) {
            return
        }
        try {
            view.setBackgroundResource(resourceId)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
