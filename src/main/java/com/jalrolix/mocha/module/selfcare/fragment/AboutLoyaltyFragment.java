/*
 * Displays a fixed loyalty-information layout with no logic of its own, and its factory attaches
 * an empty argument Bundle.
 */
package com.jalrolix.mocha.module.selfcare.fragment;

import android.os.Bundle;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;

public class AboutLoyaltyFragment extends BaseFragment {
    public static AboutLoyaltyFragment newInstance() {
        Bundle args = new Bundle();
        AboutLoyaltyFragment fragment = new AboutLoyaltyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_about_loyalty;
    }

    @Override
    public String getName() {
        // Returns the simple class name, so the value changes if the class is renamed.
        return this.getClass().getSimpleName();
    }

}
