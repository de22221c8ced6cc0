/*
 * Finds the two text views once. On each bind it casts the item to Video, shows its title with the
 * description hidden, and sends a tap to the listener's onClickVideoItem.
 */
package com.jalrolix.mocha.module.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.model.tab_video.Video;

/** A short video found: its title; a tap opens it. */
public class ShortVideoDetailHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvDescription;
    private final SearchAllListener.OnAdapterClick listener;

    public ShortVideoDetailHolder(View view, Activity activity, SearchAllListener.OnAdapterClick listener, int viewType) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDescription = view.findViewById(R.id.tv_description);
        this.listener = listener;
    }

    @Override
    public void bindData(Object item, int position) {
        // An item that is not a Video throws ClassCastException here.
        Video video = (Video) item;
        tvTitle.setText(video.getTitle());
        tvDescription.setVisibility(View.GONE);
        // The click listener is set again on each bind, so a recycled row opens the video it now
        // shows.
        itemView.setOnClickListener(v -> {
            // A listener that is null or is not an OnClickBoxVideo makes the tap do nothing.
            if (listener instanceof SearchAllListener.OnClickBoxVideo) ((SearchAllListener.OnClickBoxVideo) listener).onClickVideoItem(video);
        });
    }
}
