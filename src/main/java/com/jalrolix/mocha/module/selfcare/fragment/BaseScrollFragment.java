package com.jalrolix.mocha.module.selfcare.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Base of the self-care pages: shows the layout getResIdView() names, on the activity kept in
 * mActivity.
 */
public abstract class BaseScrollFragment extends Fragment {
    protected BaseSlidingFragmentActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseSlidingFragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getResIdView(), container, false);
    }

    public abstract String getName();

    public abstract int getResIdView();
}
