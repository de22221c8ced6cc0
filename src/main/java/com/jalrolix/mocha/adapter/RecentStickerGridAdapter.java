/*
 * Shows each sticker of the given list as an image in a grid cell, loading its file with Glide and
 * handing the tapped sticker to the listener kept by the base adapter. The list is held by
 * reference, not copied, so the caller's later changes show once the grid is redrawn.
 */
package com.jalrolix.mocha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.StickerItem;

import java.util.ArrayList;

/** A grid of stickers (their image files); a tap hands the sticker to the listener. */
public class RecentStickerGridAdapter extends BaseEmoGridAdapter {
    private final ArrayList<StickerItem> mStickers;

    public RecentStickerGridAdapter(Context context, KeyClickListener listener, ArrayList<StickerItem> stickers) {
        super(context, listener);
        mStickers = stickers;
    }

    @Override
    public int getCount() {
        return mStickers.size();
    }

    @Override
    public StickerItem getItem(int position) {
        return mStickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mStickers.get(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_sticker_grid, parent, false));
        StickerItem sticker = mStickers.get(position);
        // Loading into a recycled cell replaces the load it had before, so an old image does not
        // land in the wrong cell.
        Glide.with(view).load(sticker.getImagePath()).into(view);
        // Set on every bind so that a recycled cell reports its current sticker.
        view.setOnClickListener(v -> mListener.stickerClicked(sticker));
        return view;
    }
}
