/*
 * Binds the activity's annotated view fields to views found under a root view and wires the back
 * and history buttons to its onClick. unbind undoes all of it and can run only once.
 */
package com.jalrolix.mocha.module.utilities.networkTest.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.utilities.widget.ButtonStartTestRipple;
import com.jalrolix.mocha.module.utilities.widget.InfoTestingView;
import com.jalrolix.mocha.module.utilities.widget.TestChallengeView;

public class MainNetworkTestActivity_ViewBinding implements Unbinder {
    private MainNetworkTestActivity target;

    private View view7f0a0216;
    private View view7f0a0249;

    public MainNetworkTestActivity_ViewBinding(MainNetworkTestActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public MainNetworkTestActivity_ViewBinding(final MainNetworkTestActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw when the view is missing. layout_ads is optional and
        // viewLineAds uses findViewById, so both may end up null.
        target.txtMyidNetworkTest = Utils.findRequiredViewAsType(source, R.id.txt_myid_network_test, "field 'txtMyidNetworkTest'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        view7f0a0216 = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after one it has already
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onClick'");
        target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", ImageView.class);
        // The raw view is kept so unbind can detach its listener.
        view7f0a0249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rippleButton = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'rippleButton'", ButtonStartTestRipple.class);
        target.infoTesting = Utils.findRequiredViewAsType(source, R.id.infoTesting, "field 'infoTesting'", InfoTestingView.class);
        target.testChallenge = Utils.findRequiredViewAsType(source, R.id.testChallenge, "field 'testChallenge'", TestChallengeView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.layout_ads = Utils.findOptionalViewAsType(source, R.id.layout_ads, "field 'layout_ads'", FrameLayout.class);
        target.viewLineAds = source.findViewById(R.id.viewLineAds);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainNetworkTestActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtMyidNetworkTest = null;
        target.btnBack = null;
        target.btnHistory = null;
        target.rippleButton = null;
        target.infoTesting = null;
        target.testChallenge = null;
        target.tvStart = null;
        target.layout_ads = null;
        target.viewLineAds = null;

        // Listeners are detached so the views no longer hold the anonymous listeners, which
        // reference the activity.
        view7f0a0216.setOnClickListener(null);
        view7f0a0216 = null;
        view7f0a0249.setOnClickListener(null);
        view7f0a0249 = null;
    }
}
