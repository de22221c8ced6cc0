/*
 * Shows a list of OnMedia feed entries in a RecyclerView, choosing one of ten row layouts for each
 * entry. getItemViewType reads the entry's item type string and maps it to a view-type code. For
 * some types it also reads the sub type or the number of images. onCreateViewHolder inflates the
 * layout and holder for that code. onBindViewHolder gives the same tag-click and media listeners
 * to each holder and then hands it the entry. setListFeed only swaps the list reference.
 * setActivity must be called before any video row is created, because the video holder receives
 * the activity when it is constructed.
 */
package com.jalrolix.mocha.adapter.onmedia;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.database.model.onmedia.TagMocha;
import com.jalrolix.mocha.holder.onmedia.feeds.ItemInvisibleHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.OMFeedAlbumViewHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.OMFeedBannerViewHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.OMFeedBaseViewHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.OMFeedImageAlbumViewHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.OMFeedImageSingleViewHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.OMFeedNewsViewHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.OMFeedSongViewHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.OMFeedSuggestFriendViewHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.OMFeedTotalViewHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.OMFeedVideoViewHolder;
import com.jalrolix.mocha.listeners.OnMediaHolderListener;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;

public class OMFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = OMFeedAdapter.class.getSimpleName();
    /**
     * View-type codes returned by getItemViewType. Code 0 is the fallback for a null entry,
     * missing content, an empty or unrecognised type string, and image types whose image list is
     * empty; it is drawn with the default layout and an ItemInvisibleHolder.
     */
    private static final int TYPE_UNKNOW = 0;
    private static final int TYPE_SONG = 1;
    private static final int TYPE_ALBUM = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_NEWS = 4;
    private static final int TYPE_TOTAL = 5;
    private static final int TYPE_IMAGE_SINGLE = 6;
    private static final int TYPE_IMAGE_ALBUM = 7;
    private static final int TYPE_SUGGEST_FRIEND = 8;
    private static final int TYPE_BANNER = 9;

    /**
     * May be null, because the constructor and setListFeed take any reference. getItemCount counts
     * a null list as zero rows.
     */
    private ArrayList<FeedModelOnMedia> listFeed;
    private OnMediaHolderListener listener;
    private TagMocha.OnClickTag onClickTag;
    private ApplicationController mApplication;
    private LayoutInflater inflater;
    /**
     * Stays null until setActivity is called. Only the video holder receives it, so video holders
     * built before that call get null.
     */
    private BaseSlidingFragmentActivity activity;

    public OMFeedAdapter(ApplicationController application, ArrayList<FeedModelOnMedia> data, OnMediaHolderListener listener, TagMocha.OnClickTag onClickTag) {
        this.mApplication = application;
        this.listFeed = data;
        this.listener = listener;
        this.onClickTag = onClickTag;
        // One inflater, taken from the application context, is reused for every row this adapter
        // inflates.
        inflater = (LayoutInflater) mApplication.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public void setListFeed(ArrayList<FeedModelOnMedia> listData) {
        this.listFeed = listData;
    }

    public void setActivity(BaseSlidingFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Inflates and constructs the holder for a view-type code. Song, album, video and news holders
     * get both initCommonView and initViewMediaHolder. The image-single, image-album and
     * suggest-friend holders get only initCommonView. Total and banner holders get neither.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View convertView;
        Log.i(TAG, "Create view holder");

        switch (viewType) {
            case TYPE_SONG:
                convertView = inflater.inflate(R.layout.holder_onmedia_feeds_song, parent, false);
                viewHolder = new OMFeedSongViewHolder(convertView, mApplication);
                ((OMFeedBaseViewHolder) viewHolder).initCommonView(convertView);
                ((OMFeedBaseViewHolder) viewHolder).initViewMediaHolder(convertView);
                break;
            case TYPE_ALBUM:
                convertView = inflater.inflate(R.layout.holder_onmedia_feeds_album, parent, false);
                viewHolder = new OMFeedAlbumViewHolder(convertView, mApplication);
                ((OMFeedBaseViewHolder) viewHolder).initCommonView(convertView);
                ((OMFeedBaseViewHolder) viewHolder).initViewMediaHolder(convertView);
                break;
            case TYPE_VIDEO:
                convertView = inflater.inflate(R.layout.holder_onmedia_feeds_video, parent, false);
                viewHolder = new OMFeedVideoViewHolder(convertView, mApplication, activity);
                ((OMFeedBaseViewHolder) viewHolder).initCommonView(convertView);
                ((OMFeedBaseViewHolder) viewHolder).initViewMediaHolder(convertView);
                break;
            case TYPE_NEWS:
                convertView = inflater.inflate(R.layout.holder_onmedia_feeds_news, parent, false);
                viewHolder = new OMFeedNewsViewHolder(convertView, mApplication);
                ((OMFeedBaseViewHolder) viewHolder).initCommonView(convertView);
                ((OMFeedBaseViewHolder) viewHolder).initViewMediaHolder(convertView);
                break;
            case TYPE_TOTAL:
                convertView = inflater.inflate(R.layout.holder_onmedia_feeds_total, parent, false);
                viewHolder = new OMFeedTotalViewHolder(convertView, mApplication);
                break;
            case TYPE_IMAGE_SINGLE:
                // For the image-single, image-album and suggest-friend cases, the time spent
                // inflating and constructing the holder is logged in milliseconds. The variable is
                // declared here and reused by the later cases, since the whole switch body is one
                // scope.
                long time = System.currentTimeMillis();
                convertView = inflater.inflate(R.layout.holder_onmedia_feeds_image_single, parent, false);
                viewHolder = new OMFeedImageSingleViewHolder(convertView, mApplication);
                ((OMFeedBaseViewHolder) viewHolder).initCommonView(convertView);
                Log.i(TAG, "-------OnMedia---------onCreateViewHolder TYPE_IMAGE_SINGLE take: " + (System.currentTimeMillis() - time));
                break;
            case TYPE_IMAGE_ALBUM:
                time = System.currentTimeMillis();
                convertView = inflater.inflate(R.layout.holder_onmedia_feeds_image_album, parent, false);
                viewHolder = new OMFeedImageAlbumViewHolder(convertView, mApplication);
                ((OMFeedBaseViewHolder) viewHolder).initCommonView(convertView);
                Log.i(TAG, "-------OnMedia---------onCreateViewHolder TYPE_IMAGE_ALBUM take: " + (System.currentTimeMillis() - time));
                break;
            case TYPE_SUGGEST_FRIEND:
                time = System.currentTimeMillis();
                convertView = inflater.inflate(R.layout.holder_onmedia_feeds_suggest_friend, parent, false);
                viewHolder = new OMFeedSuggestFriendViewHolder(convertView, mApplication);
                ((OMFeedBaseViewHolder) viewHolder).initCommonView(convertView);
                Log.i(TAG, "-------OnMedia---------onCreateViewHolder TYPE_SUGGEST_FRIEND take: " + (System.currentTimeMillis() - time));
                break;
            case TYPE_BANNER:
                convertView = inflater.inflate(R.layout.holder_onmedia_feeds_banner, parent, false);
                viewHolder = new OMFeedBannerViewHolder(convertView, mApplication);
                break;
            // Catches TYPE_UNKNOW and any other code that is not listed above.
            default:
                convertView = inflater.inflate(R.layout.holder_feed_default, parent, false);
                viewHolder = new ItemInvisibleHolder(convertView, mApplication);
                Log.i(TAG, "unknown type: ");
                break;
        }
        return viewHolder;
    }

    /**
     * The cast requires every holder this adapter creates, the fallback one included, to be an
     * OMFeedBaseViewHolder. The listeners are set on every bind, before the entry, so a recycled
     * holder always carries the current listeners.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder convertView, final int position) {
        // The type is computed again from the entry at this position, not read from the holder.
        // Each known code binds the entry the same way, while the fallback code binds no entry at
        // all.
        int type = getItemViewType(position);
        FeedModelOnMedia entry = (FeedModelOnMedia) getItem(position);
        OMFeedBaseViewHolder holder = (OMFeedBaseViewHolder) convertView;
        holder.setOnClickTag(onClickTag);
        holder.setOnMediaHolderListener(listener);
        switch (type) {
            case TYPE_SONG:
                holder.setElement(entry);
                break;
            case TYPE_ALBUM:
                holder.setElement(entry);
                break;
            case TYPE_VIDEO:
                holder.setElement(entry);
                break;
            case TYPE_NEWS:
                holder.setElement(entry);
                break;
            case TYPE_TOTAL:
                holder.setElement(entry);
                break;
            case TYPE_IMAGE_SINGLE:
                holder.setElement(entry);
                break;
            case TYPE_IMAGE_ALBUM:
                holder.setElement(entry);
                break;
            case TYPE_SUGGEST_FRIEND:
                holder.setElement(entry);
                break;
            case TYPE_BANNER:
                holder.setElement(entry);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listFeed == null ? 0 : listFeed.size();
    }

    public Object getItem(int position) {
        // Positions come from RecyclerView and stay below getItemCount, so when this is reached
        // through the adapter the list is non-null.
        return listFeed.get(position);
    }

    /**
     * Matching is exact and case-sensitive, and the checks run in order. For example, type
     * "social" with sub type "social_image" and three images gives TYPE_IMAGE_ALBUM (7). The same
     * entry with one image gives TYPE_IMAGE_SINGLE (6), and with no images it gives TYPE_UNKNOW
     * (0).
     */
    @Override
    public int getItemViewType(int position) {
        FeedModelOnMedia entry = (FeedModelOnMedia) getItem(position);
        if (entry == null) return TYPE_UNKNOW;
        if (entry.getFeedContent() == null) return TYPE_UNKNOW;
        String type = entry.getFeedContent().getItemType();
        if (TextUtils.isEmpty(type))
            return TYPE_UNKNOW;

        if (type.equals("song")) {
            return TYPE_SONG;
        } else if (type.equals("album")) {
            return TYPE_ALBUM;
        } else if (type.equals("video")) {
            return TYPE_VIDEO;
        } else if (type.equals("image") || type.equals("news") || type.equals("audio")) {
            return TYPE_NEWS;
        } else if (type.equals("total")) {
            return TYPE_TOTAL;
        } else if (type.equals("profile_album")) {
            // A profile album picks its layout from its image count: a null or empty list gives
            // the placeholder, exactly one image gives the single-image row, and two or more give
            // the album row.
            if (entry.getFeedContent().getListImage() == null || entry.getFeedContent().getListImage().size() == 0)
                return TYPE_UNKNOW;

            if (entry.getFeedContent().getListImage().size() == 1)
                return TYPE_IMAGE_SINGLE;
            else
                return TYPE_IMAGE_ALBUM;
        } else if (type.equals("profile_status")) {
            return TYPE_NEWS;
        } else if (type.equals("profile_avatar")) {
            return TYPE_IMAGE_SINGLE;
        } else if (type.equals("profile_cover")) {
            return TYPE_IMAGE_SINGLE;
        } else if (type.equals("social")) {
            String subType = entry.getFeedContent().getItemSubType();
            // A null sub type and any unlisted sub type, the empty string included, both end as
            // TYPE_UNKNOW.
            if (subType == null) {
                return TYPE_UNKNOW;
            } else if (subType.equals("social_image")) {
                if (entry.getFeedContent().getListImage() == null || entry.getFeedContent().getListImage().size() == 0)
                    return TYPE_UNKNOW;

                if (entry.getFeedContent().getListImage().size() == 1)
                    return TYPE_IMAGE_SINGLE;
                else
                    return TYPE_IMAGE_ALBUM;
            } else if (subType.equals("social_link")) {
                return TYPE_NEWS;
            } else if (subType.equals("social_status")) {
                return TYPE_NEWS;
            } else if (subType.equals("social_video")) {
                return TYPE_VIDEO;
            } else if (subType.equals("social_publish_video")) {
                return TYPE_VIDEO;
            } else if (subType.equals("social_audio")) {
                return TYPE_SONG;
            } else {
                return TYPE_UNKNOW;
            }
        } else if (type.equals("make_friend")) {
            return TYPE_SUGGEST_FRIEND;
        } else if (type.equals("banner")) {
            return TYPE_BANNER;
        }
        // Any type string not matched above falls through to the placeholder code.
        return TYPE_UNKNOW;
    }

}
