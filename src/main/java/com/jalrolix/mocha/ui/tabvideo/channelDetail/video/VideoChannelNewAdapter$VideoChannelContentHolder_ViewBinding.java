/*
 * Fills the list item holder's view fields from the inflated item layout and clears them again in
 * unbind. Four views are required; tvView is optional because only some item layouts contain it.
 */
package com.jalrolix.mocha.ui.tabvideo.channelDetail.video;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;

public class VideoChannelNewAdapter$VideoChannelContentHolder_ViewBinding implements Unbinder {
    private VideoChannelNewAdapter.VideoChannelContentHolder target;

    public VideoChannelNewAdapter$VideoChannelContentHolder_ViewBinding(VideoChannelNewAdapter.VideoChannelContentHolder target, View source) {
        this.target = target;

        target.viewRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'viewRoot'");
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundedImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.ivOption = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'ivOption'", AppCompatImageView.class);
        // Leaves tvView null when the inflated layout has no tv_view. This is why the adapter
        // checks it before setting the view count.
        target.tvView = Utils.findOptionalViewAsType(source, R.id.tv_view, "field 'tvView'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        VideoChannelNewAdapter.VideoChannelContentHolder target = this.target;
        // A second unbind throws, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.ivCover = null;
        target.tvTitle = null;
        target.ivOption = null;
        target.tvView = null;
    }
}
