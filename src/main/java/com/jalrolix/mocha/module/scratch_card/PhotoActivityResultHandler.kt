package com.jalrolix.mocha.module.scratch_card

import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.module.selfcare.activity.ClaimScratchCardActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the result of taking/choosing a photo for a scratch-card code: rotates the bitmap if
 * required, then opens the crop screen from the main dispatcher.
 */
fun CoroutineScope.handlePhotoActivityResult(fragment: RequestScratchCardFragment) {
    // The rotation runs on the caller's dispatcher; only the dialog and fragment transaction are
    // moved to Main, because they touch views.
    fragment.photoUri = fragment.rotateBitmapIfRequired()
    launch(Dispatchers.Main) {
        (fragment.activity as ClaimScratchCardActivity?)?.hideLoadingDialog()
        (fragment.activity as ClaimScratchCardActivity?)?.executeAddFragmentTransaction(
            CropImageFragment.newInstance(fragment.photoUri.toString()),
            R.id.fragment_container, true, true
        )
    }
}
