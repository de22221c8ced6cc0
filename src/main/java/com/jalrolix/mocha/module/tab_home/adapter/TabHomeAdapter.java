/*
 * Builds the home tab's vertical list by mapping each item object to a view type and each type to
 * a holder. getItemViewType tests the item's class in a fixed order. HomeContent is split further
 * by its flags, and a HomeModel supplies its own type number. onCreateViewHolder then inflates a
 * layout or builds a view in code for that type and hands it listeners held in fields. Most
 * listeners are passed by value when a holder is created, so the setters must run before rows are
 * first created. Window attach and detach events are forwarded to the holders that take them.
 */
package com.jalrolix.mocha.module.tab_home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemAccountLoyaltyHomeV3Binding;
import com.jalrolix.mocha.app.databinding.ItemGameZoneHomeBinding;
import com.jalrolix.mocha.app.databinding.ItemPublicChatHomeBinding;
import com.jalrolix.mocha.helper.ads.AdsVideoHolder;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.home.ItemVoucherHome;
import com.jalrolix.mocha.module.flashsale.model.FSCampaign;
import com.jalrolix.mocha.module.gamezone.model.GameAppModel;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCJustForYou;
import com.jalrolix.mocha.module.tab_home.holder.AnnouncementViewHolderV3;
import com.jalrolix.mocha.module.tab_home.holder.AppLibraryViewHolder;
import com.jalrolix.mocha.module.tab_home.holder.BannerHomeV3ViewHolder;
import com.jalrolix.mocha.module.tab_home.holder.BoxContentHolder;
import com.jalrolix.mocha.module.tab_home.holder.BoxFlashHotHomeViewHolderV3;
import com.jalrolix.mocha.module.tab_home.holder.BoxHorizontalViewHolder;
import com.jalrolix.mocha.module.tab_home.holder.BoxPackageHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.EntertainmentHighlightViewHolder;
import com.jalrolix.mocha.module.tab_home.holder.FeatureHolder;
import com.jalrolix.mocha.module.tab_home.holder.FlashSaleHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.HeaderProfileHolder;
import com.jalrolix.mocha.module.tab_home.holder.HomeFeatureHolder;
import com.jalrolix.mocha.module.tab_home.holder.HomeHeaderHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeViewHolderV4;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.holder.MVHotHomeHolder;
import com.jalrolix.mocha.module.tab_home.holder.QuickContactHolder;
import com.jalrolix.mocha.module.tab_home.holder.SmartCardViewHolder;
import com.jalrolix.mocha.module.tab_home.holder.TitleHomeViewHolder;
import com.jalrolix.mocha.module.tab_home.holder.VoucherTabHomeHolder;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.Feature;
import com.jalrolix.mocha.module.tab_home.model.HeaderProfile;
import com.jalrolix.mocha.module.tab_home.model.HomeContent;
import com.jalrolix.mocha.module.tab_home.model.HomeFeature;
import com.jalrolix.mocha.module.tab_home.model.HomeHeader;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.QuickContact;
import com.jalrolix.mocha.module.tab_home.model.SlideBanner;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;
import com.jalrolix.mocha.util.Dimens;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

public class TabHomeAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {
    /**
     * Type numbers must stay distinct because onCreateViewHolder switches on them. Values 19 to 26
     * and 28 to 31 are never returned by a class check in getItemViewType, so they reach the
     * switch only as a HomeModel's type field; 27 also comes from TitleHome.
     */
    public static final int TYPE_SLIDE_BANNER = 1;
    final int TYPE_FEATURE = 2;
    final int TYPE_QUICK_CONTACT = 3;
    final int TYPE_BOX_VIDEO = 4;
    final int TYPE_BOX_NEWS = 5;
    final int TYPE_BOX_MOVIE = 6;
    final int TYPE_BOX_MUSIC = 7;
    final int TYPE_HEADER_PROFILE = 8;
    final int TYPE_HEADER = 9;

    public static final int TYPE_ACCOUNT = 10;
    final int TYPE_LIVE = 11;

    final int TYPE_PACKAGE_JUST_FOR_YOU = 12;
    final int TYPE_SPECIAL_VOUCHER = 13;
    final int TYPE_FLASH_SALE = 14;
    final int TYPE_ADS = 15;
    final int TYPE_HOME_FEATURE = 16;
    final int TYPE_MV_HOT = 17;
    final int TYPE_SHORT = 18;
    // smart card
    public final static int TYPE_SMART_CARD = 19;
    // app library
    public final static int TYPE_APP_LIBRARY = 20;
    public final static int TYPE_ENTERTAINMENT_HIGHLIGHT = 21;
    public final static int TYPE_RECYCLER_VIEW = 22;
    public final static int TYPE_CONTENT_IMAGE = 23;
    public final static int TYPE_ELEMENT_FLASH_HOST = 24;
    public final static int TYPE_BOX_FLASH_HOST = 25;
    public final static int TYPE_BOX_HORIZONTAL = 26;
    public final static int TYPE_TITLE = 27;
    public final static int TYPE_ELEMENT_CONTENT = 28;
    public final static int TYPE_GAME_ZONE = 29;
    public final static int TYPE_ANNOUNCEMENT = 30;
    public final static int TYPE_LIVE_HORIZONTAL = 31;
    private LoyaltyListener loyaltyListener;
    private TabHomeListener.OnAdapterClick mListener;
    private TabHomeListener.OnScrollView mListenerScroll;

    private LoyaltyHomeHolder.AccountHomeClickListener accountHomeClickListener;

    private BaseSlidingFragmentActivity activity;
    private AbsInterface.OnPackageHeaderListener packageHeaderListener;
    private AbsInterface.OnFlashSaleHomeClickListener flashSaleHomeClickListener;
    /**
     * Passed to the slide banner and flash-hot holders and set directly on box-horizontal lists.
     * RecyclerViews that share one RecycledViewPool can reuse each other's detached item views.
     */
    private RecyclerView.RecycledViewPool rvPool;
    private AbsInterface.OnSCHomeListener onItemListener;

    /**
     * onItemListener and rvPool are fixed here. Every other listener field stays null until its
     * setter is called.
     */
    public TabHomeAdapter(BaseSlidingFragmentActivity activity, RecyclerView.RecycledViewPool rvPool, AbsInterface.OnSCHomeListener onItemListener) {
        super(activity);
        this.onItemListener = onItemListener;
        this.activity = activity;
        this.rvPool = rvPool;
    }

    /**
     * Set this before rows are created. Most holders copy the current value at creation, while the
     * app-library and game-zone callbacks read this field on each click.
     */
    public void setListener(TabHomeListener.OnAdapterClick listener) {
        this.mListener = listener;
    }

    public void setLoyaltyListener(LoyaltyListener listener) {
        this.loyaltyListener = listener;
    }

    public void setListenerScrollView(TabHomeListener.OnScrollView listener) {
        this.mListenerScroll = listener;
    }

    public void setAccountHomeClickListener(LoyaltyHomeHolder.AccountHomeClickListener listener) {
        accountHomeClickListener = listener;
    }

    public void setPackageHeaderListener(AbsInterface.OnPackageHeaderListener listener) {
        packageHeaderListener = listener;
    }
    public void setFlashSaleHomeClickListener(AbsInterface.OnFlashSaleHomeClickListener flashSaleHomeClickListener) {
        this.flashSaleHomeClickListener = flashSaleHomeClickListener;
    }

    @Override
    public void setItems(ArrayList<Object> items) {
        // Only delegates to the base list; view types are worked out from the item on each
        // getItemViewType call and are not stored.
        super.setItems(items);
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        // Checks run top to bottom and the first matching class wins, so an object of a class that
        // extends one tested earlier takes the earlier branch's type.
        if (object instanceof SlideBanner) {
            return TYPE_SLIDE_BANNER;
        } else if (object instanceof Feature) {
            return TYPE_FEATURE;
        } else if (object instanceof QuickContact) {
            return TYPE_QUICK_CONTACT;
        } else if (object instanceof RestSCJustForYou) {
            return TYPE_PACKAGE_JUST_FOR_YOU;
        } else if (object instanceof FSCampaign) {
            return TYPE_FLASH_SALE;
        } else if (object instanceof HomeContent) {
            HomeContent content = (HomeContent) object;
            // The flags are tested in this order and the first true one decides. For example,
            // content that is both video and live becomes TYPE_BOX_VIDEO. With no flag set the
            // result is -1, which the switch turns into an EmptyHolder.
            if (content.isVideo()) return TYPE_BOX_VIDEO;
            else if (content.isNews()) return TYPE_BOX_NEWS;
            else if (content.isMovie()) return TYPE_BOX_MOVIE;
            else if (content.isMusic()) return TYPE_BOX_MUSIC;
            else if (content.isLive()) return TYPE_LIVE;
            else if (content.isAds()) return TYPE_ADS;
            else if (content.isMVHot()) return TYPE_MV_HOT;
            else if (content.isShort()) return TYPE_SHORT;
            else return -1;
        } else if (object instanceof HeaderProfile) {
            return TYPE_HEADER_PROFILE;
        } else if (object instanceof HomeHeader) {
            return TYPE_HEADER;
        } else if (object instanceof AccountHomeModel) {
            return TYPE_ACCOUNT;
        } else if (object instanceof ItemVoucherHome) {
            return TYPE_SPECIAL_VOUCHER;
        } else if (object instanceof String) {
            // A bare String gets the same ads row type as HomeContent flagged as ads.
            return TYPE_ADS;
        } else if (object instanceof HomeFeature) {
            return TYPE_HOME_FEATURE;
        } else if (object instanceof HomeModel) {
            // The HomeModel's own number is returned unchecked. That is how code-built rows such
            // as smart card, app library and game zone are chosen; a number with no case in the
            // switch falls to EmptyHolder.
            return ((HomeModel) object).type;
        } else if (object instanceof TitleHome) {
            return TYPE_TITLE;
        }
        // Any other object, including null since instanceof is false for it, yields -1 and an
        // EmptyHolder.
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_ANNOUNCEMENT: {
                // The announcement row is inflated through view binding; its window attach state
                // is forwarded in onViewAttachedToWindow and onViewDetachedFromWindow.
                return new AnnouncementViewHolderV3(ItemPublicChatHomeBinding.inflate(layoutInflater, viewGroup, false), mListener);
            }
            case TYPE_FEATURE: {
                return new FeatureHolder(layoutInflater.inflate(R.layout.holder_tab_home_feature, viewGroup, false), activity, mListener, mListenerScroll);
            }
            case TYPE_QUICK_CONTACT: {
                return new QuickContactHolder(layoutInflater.inflate(R.layout.holder_tab_home_quick_contact, viewGroup, false), activity, mListener);
            }
            case TYPE_BOX_VIDEO: {
                // The video, news, film, music and live boxes share one layout and holder class
                // and differ only in the string key passed in. Short video uses the same holder
                // with its own layout.
                return new BoxContentHolder(layoutInflater.inflate(R.layout.holder_tab_home_box, viewGroup, false), activity, mListener, "video");
            }
            case TYPE_BOX_NEWS: {
                return new BoxContentHolder(layoutInflater.inflate(R.layout.holder_tab_home_box, viewGroup, false), activity, mListener, "news");
            }
            case TYPE_BOX_MOVIE: {
                return new BoxContentHolder(layoutInflater.inflate(R.layout.holder_tab_home_box, viewGroup, false), activity, mListener, "film");
            }
            case TYPE_BOX_MUSIC: {
                return new BoxContentHolder(layoutInflater.inflate(R.layout.holder_tab_home_box, viewGroup, false), activity, mListener, "music");
            }
            case TYPE_SLIDE_BANNER: {
                // This holder, like the flash-hot holder, gets the shared pool and also receives
                // window attach and detach calls below.
                return new BannerHomeV3ViewHolder(activity, layoutInflater.inflate(R.layout.item_banner_home_v4, viewGroup, false), rvPool, mListener);
            }
            case TYPE_HEADER_PROFILE: {
                return new HeaderProfileHolder(layoutInflater.inflate(R.layout.holder_tab_home_header_profile, viewGroup, false), activity, mListener);
            }
            case TYPE_HEADER: {
                return new HomeHeaderHolder(layoutInflater.inflate(R.layout.holder_tab_home_header, viewGroup, false), activity, mListener, mListenerScroll, accountHomeClickListener, onItemListener);
            }
            case TYPE_ACCOUNT: {
                ItemAccountLoyaltyHomeV3Binding binding = ItemAccountLoyaltyHomeV3Binding.inflate(layoutInflater, viewGroup, false);
                return new LoyaltyHomeViewHolderV4(binding, loyaltyListener);
            }
            case TYPE_LIVE: {
                return new BoxContentHolder(layoutInflater.inflate(R.layout.holder_tab_home_box, viewGroup, false), activity, mListener, "live");
            }
            case TYPE_ADS: {
                loadAds();
                return new AdsVideoHolder(layoutInflater.inflate(R.layout.holder_ads_banner_home, viewGroup, false));
            }
            case TYPE_PACKAGE_JUST_FOR_YOU: {
                // Inflated with a null parent, so the layout_ attributes on the layout's root are
                // ignored. Rows inflated against viewGroup keep them.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_recomment_package_tab_home, null);
                return new BoxPackageHomeHolder(view, activity, packageHeaderListener);
            }
            case TYPE_SPECIAL_VOUCHER: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_special_voucher_home_sc, null);
                return new VoucherTabHomeHolder(view, activity);
            }
            case TYPE_FLASH_SALE: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_flash_sale_tab_home, null);
                return new FlashSaleHomeHolder(view, activity, flashSaleHomeClickListener);
            }
            case TYPE_HOME_FEATURE: {
                return new HomeFeatureHolder(layoutInflater.inflate(R.layout.holder_tab_home_feature_v2, viewGroup, false), activity, mListener, mListenerScroll, accountHomeClickListener, onItemListener);
            }
            case TYPE_MV_HOT: {
                // Same null-parent inflation as the package, voucher and flash-sale rows, so this
                // row's root layout attributes are not applied either.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_mv_hot_home, null);
                return new MVHotHomeHolder(view, activity, onItemListener, mListener);
            }
            case TYPE_SHORT: {
                return new BoxContentHolder(layoutInflater.inflate(R.layout.holder_tab_home_box_short, viewGroup, false), activity, mListener, "short_video");
            }
            case TYPE_SMART_CARD: {
                // Built in code instead of inflated: full width, height wrapping its content, and
                // a 10 dp top margin. RecyclerView.LayoutParams is used so that the outer
                // RecyclerView honours the margin.
                RecyclerView recyclerView = new RecyclerView(activity);
                recyclerView.setClickable(true);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                params.topMargin = Utilities.dpToPx(10);
                recyclerView.setLayoutParams(params);
                return new SmartCardViewHolder(activity, recyclerView, mListener);
            }
            case TYPE_APP_LIBRARY: {
                ItemGameZoneHomeBinding binding = ItemGameZoneHomeBinding.inflate(layoutInflater, viewGroup, false);
                binding.title.setVisibility(View.GONE);
                // The callback reads mListener when an item is clicked. ItemMoreHome goes to
                // onClickFeature, and every other object is cast to GameAppModel and passed to
                // clickItemGameZone.
                AppLibraryViewHolder viewHolder = new AppLibraryViewHolder(activity, binding, (o) -> {
                    if (o instanceof ItemMoreHome) {
                        mListener.onClickFeature((ItemMoreHome) o);
                    } else {
                        mListener.clickItemGameZone((GameAppModel) o);
                    }
                });
                // The game-zone row below uses the same binding and holder but keeps the title,
                // sets a background and does not call setType.
                viewHolder.setType(2);
                return viewHolder;
            }
            case TYPE_ENTERTAINMENT_HIGHLIGHT: {
                // Built in code like the smart card row, with half the page padding on each side
                // and a 13 dp top margin.
                RecyclerView recyclerView = new RecyclerView(activity);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                params.rightMargin = Dimens.paddingPageDiv2;
                params.leftMargin = Dimens.paddingPageDiv2;
                params.topMargin = Utilities.dpToPx(13);
                recyclerView.setLayoutParams(params);
                return new EntertainmentHighlightViewHolder(activity, recyclerView, mListener);
            }
            // This empty case has no break, so it falls through and a flash-host box builds the
            // same BoxFlashHotHomeViewHolderV3 as the live horizontal row.
            case TYPE_BOX_FLASH_HOST: {
            }
            case TYPE_LIVE_HORIZONTAL: {
                return new BoxFlashHotHomeViewHolderV3(activity, layoutInflater.inflate(R.layout.item_flashhot_home_v3, viewGroup, false), rvPool, mListener);
            }
            case TYPE_BOX_HORIZONTAL: {
                RecyclerView recyclerView = new RecyclerView(activity);
                // The bare horizontal list shares the adapter's pool so item views can be reused
                // between horizontal rows. No layout params are set here.
                recyclerView.setRecycledViewPool(rvPool);
                return new BoxHorizontalViewHolder(activity, recyclerView, mListener);
            }
            case TYPE_TITLE: {
                AppCompatTextView appCompatTextView = new AppCompatTextView(activity);
                // Title rows are a plain text view made in code, with no layout params or styling
                // set before it reaches the holder.
                return new TitleHomeViewHolder(appCompatTextView, mListener);
            }
            case TYPE_GAME_ZONE: {
                ItemGameZoneHomeBinding binding = ItemGameZoneHomeBinding.inflate(layoutInflater, viewGroup, false);
                binding.getRoot().setBackgroundResource(R.drawable.bg_game_zone_home);
                return new AppLibraryViewHolder(activity, binding, (o) -> {
                    if (o instanceof ItemMoreHome) {
                        mListener.onClickFeature((ItemMoreHome) o);
                    } else {
                        mListener.clickItemGameZone((GameAppModel) o);
                    }
                });
            }
            default:
                // Catches -1 and any type number with no case above, so an unrecognised item shows
                // an empty row instead of throwing.
                return new EmptyHolder(layoutInflater, viewGroup);
        }
    }

    private void loadAds() {
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Every holder is bound the same way, with the raw item and its position; no per-type data
        // is prepared here.
        viewHolder.bindData(getItem(i), i);
        int type = getItemViewType(i);
        if (type == TYPE_ADS) {
            AdsVideoHolder adsHolder = (AdsVideoHolder) viewHolder;
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // The base class runs first, then detach is forwarded as false to the four holder types
        // that take window state. Other holders get nothing.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof EntertainmentHighlightViewHolder) {
            ((EntertainmentHighlightViewHolder) holder).onAttachWindow(false);
        } else if (holder instanceof BoxFlashHotHomeViewHolderV3) {
            ((BoxFlashHotHomeViewHolderV3) holder).onAttachWindow(false);
        } else if (holder instanceof AnnouncementViewHolderV3) {
            ((AnnouncementViewHolderV3) holder).attachWindow(false);
        } else if (holder instanceof BannerHomeV3ViewHolder) {
            ((BannerHomeV3ViewHolder) holder).onAttachWindow(false);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        // Mirrors onViewDetachedFromWindow with true for the same four holder types, so each one
        // receives attach and detach in matching pairs as rows scroll in and out.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof EntertainmentHighlightViewHolder) {
            ((EntertainmentHighlightViewHolder) holder).onAttachWindow(true);
        } else if (holder instanceof BoxFlashHotHomeViewHolderV3) {
            ((BoxFlashHotHomeViewHolderV3) holder).onAttachWindow(true);
        } else if (holder instanceof AnnouncementViewHolderV3) {
            ((AnnouncementViewHolderV3) holder).attachWindow(true);
        } else if (holder instanceof BannerHomeV3ViewHolder) {
            ((BannerHomeV3ViewHolder) holder).onAttachWindow(true);
        }
    }
}
