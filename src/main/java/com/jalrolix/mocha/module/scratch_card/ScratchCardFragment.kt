/*
 * Builds the claim screen's pager and its toolbar: the tabs are titled by position, and the back
 * icon is left to the hosting activity.
 */
package com.jalrolix.mocha.module.scratch_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.FragmentScratchCardV2Binding

/**
 * The claim screen's two tabs on FragmentPageAdapter: the request form and the history.
 */
class ScratchCardFragment : Fragment() {
    lateinit var binding: FragmentScratchCardV2Binding
    /**
     * Made on its first use, which is in onCreateView, and then kept for the fragment's life.
     */
    val adapter by lazy { FragmentPageAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScratchCardV2Binding.inflate(inflater, container, false)
        binding.pager.adapter = adapter
        // The adapter has to be set before attach. Position 0 is titled as the request form, and
        // any other position as history.
        TabLayoutMediator(binding.toolbar.tabLayout, binding.pager) { tab, position ->
            tab.setText(if (position == 0) R.string.sc_request_card else R.string.mp_history)
        }.attach()
        binding.toolbar.tvTitle.setText(R.string.sc_claim_scratch_card)
        binding.toolbar.icBack.setOnClickListener { activity?.onBackPressed() }
        return binding.root
    }
}
