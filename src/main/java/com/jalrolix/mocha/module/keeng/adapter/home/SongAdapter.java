/*
 * Shows songs in a home section as MediaNewHolder rows with name, singer and thumbnail. The listen
 * count and position views are always hidden and the option button is always shown. A row tap
 * stamps source 12 on the song and hands it to onItemClick; the option button hands it to
 * onItemClickOption.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.holder.MediaNewHolder;
import com.jalrolix.mocha.module.keeng.interfaces.AbsInterface;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;

import java.util.List;

public class SongAdapter extends SectionListDataAdapter<AllModel> {

    SongAdapter(Context mContext, List<AllModel> songList, AbsInterface.OnItemListener onClick) {
        super(mContext, songList, onClick);
    }

    @Override
    public MediaNewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_media_song_hot, null);
        return new MediaNewHolder(v, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        AllModel item = getItem(i);
        // The cast relies on onCreateViewHolder in this class returning a MediaNewHolder.
        MediaNewHolder holder = (MediaNewHolder) baseViewHolder;
        if (item != null) {
            holder.tvName.setText(item.getName());
            // A null or empty singer hides the singer line; otherwise the line is shown again,
            // since the holder may be recycled from a row that hid it.
            if (TextUtils.isEmpty(item.getSinger())) {
                holder.tvSinger.setVisibility(View.GONE);
            } else {
                holder.tvSinger.setVisibility(View.VISIBLE);
                holder.tvSinger.setText(item.getSinger());
                // The leading icon is set or cleared on every bind so a recycled row does not keep
                // it from an earlier song.
                if (item.isDocQuyen())
                    holder.tvSinger.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_docquyen), null, null, null);
                else
                    holder.tvSinger.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            holder.tvListenNo.setVisibility(View.GONE);
            holder.tvPosition.setVisibility(View.GONE);
            holder.btnOption.setVisibility(View.VISIBLE);
            ImageBusiness.setSong(holder.image, item.getImage(), i, ApplicationController.self().getRound());
            holder.itemView.setOnClickListener(v -> {
                // With no listener the tap does nothing and the source is left unchanged.
                if (onClick != null) {
                    item.setSource(12);
                    onClick.onItemClick(item);
                }
            });

            holder.btnOption.setOnClickListener(v -> {
                if (onClick != null) {
                    onClick.onItemClickOption(item);
                }
            });
        }

    }
}
