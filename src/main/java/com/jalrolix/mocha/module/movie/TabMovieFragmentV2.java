package com.jalrolix.mocha.module.movie;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;

/**
 * The movie tab of the module host (ModuleActivity TYPE 16). No first-commit file holds this screen, so it is a plain screen that
 * says what it is.
 */
public class TabMovieFragmentV2 extends Fragment {

    public static TabMovieFragmentV2 newInstance() {
        return new TabMovieFragmentV2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.module_movies);
        return title;
    }
}
