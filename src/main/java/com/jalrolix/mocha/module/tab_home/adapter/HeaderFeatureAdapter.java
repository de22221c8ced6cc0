/*
 * Builds the home header from a mixed list of model objects, choosing a row by the item's class:
 * slide banner, feature grid, profile header, announcement, an ad banner for HomeContent, or an
 * account card. getItemViewType dispatches on class, and onCreateViewHolder builds each holder
 * with the activity and the listeners that row takes. onBindViewHolder passes the item and its
 * position to bindData. The account card here is a pay holder that, after construction, also
 * receives the item listener given to the constructor. Click and scroll listeners are read only at
 * holder creation, so setListener and setListenerScrollView must run before the first layout.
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
import com.jalrolix.mocha.module.tab_home.holder.MytelPayHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.SlideBannerHolder;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.Feature;
import com.jalrolix.mocha.module.tab_home.model.HeaderProfile;
import com.jalrolix.mocha.module.tab_home.model.HomeContent;
import com.jalrolix.mocha.module.tab_home.model.SlideBanner;

public class HeaderFeatureAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {

    /**
     * Type codes used only within this adapter, except TYPE_ACCOUNT, which is public for outside
     * comparison.
     */
    final int TYPE_HEADER_PROFILE = 1;
    final int TYPE_SLIDE_BANNER = 2;
    final int TYPE_FEATURE = 3;
    final int TYPE_ANNOUNCEMENT = 4;
    final int TYPE_ADS = 5;
    public static final int TYPE_ACCOUNT = 6;

    /**
     * Read when holders are created, not when they are bound.
     */
    private TabHomeListener.OnAdapterClick mListener;
    private TabHomeListener.OnScrollView mListenerScroll;

    private boolean isEmptyData = false;
    /**
     * The account listener goes into the pay holder's constructor; onItemListener is set on that
     * same holder right after.
     */
    private LoyaltyHomeHolder.AccountHomeClickListener accountHomeClickListener;
    private AbsInterface.OnSCHomeListener onItemListener;

    /**
     * Shadows the inherited activity field with the BaseSlidingFragmentActivity subtype, which is
     * what the holders below are given.
     */
    private BaseSlidingFragmentActivity activity;

    public HeaderFeatureAdapter(BaseSlidingFragmentActivity act, LoyaltyHomeHolder.AccountHomeClickListener accountHomeClickListener, AbsInterface.OnSCHomeListener onItemListener) {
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
        // First match wins. Example: an AccountHomeModel item passes through five false checks and
        // returns 6.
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
        // Unknown classes and null return -1, and onCreateViewHolder turns that into an empty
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
                // The feature grid is the only row that also gets the scroll listener.
                viewHolder = new FeatureHolder(layoutInflater.inflate(R.layout.holder_tab_home_feature, parent, false), activity, mListener, mListenerScroll);
                break;
            case TYPE_ANNOUNCEMENT:
                viewHolder = new AnnouncementHomeHolder(layoutInflater.inflate(R.layout.holder_tab_home_announcement, parent, false), activity, mListener);
                break;
            case TYPE_ADS:
                loadAds();
                // The ad holder takes only its inflated view, with no activity or listener.
                viewHolder = new AdsVideoHolder(layoutInflater.inflate(R.layout.holder_ads_banner_home, parent, false));
                break;
            case TYPE_ACCOUNT:
                // Account rows use the pay layout and holder rather than a loyalty card.
                viewHolder = new MytelPayHomeHolder(layoutInflater.inflate(R.layout.item_home_mytel_pay, parent, false),
                        activity, accountHomeClickListener);
                ((MytelPayHomeHolder) viewHolder).setOnItemListener(onItemListener);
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
        // Every row, whatever its type, is bound with the same item and position.
        holder.bindData(item, position);
        if (getItemViewType(position) == TYPE_ADS) {
            AdsVideoHolder adsViewHolder = (AdsVideoHolder) holder;
        }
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
