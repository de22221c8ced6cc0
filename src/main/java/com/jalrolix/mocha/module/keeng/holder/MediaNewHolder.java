/*
 * Holds the views of a music-section cell, looked up once at construction. It sets no text, images
 * or click handlers, so the code that binds it must fill every view and wire the menu button.
 */
package com.jalrolix.mocha.module.keeng.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;

/** A song or video cell of a music section: art, name, singer, listens, rank and a menu button. */
public class MediaNewHolder extends BaseViewHolder {
    public final ImageView image;
    public final TextView tvName;
    public final TextView tvSinger;
    public final TextView tvListenNo;
    public final TextView tvPosition;
    public final View btnOption;
    /**
     * This flag is supplied by whoever creates the holder and is final, so it stays fixed while
     * the holder is recycled between items.
     */
    public final boolean isKeengMusic;

    public MediaNewHolder(View itemView, boolean isKeengMusic) {
        super(itemView);
        this.isKeengMusic = isKeengMusic;
        image = itemView.findViewById(R.id.image);
        tvName = itemView.findViewById(R.id.tvName);
        tvSinger = itemView.findViewById(R.id.tvSinger);
        tvListenNo = itemView.findViewById(R.id.tv_listen_no);
        tvPosition = itemView.findViewById(R.id.tvPosition);
        btnOption = itemView.findViewById(R.id.button_option);
    }
}
