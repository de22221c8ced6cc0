/*
 * Shows a horizontal, paging carousel of media banners with a dot indicator and back-and-forth
 * auto-scroll. Handler message 1 drives the loop: each message moves one page through nextItem and
 * sends itself again 3.5s later. bindData and onAttachWindow start the loop only when there are at
 * least two banners, and detaching removes the message. After every scroll-state change and on
 * bind, the first visible banner is reported to changeBanner. The scroll direction is stored in
 * homeModel.isReverse and flips at either end.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.adapter.TabHomeAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.utils.SpeedyLinearLayoutManager;
import com.jalrolix.mocha.util.Utilities;

public class BannerHomeV3ViewHolder extends BaseAdapter.ViewHolder {
    private AppCompatTextView tvTitle;
    private AppCompatTextView tvContent;
    private RecyclerView rv;
    private BaseAdapter<ElementContentViewHolder, Object> adapter;
    private SpeedyLinearLayoutManager linearLayoutManager;
    public HomeModel homeModel;
    private DotsIndicator dotsIndicator;
    private PagerSnapHelper pagerSnapHelper;
    /**
     * Each message both advances the carousel and schedules the next one, so only
     * removeMessages(1) stops the loop. Callers remove before sending, which keeps a single chain
     * of messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            nextItem();
            sendEmptyMessageDelayed(1, 3500);
        }
    };
    private TabHomeListener.OnAdapterClick clickListener;

    public BannerHomeV3ViewHolder(BaseSlidingFragmentActivity activity, View v, RecyclerView.RecycledViewPool pool, TabHomeListener.OnAdapterClick listener) {
        super(v);
        clickListener = listener;
        tvTitle = v.findViewById(R.id.tvTitle);
        tvContent = v.findViewById(R.id.tvContent);
        rv = v.findViewById(R.id.rv);
        Utilities.disableAnimationRecyclerView(rv);
        dotsIndicator = v.findViewById(R.id.indicator);
        linearLayoutManager = new SpeedyLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        // Sets the smooth-scroll speed used when nextItem moves between pages.
        linearLayoutManager.setMillisecondsPerInch(70);
        rv.setLayoutManager(linearLayoutManager);
        rv.setNestedScrollingEnabled(true);
        // The view pool comes from the caller, so element holders can be reused across carousels
        // that share it.
        rv.setRecycledViewPool(pool);
        adapter = new BaseAdapter<ElementContentViewHolder, Object>(activity) {
            @NonNull
            @Override
            public ElementContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ElementContentViewHolder(layoutInflater.inflate(R.layout.item_element_content_home_v3, parent, false), listener);
            }

            @Override
            public void onBindViewHolder(ElementContentViewHolder holder, int position) {
                holder.bindData(getItem(position), true);
            }

            @Override
            public int getItemViewType(int position) {
                return TabHomeAdapter.TYPE_ELEMENT_CONTENT;
            }
        };
        rv.setAdapter(adapter);
        dotsIndicator.attachRecyclerView(rv);
        pagerSnapHelper = new PagerSnapHelper();
        // Makes each swipe or auto-scroll settle on one whole banner.
        pagerSnapHelper.attachToRecyclerView(rv);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every state change (dragging, settling, idle), so one swipe can report
                // the same banner more than once.
                listener.changeBanner((MediaHomeModel) homeModel.datas.get(getCurrentItem()));
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        Utilities.disableAnimationRecyclerView(rv);
    }

    public void onAttachWindow(boolean isAttach) {
        // With fewer than two banners no auto-scroll is scheduled, matching bindData.
        if (adapter.getItemCount() >= 2) {
            if (isAttach) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 3500);
            } else {
                handler.removeMessages(1);
            }
        }
    }

    /**
     * Back-and-forth order, for example with 3 banners: 0→1→2. At 2, the last one, isReverse is
     * set and next is 1, then 0. At 0 the flag is cleared and next is 1. The flag lives on
     * homeModel, so the direction survives a rebind.
     */
    private void nextItem() {
        int next;
        if (homeModel.isReverse) {
            if (getCurrentItem() != 0) {
                next = getCurrentItem() - 1;
            } else {
                homeModel.isReverse = false;
                next = getCurrentItem() + 1;
            }
        } else {
            if (getCurrentItem() == homeModel.datas.size() - 1) {
                homeModel.isReverse = true;
                next = homeModel.datas.size() - 2;
            } else {
                next = getCurrentItem() + 1;
            }
        }
        linearLayoutManager.smoothScrollToPosition(rv, new RecyclerView.State(), next);
    }

    /**
     * findFirstVisibleItemPosition returns -1 when nothing is laid out yet, and that is mapped to
     * 0.
     */
    private int getCurrentItem() {
        return linearLayoutManager.findFirstVisibleItemPosition() >= 0 ? linearLayoutManager.findFirstVisibleItemPosition() : 0;
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        homeModel = (HomeModel) item;
        adapter.setItems(homeModel.datas);
        adapter.notifyDataSetChanged();
        dotsIndicator.setVisibility(adapter.getItemCount() < 2 ? View.GONE : View.VISIBLE);
        // Pending messages are cleared before deciding to start, so rebinding never stacks two
        // auto-scroll chains.
        handler.removeMessages(1);
        // auto-scroll only makes sense with at least two banners
        if (adapter.getItemCount() >= 2) {
            handler.sendEmptyMessageDelayed(1, 3500);
        }
        // The clamp keeps a first-visible position left over from a longer, earlier list inside
        // the new list. Binding requires at least one banner in datas.
        clickListener.changeBanner((MediaHomeModel) homeModel.datas.get(Math.min(getCurrentItem(), homeModel.datas.size() - 1)));
    }
}
