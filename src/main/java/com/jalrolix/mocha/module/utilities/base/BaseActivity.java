package com.jalrolix.mocha.module.utilities.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Base of the utilities' screens: sets the layout, binds its views (ButterKnife), makes the
 * presenter, then lets the screen set up its views and actions.
 */
public abstract class BaseActivity<V, P> extends BaseSlidingFragmentActivity {
    protected P mPresenter;

    protected abstract int layoutRes();

    protected abstract void initViews();

    protected abstract void initActions();

    protected abstract P getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes());
        ButterKnife.bind(this);
        mPresenter = getPresenter();
        initViews();
        initActions();
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Listens for the app's events (EventBus) until the screen is destroyed. */
    protected void registerEvents() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Shows the fragment over the container, sliding up; back takes it away again. */
    protected void pushFragmentSlideTop(int containerId, androidx.fragment.app.Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.slide_out_right)
                .add(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
