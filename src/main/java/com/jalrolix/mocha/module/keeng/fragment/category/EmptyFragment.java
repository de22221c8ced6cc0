package com.jalrolix.mocha.module.keeng.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;

/** The page of a detail screen that has nothing to list: a "no data" line. */
public class EmptyFragment extends Fragment {
    public static EmptyFragment newInstance() {
        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_keeng_empty, container, false);
    }
}
