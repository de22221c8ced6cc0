/*
 * Builds a search box over a list in code, loads up to 50 hot songs (page 1) from KeengApi, and
 * filters them by the typed text on every change. show() rebuilds the visible rows and mShown in
 * the same order, so a tapped row's position picks the song it displays. A tap sends that song as
 * an outgoing song message to the intent's thread and returns RESULT_OK.
 */
package com.jalrolix.mocha.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.MessageBusiness;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.network.KeengApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a song of the music service (its hot songs, narrowed by what is typed) and sends it into the thread
 * "threadId" as a song message: its name and singer, and the link of its audio.
 */
public class SearchSongActivity extends BaseSlidingFragmentActivity {
    /**
     * Holds every loaded song; only the network callback adds to it.
     */
    private final List<AllModel> mSongs = new ArrayList<>();
    /**
     * The songs now listed, kept index-aligned with the adapter's rows.
     */
    private final List<AllModel> mShown = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * The trimmed, lower-cased filter. It starts empty, so every loaded song is listed until
     * something is typed.
     */
    private String mQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText search = new EditText(this);
        search.setId(R.id.search_song_input);
        search.setHint(R.string.chat_search_song);
        ListView list = new ListView(this);
        list.setId(R.id.search_song_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> send(mShown.get(position)));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Locale.ROOT on both sides keeps matching the same in any device language. For
                // example, typing " Hello " filters by "hello".
                mQuery = s.toString().trim().toLowerCase(Locale.ROOT);
                show();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(search);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        new KeengApi().getSongHot(1, 50, result -> {
            // A null data list still calls show(), which lists whatever mSongs already holds.
            if (result.getData() != null) mSongs.addAll(result.getData());
            show();
        }, error -> showToast(R.string.e601_error_but_undefined));
    }

    /**
     * Matches against "name - singer", so a query can hit the singer as well as the title; for
     * example, "adele" matches "Hello - Adele". mShown and the adapter are both rebuilt from
     * scratch, so positions stay in step.
     */
    private void show() {
        mShown.clear();
        List<String> rows = new ArrayList<>();
        for (AllModel song : mSongs) {
            String row = song.getName() + " - " + song.getSinger();
            if (!row.toLowerCase(Locale.ROOT).contains(mQuery)) continue;
            mShown.add(song);
            rows.add(row);
        }
        mAdapter.clear();
        mAdapter.addAll(rows);
    }

    private void send(AllModel song) {
        MessageBusiness business = ((ApplicationController) getApplication()).getMessageBusiness();
        // When getThreadById returns null, the screen closes without sending and without setting a
        // result.
        ThreadMessage thread = business.getThreadById(getIntent().getIntExtra("threadId", -1));
        if (thread == null) {
            finish();
            return;
        }
        ReengMessage message = business.createOutgoingMessage(thread, ReengMessageConstant.MessageType.song);
        message.setContent(song.getName() + " - " + song.getSinger());
        message.setDirectLinkMedia(song.getMediaUrl());
        // The song id is cast to int, so an id outside int range wraps.
        message.setSongId((int) song.getId());
        // RESULT_OK is set only after the message has been handed to MessageBusiness.
        business.sendMessage(thread, message);
        setResult(RESULT_OK);
        finish();
    }
}
