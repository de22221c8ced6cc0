/*
 * Connects NetworkProviderViewHolder's annotated fields to views. The constructor looks up each
 * required view by id and expected type and stores it on the target, and unbind clears those
 * fields once.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.CircleImageView;

public class NetworkProviderViewHolder_ViewBinding implements Unbinder {
    private NetworkProviderViewHolder target;

    @UiThread
    public NetworkProviderViewHolder_ViewBinding(NetworkProviderViewHolder target, View source) {
        this.target = target;

        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", AppCompatTextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        NetworkProviderViewHolder target = this.target;
        // A second unbind throws, because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDiscount = null;
        target.img = null;
    }
}
