package com.jalrolix.mocha.fragment.onmedia;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;

/**
 * The hot OnMedia feed of the module host (ModuleActivity TYPE 14). No first-commit file holds this screen, so it is a plain screen that
 * says what it is.
 */
public class OnMediaHotFragment extends Fragment {

    public static OnMediaHotFragment newInstance() {
        return new OnMediaHotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.module_onmedia_hot);
        return title;
    }
}
