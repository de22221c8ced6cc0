package com.jalrolix.mocha.module.keeng.base;

import android.view.View;

import com.jalrolix.mocha.module.keeng.model.AllModel;

/** The music lists' callbacks. */
public class BaseListener {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** A tap on a row (onMediaClick), on its menu button (onMediaExpandClick) or on a header topic. */
    public interface OnClickMedia {
        void onMediaClick(View view, int position);

        void onMediaExpandClick(View view, int position);

        void onTopicClick(View view, int position);
    }

    /** A tap on an album's or a playlist's song row or on its menu button. */
    public interface AlbumDetailListener {
        void onClickMedia(View view, int position);

        void onClickOptionMedia(View view, AllModel item);
    }

    public interface PlaylistDetailListener {
        void onClickMedia(View view, int position);

        void onClickOptionMedia(View view, AllModel item);
    }
}
