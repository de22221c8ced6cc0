/*
 * Connects ItemNotificationHolder's view fields to the views in its row layout and clears them
 * again; the constructor does every lookup, and unbind may run only once per binding.
 */
package com.jalrolix.mocha.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;

public class ItemNotificationHolder_ViewBinding implements Unbinder {
    private ItemNotificationHolder target;

    /**
     * Each lookup is required: a missing id or a view of another type makes the library throw
     * instead of leaving a field null, and the quoted names only label those error messages.
     */
    public ItemNotificationHolder_ViewBinding(ItemNotificationHolder target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvTitleInsider = Utils.findRequiredViewAsType(source, R.id.tv_title_insider, "field 'tvTitleInsider'", AppCompatTextView.class);
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", RoundedImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", AppCompatTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
        target.layoutNotify = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutNotify'");
        target.mTvwAvatar = Utils.findRequiredViewAsType(source, R.id.tvw_notify_avatar, "field 'mTvwAvatar'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        ItemNotificationHolder target = this.target;
        // A second unbind finds the target already null and throws, so each binding must be paired
        // with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder drop its references to the row's views.
        target.ivAvatar = null;
        target.tvTitle = null;
        target.tvTitleInsider = null;
        target.ivThumb = null;
        target.tvDesc = null;
        target.tvTime = null;
        target.layoutNotify = null;
        target.mTvwAvatar = null;
    }
}
