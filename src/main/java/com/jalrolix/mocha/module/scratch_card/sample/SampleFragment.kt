package com.jalrolix.mocha.module.scratch_card.sample

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.FragmentSampleScratchCartBinding
import com.jalrolix.xgaming.utils.gone

/**
 * A sample of what the claim form asks for: 0 the serial, 1 the damage reason, 2 the card's
 * photo. Back closes it.
 */
class SampleFragment : Fragment() {
    companion object {
        private val TITLES = intArrayOf(R.string.sample_serial, R.string.sample_reason, R.string.sample_image)

        fun newInstance(type: Int) = SampleFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSampleScratchCartBinding.inflate(inflater, container, false)
        binding.toolbar.tvTitle.setText(TITLES[requireArguments().getInt("type")])
        binding.toolbar.tabLayout.gone()
        binding.toolbar.icBack.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.root.isClickable = true
        return binding.root
    }
}
