package com.jalrolix.mocha.module.keeng.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the module's fragments: inflates the layout that getResIdView() names and hands the
 * new view to setupView().
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getResIdView();

    public abstract String getName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getResIdView(), container, false);
        setupView(view);
        return view;
    }

    protected void setupView(View view) {
    }
}
