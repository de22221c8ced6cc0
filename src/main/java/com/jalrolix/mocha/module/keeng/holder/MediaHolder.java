/*
 * Binds one music item into a list row and reports taps to an optional listener. The constructor
 * looks up the views once and sets two click handlers. bind then fills the name and singer and
 * picks the art style from the item's type.
 */
package com.jalrolix.mocha.module.keeng.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.base.BaseListener;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;

/**
 * A song, album or video row: art, name and singer, and a menu button. A tap on the row or on the
 * button goes to the list's listener with the row's position.
 */
public class MediaHolder extends BaseHolder {
    public final ImageView image;
    public final TextView tvName;
    public final TextView tvSinger;
    public final View btnOption;

    public MediaHolder(View itemView, BaseListener.OnClickMedia listener) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        tvName = itemView.findViewById(R.id.tvName);
        tvSinger = itemView.findViewById(R.id.tvSinger);
        btnOption = itemView.findViewById(R.id.button_option);
        // The position is read when the tap happens, not when the holder is built, so a recycled
        // row reports the item it shows now. A null listener makes both taps do nothing.
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onMediaClick(v, getBindingAdapterPosition());
        });
        btnOption.setOnClickListener(v -> {
            if (listener != null) listener.onMediaExpandClick(v, getBindingAdapterPosition());
        });
    }

    public void bind(Context context, AllModel item) {
        if (item == null) return;
        tvName.setText(item.getName());
        tvSinger.setText(item.getSinger());
        // A null or empty singer hides the line entirely instead of leaving a blank gap under the
        // name.
        tvSinger.setVisibility(TextUtils.isEmpty(item.getSinger()) ? View.GONE : View.VISIBLE);
        // Type 3 (video) gets a plain centre-cropped frame. Every other type, including albums and
        // playlists, gets song art with 8 px rounded corners.
        if (item.getType() == 3) {
            ImageBusiness.setVideo(item.getImage(), image, getBindingAdapterPosition());
        } else {
            ImageBusiness.setSong(item.getImage(), image, getBindingAdapterPosition(), 8);
        }
    }
}
