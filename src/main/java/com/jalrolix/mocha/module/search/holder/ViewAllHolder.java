/*
 * Shows the "view all" tile of a search result row and sends a tap to the matching "more"
 * callback. The constructor sizes the tile from screenType, and bindData keeps the ViewAllModel.
 * onClickItem picks the callback from the model's type number together with which listener
 * interface the listener implements. A tap before any ViewAllModel is bound does nothing.
 */
package com.jalrolix.mocha.module.search.holder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.adapter.SearchDetailAdapter;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.module.search.model.ViewAllModel;
import com.jalrolix.mocha.module.search.utils.SearchUtils;

public class ViewAllHolder extends BaseAdapter.ViewHolder {
    /**
     * Tested against several listener interfaces at click time; one object may implement more than
     * one.
     */
    private SearchAllListener.OnAdapterClick listener;
    @BindView(R.id.layout_root)
    View viewRoot;
    /**
     * Set only when bindData receives a ViewAllModel; any other object leaves the previous value
     * in place.
     */
    private ViewAllModel data;

    public ViewAllHolder(View view, SearchAllListener.OnAdapterClick listener, int screenType) {
        super(view);
        this.listener = listener;
        // The video and short-video types use the video width, the channel type the channel width,
        // the movies type the poster width and the MV type the MV width. Other values keep the
        // layout width.
        if (screenType == SearchDetailAdapter.TYPE_VIEW_ALL_VIDEO) {
            int widthVideo = SearchUtils.getWidthVideo();
            // Each sizing branch writes into the params viewRoot already has, so viewRoot must
            // have layout params here. requestLayout makes the new width apply on the next layout
            // pass.
            ViewGroup.LayoutParams layoutParams = viewRoot.getLayoutParams();
            layoutParams.width = widthVideo;
            viewRoot.setLayoutParams(layoutParams);
            viewRoot.requestLayout();
        } else if (screenType == SearchDetailAdapter.TYPE_VIEW_ALL_CHANNEL) {
            int widthChannelVideo = SearchUtils.getWidthChannelVideo();
            ViewGroup.LayoutParams layoutParams = viewRoot.getLayoutParams();
            layoutParams.width = widthChannelVideo;
            viewRoot.setLayoutParams(layoutParams);
            viewRoot.requestLayout();
        } else if (screenType == SearchDetailAdapter.TYPE_VIEW_ALL_SHORT_VIDEO) {
            int widthVideo = SearchUtils.getWidthVideo();
            ViewGroup.LayoutParams layoutParams = viewRoot.getLayoutParams();
            layoutParams.width = widthVideo;
            viewRoot.setLayoutParams(layoutParams);
            viewRoot.requestLayout();
        } else if (screenType == SearchDetailAdapter.TYPE_VIEW_ALL_MOVIES) {
            int widthPosterMovie = SearchUtils.getWidthPosterMovie();
            ViewGroup.LayoutParams layoutParams = viewRoot.getLayoutParams();
            layoutParams.width = widthPosterMovie;
            viewRoot.setLayoutParams(layoutParams);
            viewRoot.requestLayout();
        } else if (screenType == SearchDetailAdapter.TYPE_VIEW_ALL_MV) {
            int widthMV = SearchUtils.getWidthMV();
            ViewGroup.LayoutParams layoutParams = viewRoot.getLayoutParams();
            layoutParams.width = widthMV;
            viewRoot.setLayoutParams(layoutParams);
            viewRoot.requestLayout();
        } else if (screenType == SearchDetailAdapter.TYPE_VIEW_ALL_PACKAGE) {
            // The package type uses 15dp text, 1dp margins on every side and a 150dp width. At
            // density 3.0 that is a 3px margin and a 450px width. The int cast truncates, so at
            // density 1.5 the margin is 1px.
            AppCompatTextView textView = view.findViewById(R.id.txtViewAll);
            // The text size is set in dip, not sp, so it does not follow the user's font-scale
            // setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            // The cast needs RecyclerView params, which carry margins, so the tile must sit
            // directly in a RecyclerView; any other params type throws ClassCastException.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewRoot.getLayoutParams();
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    1, viewRoot.getResources().getDisplayMetrics());
            layoutParams.setMargins(margin, margin, margin, margin);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    150, viewRoot.getResources().getDisplayMetrics());
            viewRoot.setLayoutParams(layoutParams);
            viewRoot.requestLayout();
        } else if (screenType == SearchDetailAdapter.TYPE_VIEW_ALL_VOUCHER) {
            // findViewById checks the view itself first, so this returns viewRoot. The voucher type
            // changes only the margins (10dp) and keeps the width.
            View viewItemVideoStory = viewRoot.findViewById(R.id.layout_root);
            // The same RecyclerView params cast as the package branch. At density 2.0 the 10dp
            // margin is 20px on each side.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewItemVideoStory.getLayoutParams();
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10, viewRoot.getResources().getDisplayMetrics());
            layoutParams.setMargins(margin, margin, margin, margin);
            viewRoot.setLayoutParams(layoutParams);
            viewRoot.requestLayout();
        }
    }

    @Override
    public void bindData(Object o, int position) {
        // The position is unused; only the model's type number affects clicks.
        if (o instanceof ViewAllModel) {
            data = (ViewAllModel) o;
        }
    }

    @OnClick(R.id.layout_root)
    public void onClickItem() {
        // Literal type numbers map to callbacks: 4 to onClickMoviesMore, 2 to onClickVideoMore, 6
        // to onClickChannelMore, 12 to onClickShortVideoMore, 5 to onClickMVMore, 9 to
        // onViewAllPackage, 10 to onViewAllVoucher and 13 to clickAllLive. Each number appears
        // once, so the order of the tests does not matter. Any other number, or a listener lacking
        // the needed interface, does nothing.
        if (data == null) return;
        if (listener instanceof SearchAllListener.OnClickBoxMovies &&
                data.getType() == 4) {
            ((SearchAllListener.OnClickBoxMovies) listener).onClickMoviesMore();
        } else if (listener instanceof SearchAllListener.OnClickBoxVideo &&
                data.getType() == 2) {
            ((SearchAllListener.OnClickBoxVideo) listener).onClickVideoMore();
        }else if (listener instanceof SearchAllListener.OnClickBoxVideo &&
                data.getType() == 6) {
            ((SearchAllListener.OnClickBoxVideo) listener).onClickChannelMore();
        } else if (listener instanceof SearchAllListener.OnClickBoxVideo &&
                data.getType() == 12) {
            ((SearchAllListener.OnClickBoxVideo) listener).onClickShortVideoMore();
        } else if (listener instanceof SearchAllListener.OnClickBoxMusic &&
                data.getType() == 5) {
            ((SearchAllListener.OnClickBoxMusic) listener).onClickMVMore();
        } else if (listener instanceof SearchAllListener.OnPackageClick &&
                data.getType() == 9) {
            ((SearchAllListener.OnPackageClick) listener).onViewAllPackage();
        } else if (listener instanceof SearchAllListener.OnVoucherClick &&
                data.getType() == 10) {
            ((SearchAllListener.OnVoucherClick) listener).onViewAllVoucher();
        }else if (listener instanceof SearchAllListener.OnClickBoxVideo &&
                data.getType() == 13) {
            ((SearchAllListener.OnClickBoxVideo) listener).clickAllLive();
        }
    }
}
