/*
 * Looks up the views of a chart song row once for binding code to fill. No click handler is set
 * here, unlike MediaHolder, so taps on the row or menu must be wired wherever the holder is bound.
 */
package com.jalrolix.mocha.module.keeng.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;

/** A chart's song row: rank, art, name, singer and menu; the first row also shows the chart's cover. */
public class RankHomeHolder extends BaseHolder {
    public final TextView tvPosition;
    public final ImageView image;
    public final TextView tvName;
    public final TextView tvSinger;
    public final View btnOption;
    /**
     * mediaView is the block holding the song's own views. Together with cover, it lets binding
     * code decide what the first row shows.
     */
    public final View mediaView;
    public final ImageView cover;

    public RankHomeHolder(View itemView) {
        super(itemView);
        tvPosition = itemView.findViewById(R.id.tvPosition);
        image = itemView.findViewById(R.id.image);
        tvName = itemView.findViewById(R.id.tvName);
        tvSinger = itemView.findViewById(R.id.tvSinger);
        btnOption = itemView.findViewById(R.id.button_option);
        mediaView = itemView.findViewById(R.id.layout_media);
        cover = itemView.findViewById(R.id.iv_cover);
    }
}
