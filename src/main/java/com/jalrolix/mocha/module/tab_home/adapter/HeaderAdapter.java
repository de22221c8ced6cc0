/*
 * Builds the top of the home tab from a mixed list of model objects, mapping each class to its own
 * row. Those rows are a slide banner, a feature grid, a profile header, an announcement, an ad
 * banner for HomeContent, and a loyalty account card. getItemViewType dispatches on the item's
 * class, onCreateViewHolder builds the holder with the activity and whichever listeners that row
 * takes, and onBindViewHolder passes the item and its position to bindData. Listeners set through
 * setListener and setListenerScrollView are read only at holder creation, so they must be set
 * before the first layout.
 */
package com.jalrolix.mocha.module.tab_home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.ads.AdsVideoHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.tab_home.holder.AnnouncementHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.FeatureHolder;
import com.jalrolix.mocha.module.tab_home.holder.HeaderProfileHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeV2ViewHolder;
import com.jalrolix.mocha.module.tab_home.holder.SlideBannerHolder;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.Feature;
import com.jalrolix.mocha.module.tab_home.model.HeaderProfile;
import com.jalrolix.mocha.module.tab_home.model.HomeContent;
import com.jalrolix.mocha.module.tab_home.model.SlideBanner;

public class HeaderAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {
    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; TYPE_ACCOUNT is public so code
     * outside this adapter can compare against it.
     */
    final int TYPE_HEADER_PROFILE = 1;
    final int TYPE_SLIDE_BANNER = 2;
    final int TYPE_FEATURE = 3;
    final int TYPE_ANNOUNCEMENT = 4;
    final int TYPE_ADS = 5;
    public static final int TYPE_ACCOUNT = 6;

    private TabHomeListener.OnAdapterClick mListener;
    private TabHomeListener.OnScrollView mListenerScroll;

    private boolean isEmptyData = false;
    /**
     * Passed only to the account card holder.
     */
    private LoyaltyHomeHolder.AccountHomeClickListener accountHomeClickListener;
    private AbsInterface.OnSCHomeListener onItemListener;

    /**
     * Shadows the inherited activity field with the BaseSlidingFragmentActivity subtype, so the
     * holders below receive that type.
     */
    private BaseSlidingFragmentActivity activity;

    public HeaderAdapter(BaseSlidingFragmentActivity act, LoyaltyHomeHolder.AccountHomeClickListener accountHomeClickListener, AbsInterface.OnSCHomeListener onItemListener) {
        super(act);
        this.activity = act;
        this.accountHomeClickListener = accountHomeClickListener;
        this.onItemListener = onItemListener;
    }

    public void setListener(TabHomeListener.OnAdapterClick listener) {
        this.mListener = listener;
    }

    public void setListenerScrollView(TabHomeListener.OnScrollView listenerScroll) {
        this.mListenerScroll = listenerScroll;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // The checks run in order and the first match wins, which matters only if one model class
        // extends another. Example: a Feature item returns 3.
        if (item instanceof SlideBanner) {
            return TYPE_SLIDE_BANNER;
        } else if (item instanceof Feature) {
            return TYPE_FEATURE;
        } else if (item instanceof HeaderProfile) {
            return TYPE_HEADER_PROFILE;
        } else if (item instanceof AnnouncementHome) {
            return TYPE_ANNOUNCEMENT;
        } else if (item instanceof HomeContent) {
            return TYPE_ADS;
        } else if (item instanceof AccountHomeModel) {
            return TYPE_ACCOUNT;
        }
        // Unknown classes and null items get -1, which onCreateViewHolder maps to the empty
        // holder.
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_HEADER_PROFILE:
                viewHolder = new HeaderProfileHolder(layoutInflater.inflate(R.layout.holder_tab_home_header_profile, parent, false), activity, mListener);
                break;
            case TYPE_SLIDE_BANNER:
                viewHolder = new SlideBannerHolder(layoutInflater.inflate(R.layout.holder_tab_home_slide_banner, parent, false), activity, mListener, true);
                break;
            case TYPE_FEATURE:
                // The feature row is the only one given the scroll listener as well as the click
                // listener.
                viewHolder = new FeatureHolder(layoutInflater.inflate(R.layout.holder_tab_home_feature, parent, false), activity, mListener, mListenerScroll);
                break;
            case TYPE_ANNOUNCEMENT:
                viewHolder = new AnnouncementHomeHolder(layoutInflater.inflate(R.layout.holder_tab_home_announcement, parent, false), activity, mListener);
                break;
            case TYPE_ADS:
                loadAds();
                // The ad holder is built without the activity or any listener.
                viewHolder = new AdsVideoHolder(layoutInflater.inflate(R.layout.holder_ads_banner_home, parent, false));
                break;
            case TYPE_ACCOUNT:
                // Account rows use the v2 loyalty layout with the account click listener.
                viewHolder = new LoyaltyHomeV2ViewHolder(layoutInflater.inflate(R.layout.item_home_loyalty_v2, parent, false), activity, accountHomeClickListener);
                break;
            default:
                viewHolder = new EmptyHolder(layoutInflater, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = getItem(position);
        holder.bindData(item, position);
        getItemViewType(position);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof AnnouncementHomeHolder) {
            ((AnnouncementHomeHolder) holder).onRemoveHandler();
        }
    }

    private void loadAds() {
    }
}
