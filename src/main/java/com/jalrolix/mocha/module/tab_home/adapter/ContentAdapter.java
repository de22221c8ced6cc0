/*
 * Renders one home-tab content section whose rows are either Content items or HomeContact entries.
 * Boolean flags set by the caller decide which single layout every Content row uses, while
 * HomeContact rows always get the quick contact layout. getItemViewType turns the item's class
 * plus the flags into a type code, and onCreateViewHolder maps that code to a holder built with
 * the shared click listener. onBindViewHolder then passes the item and its position to bindData.
 * Holders keep the layout they were created with, so flags should be set before rows are laid out.
 */
package com.jalrolix.mocha.module.tab_home.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.holder.ChannelVideoHolder;
import com.jalrolix.mocha.module.tab_home.holder.MovieHolder;
import com.jalrolix.mocha.module.tab_home.holder.MusicPlaylistHolder;
import com.jalrolix.mocha.module.tab_home.holder.NewsHolder;
import com.jalrolix.mocha.module.tab_home.holder.QuickContactDetailHolder;
import com.jalrolix.mocha.module.tab_home.holder.ShortVideoHolder;
import com.jalrolix.mocha.module.tab_home.holder.VideoHolder;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;
import com.jalrolix.mocha.module.tab_home.model.HomeContact;

public class ContentAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {

    private TabHomeListener.OnAdapterClick listener;

    /**
     * Type codes compared only within this adapter; getItemViewType returns -1 when nothing
     * matches.
     */
    private final int TYPE_VIDEO = 1;
    private final int TYPE_CHANNEL_VIDEO = 2;
    private final int TYPE_NEWS = 3;
    private final int TYPE_MOVIE = 4;
    private final int TYPE_MUSIC_PLAYLIST = 5;
    private final int TYPE_QUICK_CONTACT = 6;
    private final int TYPE_SHORT = 7;

    /**
     * More than one flag may be true. The first one in getItemViewType's check order wins: video,
     * channel video, news, movie, music playlist, then short.
     */
    private boolean isVideo;
    private boolean isChannelVideo;
    private boolean isNews;
    private boolean isMovie;
    private boolean isMusicPlaylist;
    private boolean isShort;

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setChannelVideo(boolean channelVideo) {
        isChannelVideo = channelVideo;
    }

    public void setNews(boolean news) {
        isNews = news;
    }

    public void setMovie(boolean movie) {
        isMovie = movie;
    }

    public void setMusicPlaylist(boolean musicPlaylist) {
        isMusicPlaylist = musicPlaylist;
    }

    public void setShort(boolean aShort) {
        isShort = aShort;
    }

    /**
     * The listener is handed to each holder when it is created, so a later setListener call
     * reaches only holders created after it.
     */
    public ContentAdapter(Activity act, TabHomeListener.OnAdapterClick listener) {
        super(act);
        this.listener = listener;
    }

    public void setListener(TabHomeListener.OnAdapterClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Example: with isNews and isMovie both true, a Content row gets TYPE_NEWS (3). With every
        // flag false, the row falls through to -1.
        if (item instanceof Content) {
            if (isVideo) {
                return TYPE_VIDEO;
            } else if (isChannelVideo) {
                return TYPE_CHANNEL_VIDEO;
            } else if (isNews) {
                return TYPE_NEWS;
            } else if (isMovie) {
                return TYPE_MOVIE;
            } else if (isMusicPlaylist) {
                return TYPE_MUSIC_PLAYLIST;
            } else if (isShort) {
                return TYPE_SHORT;
            }
        } else if (item instanceof HomeContact) {
            return TYPE_QUICK_CONTACT;
        }
        // Reached for items of any other class, for null (instanceof is false for null), and for
        // Content when no flag is set.
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_VIDEO:
                viewHolder = new VideoHolder(layoutInflater.inflate(R.layout.holder_tab_home_video, parent, false), listener);
                break;
            case TYPE_CHANNEL_VIDEO:
                viewHolder = new ChannelVideoHolder(layoutInflater.inflate(R.layout.holder_tab_home_channel_video, parent, false), listener);
                break;
            case TYPE_NEWS:
                viewHolder = new NewsHolder(layoutInflater.inflate(R.layout.holder_tab_home_news, parent, false), listener);
                break;
            case TYPE_MOVIE:
                viewHolder = new MovieHolder(layoutInflater.inflate(R.layout.holder_tab_home_movie, parent, false), listener);
                break;
            case TYPE_MUSIC_PLAYLIST:
                viewHolder = new MusicPlaylistHolder(layoutInflater.inflate(R.layout.holder_tab_home_music_playlist, parent, false), listener);
                break;
            case TYPE_QUICK_CONTACT:
                viewHolder = new QuickContactDetailHolder(layoutInflater.inflate(R.layout.holder_tab_home_quick_contact_detail, parent, false), listener);
                break;
            case TYPE_SHORT:
                viewHolder = new ShortVideoHolder(layoutInflater.inflate(R.layout.holder_tab_home_short, parent, false), listener);
                break;
            default:
                // Unknown codes, including -1, get an empty holder instead of failing.
                viewHolder = new EmptyHolder(layoutInflater, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = getItem(position);
        holder.bindData(item, position);
    }
}
