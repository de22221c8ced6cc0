/*
 * Binds one suggested next video, given as a FeedContent, to a title and a play button. Row taps
 * go to a RecyclerClickListener with the adapter position. Play taps go to a
 * SieuHaiNextVideoHolderListener. Both listeners are set from outside and read at tap time.
 */
package com.jalrolix.mocha.holder.onmedia.feeds;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.listeners.SieuHaiNextVideoHolderListener;
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;

/**
 * A suggested next video: its title; a tap on the row goes to the list's click listener, a tap on the
 * play button asks to play it next.
 */
public class SieuHaiVideoNextHolder extends BaseViewHolder {
    private final TextView mTvwTitle;
    private final View mBtnPlay;
    /**
     * Null until a setter is called; a tap in that state does nothing.
     */
    private RecyclerClickListener mRecyclerClickListener;
    private SieuHaiNextVideoHolderListener mListener;

    /**
     * The application argument is not stored.
     */
    public SieuHaiVideoNextHolder(View itemView, ApplicationController application) {
        super(itemView);
        mTvwTitle = itemView.findViewById(R.id.tvw_next_video_title);
        mBtnPlay = itemView.findViewById(R.id.btn_next_video_play);
    }

    public void setRecyclerClickListener(RecyclerClickListener listener) {
        mRecyclerClickListener = listener;
    }

    public void setOnSieuHaiHolderListener(SieuHaiNextVideoHolderListener listener) {
        mListener = listener;
    }

    @Override
    public void setElement(Object obj) {
        FeedContent content = (FeedContent) obj;
        // An empty item name makes the row show the content's URL as its title.
        mTvwTitle.setText(TextUtils.isEmpty(content.getItemName()) ? content.getUrl() : content.getItemName());
        itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at tap time, so the position matches where the row
            // currently sits rather than where it was bound.
            if (mRecyclerClickListener != null) mRecyclerClickListener.onClick(v, getAdapterPosition(), content);
        });
        // Both handlers are replaced on every bind, so a recycled row always reports its current
        // content.
        mBtnPlay.setOnClickListener(v -> {
            if (mListener != null) mListener.onClickNextVideo(content);
        });
    }
}
