package com.jalrolix.mocha.module.mytelpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrolix.mocha.app.R;

/**
 * The mobile-money wallet's sheet to cash in and cash out. The wallet's own payment screens are not in
 * this build: the sheet names the service.
 */
public class MPCashInFragment extends BottomSheetDialogFragment {

    public static MPCashInFragment newInstance() {
        return new MPCashInFragment();
    }

    public String getName() {
        return MPCashInFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.sheet_sc_message, container, false);
        view.setText(R.string.mp_cash_in);
        return view;
    }
}
