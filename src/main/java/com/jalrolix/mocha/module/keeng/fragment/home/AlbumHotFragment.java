/*
 * Shows hot and new album lists as two tabbed pages in a ViewPager under one title bar. Views are
 * bound in onCreateView. onActivityCreated wires the back button, registers with the shared
 * listener registry and schedules setupViewPager 200 ms later, which adds one
 * ChildAlbumHotFragment per tab, each given its tab index as the int argument "type". currentTab
 * follows the selected page through onPageSelected and is reapplied in onResume. onDestroyView
 * cancels the pending setup and unregisters, and onDetach also drops the adapter.
 */
package com.jalrolix.mocha.module.keeng.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.jalrolix.mocha.listeners.OnSingleClickListener;
import com.jalrolix.mocha.module.keeng.adapter.category.ViewPagerDetailAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.utils.Log;

public class AlbumHotFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    TextView tvTitle;
    View btnBack;
    TabLayout tabLayout;
    ViewPager viewPager;
    private ViewPagerDetailAdapter viewPagerAdapter;
    private ListenerUtils listenerUtils;
    private Handler setupHandler;
    /**
     * Kept as a field so removeCallbacks in onDestroyView gets the same Runnable instance that was
     * posted; a fresh lambda there would not match.
     */
    private final Runnable setupRunnable = this::setupViewPager;
    /**
     * Reset to TAB_ALBUM_HOT each time the pager is built, so a rebuilt pager always starts on the
     * hot tab.
     */
    int currentTab = 0;
    /**
     * These indexes are both page positions and the "type" each child reads, so the order of
     * addFragment calls must follow them.
     */
    public static final int TAB_ALBUM_HOT = 0;
    public static final int TAB_ALBUM_NEW = 1;

    public static AlbumHotFragment newInstance() {
        AlbumHotFragment fragment = new AlbumHotFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentTab >= 0) {
            setCurrentItemViewPage(currentTab);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A null view from the base class leaves every view field unset.
        if (view == null) return null;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnBack = view.findViewById(R.id.iv_back);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tvTitle.setText(getString(R.string.album_keeng));
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AlbumHotFragment.this.onBackPressed();
            }
        });
        setupHandler = new Handler();
        // Posting with a delay lets the layout finish before the child pages are created;
        // onDestroyView cancels this if the view goes first.
        setupHandler.postDelayed(setupRunnable, 200);
        listenerUtils = ApplicationController.self().getListenerUtils();
        if (listenerUtils != null) {
            // Registration is undone in both onDestroyView and onDetach, so whichever runs first
            // releases it.
            listenerUtils.addListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (setupHandler != null) {
            setupHandler.removeCallbacks(setupRunnable);
        }
        if (listenerUtils != null) {
            listenerUtils.removerListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (listenerUtils != null) {
            listenerUtils.removerListener(this);
        }
        if(viewPager != null){
            viewPager.setAdapter(null);
        }
        // Clearing the pager adapter and this reference releases the child page fragments when the
        // fragment detaches.
        viewPagerAdapter = null;
        super.onDetach();
    }

    private void setupViewPager() {
        currentTab = TAB_ALBUM_HOT;
        // The child fragment manager makes the two pages belong to this fragment, so they go away
        // with it.
        viewPagerAdapter = new ViewPagerDetailAdapter(getChildFragmentManager());

        Bundle bundleHot = new Bundle();
        bundleHot.putInt("type", TAB_ALBUM_HOT);
        viewPagerAdapter.addFragment(ChildAlbumHotFragment.newInstance(bundleHot), getString(R.string.tab_hot));
        Bundle bundleNew = new Bundle();
        bundleNew.putInt("type", TAB_ALBUM_NEW);
        viewPagerAdapter.addFragment(ChildAlbumHotFragment.newInstance(bundleNew), getString(R.string.tab_new));

        // With only two pages, a limit of 1 keeps both alive, so switching tabs does not recreate
        // or reload a page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
        setCurrentItemViewPage(TAB_ALBUM_HOT);
    }

    public void setCurrentItemViewPage(int item) {
        try {
            viewPager.setCurrentItem(item);
            // The pager moves first, and the matching tab is then selected explicitly; any
            // exception is logged, not thrown.
            if (tabLayout == null) return;
            TabLayout.Tab tab = tabLayout.getTabAt(item);
            if (tab == null) return;
            tab.select();
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    @Override
    public String getName() {
        return "ChildAlbumHotFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_album_hot_container;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recorded so onResume can restore the same page, for example position 1 brings back the
        // new-albums tab.
        currentTab = position;
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
