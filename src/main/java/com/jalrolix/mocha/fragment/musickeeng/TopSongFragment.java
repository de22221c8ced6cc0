package com.jalrolix.mocha.fragment.musickeeng;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;

/**
 * A page of the song tabs (adapter/TabSongFragmentAdapter): the top songs. No first-commit file holds this screen, so it
 * is a plain screen that says what it is.
 */
public class TopSongFragment extends Fragment {

    public static TopSongFragment newInstance() {
        return new TopSongFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.music_top_songs);
        return title;
    }
}
