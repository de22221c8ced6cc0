/*
 * Draws a clickable text span in the app's main colour and, when it is tapped, passes the deeplink
 * to DeepLinkHelper together with the fragment's hosting activity.
 */
package com.jalrolix.mocha.module.scratch_card

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.helper.DeepLinkHelper

import kotlin.jvm.internal.Ref

/**
 * Underlined ClickableSpan that opens the given deeplink when clicked.
 */
class ScratchCardDeeplinkSpan(
    private val fragment: RequestScratchCardFragment,
    private val deeplink: Ref.ObjectRef<String>
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // The string is read from the ObjectRef when the span is tapped, so a later assignment to
        // the ref is used; requireActivity throws if the fragment is detached by then.
        DeepLinkHelper.getInstance()
            .openSchemaLink(fragment.requireActivity() as BaseSlidingFragmentActivity, deeplink.element)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link styling first, and the next two lines then override its
        // underline and colour.
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = ContextCompat.getColor(fragment.requireContext(), R.color.v5_main_color)
    }
}
