/*
 * Base for pages whose layout is built late. onCreateView returns only a FrameLayout holding a
 * ViewStub set to the subclass's layout. onViewCreated inflates the stub and gives the inflated
 * root to the subclass. onAttach fills the shared fields before either runs.
 */
package com.jalrolix.mocha.ui.tabvideo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.utils.Utils;

/**
 * A page whose layout (getViewStubLayoutResource) stands in a ViewStub: it is inflated once the
 * page's view is made, and handed to onCreateViewAfterViewStubInflated. Keeps the application, its
 * host activity and the video screens' Utils.
 */
public abstract class BaseViewStubFragment extends Fragment {
    protected ApplicationController application;
    protected BaseSlidingFragmentActivity activity;
    protected Utils utils;
    private ViewStub viewStub;

    protected abstract void onCreateViewAfterViewStubInflated(View rootView, @Nullable Bundle savedInstanceState);

    protected abstract int getViewStubLayoutResource();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        application = ApplicationController.self();
        // Left null when the host is not a BaseSlidingFragmentActivity.
        if (context instanceof BaseSlidingFragmentActivity) activity = (BaseSlidingFragmentActivity) context;
        utils = application.getApplicationComponent().providesUtils();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        viewStub = new ViewStub(inflater.getContext());
        viewStub.setLayoutResource(getViewStubLayoutResource());
        // The stub fills the frame. On inflate, the layout takes the stub's place along with these
        // match-parent params.
        root.addView(viewStub, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A ViewStub can be inflated only once. Each onCreateView makes a new stub, so every new
        // view is inflated exactly once here.
        onCreateViewAfterViewStubInflated(viewStub.inflate(), savedInstanceState);
    }
}
