/*
 * Shows one of two fixed ranking descriptions in a text view. The factory records the choice in a
 * field and in the arguments Bundle, and setupView restores it before choosing which string
 * resource to display.
 */
package com.jalrolix.mocha.module.selfcare.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;

public class RankingDescFragment extends BaseFragment {
    /**
     * Set by newInstance and also stored in the arguments Bundle, so a fragment the system
     * re-creates reads it back from there.
     */
    private int mType;
    /**
     * The Bundle key shared by newInstance and setupView, so the two must use the same constant.
     */
    private static final String ARG_TYPE = "type";
    public static final int TYPE_CONDITION = 1;
    public static final int TYPE_BENEFIT = 2;

    AppCompatTextView txtDesc;

    public static RankingDescFragment newInstance(int type) {
        Bundle args = new Bundle();
        RankingDescFragment fragment = new RankingDescFragment();
        fragment.mType = type;
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        txtDesc = view.findViewById(R.id.txtDesc);
        if (getArguments() != null) {
            // Falls back to the current mType when the key is absent, which keeps the value set by
            // newInstance.
            mType = getArguments().getInt(ARG_TYPE, mType);
        }

        // Only TYPE_CONDITION (1) selects the conditions text; TYPE_BENEFIT (2) and any other
        // value, including an unset 0, fall to the else branch and show the benefits text.
        if (mType == TYPE_CONDITION) {
            txtDesc.setText(getString(R.string.sc_about_ranking_desc_2));
        } else {
            txtDesc.setText(getString(R.string.sc_about_ranking_desc_3));
        }
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_ranking_desc;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

}
