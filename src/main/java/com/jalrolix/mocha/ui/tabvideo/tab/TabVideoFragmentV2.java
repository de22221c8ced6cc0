/*
 * Builds a pager with one video page per category and a tab strip tied to it, then asks the video
 * API for the categories. When the answer arrives, the adapter is refreshed. Until then the
 * category list is empty, so the pager has no pages and the strip no tabs.
 */
package com.jalrolix.mocha.ui.tabvideo.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.model.tab_video.Category;
import com.jalrolix.mocha.ui.tabvideo.tab.video.VideoPageFragmentV2;

import java.util.ArrayList;

/**
 * The video tab of the module host (ModuleActivity TYPE 12): a page of videos (VideoPageFragmentV2)
 * for each of the server's video categories, under their tabs.
 */
public class TabVideoFragmentV2 extends Fragment {
    /**
     * Filled only by the API callback. The adapter reads it by position, so its order is the order
     * of the pages and tabs.
     */
    private final ArrayList<Category> categories = new ArrayList<>();

    public static TabVideoFragmentV2 newInstance() {
        return new TabVideoFragmentV2();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_video_v2, container, false);
        ViewPager pager = view.findViewById(R.id.view_pager_video);
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older scheme in which pages learn they are
        // visible through setUserVisibleHint, not through the lifecycle's resumed state.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Fragment page = new VideoPageFragmentV2();
                Category category = categories.get(position);
                // Each new page receives its own position, the pager's current item at the moment
                // it is made, and the category's id and name.
                page.setArguments(VideoPageFragmentV2.arguments(position, pager.getCurrentItem(), category.getId(), category.getName()));
                return page;
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        };
        pager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tab_layout_video)).setupWithViewPager(pager);
        ApplicationController.self().getApplicationComponent().providerVideoApi().getCategoriesV2(new ApiCallbackV2<ArrayList<Object>>() {
            @Override
            public void onSuccess(String msg, ArrayList<Object> result) {
                // The answer can arrive after the view is destroyed. getView() is then null, and
                // the result is dropped instead of touching a pager that is gone.
                if (getView() == null) return;
                // Clearing first means a repeated answer replaces the pages rather than appending
                // to them.
                categories.clear();
                for (Object item : result) categories.add((Category) item);
                adapter.notifyDataSetChanged();
            }
        });
        return view;
    }
}
