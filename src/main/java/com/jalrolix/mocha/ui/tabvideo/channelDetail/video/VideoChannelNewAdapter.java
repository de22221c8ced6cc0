/*
 * Shows a channel's videos in a grid and picks a short-video or regular-video item layout from
 * each item's isShortVideo flag. Both layouts use one holder class. It sizes its root width from
 * TabHomeUtils, fills the cover and title, and for shorts also fills an optional view count. Taps
 * on the item or its option icon go to the OnVideoChannelNewListener given through setListener.
 * That listener must be set before any tap, because the click lambdas call it with no null check.
 */
package com.jalrolix.mocha.ui.tabvideo.channelDetail.video;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.search.utils.ImageBusiness;
import com.jalrolix.mocha.module.tab_home.utils.TabHomeUtils;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.ui.tabvideo.listener.OnVideoChannelNewListener;
import com.jalrolix.mocha.util.Utilities;

public class VideoChannelNewAdapter extends BaseAdapter<BaseAdapter.ViewHolder,Object> {

    public static final int TYPE_SHORT = 1;
    public static final int TYPE_VIDEO = 2;
    OnVideoChannelNewListener listener;
    BaseSlidingFragmentActivity activity;
    public VideoChannelNewAdapter(BaseSlidingFragmentActivity context) {
        super(context);
        this.activity = context;
    }


    public void setListener(OnVideoChannelNewListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item in the list must be a Video, because the view type is read through this cast.
        Video video = (Video) getItem(position);
        if (video.isShortVideo()) {
            return TYPE_SHORT;
        } else {
            return TYPE_VIDEO;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_SHORT gets the regular video layout.
        if (viewType == TYPE_SHORT){
            return new VideoChannelContentHolder(layoutInflater.inflate(R.layout.item_library_short_video, parent, false),viewType,activity);
        } else {
            return new VideoChannelContentHolder(layoutInflater.inflate(R.layout.item_library_video, parent, false),viewType,activity);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(getItem(position),position);
    }

    /**
     * Inner, not static, because the click lambdas read the adapter's listener field.
     */
    public class VideoChannelContentHolder extends ViewHolder{

        private BaseSlidingFragmentActivity activity;
        @BindView(R.id.layout_root)
        View viewRoot;
        @BindView(R.id.iv_cover)
        RoundedImageView ivCover;
        @BindView(R.id.tv_title)
        AppCompatTextView tvTitle;
        @BindView(R.id.iv_option)
        AppCompatImageView ivOption;
        @BindView(R.id.tv_view)
        AppCompatTextView tvView;
        /**
         * Set on each bind so the click lambdas, created once per holder, report the item shown at
         * tap time and not the first one bound.
         */
        private Video mVideo;
        private int viewType;

        public VideoChannelContentHolder(View view, int viewType, BaseSlidingFragmentActivity activity) {
            super(view);
            this.activity = activity;
            this.viewType = viewType;
            // The width is fixed once per holder in the constructor, which is enough because a
            // recycled holder always keeps its viewType.
            ViewGroup.LayoutParams layoutParams = viewRoot.getLayoutParams();
            if (viewType == TYPE_SHORT){
                int widthVideo = TabHomeUtils.getWidthShortSubmitVideo();
                layoutParams.width=widthVideo;
            } else if (viewType == TYPE_VIDEO) {
                int widthVideo = TabHomeUtils.getWidthVideoLibrary();
                layoutParams.width=widthVideo;
            }
            viewRoot.setLayoutParams(layoutParams);
            viewRoot.requestLayout();
            ivOption.setOnClickListener(v -> {
                listener.onVideoOptionClick(mVideo);
            });
            viewRoot.setOnClickListener(v -> {
                listener.onVideoClick(mVideo);
            });
        }

        @Override
        public void bindData(Object item, int position) {
            // Non-Video items are ignored, so the holder keeps whatever it showed before.
            if (item instanceof Video) {
                Video video = (Video) item;
                this.mVideo = video;
                if (viewType == TYPE_SHORT) {
                    ImageBusiness.setImageShortVideo(ivCover, video.getImagePath());
                    long totalView = video.getTotalView();
                    // tv_view is optional in the layout
                    if (tvView != null) {
                        // A count of 1 uses the singular string with "1". For 2500, the plural
                        // string is formatted with Utilities.getTotalView(2500). For zero or
                        // negative counts the label is hidden.
                        if (totalView == 1) {
                            tvView.setVisibility(View.VISIBLE);
                            tvView.setText(String.format(activity.getString(R.string.view), "1"));
                        } else if (totalView > 1) {
                            tvView.setVisibility(View.VISIBLE);
                            tvView.setText(String.format(activity.getString(R.string.video_views), Utilities.getTotalView(totalView)));
                        } else {
                            tvView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ImageBusiness.setVideo(video.getImagePath(), ivCover);
                }
                // The title is set for both view types, after the type-specific cover image.
                tvTitle.setText(video.getTitle());
            }
        }
    }
}
