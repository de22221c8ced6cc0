/*
 * Hosts two tabs, an about page and a ranking page, in a swipeable pager with a tab strip linked
 * to it. onCreate inflates the layout and binds the views with ButterKnife before it builds the
 * pager, because the pager and tab fields are empty until binding. The Unbinder kept from binding
 * is released in onDestroy. The back image closes the activity.
 */
package com.jalrolix.mocha.module.selfcare.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.adapter.category.ViewPagerDetailAdapter;
import com.jalrolix.mocha.module.selfcare.fragment.AboutLoyaltyFragment;
import com.jalrolix.mocha.module.selfcare.fragment.RankingLoyaltyFragment;

public class AboutLoyaltyActivity extends BaseSlidingFragmentActivity {
    Unbinder unbinder;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_loyalty);
        unbinder = ButterKnife.bind(this);

        setupViewPager();
    }

    private void setupViewPager() {
        ViewPagerDetailAdapter adapterViewPager = new ViewPagerDetailAdapter(getSupportFragmentManager());
        // Pages appear in the order they are added here, and each is paired with the title string
        // passed alongside it.
        adapterViewPager.addFragment(AboutLoyaltyFragment.newInstance(), getString(R.string.sc_about_myid));
        adapterViewPager.addFragment(RankingLoyaltyFragment.newInstance(), getString(R.string.sc_about_ranking));
        viewPager.setAdapter(adapterViewPager);
        // A limit of 2 keeps both pages alive while switching tabs, so neither fragment is torn
        // down and rebuilt.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.imgBack)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }
}
