package com.jalrolix.mocha.module.scratch_card

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity

/**
 * Hides the hosting activity's loading dialog.
 */
fun RequestScratchCardFragment.hideSubmitLoadingDialog() {
    (activity as BaseSlidingFragmentActivity?)?.hideLoadingDialog()
}
