/*
 * Shows a horizontal, snapping banner carousel with a page indicator and scrolls it on a timer.
 * The constructor builds the adapter over the holder's data list, attaches the indicator and snap
 * helper, and queues runnableAutoScroll. The runnable reposts itself, so one chain keeps running
 * while the holder's views exist. bindData refills the list from one of three home or movie models
 * and returns to the first page, and touches pause the chain and restart its full delay.
 */
package com.jalrolix.mocha.module.movie.holder;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.listeners.OnClickSliderBanner;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;
import com.jalrolix.mocha.module.movie.adapter.SlideBannerAdapter;
import com.jalrolix.mocha.module.movie.model.MoviePagerModel;
import com.jalrolix.mocha.module.tab_home.model.HomeContent;
import com.jalrolix.mocha.module.tab_home.model.TabHomeModel;
import com.jalrolix.mocha.ui.view.indicator.OverflowPagerIndicator;
import com.jalrolix.mocha.ui.view.indicator.SimpleSnapHelper;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

public class SlideBannerHolder extends BaseAdapter.ViewHolder {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.indicator)
    OverflowPagerIndicator indicator;

    /**
     * Assigned in the instance initializer block below, which runs before the constructor body, so
     * it is non-null when first posted.
     */
    private Runnable runnableAutoScroll;
    private LinearLayoutManager layoutManager;
    private ArrayList<Object> data = new ArrayList<>();
    private SlideBannerAdapter adapter;
    /**
     * Delay in milliseconds: 3000 when isSlideBanner is true, otherwise 3000 * 2 + 3000 / 3 =
     * 7000.
     */
    private final int CHANGE_SLIDE_BANNER_TIME = 3000;
    private boolean isSlideBanner;
    /**
     * Scroll direction: 0 before the first run, then 1 toward the end or -1 back toward the start.
     */
    private int next;

    public SlideBannerHolder(View itemView, Activity activity, OnClickSliderBanner viewListener, boolean isSlideBanner) {
        super(itemView);
        this.isSlideBanner = isSlideBanner;
        if (data == null) {
            data = new ArrayList<>();
        }
        adapter = new SlideBannerAdapter(activity, viewListener);
        adapter.setItems(data);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        layoutManager = manager;
        BaseAdapter.setupHorizontalRecycler(activity, recyclerView,
                manager,
                adapter, false);
        indicator.attachToRecyclerView(recyclerView);
        new SimpleSnapHelper(indicator).attachToRecyclerView(recyclerView);
        // The first scroll comes after 3000 ms for a slide banner and 7000 ms otherwise.
        recyclerView.postDelayed(runnableAutoScroll, isSlideBanner ? CHANGE_SLIDE_BANNER_TIME : CHANGE_SLIDE_BANNER_TIME * 2 + CHANGE_SLIDE_BANNER_TIME / 3);
        // Touch down cancels the pending scroll. Touch up or cancel removes and reposts it, so only one run
        // is queued and the full delay starts again. Returning false leaves the gesture to the
        // RecyclerView.
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                recyclerView.removeCallbacks(runnableAutoScroll);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                recyclerView.removeCallbacks(runnableAutoScroll);
                recyclerView.postDelayed(runnableAutoScroll, isSlideBanner ? CHANGE_SLIDE_BANNER_TIME : CHANGE_SLIDE_BANNER_TIME * 2 + CHANGE_SLIDE_BANNER_TIME / 3);
            }
            return false;
        });
    }

    @Override
    public void bindData(Object item, int position) {
        if (data == null) {
            data = new ArrayList<>();
        } else {
            // The list is cleared and refilled in place rather than replaced with a new list. An
            // item of any other type leaves it empty.
            data.clear();
        }
        if (item instanceof HomeContent) {
            HomeContent homeContent = (HomeContent) item;
            data.addAll(homeContent.getListFlashHot());
        } else if (item instanceof TabHomeModel) {
            TabHomeModel tabHomeModel = (TabHomeModel) item;
            data.addAll(tabHomeModel.getList());
        } else if (item instanceof MoviePagerModel) {
            MoviePagerModel moviePagerModel = (MoviePagerModel) item;
            data.addAll(moviePagerModel.getList());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // After new data, the carousel and indicator go back to the first page.
        if (layoutManager != null && recyclerView != null) {
            layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        }
        if (indicator != null) indicator.onPageSelected(0);
    }

    public RecyclerView getRecycler() {
        return recyclerView;
    }

    {
        // Auto-scrolls the banner back and forth between the first and last item
        runnableAutoScroll = new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null && layoutManager != null) {
                    // With zero or one item nothing scrolls, but the runnable still reposts below,
                    // so scrolling starts once bindData adds more items.
                    if (Utilities.notEmpty(data) && data.size() > 1) {
                        try {
                            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                            // Example with 3 items: the first run sets next to 1 and goes from 0
                            // to 1, then from 1 to 2. At position 2 with next 1, next flips to -1
                            // and the carousel goes to 1, then 0, where next flips back to 1.
                            if (next == 0) {
                                next = 1;
                            } else {
                                if (firstVisiblePos == 0 && next == -1) {
                                    next = 1;
                                } else if (firstVisiblePos == data.size() - 1 && next == 1) {
                                    next = -1;
                                }
                            }
                            // pos is derived from the first visible item, so a manual swipe
                            // changes where the next step starts from.
                            int pos = firstVisiblePos + next;
                            layoutManager.smoothScrollToPosition(recyclerView, null, pos);
                            indicator.onPageSelected(pos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The runnable reposts only while recyclerView and layoutManager are non-null;
                    // once either is null the chain stops.
                    recyclerView.postDelayed(this, isSlideBanner ? CHANGE_SLIDE_BANNER_TIME : CHANGE_SLIDE_BANNER_TIME * 2 + CHANGE_SLIDE_BANNER_TIME / 3);
                }
            }
        };
    }
}
