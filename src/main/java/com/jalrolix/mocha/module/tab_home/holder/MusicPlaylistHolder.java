/*
 * Routes a tapped music tile (a song, album or playlist) to the listener: a view-all tile opens
 * the music box named by its parentName, and any other tile opens that item.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;

/** A song, album or playlist of a home box. */
public class MusicPlaylistHolder extends ContentDetailHolder {
    public MusicPlaylistHolder(View itemView, TabHomeListener.OnAdapterClick listener) {
        super(itemView, listener);
    }

    @Override
    protected void open(Content item) {
        if (item.isViewAll()) listener.onClickTitleBoxMusic(item.getParentName());
        else listener.onClickMusicItem(item);
    }
}
