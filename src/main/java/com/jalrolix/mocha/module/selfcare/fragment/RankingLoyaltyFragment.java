/*
 * Hosts a two-tab pager whose pages are RankingDescFragment instances for conditions and benefits.
 * setupView looks up the tab and pager views first and then builds the adapter, because
 * setupViewPager dereferences both views.
 */
package com.jalrolix.mocha.module.selfcare.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.adapter.category.ViewPagerDetailAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;

public class RankingLoyaltyFragment extends BaseFragment {
    TabLayout tabLayout;
    ViewPager viewPager;

    public static RankingLoyaltyFragment newInstance() {
        Bundle args = new Bundle();
        RankingLoyaltyFragment fragment = new RankingLoyaltyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // Must run after both findViewById calls, otherwise viewPager and tabLayout are still
        // null.
        setupViewPager();
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_ranking_loyalty;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }
    private void setupViewPager() {
        // Uses the child fragment manager because the pages are nested inside this fragment and
        // should follow its lifecycle.
        ViewPagerDetailAdapter adapter = new ViewPagerDetailAdapter(getChildFragmentManager());
        adapter.addFragment(RankingDescFragment.newInstance(RankingDescFragment.TYPE_CONDITION), getString(R.string.sc_about_rank_coditions));
        adapter.addFragment(RankingDescFragment.newInstance(RankingDescFragment.TYPE_BENEFIT), getString(R.string.sc_about_rank_benefit));
        viewPager.setAdapter(adapter);
        // A limit of 2 is at least the page count minus one, so both pages stay in memory and
        // neither is destroyed on swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // Runs after setAdapter, because the tabs are built from the pager's adapter pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
