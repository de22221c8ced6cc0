/*
 * Finds the two text views once and fills them with a SearchModel's name and singer. The
 * three-argument bindData simply delegates to the two-argument one, and no tap handling is set
 * here.
 */
package com.jalrolix.mocha.module.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.module.keeng.model.SearchModel;

/** A song found: its name and singer. */
public class MusicSongHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvDescription;

    public MusicSongHolder(View view, Activity activity, SearchAllListener.OnAdapterClick listener, int viewType) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDescription = view.findViewById(R.id.tv_description);
    }

    @Override
    public void bindData(Object item, int position) {
        // An item that is not a SearchModel throws ClassCastException here.
        SearchModel song = (SearchModel) item;
        tvTitle.setText(song.getName());
        tvDescription.setText(song.getSinger());
    }

    /** Binds the song; the list's last row is bound the same way. */
    public void bindData(Object item, int position, boolean isLast) {
        bindData(item, position);
    }
}
