/*
 * Shows a horizontal strip of home-tab cards and picks one of three cell kinds for each item.
 * Content items flagged as box banners get a banner cell, and that cell's AspectRatioView takes
 * the configured ratio. Other Content items get a flash-on-box cell, and GroupItemHome items get a
 * feature group cell. The ratio is read only when a holder is created, and has2Lines is read on
 * each bind. So call the setters before the rows they should affect are built or bound.
 */
package com.jalrolix.mocha.module.tab_home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.home.GroupItemHome;
import com.jalrolix.mocha.module.keeng.widget.AspectRatioView;
import com.jalrolix.mocha.module.tab_home.holder.FeatureDetailHolderV2;
import com.jalrolix.mocha.module.tab_home.holder.SlideBannerDetailHolder;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;

public class SlideBannerAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {
    private final int TYPE_BANNER = 1;
    private final int TYPE_FLASH_HOT = 2;
    private final int TYPE_FEATURE = 3;
    private TabHomeListener.OnAdapterClick listener;
    private boolean has2Lines;
    /**
     * Handed to AspectRatioView.setAspectRatio for banner cells only when the holder is created,
     * so changing it later leaves existing banner holders at the old ratio.
     */
    private float aspectRatioViewDesire = 2.89f;

    public SlideBannerAdapter(Activity activity, TabHomeListener.OnAdapterClick listener) {
        super(activity);
        this.listener = listener;
    }

    public void setAspectRatioViewDesire(float aspectRatioViewDesire) {
        this.aspectRatioViewDesire = aspectRatioViewDesire;
    }

    /**
     * Read on every bind of a feature cell, so a change shows on cells bound afterwards and not on
     * ones already on screen.
     */
    public void setHas2Lines(boolean has2Lines) {
        this.has2Lines = has2Lines;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object instanceof Content) {
            // Content is split by isBoxBanner: true gives TYPE_BANNER, false gives TYPE_FLASH_HOT.
            // GroupItemHome gives TYPE_FEATURE, and anything else, including null, gives -1.
            return ((Content) object).isBoxBanner() ? TYPE_BANNER : TYPE_FLASH_HOT;
        } else if (object instanceof GroupItemHome)
            return TYPE_FEATURE;
        else return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case TYPE_BANNER: {
                View view = layoutInflater.inflate(R.layout.holder_tab_home_slide_banner_detail, parent, false);
                AspectRatioView aspectRatioView = view.findViewById(R.id.layout_root);
                aspectRatioView.setAspectRatio(aspectRatioViewDesire);
                holder = new SlideBannerDetailHolder(view, listener);
            }
            break;
            case TYPE_FLASH_HOT: {
                // Returns at once, so flash cells skip the aspect-ratio setup that banner cells
                // get.
                return holder = new SlideBannerDetailHolder(layoutInflater.inflate(R.layout.holder_tab_home_flash_on_box_detail, parent, false), listener);
            }

            case TYPE_FEATURE: {
                View view = layoutInflater.inflate(R.layout.holder_tab_home_feature_detail_group, parent, false);
                holder = new FeatureDetailHolderV2(view, activity, listener);
            }
            break;
            default:
                // Reached by the -1 type, so items that are neither Content nor GroupItemHome
                // still get a holder instead of leaving the list without one.
                holder = new EmptyHolder(layoutInflater, parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the feature holder takes the has2Lines flag; every other holder is bound with just
        // the item and its position.
        if (holder instanceof FeatureDetailHolderV2) {
            ((FeatureDetailHolderV2) holder).bindData(getItem(position), position, has2Lines);
        } else {
            holder.bindData(getItem(position), position);
        }
    }
}
