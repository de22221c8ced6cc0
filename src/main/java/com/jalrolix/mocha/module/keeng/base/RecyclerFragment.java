/*
 * Gives list screens a shared row list, paging counters and an overlay for loading, empty and
 * error states. A subclass inflates through getResIdView, wires an adapter over getDatas() with
 * setupRecycler or setupGridRecycler, and becomes its click listener. It then feeds each page to
 * setDatas and advances currentPage itself. The overlay views are looked up once in onCreateView,
 * and the state methods do nothing before then.
 */
package com.jalrolix.mocha.module.keeng.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list screen: the rows (getDatas), the paging state (currentPage, numPerPage,
 * canLoadMore) and the loading, empty and error states over the list.
 */
public abstract class RecyclerFragment<T> extends BaseFragment implements BaseListener.OnClickMedia {
    protected RecyclerView recyclerView;
    protected boolean isLoading;
    protected boolean isLoadMore;
    protected boolean canLoadMore = true;
    protected int currentPage = 1;
    protected int numPerPage = 20;
    protected int errorCount;
    /**
     * Final and never replaced, so an adapter built over getDatas() keeps seeing every later page
     * after a notify.
     */
    private final List<T> datas = new ArrayList<>();
    private View layoutEmpty;
    private View progressEmpty;
    private TextView tvEmpty;
    private View btnRetry;

    @Override
    public int getResIdView() {
        return R.layout.fragment_album_hot;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A subclass that overrides getResIdView to 0 gets no view, and the list and overlay
        // fields stay null.
        if (view == null) return null;
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutEmpty = view.findViewById(R.id.empty_layout);
        progressEmpty = view.findViewById(R.id.empty_progress);
        tvEmpty = view.findViewById(R.id.empty_text);
        btnRetry = view.findViewById(R.id.empty_retry_button);
        return view;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** A first page replaces the rows; a later page is added after them. */
    public void setDatas(List<T> list) {
        // Callers must advance currentPage only after this call: page 1 replaces the rows, page 2
        // or later appends. A null first page still clears.
        if (currentPage <= 1) datas.clear();
        if (list != null) datas.addAll(list);
    }

    public void clearData() {
        datas.clear();
    }

    protected void setupRecycler(BaseAdapterRecyclerView adapter) {
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /** A grid of spanCount columns, with the spacing dimen between cells (and at the edges). */
    protected void setupGridRecycler(BaseAdapterRecyclerView adapter, int spanCount, int spacingRes, boolean includeEdge) {
        // The column comes from the adapter position modulo spanCount, so each item is taken to
        // fill one span.
        int spacing = getResources().getDimensionPixelOffset(spacingRes);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int column = parent.getChildAdapterPosition(view) % spanCount;
                if (includeEdge) {
                    // Example: three columns with 30 px spacing give left/right offsets of 30/10,
                    // 20/20 and 10/30, so both edges and each gap come to 30.
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;
                } else {
                    // Example: three columns with 30 px spacing give 0/20, 10/10 and 20/0, so the
                    // gaps are 30 and the edges are 0.
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                }
                outRect.bottom = spacing;
            }
        });
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /** Another page is worth asking for only after a full page came back. */
    protected void checkLoadMoreAbsolute(List<?> result) {
        // Example: with numPerPage 20, a page of 20 keeps paging on, while a page of 13 or a
        // failed (null) result stops it.
        canLoadMore = result != null && result.size() >= numPerPage;
    }

    public void onRefresh() {
    }

    protected void refreshed() {
        isRefresh = false;
    }

    protected void loadMore() {
        isLoadMore = true;
    }

    protected void loadMored() {
        isLoadMore = false;
    }

    protected void loadingBegin() {
        showState(true, null, null);
    }

    protected void loadingFinish() {
        if (layoutEmpty != null) layoutEmpty.setVisibility(View.GONE);
    }

    protected void loadingEmpty() {
        showState(false, getString(R.string.no_data), null);
    }

    protected void loadingError(View.OnClickListener retry) {
        showState(false, getString(R.string.e601_error_but_undefined), retry);
    }

    private void showState(boolean progress, String text, View.OnClickListener retry) {
        // Before onCreateView, or with a layout lacking the overlay, the state calls are ignored.
        if (layoutEmpty == null) return;
        layoutEmpty.setVisibility(View.VISIBLE);
        progressEmpty.setVisibility(progress ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(text == null ? View.GONE : View.VISIBLE);
        tvEmpty.setText(text);
        btnRetry.setVisibility(retry == null ? View.GONE : View.VISIBLE);
        // A null retry also clears any earlier retry listener.
        btnRetry.setOnClickListener(retry);
    }

    /**
     * Taps are ignored unless a subclass overrides these.
     */
    @Override
    public void onMediaClick(View view, int position) {
    }

    @Override
    public void onMediaExpandClick(View view, int position) {
    }

    @Override
    public void onTopicClick(View view, int position) {
    }
}
