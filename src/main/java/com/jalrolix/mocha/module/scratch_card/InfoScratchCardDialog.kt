/*
 * Shows a confirmation dialog whose title, colours, button texts and icon come from the arguments
 * Bundle that newInstance builds. The message and the result callback are set on the instance
 * instead. onCreateView reads the arguments to hide or fill views and colour the buttons, then
 * wires both buttons to report a choice and close. setStringSpannable must run before the view is
 * created, because the message is read only then. The callback is read when a button is clicked.
 */
package com.jalrolix.mocha.module.scratch_card

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.DialogInfoScratchCardBinding
import com.jalrolix.mocha.util.Utilities
import com.jalrolix.xgaming.utils.gone

class InfoScratchCardDialog : DialogFragment() {

    private lateinit var binding : DialogInfoScratchCardBinding

    /**
     * Receives 1 from the confirm button and 0 from the cancel button; when null, clicks only
     * dismiss.
     */
    private var callback: ((Int) -> Unit)? = null
    var clickableSpan: ClickableSpan? = null
    private var stringSpannable: SpannableString? = null

    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    fun setStringSpannable(stringSpannable: SpannableString) {
        this.stringSpannable = stringSpannable
    }

    companion object {

        /**
         * A zero in any optional Int argument means it is absent: no icon, no cancel button, or no
         * custom button colour, as checked in onCreateView.
         */
        fun newInstance(
            @DrawableRes icon: Int = 0,
            title: String,
            @ColorInt color: Int,
            @StringRes textBtn: Int,
            @StringRes textNegativeButton: Int = 0,
            @ColorInt borderBtnColor: Int = 0,
            @ColorInt colorNegativeButton: Int = 0,
        ): InfoScratchCardDialog {
            val dialog = InfoScratchCardDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putInt("colorTitle", color)
            args.putInt("btnRight", textBtn)
            args.putInt("btnLeft", textNegativeButton)
            args.putInt("icon", icon)
            args.putInt("colorButtonRight", borderBtnColor)
            args.putInt("colorButtonLeft", colorNegativeButton)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that the style applies before the dialog window is built, without a
        // title bar.
        setStyle(STYLE_NO_TITLE, R.style.DialogPackageStyleV2)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogInfoScratchCardBinding.inflate(inflater,container,false)

        binding.title.text = arguments?.getString("title")
        // A missing colour falls back to 0, which is a fully transparent colour int.
        binding.title.setTextColor(arguments?.getInt("colorTitle")?:0)
        binding.btnConfirm.setText(arguments?.getInt("btnRight")?:0)
        // With no left text, the cancel button is hidden and confirm gets a 130dp minimum width
        // instead.
        if (arguments?.getInt("btnLeft") == 0) {
            binding.btnCancel.visibility = View.GONE; binding.btnConfirm.minWidth =
                Utilities.dpToPx(130f)
        } else {
            binding.btnCancel.setText(arguments?.getInt("btnLeft")?:0)
        }

        if (arguments?.getInt("icon") == 0) {
            binding.ic.gone()
        } else {
            binding.ic.setImageResource(arguments?.getInt("icon")?:0)
        }

        binding.btnConfirm.setOnClickListener {
            callback?.invoke(1)
            dismiss()
        }

        binding.btnCancel.setOnClickListener {
            callback?.invoke(0)
            dismiss()
        }

        val colorLeft = arguments?.getInt("colorButtonLeft") ?: 0
        // A right colour fills confirm. When no left colour is given, that colour also becomes
        // cancel's text colour and a stroke of width 1.
        if (arguments?.getInt("colorButtonRight") != 0) {
            val colorRight = arguments?.getInt("colorButtonRight")!!
            binding.btnConfirm.setBackgroundColorAndPress(colorRight, colorRight)
            if (colorLeft == 0) {
                binding.btnCancel.setTextColor(colorRight)
                binding.btnCancel.setStroke(colorRight, 1)
            }
        }
        // A left colour fills cancel and turns its text white; in that case the outline branch
        // above is skipped.
        if (colorLeft != 0) {
            binding.btnCancel.setBackgroundColorAndPress(colorLeft, colorLeft)
            binding.btnCancel.setTextColor(Color.WHITE)
        }

        // LinkMovementMethod lets ClickableSpans inside the message react to taps.
        binding.tvMessage.text = stringSpannable
        binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
