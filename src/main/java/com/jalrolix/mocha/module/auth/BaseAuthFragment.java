/*
 * Base fragment for auth screens that ties a presenter to the fragment lifecycle and implements
 * the View callbacks. Subclasses supply the layout and must set presenter before
 * onActivityCreated, where it is bound. onDestroyView unbinds it, disposing its pending requests,
 * and onDestroy releases it. Loading goes through the host activity's dialog, while messages and
 * navigation reach only an AfterLoginMyIDActivity host. When isNeedHandleScrollView returns true,
 * one global layout pass pins the gap between getViewTop and getViewBottom as a constraint margin.
 */
package com.jalrolix.mocha.module.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.auth.ui.DialogLoading;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;

public abstract class BaseAuthFragment<P extends Presenter> extends Fragment implements View, ViewTreeObserver.OnGlobalLayoutListener {
    protected BaseSlidingFragmentActivity mActivity;
    private Unbinder unbinder;
    protected P presenter;
    private DialogLoading dialogLoading;

    protected abstract android.view.View getViewTop();

    protected abstract android.view.View getViewBottom();

    protected abstract int getLayoutId();

    protected abstract boolean isNeedHandleScrollView();

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host activity is not a BaseSlidingFragmentActivity.
        mActivity = (BaseSlidingFragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(getLayoutId(), container, false);
        // The ButterKnife binding is kept so that onDestroyView can unbind it.
        unbinder = ButterKnife.bind(this, view);
        // The back icon and rootViewContainer are optional in the layout; each one is wired only
        // if it is found.
        AppCompatImageView icBack = view.findViewById(R.id.icBack);

        if (icBack != null) {
            icBack.setOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
        }
        android.view.View scrollContainer = view.findViewById(R.id.rootViewContainer);
        if (scrollContainer != null) {
            // Tapping empty space in the container closes the soft keyboard.
            scrollContainer.setOnClickListener(v -> hideKeyboardFrom(scrollContainer));
        }
        return view;
    }

    protected void hideKeyboardFrom(android.view.View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here rather than in onCreateView because getView() returns the inflated view
        // only after onCreateView has finished.
        if (isNeedHandleScrollView()) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // A presenter set after this point is never bound, and its executeApiService calls then do
        // nothing because its view is null.
        if (presenter != null) {
            presenter.bindView(this);
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Unbinding disposes the presenter's subscriptions so that their callbacks do not touch
        // views being destroyed. hideLoading then closes any dialog left open by a cancelled
        // request.
        if (presenter != null) {
            presenter.unBind();
        }
        hideLoading();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // The dialog is dismissed only if it exists and is showing. State loss is allowed because
        // this may run after the instance state has been saved.
        if (dialogLoading != null && dialogLoading.getDialog().isShowing()) {
            dialogLoading.dismissAllowingStateLoss();
            dialogLoading = null;
        }
    }

    @Override
    public void loading() {
        showLoading();
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    public void onNotifyMessage(String message) {
        // Messages are dropped silently when the host is any other activity; navigateFragment
        // follows the same rule.
        if (getActivity() != null && getActivity() instanceof AfterLoginMyIDActivity) {
            ((AfterLoginMyIDActivity) getActivity()).showToast(message);
        }
    }

    protected void navigateFragment(int actionID, Bundle bundle) {
        if (getActivity() != null && getActivity() instanceof AfterLoginMyIDActivity) {
            ((AfterLoginMyIDActivity) getActivity()).navigateToFragment(actionID, bundle);
        }
    }

    protected void showLoading() {
        if (mActivity != null) {
            mActivity.showDialogLoadingNew();
        }
    }

    protected void hideLoading() {
        if (mActivity != null) {
            mActivity.hideDialogLoadingNew();
        }
    }

    @Override
    public void onGlobalLayout() {
        if (getView() == null || getViewBottom() == null || getViewTop() == null) {
            return;
        }
        // This is the gap in pixels between the two views as first laid out; for example, a top
        // view ending at 400 and a bottom view starting at 900 give 500.
        int margin = getViewBottom().getTop() - getViewTop().getBottom();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getViewBottom().getLayoutParams();
        params.topMargin = margin;

        ConstraintLayout constraintLayout = getView().findViewById(R.id.rootViewContainer);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // Connecting the bottom view's top to the top view's bottom with that margin turns the
        // measured gap into a fixed constraint that later layout passes keep.
        constraintSet.connect(getViewBottom().getId(), ConstraintSet.TOP, getViewTop().getId(), ConstraintSet.BOTTOM, margin);
        constraintSet.applyTo(constraintLayout);
        // the layout only needs adjusting once
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
