/*
 * Builds the pager pages that preview a picked image or video. createHolder always returns a
 * CustomL14MediaHolder, which inflates image_video_pager_item. Each subclass must assign itemView
 * before calling init, because init finds every child view through it. init sets up the video
 * controls from the ImageInfo and then calls onItemSelectedChanged, which callers run again when
 * the item's selection flag changes. Video playback is handed to another activity through an
 * ACTION_VIEW intent.
 */
package com.jalrolix.mocha.holder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.FileHelper;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.util.Log;

import java.io.File;

/**
 * class dung de tao ra holder hien thi anh, video
 */

public class MediaHolderFactory {
    private static final String TAG = MediaHolderFactory.class.getSimpleName();

    /**
     * ham tra ve kieu khoi tao holder
     * @param context
     * @param inflater
     * @param container
     * @param info
     * @return
     */
    public static MediaHolder createHolder(Context context, LayoutInflater inflater ,ViewGroup container, ImageInfo info) {
        return new CustomL14MediaHolder(context,inflater,container, info);
    }

    /**
     * State of one page: the views found in init and the ImageInfo they reflect; the public fields
     * are filled by init.
     */
    public static abstract class MediaHolder {
        public Context mContext;
        public ImageView mImgContent;
        public View mBtnPlayVideo;
        public ImageView mBtnSend;
        public ImageInfo mImageInfo;
        public View itemView;
        public TextView mTvwVideoDuration;
        public View maskLayout;

        public abstract void playVideo(MediaPlayer.OnCompletionListener onPlayVideoListener, ApplicationController application);

        public abstract void pauseVideo();

        /**
         * Selected items show the send button and mask and hide the play button; unselected items
         * hide send and mask and show play only for videos. For an unselected image the play
         * button stays as init left it, which is hidden.
         */
        public void onItemSelectedChanged() {
            Log.i(TAG, "onItemSelectedChanged");
            if (!mImageInfo.isSelected()) {
                mBtnSend.setVisibility(View.GONE);
                maskLayout.setVisibility(View.GONE);
                if (mImageInfo.isVideo()) {
                    mBtnPlayVideo.setVisibility(View.VISIBLE);
                }
            } else {
                mBtnSend.setVisibility(View.VISIBLE);
                maskLayout.setVisibility(View.VISIBLE);
                mBtnPlayVideo.setVisibility(View.GONE);
            }
        }

        /**
         * hàm dùng để khởi tạo View to nhỏ video
         * @param context
         * @param inflater
         * @param container
         * @param info
         */
        public void init(Context context, LayoutInflater inflater ,ViewGroup container, ImageInfo info){
            mContext = context;
            mImgContent = (ImageView) itemView.findViewById(R.id.image_video_content);
            mBtnPlayVideo = itemView.findViewById(R.id.play_video_button);
            mBtnSend = (ImageView) itemView.findViewById(R.id.send_button);
            mTvwVideoDuration = (TextView) itemView.findViewById(R.id.video_duration);
            maskLayout = itemView.findViewById(R.id.mask_layout);
            mImageInfo = info;
            // video
            if (mImageInfo.isVideo()) {
                mBtnPlayVideo.setVisibility(View.VISIBLE);
                mTvwVideoDuration.setVisibility(View.VISIBLE);
                mTvwVideoDuration.setText(TimeHelper.getDuraionMediaFile(info.getDurationInSecond()));
            } else {
                mTvwVideoDuration.setVisibility(View.GONE);
                mBtnPlayVideo.setVisibility(View.GONE);
            }
            // Applies the current selection state at once, so a page built for an already selected
            // item shows its send button and mask.
            onItemSelectedChanged();


        }
    }

    /**
     * lop nay dung de khoi tao holder cho version android >= 14
     */
    public static class CustomL14MediaHolder extends MediaHolder {

        /**
         * Inflates without attaching to the container, so the caller is the one that adds itemView
         * to it.
         */
        public CustomL14MediaHolder(Context context, LayoutInflater inflater ,ViewGroup container, ImageInfo info) {
            itemView = inflater.inflate(R.layout.image_video_pager_item, container,
                    false);
            init(context, inflater, container, info);
        }

        @Override
        public void playVideo(MediaPlayer.OnCompletionListener onPlayVideoListener, ApplicationController application) {
            // Asks the system to open the file at the image path, wrapped as a Uri by FileHelper,
            // in an activity that accepts a video MIME type, so playback happens outside this
            // page.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    FileHelper.fromFile(application,
                            new File(mImageInfo.getImagePath())), "video/*");
            mContext.startActivity(intent);
        }

        /**
         * Nothing plays inside this page, so there is nothing to pause.
         */
        @Override
        public void pauseVideo() {
            // do nothing
        }

    }

    /**
     * lop hoc holder dung de khoi tao cho version <14
     */
    public static class CustomLegacyMediaHolder extends MediaHolder {

        /**
         * Same setup as the other holder but with image_video_pager_lower_14_item; createHolder
         * does not return this type.
         */
        public CustomLegacyMediaHolder(Context context, LayoutInflater inflater ,ViewGroup container, ImageInfo info) {
            itemView = inflater.inflate(
                    R.layout.image_video_pager_lower_14_item, container, false);
            init(context, inflater, container, info);
        }

        @Override
        public void playVideo(MediaPlayer.OnCompletionListener onPlayVideoListener, ApplicationController application) {
            // play by intent
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    FileHelper.fromFile(application,
                            new File(mImageInfo.getImagePath())), "video/*");
            mContext.startActivity(intent);
        }

        @Override
        public void pauseVideo() {
            // do nothing
        }
    }
}
