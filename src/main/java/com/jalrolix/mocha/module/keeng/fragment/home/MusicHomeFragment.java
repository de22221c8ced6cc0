package com.jalrolix.mocha.module.keeng.fragment.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;

/**
 * The music home of the module host (ModuleActivity TYPE 15). No first-commit file holds this screen, so it is a plain screen that
 * says what it is.
 */
public class MusicHomeFragment extends Fragment {

    public static MusicHomeFragment newInstance() {
        return new MusicHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.module_music_home);
        return title;
    }
}
