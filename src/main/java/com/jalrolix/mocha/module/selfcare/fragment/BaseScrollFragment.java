package com.jalrolix.mocha.module.selfcare.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.module.selfcare.ScrollListener;

/**
 * Base of the self-care pages: shows the layout getResIdView() names, on the activity kept in
 * mActivity. A page loads its data lazily (canLazyLoad) once, while it is shown; its host gets the
 * page's scrolling when it is a ScrollListener.
 */
public abstract class BaseScrollFragment extends Fragment {
    protected BaseSlidingFragmentActivity mActivity;
    protected ScrollListener scrollListener;
    /** The page's pull-to-refresh view, when it has one; isRefresh while a pull is loading. */
    protected SwipeRefreshLayout layout_refresh;
    protected boolean isRefresh;
    /** Set once the page's data has loaded: canLazyLoad() then answers false. */
    protected boolean isDataInitiated;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseSlidingFragmentActivity) context;
        if (context instanceof ScrollListener) {
            scrollListener = (ScrollListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        scrollListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getResIdView(), container, false);
    }

    /** Whether the page should load now: it has its view, is shown to the user and has not loaded yet. */
    protected boolean canLazyLoad() {
        return getView() != null && getUserVisibleHint() && !isDataInitiated;
    }

    /** Ends a pull-to-refresh: the indicator stops. */
    protected void hideRefresh() {
        isRefresh = false;
        if (layout_refresh != null) layout_refresh.setRefreshing(false);
    }

    public abstract String getName();

    public abstract int getResIdView();
}
