/*
 * The photo's content URI comes in as a string argument. The view decodes it once to show it.
 * "Confirm" copies the URI's bytes, not the decoded bitmap, into a new file under filesDir named
 * with the current time, then passes that file's absolute path to
 * ClaimScratchCardActivity.onCropImageResult.
 */
package com.jalrolix.mocha.module.scratch_card

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.module.selfcare.activity.ClaimScratchCardActivity
import com.jalrolix.mocha.util.Utilities
import java.io.File

/**
 * Shows the card's photo (taken or picked) before it is used: "confirm" keeps a copy in the
 * app's files and hands its path back to the claim form.
 */
class CropImageFragment : Fragment() {
    companion object {
        /**
         * The URI goes in as a string because Bundle arguments are kept when the fragment is
         * recreated; onCreateView parses it back.
         */
        fun newInstance(uri: String) = CropImageFragment().apply {
            arguments = Bundle().apply { putString("uri", uri) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        root.setBackgroundResource(android.R.color.black)
        // A clickable root takes the touches, so they do not reach the views beneath it.
        root.isClickable = true
        val uri = Uri.parse(requireArguments().getString("uri"))
        root.addView(AppCompatImageView(requireContext()).apply {
            // A stream the resolver cannot open leaves the image empty.
            setImageBitmap(requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) })
        })
        val confirm = AppCompatTextView(requireContext()).apply {
            setText(R.string.confirm)
            setTextColor(android.graphics.Color.WHITE)
            val padding = Utilities.dpToPx(16f)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { usePhoto(uri) }
        }
        root.addView(confirm, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.END
        ))
        return root
    }

    private fun usePhoto(uri: Uri) {
        // The current time in milliseconds keeps each confirm's file apart from earlier ones.
        val file = File(requireContext().filesDir, "claim_${System.currentTimeMillis()}.jpg")
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        (activity as ClaimScratchCardActivity?)?.onCropImageResult(file.absolutePath)
    }
}
