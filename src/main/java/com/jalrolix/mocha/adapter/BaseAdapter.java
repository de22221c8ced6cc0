package com.jalrolix.mocha.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * A RecyclerView adapter of T items whose rows are BaseAdapter.ViewHolder.
 */
public abstract class BaseAdapter<VH extends BaseAdapter.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected final Activity activity;
    protected final LayoutInflater layoutInflater;
    protected ArrayList<T> items = new ArrayList<>();

    public BaseAdapter(Activity activity) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    public BaseAdapter(Activity activity, ArrayList<T> items) {
        this(activity);
        if (items != null) this.items = items;
    }

    /**
     * A vertical list with the drawable dividerRes as the line between rows.
     */
    public static void setupVerticalRecycler(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                             RecyclerView.Adapter<?> adapter, int dividerRes) {
        setupVerticalRecycler(context, recyclerView, layoutManager, adapter, false);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, dividerRes);
        if (drawable != null) divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
    }

    /**
     * A vertical list: the given layout manager (a linear one when null), the adapter, and a line
     * between rows when hasDivider.
     */
    public static void setupVerticalRecycler(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                             RecyclerView.Adapter<?> adapter, boolean hasDivider) {
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager
                : new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if (hasDivider) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * The vertical list of an options menu (same as setupVerticalRecycler).
     */
    public static void setupVerticalMenuRecycler(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                                 RecyclerView.Adapter<?> adapter, boolean hasDivider) {
        setupVerticalRecycler(context, recyclerView, layoutManager, adapter, hasDivider);
    }

    /**
     * A horizontal list: the given layout manager (a horizontal linear one when null), the
     * adapter, and a line between items when hasDivider.
     */
    public static void setupHorizontalRecycler(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                               RecyclerView.Adapter<?> adapter, boolean hasDivider) {
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager
                : new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        if (hasDivider) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * A grid of spanCount columns with spacingRes between the cells (and at the grid's edges when
     * includeEdge).
     */
    public static void setupGridRecycler(Context context, RecyclerView recyclerView, GridLayoutManager layoutManager,
                                         RecyclerView.Adapter<?> adapter, int spanCount, int spacingRes, boolean includeEdge) {
        int spacing = context.getResources().getDimensionPixelSize(spacingRes);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int column = position % spanCount;
                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;
                    if (position < spanCount) outRect.top = spacing;
                } else {
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    if (position >= spanCount) outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Calls listener.onLoadMore when the list is scrolled down to its last row; a later call
     * replaces the listener set before.
     */
    public static void setRecyclerViewLoadMore(RecyclerView recyclerView, OnLoadMoreListener listener) {
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy <= 0 || !(view.getLayoutManager() instanceof LinearLayoutManager)) return;
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) listener.onLoadMore();
            }
        });
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Binds the row's item; rows that show nothing of it leave this empty.
         */
        public void bindData(Object item, int position) {
        }

        /**
         * Binds the row's item in edit mode or not.
         */
        public void bindData(Object item, int position, boolean isEdit) {
            bindData(item, position);
        }
    }

    /**
     * A row for an item of no known kind: it shows nothing.
     */
    public static class EmptyHolder extends ViewHolder {

        public EmptyHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            super(new View(parent.getContext()));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }
}
