package com.jalrolix.mocha.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.jalrolix.mocha.database.model.StickerItem;

/** Base of the keyboard's grids of emoticons and stickers: a tap goes to the KeyClickListener. */
public abstract class BaseEmoGridAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final KeyClickListener mListener;

    protected BaseEmoGridAdapter(Context context, KeyClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public interface KeyClickListener {
        void emoClicked(String emoPath, String emoText, int emoIndex);

        void stickerClicked(StickerItem stickerItem);
    }
}
