package com.jalrolix.mocha.rmlivestream

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.app.R

/**
 * The live-stream screens, opened by extras: Screen (STREAM_DETAIL, CHANNEL_DETAIL) and Id.
 * The stream player and channel pages themselves are not in this build: the screen names the
 * stream or channel it was opened on.
 */
class RMLivestreamActivity : BaseSlidingFragmentActivity() {
    companion object {
        fun openStreamDetail(activity: BaseSlidingFragmentActivity, id: String) {
            val intent = Intent(activity, RMLivestreamActivity::class.java)
            intent.putExtra("Screen", "STREAM_DETAIL")
            intent.putExtra("Id", id)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val channel = intent.getStringExtra("Screen") == "CHANNEL_DETAIL"
        setContentView(TextView(this).apply {
            text = getString(if (channel) R.string.live_channel_opened else R.string.live_stream_opened, intent.getStringExtra("Id"))
        })
    }
}
