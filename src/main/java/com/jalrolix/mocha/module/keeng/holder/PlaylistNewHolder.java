/*
 * Looks up the views of a playlist row once so binding code can fill them without repeated
 * searches. The four image cells and the right-hand layout match the parameters of
 * ImageBusiness.setImagePlaylist, which shows or hides them by cover count.
 */
package com.jalrolix.mocha.module.keeng.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;

/** A playlist row: a collage of four covers, title, maker, singers and a menu button. */
public class PlaylistNewHolder extends BaseHolder {
    /**
     * This is the same object as itemView, kept under its own name for binding code.
     */
    public final View convertView;
    public final ImageView mTopLeftImage;
    public final ImageView mTopRightImage;
    public final ImageView mBottomRightImage;
    public final ImageView mBottomLeftImage;
    public final View mRightImageLayout;
    public final TextView mTvTitle;
    public final TextView mTvCreated;
    public final TextView mTvContent;
    public final View viewOption;
    public final View mBtnOption;

    public PlaylistNewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
        // The top-left cell uses the shared R.id.image id. A one-cover playlist shows its art only
        // here.
        mTopLeftImage = itemView.findViewById(R.id.image);
        mTopRightImage = itemView.findViewById(R.id.image_top_right);
        mBottomRightImage = itemView.findViewById(R.id.image_bottom_right);
        mBottomLeftImage = itemView.findViewById(R.id.image_bottom_left);
        // The container of the right column. setImagePlaylist hides it when there are fewer than
        // two covers, so the left image is left alone in the row.
        mRightImageLayout = itemView.findViewById(R.id.layout_right_image);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvCreated = itemView.findViewById(R.id.tv_created);
        mTvContent = itemView.findViewById(R.id.tv_description);
        viewOption = itemView.findViewById(R.id.layout_option);
        mBtnOption = itemView.findViewById(R.id.button_option);
    }
}
