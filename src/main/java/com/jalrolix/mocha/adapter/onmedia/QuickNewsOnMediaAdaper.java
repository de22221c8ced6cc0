/*
 * Shows quick-news items, each as a round thumbnail and a title that opens the item's deep link
 * when tapped. The constructor takes the application, the inflater and a thumbnail size in pixels
 * from the activity. Each row uses the same layout. onBindViewHolder passes the item to the inner
 * holder, which loads the image, sets the title and installs the click listener.
 */
package com.jalrolix.mocha.adapter.onmedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AvatarBusiness;
import com.jalrolix.mocha.database.model.onmedia.QuickNewsOnMedia;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.images.ImageLoaderManager;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;

public class QuickNewsOnMediaAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = QuickNewsOnMediaAdaper.class.getSimpleName();
    private ApplicationController mApp;
    private BaseSlidingFragmentActivity mActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * Pixel size of a dimension resource, used as both the width and the height of the thumbnail
     * request, so the image is requested square.
     */
    private int sizeThumb;
    private AvatarBusiness mAvatarBusiness;
    /**
     * Starts empty, so getItemCount returns 0 before any data is set. setListQuickNews must not be
     * given null, since getItemCount calls size() on the list directly.
     */
    private ArrayList<QuickNewsOnMedia> listQuickNews = new ArrayList<>();

    public QuickNewsOnMediaAdaper(BaseSlidingFragmentActivity activity) {
        mApp = (ApplicationController) activity.getApplication();
        mActivity = activity;
        mLayoutInflater = (LayoutInflater) mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAvatarBusiness = mApp.getAvatarBusiness();
        sizeThumb = mApp.getResources().getDimensionPixelSize(R.dimen.height_item_share_like);
    }

    public void setListQuickNews(ArrayList<QuickNewsOnMedia> listQuickNews) {
        this.listQuickNews = listQuickNews;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_om_quick_news, parent, false);
        return new ViewQuickNewsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuickNewsOnMedia item = listQuickNews.get(position);
        ViewQuickNewsHolder viewHolder = (ViewQuickNewsHolder) holder;
        viewHolder.setElement(item);
    }

    @Override
    public int getItemCount() {
        return listQuickNews.size();
    }


    /**
     * Inner, non-static class, so it reads mActivity and sizeThumb from the adapter that created
     * it.
     */
    class ViewQuickNewsHolder extends BaseViewHolder {

        private CircleImageView mImgThumb;
        private View viewQuickNews;
        private TextView mTvwTitle;

        public ViewQuickNewsHolder(View convertView) {
            super(convertView);
            viewQuickNews = convertView.findViewById(R.id.view_quick_news);
            mTvwTitle = convertView.findViewById(R.id.tvw_title_quick_news);
            mImgThumb = convertView.findViewById(R.id.img_thumb_quick_news);
        }

        @Override
        public void setElement(Object object) {
            QuickNewsOnMedia quickNewsOnMedia = (QuickNewsOnMedia) object;
            Log.i(TAG, "setElement: "+quickNewsOnMedia.toString());
            ImageLoaderManager imageLoaderManager = ImageLoaderManager.getInstance(mActivity);
            imageLoaderManager.setImageFeeds(mImgThumb, quickNewsOnMedia.getThumb(), sizeThumb, sizeThumb);
            mTvwTitle.setText(quickNewsOnMedia.getTitle());
            // A new listener replaces the old one on each bind. It captures this item, so a
            // recycled row opens the deep link of the item it was bound to last.
            viewQuickNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String deeplink = quickNewsOnMedia.getDeepLink();
                    DeepLinkHelper.getInstance().openSchemaLink(mActivity, deeplink);
                }
            });
        }
    }
}
