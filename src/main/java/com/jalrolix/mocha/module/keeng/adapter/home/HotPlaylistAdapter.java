/*
 * Feeds a RecyclerView with playlist rows from a list supplied by the caller. A null entry maps to
 * view type 24 and any other entry to 43. getItem reads the list and turns lookup failures into a
 * logged null. onBindViewHolder fills a PlaylistNewHolder from the entry and sends taps to the
 * inherited listener together with the bound position.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapterRecyclerView;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.holder.PlaylistNewHolder;
import com.jalrolix.mocha.module.keeng.model.PlayListModel;
import com.jalrolix.mocha.module.keeng.utils.CrashUtils;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;

import java.util.List;

public class HotPlaylistAdapter extends BaseAdapterRecyclerView {
    /**
     * Stored by reference, so any later change the caller makes to this list is what the adapter
     * reads.
     */
    List<PlayListModel> datas;

    public HotPlaylistAdapter(Context context, List<PlayListModel> datas, String TAG) {
        super(context, TAG);
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // 24: load-more placeholder, 43: playlist item
        if (datas.get(position) == null) {
            return 24;
        } else {
            return 43;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public PlayListModel getItem(int position) {
        if (datas == null) return null;
        // A position outside the list is logged and gives null instead of throwing, so every
        // caller must handle a null result.
        try {
            return datas.get(position);
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logCrash(TAG, e);
            return null;
        } catch (Exception e) {
            CrashUtils.logCrash(TAG, e);
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final BaseHolder holderParent, final int position) {
        // Holders of any other class are not touched here.
        if (holderParent instanceof PlaylistNewHolder) {
            final PlaylistNewHolder holder = (PlaylistNewHolder) holderParent;
            final PlayListModel entry = getItem(position);
            // A null entry, whether stored in the list or returned for a bad position, leaves the
            // holder showing whatever it was last bound with.
            if (entry != null) {
                holder.mTvTitle.setText(entry.getName());
                String nameUser = entry.getNameUser();
                // With no creator name, the created-by line is hidden so it never shows the format
                // string with a blank name.
                if (TextUtils.isEmpty(nameUser)) {
                    holder.mTvCreated.setVisibility(View.GONE);
                } else {
                    holder.mTvCreated.setVisibility(View.VISIBLE);
                    holder.mTvCreated.setText(mContext.getString(R.string.create_by, nameUser));
                }
                String singer = entry.getSinger();
                if (!TextUtils.isEmpty(singer)) {
                    holder.mTvContent.setVisibility(View.VISIBLE);
                    holder.mTvContent.setText(singer);
                } else {
                    holder.mTvContent.setVisibility(View.GONE);
                }
                ImageBusiness.setImagePlaylist(entry.getListAvatar(), holder.mTopLeftImage, holder.mTopRightImage,
                        holder.mBottomRightImage, holder.mBottomLeftImage, holder.mRightImageLayout);
                // Each listener captures the position of this bind and checks listener only when
                // tapped, so a listener set after binding still gets the click.
                holder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onMediaClick(v, position);
                    }
                });
                // The option control is made visible on every bound playlist.
                holder.viewOption.setVisibility(View.VISIBLE);
                holder.mBtnOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onMediaExpandClick(v, position);
                    }
                });
            }
        }
    }
}
