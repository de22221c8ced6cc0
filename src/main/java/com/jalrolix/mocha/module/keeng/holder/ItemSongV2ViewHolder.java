package com.jalrolix.mocha.module.keeng.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.databinding.ItemSongV2Binding;
import com.jalrolix.mocha.module.keeng.adapter.detail.SongAdapter;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;

/**
 * A song row: art, name and singer, and a menu button. A tap on the row reports the song with
 * isClickMenu false, a tap on the button with true, each with the row's position.
 */
public class ItemSongV2ViewHolder extends RecyclerView.ViewHolder {
    private final ItemSongV2Binding vb;
    private AllModel data;

    public ItemSongV2ViewHolder(@NonNull ItemSongV2Binding vb, SongAdapter.Listener listener) {
        super(vb.getRoot());
        this.vb = vb;
        vb.getRoot().setOnClickListener(v -> {
            if (listener != null && data != null) listener.onCLick(data, false, getBindingAdapterPosition());
        });
        vb.btnOption.setOnClickListener(v -> {
            if (listener != null && data != null) listener.onCLick(data, true, getBindingAdapterPosition());
        });
    }

    public void bindData(AllModel item) {
        data = item;
        vb.tvName.setText(item.getName());
        vb.tvSinger.setText(item.getSinger());
        vb.tvSinger.setVisibility(TextUtils.isEmpty(item.getSinger()) ? View.GONE : View.VISIBLE);
        ImageBusiness.setSong(item.getImage(), vb.img, getBindingAdapterPosition(), 8);
    }
}
