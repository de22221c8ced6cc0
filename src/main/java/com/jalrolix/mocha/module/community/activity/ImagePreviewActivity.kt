/*
 * Shows one image full screen from the URL passed as the "DATA" string extra, and closes at once
 * if that URL is missing or empty. Glide loads it into ivCover, centered inside the view and with
 * automatic disk caching. The back button finishes the activity.
 */
package com.jalrolix.mocha.module.community.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import androidx.appcompat.app.AppCompatActivity
import com.jalrolix.mocha.app.databinding.ActivityImagePreviewCommunityBinding
import com.jalrolix.mocha.listeners.OnSingleClickListener

class ImagePreviewActivity : AppCompatActivity() {

    private val binding: ActivityImagePreviewCommunityBinding by lazy {
        ActivityImagePreviewCommunityBinding.inflate(layoutInflater, null, false)
    }

    private var imageUrl: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        intent?.let {
            imageUrl = it.getStringExtra("DATA")
        }

        if (TextUtils.isEmpty(imageUrl)) {
            finish()
            // finish() does not stop onCreate, so this return keeps the listener and the image
            // load from running on a closing screen.
            return
        }

        binding.btnBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                finish()
            }
        })

        Glide.with(this)
            .load(imageUrl)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerInside())
            .into(binding.ivCover)
    }
}
