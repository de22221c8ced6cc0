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
import com.jalrolix.mocha.app.ApplicationController;

/**
 * Base of the self-care screens: shows the layout getResIdView() names and loads its data lazily,
 * once the view is made and the page is visible (canLazyLoad()). A screen shown on its own, not
 * in a pager, counts as visible when its view is made.
 */
public abstract class SCBaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected BaseSlidingFragmentActivity mActivity;
    protected ApplicationController mApp;
    protected SwipeRefreshLayout layout_refresh;
    protected boolean isRefresh;
    protected boolean isDataInitiated;
    private boolean isViewInitiated;
    private boolean isVisibleToUser;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseSlidingFragmentActivity) context;
        mApp = ApplicationController.self();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getResIdView(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitiated = false;
        isDataInitiated = false;
    }

    /**
     * The page is visible, its view made, and its data not loaded yet.
     */
    public boolean canLazyLoad() {
        return isVisibleToUser && isViewInitiated && !isDataInitiated;
    }

    /**
     * Ends a pull-to-refresh.
     */
    public void hideRefresh() {
        isRefresh = false;
        if (layout_refresh != null) {
            layout_refresh.setRefreshing(false);
        }
    }

    public abstract String getName();

    public abstract int getResIdView();
}
