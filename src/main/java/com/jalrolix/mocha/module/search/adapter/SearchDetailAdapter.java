/*
 * Turns a mixed list of search results into RecyclerView rows. getItemViewType picks a row code
 * from each item's class and the list's parent type, onCreateViewHolder builds the matching holder
 * and layout for that code, and onBindViewHolder hands each item to its holder. View-all markers
 * are resolved before the parent type is looked at. The parent type and click listener are handed
 * to holders when they are created, so both setters should run before rows are laid out. Any code
 * without a case in onCreateViewHolder, including -1, gets an empty holder.
 */
package com.jalrolix.mocha.module.search.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.keeng.model.SearchModel;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.search.holder.ChannelVideoDetailHolder;
import com.jalrolix.mocha.module.search.holder.CreateThreadChatHolder;
import com.jalrolix.mocha.module.search.holder.HistorySearchHolder;
import com.jalrolix.mocha.module.search.holder.MVDetailHolder;
import com.jalrolix.mocha.module.search.holder.MoviesDetailHolder;
import com.jalrolix.mocha.module.search.holder.MusicSongHolder;
import com.jalrolix.mocha.module.search.holder.PackageDetailHolder;
import com.jalrolix.mocha.module.search.holder.ShortVideoDetailHolder;
import com.jalrolix.mocha.module.search.holder.ThreadMessageDetailHolder;
import com.jalrolix.mocha.module.search.holder.VideoDetailHolder;
import com.jalrolix.mocha.module.search.holder.ViewAllHolder;
import com.jalrolix.mocha.module.search.holder.VoucherDetailHolder;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.module.search.model.CreateThreadChat;
import com.jalrolix.mocha.module.search.model.ViewAllModel;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;
import com.jalrolix.mocha.module.tab_home.holder.FeatureItemDetailHolder;

import java.util.ArrayList;

/**
 * Items are held as plain Objects, so the row kind is worked out per position at runtime from the
 * item's class rather than from the list's element type.
 */
public class SearchDetailAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {

    /**
     * Row codes must stay distinct, because RecyclerView pools holders by view type and a clash
     * would hand an item a holder built for another layout.
     */
    public static final int TYPE_LIVE_RINGME = 28;
    public static final int TYPE_GROUP_LIVE_RINGME = 27;
    public static final int TYPE_FEATURE_ITEM_SUBMIT = 26;
    public static final int TYPE_SHORT_VIDEO_SUBMIT = 25;
    public static final int TYPE_SHORT_VIDEO_DETAIL = 24;
    private static final int TYPE_APP_DETAIL = 23;
    private static final int TYPE_PACKAGE_SUBMIT = 21;
    private static final int TYPE_PACKAGE_DETAIL = 22;
    private static final int TYPE_VOUCHER_SUBMIT = 20;
    private static final int TYPE_HISTORY_CHANNEL = 19;
    private static final int TYPE_HISTORY_CONTACT = 18;
    private static final int TYPE_MV_SUBMIT = 17;
    private static final int TYPE_CHANNEL_SUBMIT = 16;
    private static final int TYPE_MUSIC_SUBMIT = 15;
    private static final int TYPE_MOVIES_SUBMIT = 14;
    private static final int TYPE_NEWS_SUBMIT = 13;
    private static final int TYPE_VIDEO_SUBMIT = 12;
    private static final int TYPE_CONTACT_SUBMIT = 11;
    private static final int TYPE_CHAT_SUBMIT = 10;
    private static final int TYPE_CREATE_CHAT = 9;
    private static final int TYPE_MV_DETAIL = 8;
    private static final int TYPE_CHANNEL_DETAIL = 7;

    private static final int TYPE_MUSIC_DETAIL = 6;
    private static final int TYPE_MOVIES_DETAIL = 5;
    private static final int TYPE_NEWS_DETAIL = 4;
    private static final int TYPE_VIDEO_DETAIL= 3;
    private static final int TYPE_THREAD_CHAT_DETAIL = 2;
    private static final int TYPE_HISTORY_SEARCH = 1;

    /**
     * View-all codes start at 30, above the item codes 1 to 28, and are chosen from
     * ViewAllModel.getType() rather than from parentType.
     */
    public static final int TYPE_VIEW_ALL_VIDEO = 30;
    public static final int TYPE_VIEW_ALL_CHANNEL = 31;
    public static final int TYPE_VIEW_ALL_MOVIES = 32;
    public static final int TYPE_VIEW_ALL_MV = 33;
    public static final int TYPE_VIEW_ALL_PACKAGE = 34;
    public static final int TYPE_VIEW_ALL_VOUCHER = 35;
    public static final int TYPE_VIEW_ALL_APP = 36;
    public static final int TYPE_VIEW_ALL_SHORT_VIDEO = 37;

    /**
     * Starts at 0, which matches no case in getItemViewType, so until it is set only ViewAllModel
     * rows resolve and every other item gets -1 and an empty row.
     */
    private int parentType;
    /**
     * Handed to holders at construction, so holders built before setListener receive whatever this
     * field held then, possibly null.
     */
    private SearchAllListener.OnAdapterClick listener;

    public SearchDetailAdapter(Activity act) {
        super(act);
    }

    public SearchDetailAdapter(Activity activity, ArrayList<Object> datas) {
        super(activity, datas);
    }

    /**
     * Holders that already exist keep the int they were built with, so a later change only reaches
     * holders created afterwards.
     */
    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public void setListener(SearchAllListener.OnAdapterClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // View-all markers win over parentType: a ViewAllModel of type 13 returns 30
        // (TYPE_VIEW_ALL_VIDEO) under any parent type, while a type not listed here, such as 11,
        // falls through to the switch below.
        if (item instanceof ViewAllModel) {
            int type =((ViewAllModel)item).getType();
            if (type == 2 || type == 13)
                return TYPE_VIEW_ALL_VIDEO;
            else if (type == 6)
                return TYPE_VIEW_ALL_CHANNEL;
            else if (type == 4)
                return TYPE_VIEW_ALL_MOVIES;
            else if (type == 5)
                return TYPE_VIEW_ALL_MV;
            else if (type == 9)
                return TYPE_VIEW_ALL_PACKAGE;
            else if (type == 10)
                return TYPE_VIEW_ALL_VOUCHER;
            else if (type == 12)
                return TYPE_VIEW_ALL_SHORT_VIDEO;
        }
        // The same class can map to different codes per parent type, e.g. a Movie is
        // TYPE_MOVIES_SUBMIT under 248 but TYPE_MOVIES_DETAIL under 4.
        switch (parentType){
            // mixed results of all search tabs
            case 248:
                // Checks run top to bottom; because && binds tighter than ||, a Video takes the
                // video submit row unless isShortVideo() is true, and a VideoLiveModel always
                // takes the video submit row.
                if (item instanceof ThreadMessage)
                    return TYPE_CHAT_SUBMIT;
                else if (item instanceof PhoneNumber)
                    return TYPE_CONTACT_SUBMIT;
                else if (item instanceof CreateThreadChat)
                    return TYPE_CREATE_CHAT;
                else if (item instanceof Video && !((Video) item).isShortVideo() || item instanceof VideoLiveModel)
                    return TYPE_VIDEO_SUBMIT;
                else if (item instanceof Video && ((Video) item).isShortVideo())
                    return TYPE_SHORT_VIDEO_SUBMIT;
                else if (item instanceof Channel)
                    return TYPE_CHANNEL_SUBMIT;
                else if (item instanceof Movie)
                    return TYPE_MOVIES_SUBMIT;
                else if (item instanceof Voucher)
                    return TYPE_VOUCHER_SUBMIT;
                else if (item instanceof SCPackage)
                    return TYPE_PACKAGE_SUBMIT;
                else if(item instanceof ItemMoreHome)
                    return  TYPE_APP_DETAIL;
                else if (item instanceof SearchModel) {
                    // Only SearchModel types 1 and 3 are matched; any other type reaches the break
                    // and ends as -1.
                    if (((SearchModel) item).getType() == 1)
                        return TYPE_MUSIC_SUBMIT;
                    else if (((SearchModel) item).getType() == 3)
                        return TYPE_MV_SUBMIT;
                }
                break;
            case 7:
                // Any non-null item becomes a history row, whatever its class.
                if (item != null)
                return TYPE_HISTORY_SEARCH;
                break;
            case 1:
                // Conversations and contacts share one detail code and so one layout.
                if (item instanceof ThreadMessage)
                    return TYPE_THREAD_CHAT_DETAIL;
                else if (item instanceof PhoneNumber)
                    return TYPE_THREAD_CHAT_DETAIL;
                else if (item instanceof CreateThreadChat)
                    return TYPE_CREATE_CHAT;
                break;
            case 2:
            case 13:
                // Parent types 2 and 13 share this row, which takes both Video and VideoLiveModel
                // items.
                if (item instanceof Video || item instanceof VideoLiveModel)
                    return TYPE_VIDEO_DETAIL;
                break;
            case 3:
                if (item != null)
                    return TYPE_NEWS_DETAIL;
                break;
            case 4:
                if (item != null)
                    return TYPE_MOVIES_DETAIL;
                break;
            case 5:
                if (item instanceof SearchModel) {
                    if (((SearchModel) item).getType() == 1)
                        return TYPE_MUSIC_DETAIL;
                    else if (((SearchModel) item).getType() == 3)
                        return TYPE_MV_DETAIL;
                }
                break;
            case 6:
                if (item instanceof Channel)
                    return TYPE_CHANNEL_DETAIL;
                break;
            case 10:
                // Every non-null item under parent type 10 reuses the voucher submit code and its
                // holder.
                if (item != null)
                    return TYPE_VOUCHER_SUBMIT;
                break;
            case 9:
                if (item != null)
                    return TYPE_PACKAGE_DETAIL;
                break;
            case 11:
                if (item instanceof ItemMoreHome){
                    return  TYPE_APP_DETAIL;
                }
                break;
            case 12:
                // Any Video here, short or not, gets the short-video detail row.
                if (item instanceof Video)
                    return TYPE_SHORT_VIDEO_DETAIL;
                break;
        }
        // Reached by null items and by classes no case matches; onCreateViewHolder sends -1 to its
        // default branch.
        return -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // Several codes share one holder class with different layouts, e.g. TYPE_VIDEO_DETAIL and
        // TYPE_VIDEO_SUBMIT both build VideoDetailHolder but inflate the detail or the submit
        // layout.
        switch (viewType) {
            case TYPE_HISTORY_SEARCH:
                holder = new HistorySearchHolder(layoutInflater.inflate(R.layout.holder_search_all_history_search, parent, false), activity, listener);
                break;
            case TYPE_THREAD_CHAT_DETAIL:
            case TYPE_CHAT_SUBMIT:
            case TYPE_CONTACT_SUBMIT:
                holder = new ThreadMessageDetailHolder(layoutInflater.inflate(R.layout.holder_search_all_thread_message_detail, parent, false), activity, listener);
                break;
            case TYPE_VIDEO_DETAIL:
                holder = new VideoDetailHolder(layoutInflater.inflate(R.layout.holder_search_all_video_detail, parent, false), activity, listener, parentType);
                break;
            case TYPE_MOVIES_DETAIL:
            case TYPE_MOVIES_SUBMIT:
                holder = new MoviesDetailHolder(layoutInflater.inflate(R.layout.holder_search_all_movies_detail, parent, false), activity, listener, parentType);
                break;
            case TYPE_MUSIC_DETAIL:
            case TYPE_MUSIC_SUBMIT:
                // MusicSongHolder receives the view type instead of parentType, which lets it tell
                // the detail row from the submit row.
                holder = new MusicSongHolder(layoutInflater.inflate(R.layout.holder_search_all_music_song, parent, false), activity, listener, viewType);
                break;
            case TYPE_CHANNEL_DETAIL:
                holder = new ChannelVideoDetailHolder(layoutInflater.inflate(R.layout.holder_search_all_channel_video_detail, parent, false), activity, listener, parentType);
                break;
            case TYPE_MV_DETAIL:
                holder = new MVDetailHolder(layoutInflater.inflate(R.layout.holder_search_all_mv_detail, parent, false), activity, listener, parentType);
                break;
            case TYPE_CREATE_CHAT:
                holder = new CreateThreadChatHolder(layoutInflater.inflate(R.layout.holder_search_all_create_thread_chat, parent, false),listener);
                break;
            case TYPE_VIDEO_SUBMIT:
                holder = new VideoDetailHolder(layoutInflater.inflate(R.layout.holder_search_all_video_submit_detail, parent, false), activity, listener, parentType);
                break;
            case TYPE_CHANNEL_SUBMIT:
                holder = new ChannelVideoDetailHolder(layoutInflater.inflate(R.layout.holder_search_all_channel_submit_detail, parent, false), activity, listener, parentType);
                break;
            case TYPE_MV_SUBMIT:
                holder = new MVDetailHolder(layoutInflater.inflate(R.layout.holder_search_all_mv_submit_detail, parent, false), activity, listener, parentType);
                break;
            case TYPE_APP_DETAIL:
                // The cast requires the adapter's activity to be a BaseSlidingFragmentActivity;
                // any other Activity throws ClassCastException when this row is created.
                holder = new FeatureItemDetailHolder(layoutInflater.inflate(R.layout.holder_search_feature_detail_group_item, parent, false), (BaseSlidingFragmentActivity) activity, listener, true);
                break;
            case TYPE_VOUCHER_SUBMIT:
                // Same activity cast, and the same requirement, as the app row above.
                holder = new VoucherDetailHolder(layoutInflater.inflate(R.layout.item_voucher, parent, false), (BaseSlidingFragmentActivity) activity, listener);
                break;
            case TYPE_PACKAGE_SUBMIT: {
                // The buy button is hidden only on the submit package row; the detail row inflates
                // a different layout.
                View v = layoutInflater.inflate(R.layout.item_sc_package, parent, false);
                v.findViewById(R.id.btnBuy).setVisibility(View.GONE);
                holder = new PackageDetailHolder(v, activity, listener);
                break;
            }
            case TYPE_PACKAGE_DETAIL:
                holder = new PackageDetailHolder(layoutInflater.inflate(R.layout.item_sc_my_package, parent, false), activity, listener);
                break;
            case TYPE_VIEW_ALL_VIDEO:
                holder = new ViewAllHolder(layoutInflater.inflate(R.layout.holder_search_all_view_all_video, parent, false), listener, viewType);
                break;
            case TYPE_VIEW_ALL_CHANNEL:
                holder = new ViewAllHolder(layoutInflater.inflate(R.layout.holder_search_all_view_all_channel, parent, false), listener, viewType);
                break;
            case TYPE_VIEW_ALL_MOVIES:
                holder = new ViewAllHolder(layoutInflater.inflate(R.layout.holder_search_all_view_all_movies, parent, false), listener, viewType);
                break;
            case TYPE_VIEW_ALL_MV:
                holder = new ViewAllHolder(layoutInflater.inflate(R.layout.holder_search_all_view_all_mv, parent, false), listener, viewType);
                break;
            case TYPE_VIEW_ALL_VOUCHER:
                // Voucher and package view-all rows share the basic layout and differ only in the
                // view type ViewAllHolder receives.
                holder = new ViewAllHolder(layoutInflater.inflate(R.layout.item_search_show_all_basic, parent, false), listener, viewType);
                break;
            case TYPE_VIEW_ALL_PACKAGE:
                holder = new ViewAllHolder(layoutInflater.inflate(R.layout.item_search_show_all_basic, parent, false), listener, viewType);
                break;

            case TYPE_SHORT_VIDEO_SUBMIT :
                // Submit and detail short-video rows share a holder class and are told apart by
                // the view type passed in.
                holder = new ShortVideoDetailHolder(layoutInflater.inflate(R.layout.holder_search_all_short_video_submit_detail,parent,false), activity, listener,viewType);
                break;
            case TYPE_SHORT_VIDEO_DETAIL :
                holder = new ShortVideoDetailHolder(layoutInflater.inflate(R.layout.holder_search_all_short_video_detail,parent,false), activity, listener,viewType);
                break;
            case TYPE_VIEW_ALL_SHORT_VIDEO :
                // The short-video view-all row reuses the video view-all layout.
                holder = new ViewAllHolder(layoutInflater.inflate(R.layout.holder_search_all_view_all_video, parent, false), listener, viewType);
                break;
            default: {
                // Catches -1 and any other code without a case above, so every branch returns a
                // holder and none returns null.
                holder = new EmptyHolder(layoutInflater, parent);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Music rows also get a last-item flag: with 5 items, position 4 gives 4 + 1 == 5, so
        // true, and positions 0 to 3 give false.
        if (viewHolder instanceof MusicSongHolder) {
            ((MusicSongHolder) viewHolder).bindData(getItem(position), position, getItemCount() == position + 1);
        } else {
            // Other holders get only the item and its position through the BaseAdapter.ViewHolder
            // contract.
            viewHolder.bindData(getItem(position), position);
        }
    }
}
