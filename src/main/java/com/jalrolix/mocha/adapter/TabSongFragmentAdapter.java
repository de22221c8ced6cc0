/*
 * Feeds a tabbed pager with song fragments, taking the page count and tab titles from the given
 * title list while choosing the fragment by position alone.
 */
package com.jalrolix.mocha.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.fragment.musickeeng.TopSongFragment;
import com.jalrolix.mocha.fragment.musickeeng.UploadSongFragment;

import java.util.ArrayList;

public class TabSongFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> mListTitle = new ArrayList<>();

    public TabSongFragmentAdapter(FragmentManager fm, ArrayList<String> listTitle) {
        super(fm);
        mListTitle = listTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gets the top-songs fragment and every other position gets the upload
        // fragment, so a third title would show a second upload page.
        if (position == 0)
            return TopSongFragment.newInstance();
        else
            return UploadSongFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mListTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListTitle.get(position);
    }

    public View getTabView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the layout's root parameters are not applied until the
        // view is attached somewhere.
        return layoutInflater.inflate(R.layout.item_tab_custom, null);
    }
}
