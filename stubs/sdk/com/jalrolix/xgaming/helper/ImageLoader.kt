// Stand-in for the xgaming SDK's image loader (the SDK is served by no registry here): Glide loads.
package com.jalrolix.xgaming.helper

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageLoader {
    @JvmStatic
    fun loadAvatarStreamer(view: ImageView, url: String?) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }

    @JvmStatic
    fun setImage(view: ImageView, url: String?, placeholder: Int, error: Int) {
        Glide.with(view).load(url).placeholder(placeholder).error(error).into(view)
    }
}
