package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for the dots indicator library's DotsIndicator in the version the app was written
 * against (its setViewPager takes a ViewPager2; no served version of com.tbuonomo:dotsindicator
 * has that form). One dot per page of the pager, the current page's dot filled dark, the others
 * light; it follows page changes and the pager's adapter. It also attaches to a RecyclerView
 * (attachRecyclerView): one dot per adapter item, the first fully (else most) visible position of
 * its LinearLayoutManager filled; it follows scrolls and adapter changes.
 */
public class DotsIndicator extends LinearLayout {
    private ViewPager2 pager;
    private RecyclerView recyclerView;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager2 viewPager) {
        pager = viewPager;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
            }
        });
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    refreshDots();
                }
            });
        }
        refreshDots();
    }

    public void attachRecyclerView(RecyclerView rv) {
        recyclerView = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                refreshDots();
            }
        });
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    refreshDots();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    refreshDots();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    refreshDots();
                }
            });
        }
        refreshDots();
    }

    private int currentItem() {
        if (pager != null) return pager.getCurrentItem();
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = manager.findFirstCompletelyVisibleItemPosition();
            return position >= 0 ? position : Math.max(manager.findFirstVisibleItemPosition(), 0);
        }
        return 0;
    }

    private void refreshDots() {
        RecyclerView.Adapter<?> adapter = pager != null ? pager.getAdapter() : recyclerView != null ? recyclerView.getAdapter() : null;
        int count = adapter == null ? 0 : adapter.getItemCount();
        int current = currentItem();
        while (getChildCount() > count) removeViewAt(getChildCount() - 1);
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        while (getChildCount() < count) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.parseColor("#424242") : Color.parseColor("#BDBDBD"));
            getChildAt(i).setBackground(shape);
            getChildAt(i).setSelected(i == current);
        }
    }
}
