package com.jalrolix.mocha.rmlivestream

import android.content.Intent
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity

/**
 * The live-stream screens, opened by extras: Screen (STREAM_DETAIL, CHANNEL_DETAIL) and Id.
 * The stream player and channel pages themselves are not in this build: the screen opens empty.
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
}
