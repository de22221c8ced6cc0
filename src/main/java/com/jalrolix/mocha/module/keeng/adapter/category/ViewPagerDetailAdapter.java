/*
 * Holds fragments and their titles in two parallel lists filled by addFragment. The pager reads
 * them by position for pages, the count and tab titles.
 */
package com.jalrolix.mocha.module.keeng.adapter.category;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments added in tab order, each with its tab title.
 */
public class ViewPagerDetailAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerDetailAdapter(FragmentManager fm) {
        // Only the visible page is resumed; the other pages created by the pager stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Both lists grow together, so one index gives a page and its title. Add pages before the
     * adapter is attached, or notify it afterwards.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet. After
        // a restore it reuses the restored fragments instead of these instances.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
