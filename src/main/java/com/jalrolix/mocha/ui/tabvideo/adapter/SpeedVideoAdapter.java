/*
 * Lists playback speed choices with one row type. Each row shows a SpeedVideo's title and uses a
 * distinct icon and text colour for the selected option. A tap on a row reports that row's bound
 * position to the ChooseSpeedListener; the adapter itself changes no selection state.
 */
package com.jalrolix.mocha.ui.tabvideo.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.tab_video.SpeedVideo;
import com.jalrolix.mocha.ui.tabvideo.listener.ChooseSpeedListener;

public class SpeedVideoAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {
    private ChooseSpeedListener listener;

    public SpeedVideoAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Holders receive the listener when they are created, so rows created before this call keep
     * the previous value, possibly null.
     */
    public void setListener(ChooseSpeedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpeedVideoHolder(layoutInflater.inflate(R.layout.item_speed_video, parent, false), activity, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof SpeedVideoHolder) {
            ((SpeedVideoHolder) holder).bindData(getItem(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is returned.
        return 0;
    }

    /**
     * An inner class rather than static, so bindData can reach the enclosing adapter's activity
     * for colour lookups.
     */
    public class SpeedVideoHolder extends BaseAdapter.ViewHolder {
        private final String TAG = "SpeedVideoHolder";

        @BindView(R.id.layout_root)
        View viewRoot;

        @Nullable
        @BindView(R.id.iv_check_box)
        AppCompatImageView ivCheckBox;

        @Nullable
        @BindView(R.id.tv_check_box)
        AppCompatTextView tvCheckBox;

        private Resources resources;
        private ChooseSpeedListener listener;
        private int position;

        public SpeedVideoHolder(View itemView, Activity activity, ChooseSpeedListener listener) {
            super(itemView);
            this.resources = activity.getResources();
            this.listener = listener;
        }

        @Override
        public void bindData(Object item, int position) {
            // Stored before the type check, so even a non-SpeedVideo item updates the position
            // that clicks report.
            this.position = position;
            if (item instanceof SpeedVideo) {
                SpeedVideo speedVideo = (SpeedVideo) item;
                tvCheckBox.setText(speedVideo.getTitle());
                // The selection flag comes from the item, so a change in selection shows only
                // after the affected rows are bound again.
                if (speedVideo.isSelected()) {
                    ivCheckBox.setImageResource(R.drawable.ic_option_video_speed_selected);
                    tvCheckBox.setTextColor(ContextCompat.getColor(SpeedVideoAdapter.this.activity, R.color.videoColorSelect));
                } else {
                    ivCheckBox.setImageResource(R.drawable.ic_option_video_speed_normal);
                    tvCheckBox.setTextColor(ContextCompat.getColor(SpeedVideoAdapter.this.activity, R.color.v5_color_entertainment_header));
                }
            }
        }

        @OnClick(R.id.layout_root)
        public void onClickItem() {
            if (listener != null) {
                listener.clickSpeed(position);
            }
        }
    }
}
