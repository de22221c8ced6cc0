package com.jalrolix.mocha.module.keeng.base;

import android.view.View;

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
}
