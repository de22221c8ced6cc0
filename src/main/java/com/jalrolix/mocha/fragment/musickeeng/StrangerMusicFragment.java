package com.jalrolix.mocha.fragment.musickeeng;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.StrangerMusic;

import java.util.ArrayList;

/**
 * The stranger-music rooms of the module host (ModuleActivity TYPE 13). No first-commit file holds this
 * screen, so it is a plain screen that says what it is and how many rooms are open.
 */
public class StrangerMusicFragment extends Fragment {
    private TextView title;

    public static StrangerMusicFragment newInstance() {
        return new StrangerMusicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.module_stranger_music);
        return title;
    }

    /** The rooms open now, after one was posted. */
    public void onChangeStrangerList(ArrayList<StrangerMusic> list) {
        if (title != null) title.setText(getString(R.string.module_stranger_rooms, list.size()));
    }
}
