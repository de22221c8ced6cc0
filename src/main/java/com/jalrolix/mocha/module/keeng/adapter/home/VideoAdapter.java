/*
 * Shows at most four videos in a home section, each with name, singer and thumbnail. The first
 * constructor takes a music flag, which picks a music layout, and sends taps to a keeng
 * OnItemListener. The second leaves the flag off and sends taps to a selfcare OnSCHomeListener. A
 * tap stamps source 12 on the item before each listener that is set is called.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.holder.MediaNewHolder;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;

import java.util.List;

public class VideoAdapter extends SectionListDataAdapter<AllModel> {
    /**
     * Set only by the second constructor; null otherwise.
     */
    private AbsInterface.OnSCHomeListener listener;
    private boolean isKeengMusic;
    /**
     * Set only by the first constructor, so with the second one taps reach only listener.
     */
    private com.jalrolix.mocha.module.keeng.interfaces.AbsInterface.OnItemListener onItemListener;

    public VideoAdapter(Context mContext, List<AllModel> videoList, com.jalrolix.mocha.module.keeng.interfaces.AbsInterface.OnItemListener onClick, boolean isKeengMusic) {
        super(mContext, videoList, onClick);
        this.isKeengMusic = isKeengMusic;
        this.onItemListener = onClick;
    }

    public VideoAdapter(Context mContext, List<AllModel> videoList, com.jalrolix.mocha.module.keeng.interfaces.AbsInterface.OnItemListener onClick, AbsInterface.OnSCHomeListener listener) {
        super(mContext, videoList, onClick);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Overrides the base count, so no view-all slot is ever added: six videos give 4, two give
        // 2.
        return Math.min(getItemsList().size(), 4);
    }

    @Override
    public MediaNewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        if (isKeengMusic) {
            // Inflating against the parent without attaching keeps the layout params set in the
            // XML.
            v = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.holder_media_video_music_home, viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.holder_media_video_home, viewGroup, false);
        }
        return new MediaNewHolder(v, isKeengMusic);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        final AllModel media = getItem(i);
        MediaNewHolder holder = (MediaNewHolder) baseViewHolder;
        if (media != null) {
            holder.tvName.setText(media.getName());
            // The singer text is set as is, and this row's visibility is never changed.
            holder.tvSinger.setText(media.getSinger());
            ImageBusiness.setVideo(media.getImage(), holder.image, i);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        media.setSource(12);
                        listener.onItemClick(media);
                    }
                    if (onItemListener != null) {
                        media.setSource(12);
                        onItemListener.onItemClick(media);
                    }
                }
            });
        }
    }
}
