/*
 * Looks up each view of the search fragment's layout by id, stores it in the matching field of the
 * given fragment, and nulls those fields again on unbind. The constructor fills every field at
 * once. A second unbind throws, because the first one clears target.
 */
package com.jalrolix.mocha.module.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;
        // With findRequiredViewAsType, a view missing from source or of the wrong class stops the
        // binding at once. The quoted field name is what ButterKnife puts in that error.
        target.recyclerView = Utils.findRequiredViewAsType(
                source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(
                source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // progressEmpty, viewEmpty and progressLoading are bound as plain View, so their actual
        // widget class is not checked.
        target.progressEmpty = Utils.findRequiredView(
                source, R.id.empty_progress, "field 'progressEmpty'");
        target.tvEmpty = Utils.findRequiredViewAsType(
                source, R.id.empty_text, "field 'tvEmpty'", TextView.class);
        target.tvEmptyRetry1 = Utils.findRequiredViewAsType(
                source, R.id.empty_retry_text1, "field 'tvEmptyRetry1'", TextView.class);
        target.tvEmptyRetry2 = Utils.findRequiredViewAsType(
                source, R.id.empty_retry_text2, "field 'tvEmptyRetry2'", TextView.class);
        target.btnEmptyRetry = Utils.findRequiredViewAsType(
                source, R.id.empty_retry_button, "field 'btnEmptyRetry'", ImageView.class);
        target.viewEmpty = Utils.findRequiredView(source, R.id.empty_layout, "field 'viewEmpty'");
        target.progressLoading = Utils.findRequiredView(source, R.id.progress_loading, "field 'progressLoading'");
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are, so a repeated unbind reaches the null check
        // above and throws instead of nulling fields twice.
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.progressEmpty = null;
        target.tvEmpty = null;
        target.tvEmptyRetry1 = null;
        target.tvEmptyRetry2 = null;
        target.btnEmptyRetry = null;
        target.viewEmpty = null;
        target.progressLoading = null;
    }
}
