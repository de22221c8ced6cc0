/*
 * Feeds a two-page ViewPager2: position 0 gets a new RequestScratchCardFragment, and any other
 * position gets a ScratchCardHistoryFragment.
 */
package com.jalrolix.mocha.module.scratch_card

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalrolix.mocha.module.selfcare.fragment.ScratchCardHistoryFragment

class FragmentPageAdapter(
    fragment: Fragment
) :FragmentStateAdapter(fragment) {
    var fragmentRequest: RequestScratchCardFragment? = null

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            // Overwritten on each page-0 creation, so it holds the newest instance and stays null
            // until then.
            fragmentRequest = RequestScratchCardFragment()
            fragmentRequest as RequestScratchCardFragment
        } else {
            ScratchCardHistoryFragment()
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
