/*
 * Builds the video feed list from mixed items: plain videos, banners, horizontal strips of live
 * groups, and load-more rows as the fallback. getItemViewType maps each item to a type,
 * onCreateViewHolder builds the holder for it, and binding either does a full bind or passes
 * change payloads for partial updates. The shared OnVideoListener is given to VideoHolders only
 * while they are attached to the window and removed on detach.
 */
package com.jalrolix.mocha.ui.tabvideo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.helper.ads.AdsVideoHolder;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.model.tab_video.VideoBannerItem;
import com.jalrolix.mocha.module.livestream_ringme.HorizontalGroupLiveViewHolder;
import com.jalrolix.mocha.module.livestream_ringme.model.GroupDataItem;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.ui.tabvideo.BaseAdapterV2;
import com.jalrolix.mocha.ui.tabvideo.holder.BannerHolder;
import com.jalrolix.mocha.ui.tabvideo.holder.VideoHolder;

import java.util.List;

public class VideoAdapter extends BaseAdapterV2<Object, LinearLayoutManager, RecyclerView.ViewHolder> {

    /**
     * Also the fallback type for any item not matched below, such as a null or marker object.
     */
    public static final int TYPE_LOAD_MORE = -1;
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_VIDEO = 1;

    public static final int TYPE_HOT_LIVE_HORIZONTAL = 2;

    private VideoHolder.OnVideoListener mOnVideoListener;

    public VideoAdapter(Activity activity) {
        super(activity);
    }

    public void setOnVideoListener(VideoHolder.OnVideoListener listener) {
        mOnVideoListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof Video) {
            // A Video with type -1 is a normal video. Any other type value maps to 3, which has no
            // case in onCreateViewHolder and so gets the default holder.
            final int type = ((Video) object).getType();
            if (type == -1) {
                return TYPE_VIDEO;
            } else {
                // ad video item
                return 3;
            }
        } else if (object instanceof VideoBannerItem) {
            return TYPE_BANNER;
        } else if (object instanceof GroupDataItem) {
            return TYPE_HOT_LIVE_HORIZONTAL;
        } else {
            return TYPE_LOAD_MORE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_VIDEO:
                return new VideoHolder(activity, layoutInflater, parent);
            case TYPE_BANNER:
                return new BannerHolder(activity, layoutInflater, parent);
            case TYPE_HOT_LIVE_HORIZONTAL: {
                // Live group strips have no XML layout. The container is built in code with
                // RecyclerView.LayoutParams, because it becomes the item's root view.
                final ConstraintLayout view = new ConstraintLayout(parent.getContext());

                view.setBackgroundColor(Color.BLACK);
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                );

                final HorizontalGroupLiveViewHolder horizontalHolder = new HorizontalGroupLiveViewHolder(view);

                // mOnVideoListener is read when the click happens, not when the holder is created,
                // so it must be set by then. The clicked model is cast to VideoLiveModel.
                horizontalHolder.setClickListener(model -> mOnVideoListener.clickLiveStreamRingme((VideoLiveModel) model));

                return horizontalHolder;
            }
            case TYPE_LOAD_MORE:
            default:
                return new LoadMoreHolder(activity, layoutInflater, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Live strips always take a full bind from their GroupDataItem, and any payloads are
        // ignored.
        if (holder instanceof HorizontalGroupLiveViewHolder) {
            ((HorizontalGroupLiveViewHolder) holder).bindData((GroupDataItem) items.get(position));
        } else if (payloads.isEmpty()) {
            // With no payloads this is a full rebind, so the superclass handles it.
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(items, position, payloads);
        }
        if (getItemViewType(position) == 3 && holder instanceof AdsVideoHolder) {
            AdsVideoHolder ads = (AdsVideoHolder) holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only ViewHolder instances bind here. Live strips bind only through the payload overload
        // above.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(items, position);
        }

    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The superclass runs first on attach. On detach the holder is notified before the
        // superclass, mirroring this order.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BaseAdapterV2.ViewHolder) {
            ((ViewHolder) holder).onViewAttachedToWindow();
        }
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).setOnVideoListener(mOnVideoListener);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseAdapterV2.ViewHolder) {
            ((ViewHolder) holder).onViewDetachedFromWindow();
        }
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).setOnVideoListener(null);
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    private void loadAds() {
    }

}
