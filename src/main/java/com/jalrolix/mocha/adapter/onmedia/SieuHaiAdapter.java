/*
 * Shows a list of Video items as thumbnail-and-title rows and reports taps to an optional
 * listener, together with the video and its position. The constructor computes the thumbnail size
 * and the row width once from the screen width. onCreateViewHolder forces each row to that width.
 * Binding goes through the holder's two-argument setElement.
 */
package com.jalrolix.mocha.adapter.onmedia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.images.ImageLoaderManager;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.listeners.OnMediaInterfaceListener;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.ui.ImageViewAwareTargetSize;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;

public class SieuHaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = SieuHaiAdapter.class.getSimpleName();
    private ArrayList<Video> listVideo;
    private LayoutInflater inflater;
    private ApplicationController mApp;
    private Activity mActivity;

    private int width;
    private int height;
    private int itemWidth;

    public SieuHaiAdapter(Activity activity, ArrayList<Video> listVideo) {
        this.mActivity = activity;
        mApp = (ApplicationController) activity.getApplication();
        this.listVideo = listVideo;
        inflater = (LayoutInflater) ((ApplicationController) activity.getApplication()).getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The thumbnail width is half the screen width, capped at 600. For a 1080-pixel screen it
        // is 540. For a 1440-pixel screen it is 720, which is capped to 600.
        width = Math.round(mApp.getWidthPixels() * 0.5F);
        if (width > 600) {
            width = 600;
        }
        // The height is a 16:9 ratio computed in integer arithmetic before Math.round, so the
        // fraction is dropped: 600 gives 337 and 540 gives 303.
        height = Math.round(width * 9 / 16);
        // Each row is three quarters of the screen width, for example 810 on a 1080-pixel screen.
        itemWidth = Math.round(mApp.getWidthPixels() * 0.75F);
        Log.i(TAG, "width: " + width + "height: " + height);
    }

    public void setListVideo(ArrayList<Video> listVideo) {
        this.listVideo = listVideo;
    }

    public ArrayList<Video> getListVideo() {
        return listVideo;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_thumb_sieuhai,
                parent, false);
        // Because the view is inflated with a parent and not attached, its layout params come from
        // that parent. Overriding their width makes every row itemWidth wide, whatever the layout
        // file says.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);
        return new SieuHaiHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder convertView, final int position) {
        Video item = listVideo.get(position);
        ((SieuHaiHolder) convertView).setElement(item, position);
    }

    /**
     * May be null. Taps are ignored until a listener is set.
     */
    OnMediaInterfaceListener.OnClickItemSieuHai onClickItemSieuHai;

    public void setOnClickItemSieuHai(OnMediaInterfaceListener.OnClickItemSieuHai onClickItemSieuHai) {
        this.onClickItemSieuHai = onClickItemSieuHai;
    }

    @Override
    public int getItemCount() {
        // listVideo must be non-null, both here and in onBindViewHolder.
        return listVideo.size();
    }

    private class SieuHaiHolder extends BaseViewHolder {

        private ImageView mImgThumb;
        private TextView mTvwTitle;
        private View itemView;

        public SieuHaiHolder(View view) {
            super(view);
            itemView = view;
            mImgThumb = itemView.findViewById(R.id.img_thumb_sieuhai);
            mTvwTitle = itemView.findViewById(R.id.tvw_title_sieuhai);

        }

        /**
         * The single-argument form required by BaseViewHolder does nothing. This adapter binds
         * through the two-argument form below.
         */
        @Override
        public void setElement(Object object) {

        }

        public void setElement(Object object, final int pos) {
            final Video sieuHaiModel = (Video) object;
            mTvwTitle.setText(sieuHaiModel.getTitle());
            String url = sieuHaiModel.getImagePath();
            ImageViewAwareTargetSize mImageAware = new ImageViewAwareTargetSize(mImgThumb, width, height);
            // The image is requested at the width and height worked out in the constructor, not at
            // the row's width.
            ImageLoaderManager.getInstance(mApp).setImageFeeds(mImgThumb, url, width, height);
            // The position passed to the listener is the one given at bind time, captured together
            // with the video.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemSieuHai != null) {
                        onClickItemSieuHai.onClickVideoSieuHai(sieuHaiModel, pos);
                    }
                }
            });
        }
    }
}
