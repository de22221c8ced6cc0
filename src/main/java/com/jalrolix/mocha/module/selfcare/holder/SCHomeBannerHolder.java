/*
 * Banner carousel row of the self-care home list: a horizontal ViewPager2 backed by an
 * SCBannerAdapter, with a dots indicator bound to the pager. The constructor builds and attaches
 * the adapter and indicator once. bindData takes the banners from a HomeSCModel, and setData swaps
 * them into the adapter and decides what is visible.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.adapter.SCBannerAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.HomeSCModel;
import com.jalrolix.mocha.module.selfcare.model.SCBanner;
import com.jalrolix.mocha.module.selfcare.model.SCBannerV2;

import java.util.ArrayList;

public class SCHomeBannerHolder extends BaseAdapter.ViewHolder {
    SCBannerAdapter bannerAdapter;
    ViewPager2 bannerViewPager;
    ArrayList<SCBanner> bannerList = new ArrayList<>();
    DotsIndicator pageIndicatorBannerView;
    View layout_banner;

    public SCHomeBannerHolder(Context context, View itemView, AbsInterface.OnSCHomeListener listener) {
        super(itemView);
        layout_banner = itemView.findViewById(R.id.layout_banner);
        pageIndicatorBannerView = itemView.findViewById(R.id.indicator);
        bannerViewPager = itemView.findViewById(R.id.viewpagerSliding);
        bannerViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        bannerAdapter = new SCBannerAdapter(context);
        bannerAdapter.setOnClickListener(listener);
        bannerViewPager.setAdapter(bannerAdapter);
        // Keeps up to 3 pages on each side of the current page built, so nearby banners do not
        // rebind while swiping.
        bannerViewPager.setOffscreenPageLimit(3);
        // The indicator is bound after setAdapter so it follows the pager's pages.
        pageIndicatorBannerView.setViewPager(bannerViewPager);
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        // The item must be a HomeSCModel, or the cast throws.
        HomeSCModel model = (HomeSCModel) item;
        setData(model.banners);
    }

    /**
     * The list must not be null. An empty list hides the whole banner block, one banner shows it
     * without dots, and two or more show the dots too.
     */
    public void setData(ArrayList<SCBanner> bannerList) {
        this.bannerList = bannerList;
        if(bannerList.size() > 0){
            layout_banner.setVisibility(View.VISIBLE);
            bannerAdapter.setDatas(bannerList);
            // The refresh is posted to the pager's queue, so it runs after the current bind
            // finishes rather than inside it.
            bannerViewPager.post(() -> bannerAdapter.notifyDataSetChanged());
        } else {
            layout_banner.setVisibility(View.GONE);
        }

        if (bannerList.size() > 1) {
            pageIndicatorBannerView.setVisibility(View.VISIBLE);
        } else {
            pageIndicatorBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * There is one overload per banner model type, and the compiler picks which one runs from the
     * argument's static type.
     */
    public interface OnClickBannerListener {
        void onClickBanner(SCBanner item);
        void onClickBanner(SCBannerV2 item);
    }
}
