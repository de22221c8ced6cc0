/*
 * Connects the fragment's annotated fields and click handler to views in the inflated layout,
 * following ButterKnife's binding pattern. The constructor looks up each required view, fills the
 * four view fields, and routes clicks on the back and finish views to onViewClicked through
 * debouncing listeners. unbind can run once: it clears the fields and both listeners, and a second
 * call throws IllegalStateException because target is already null.
 */
package com.jalrolix.mocha.module.selfcare.fragment.loyalty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalrolix.mocha.app.R;

public class MyShareOTPFragment_ViewBinding implements Unbinder {
    private MyShareOTPFragment target;

    /**
     * Kept only so unbind can detach the listeners from the same views.
     */
    private View view7f0a0928;
    private View view7f0a01a7;

    public MyShareOTPFragment_ViewBinding(final MyShareOTPFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a mismatched layout fails at bind time.
        target.tilInputOtp = Utils.findRequiredViewAsType(source, R.id.tilInputOtp, "field 'tilInputOtp'", TextInputLayout.class);
        target.tvNumberVerify = Utils.findRequiredViewAsType(source, R.id.tvNumberVerify, "field 'tvNumberVerify'", TextView.class);
        target.tvResend = Utils.findRequiredViewAsType(source, R.id.tvResend, "field 'tvResend'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0a0928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFinish, "method 'onViewClicked'");
        view7f0a01a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyShareOTPFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tilInputOtp = null;
        target.tvNumberVerify = null;
        target.tvResend = null;
        target.tvTitle = null;

        view7f0a0928.setOnClickListener(null);
        view7f0a0928 = null;
        view7f0a01a7.setOnClickListener(null);
        view7f0a01a7 = null;
    }
}
