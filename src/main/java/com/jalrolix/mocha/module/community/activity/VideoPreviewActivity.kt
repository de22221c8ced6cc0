/*
 * Plays one video, whose URL comes from the "DATA" extra, in a VideoView, with a pause/play button
 * that appears and hides, a loading view and a tap-to-retry error layout. isCanPlay becomes true
 * only when the first frame renders and false on error. It gates the button, taps on the video and
 * the lifecycle pause, resume and stop. onPause records whether the video was playing and where,
 * so that onResume seeks back and restarts only in that case. A missing or empty URL finishes the
 * screen at once.
 */
package com.jalrolix.mocha.module.community.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ThreadUtils
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.ActivityVideoPreviewCommunityBinding
import com.jalrolix.mocha.listeners.OnSingleClickListener
import com.jalrolix.mocha.util.Log

class VideoPreviewActivity : AppCompatActivity() {

    private var videoUrl: String? = ""
    /**
     * Stays false until rendering starts, so controls and lifecycle handling do nothing while
     * loading or after an error.
     */
    private var isCanPlay = false
    /**
     * Set in onPause to whether the video was playing, so onResume does not start a video the user
     * had paused.
     */
    private var isAutoPause = false
    private var pausedPosition = 0
    /**
     * Makes the controls flash for 1500 ms only on the first render start, not after later ones.
     */
    private var isFistBuffer = true

    private val binding by lazy {
        ActivityVideoPreviewCommunityBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Lazy gives one shared instance, so the same runnable is posted from both the tap handler and
     * the render-start handler.
     */
    private val runnableHideControl by lazy {
        Runnable {
            binding.btnPausePlay.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (intent != null) {
            videoUrl = intent.getStringExtra("DATA")
        }
        if (TextUtils.isEmpty(videoUrl)) {
            finish()
            return
        }
        binding.btnBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                finish()
            }
        })

        // The icon shows the action the next tap will take: play while paused, pause while
        // playing.
        binding.btnPausePlay.setOnClickListener {
            if (isCanPlay) {
                if (binding.videoView.isPlaying) {
                    binding.btnPausePlay.setImageResource(R.drawable.ic_play_normal)
                    binding.videoView.pause()
                } else {
                    binding.btnPausePlay.setImageResource(R.drawable.ic_pause_normal)
                    binding.videoView.start()
                }
            }
        }

        binding.layoutErrorDetail.setOnClickListener {
            playVideo()
        }

        // While playing, a tap on a visible button schedules it to hide after 1500 ms, and a tap
        // on a hidden button shows it. While paused, the button always shows.
        binding.videoView.setOnClickListener {
            if (isCanPlay) {
                if (binding.videoView.isPlaying) {
                    if (binding.btnPausePlay.visibility == View.VISIBLE) {
                        ThreadUtils.runOnUiThreadDelayed(runnableHideControl, 1500)
                    } else {
                        binding.btnPausePlay.visibility = View.VISIBLE
                    }
                } else {
                    binding.btnPausePlay.visibility = View.VISIBLE
                }
            }
        }

        binding.videoView.setOnCompletionListener {
            binding.btnPausePlay.setImageResource(R.drawable.ic_play_normal)
            binding.loadingView.visibility = View.GONE
            binding.btnPausePlay.visibility = View.VISIBLE
            binding.layoutErrorDetail.visibility = View.GONE
        }

        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not call the completion listener. Only the retry layout appears.
        binding.videoView.setOnErrorListener { mp, what, extra ->
            Log.e("onError what $what, extra $extra")
            isCanPlay = false
            binding.loadingView.visibility = View.GONE
            binding.btnPausePlay.visibility = View.GONE
            binding.layoutErrorDetail.visibility = View.VISIBLE
            true
        }

        binding.videoView.setOnInfoListener { mp, what, extra ->
            Log.e("onInfo what $what, extra $extra")
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    binding.btnPausePlay.visibility = View.GONE
                    binding.loadingView.visibility = View.VISIBLE
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    binding.loadingView.visibility = View.GONE
                }
                // The first rendered frame is what enables playback controls.
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    isCanPlay = true
                    binding.loadingView.visibility = View.GONE
                    if (isFistBuffer) {
                        isFistBuffer = false
                        binding.btnPausePlay.visibility = View.VISIBLE
                        ThreadUtils.runOnUiThreadDelayed(runnableHideControl, 1500)
                    }
                }
            }
            false
        }

        playVideo()
    }

    /**
     * Used both for the first start and for a retry from the error layout. It resets the views to
     * loading first. A thrown exception is only printed, so the loading view stays visible.
     */
    private fun playVideo() {
        binding.loadingView.visibility = View.VISIBLE
        binding.btnPausePlay.visibility = View.GONE
        binding.layoutErrorDetail.visibility = View.GONE
        try {
            binding.videoView.setVideoURI(Uri.parse(videoUrl))
            binding.videoView.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resumes only when onPause found the video playing, seeking back to the saved position first.
     */
    override fun onResume() {
        super.onResume()
        if (isCanPlay && isAutoPause) {
            binding.videoView.seekTo(pausedPosition)
            binding.videoView.start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isCanPlay) {
            isAutoPause = binding.videoView.isPlaying
            pausedPosition = binding.videoView.currentPosition
            binding.videoView.pause()
        }
    }

    /**
     * Playback is stopped only if it ever became playable.
     */
    override fun onDestroy() {
        if (isCanPlay) {
            binding.videoView.stopPlayback()
        }
        super.onDestroy()
    }

}
