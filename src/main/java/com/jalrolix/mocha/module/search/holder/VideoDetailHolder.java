/*
 * Shows one search result card for either a Video or a VideoLiveModel and reports taps on it. The
 * constructor may set the root to the shared video width. bindData fills the title, description,
 * cover and live badge from whichever model it gets, and keeps that model. onClickItem later sends
 * the kept model to the listener. Until bindData has run, data is null and taps are ignored.
 */
package com.jalrolix.mocha.module.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.glide.GlideApp;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.module.search.utils.ImageBusiness;
import com.jalrolix.mocha.module.search.utils.SearchUtils;

public class VideoDetailHolder extends BaseAdapter.ViewHolder {
    /**
     * Taps only do something when this also implements OnClickBoxVideo; with any other listener,
     * taps do nothing.
     */
    private SearchAllListener.OnAdapterClick listener;
    /**
     * Last object passed to bindData, whatever its type; read by onClickItem.
     */
    private Object data;
    @BindView(R.id.layout_root)
    View viewRoot;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_view_all)
    TextView tvViewAll;
    @BindView(R.id.icLive)
    View icLive;

    public VideoDetailHolder(View view, Activity activity, SearchAllListener.OnAdapterClick listener,
                             int screenType) {
        super(view);
        this.listener = listener;
        // Screen types 2 and 13 set the card width to SearchUtils.getWidthVideo(); every other
        // type keeps the width from the layout. The width is written into the params viewRoot
        // already has, so viewRoot must have layout params when the constructor runs.
        if (screenType == 2 ||
                screenType == 13) {
            int widthVideo = SearchUtils.getWidthVideo();
            ViewGroup.LayoutParams layoutParams = viewRoot.getLayoutParams();
            layoutParams.width = widthVideo;
            viewRoot.setLayoutParams(layoutParams);
            viewRoot.requestLayout();
        }
    }

    @Override
    public void bindData(Object o, int position) {
        data = o;
        // The text views are null-checked because the binding looks them up as optional, so a
        // layout may lack them.
        if (o instanceof Video) {
            Video item = (Video) o;
            if (tvViewAll != null) tvViewAll.setVisibility(View.GONE);
            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getTitle());
            }
            if (tvDescription != null) {
                tvDescription.setText(item.getDescription());
                // isEmpty is true for both null and "", so a missing description hides the line
                // instead of leaving a blank one.
                tvDescription.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
            }
            ImageBusiness.setVideo(item.getImagePath(), ivCover);
            icLive.setVisibility(View.GONE);
        } else if (o instanceof VideoLiveModel) {
            // Live items load the avatar link straight through Glide. df_image_home_16_9 shows
            // while loading and on failure, only the transformed resource is cached on disk, and
            // the image fades in over 100 ms with rounded corners.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.df_image_home_16_9)
                    .error(R.drawable.df_image_home_16_9)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            VideoLiveModel item = (VideoLiveModel) o;
            GlideApp.with(ivCover)
                    .load(item.getLinkAvatar())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .transform(com.jalrolix.mocha.module.keeng.utils.ImageBusiness.getRoundedCornersTransformation())
                    .into(ivCover);
            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getTitle());
            }
            if (tvDescription != null) {
                // The channel name serves as the description; a null channel or an empty name
                // hides the line.
                if (item.getChannel() != null && !TextUtils.isEmpty(item.getChannel().getChannelName())) {
                    tvDescription.setText(item.getChannel().getChannelName());
                    tvDescription.setVisibility(View.VISIBLE);
                } else {
                    tvDescription.setVisibility(View.GONE);
                }
            }
            // The badge is set on every bind from isLive(), so a card reused from a live item is
            // reset when it shows one that is not live.
            icLive.setVisibility(item.isLive() ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.layout_root)
    public void onClickItem() {
        // Taps before bindData, or with a listener that is not OnClickBoxVideo, are dropped. A
        // Video goes to onClickVideoItem; any other stored object is cast to VideoLiveModel and
        // goes to clickLive.
        if (listener instanceof SearchAllListener.OnClickBoxVideo) {
            if (data != null) {
                if (data instanceof Video) {
                    ((SearchAllListener.OnClickBoxVideo) listener).onClickVideoItem((Video) data);
                } else {
                    ((SearchAllListener.OnClickBoxVideo) listener).clickLive((VideoLiveModel) data);
                }
            }
        }
    }

}
