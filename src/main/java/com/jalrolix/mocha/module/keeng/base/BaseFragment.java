package com.jalrolix.mocha.module.keeng.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;

/**
 * Base of the module screens: inflates getResIdView() (a screen without one builds its own view),
 * keeps its host activity and logs under its name.
 */
public abstract class BaseFragment extends Fragment implements OnInternetChangedListener {
    protected final String TAG = getClass().getSimpleName();
    protected BaseActivity mActivity;
    protected Toolbar toolbar;
    /** The screen's pull-to-refresh view, when it has one; isRefresh while a pull is loading. */
    protected SwipeRefreshLayout layout_refresh;
    protected boolean isRefresh;

    public abstract String getName();

    public int getResIdView() {
        return 0;
    }

    protected void setupView(View view) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) mActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getResIdView() == 0) return null;
        View view = inflater.inflate(getResIdView(), container, false);
        setupView(view);
        return view;
    }

    /** Ends a pull-to-refresh: the indicator stops. */
    protected void hideRefresh() {
        isRefresh = false;
        if (layout_refresh != null) layout_refresh.setRefreshing(false);
    }

    @Override
    public void onInternetChanged() {
    }

    public void onBackPressed() {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    /** Set once the screen's data has loaded. */
    protected boolean isDataInitiated;

    /** Whether the screen may load now: it shows (its view is made and it is visible) and has not loaded yet. */
    protected boolean canLazyLoad() {
        return getView() != null && getUserVisibleHint() && !isDataInitiated;
    }

    /** Whether a dialog may be shown over the screen: it is attached to a running activity. */
    protected boolean canShowPopup() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    protected void showLoading() {
        if (layout_refresh != null) layout_refresh.setRefreshing(true);
    }

    protected void hideLoading() {
        if (layout_refresh != null) layout_refresh.setRefreshing(false);
    }
}
