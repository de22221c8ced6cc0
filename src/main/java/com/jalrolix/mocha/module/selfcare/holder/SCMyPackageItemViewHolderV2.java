/*
 * Binds a package card and routes each of its three taps to one
 * OnPackageHeaderListener.onPackageClick call, differing only in the type constant: DETAIL_TYPE
 * for the card, and BUY_TYPE and GIFT_TYPE for the buttons. Every call carries the group code
 * given at construction. The click handlers read the package field set by setElement, so a
 * recycled card reports the package it currently shows.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

/**
 * A package card: name, code, price and validity. A tap on the card opens its details, Buy buys
 * it and Gift gifts it (through the listener, with the list's group code).
 */
public class SCMyPackageItemViewHolderV2 extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvCode;
    private final TextView tvPoint;
    private final TextView tvValidity;
    private SCPackage scPackage;

    public SCMyPackageItemViewHolderV2(View view, AbsInterface.OnPackageHeaderListener listener, String groupCode, int typeTab, int typeView) {
        // Hands the view, listener, group code and tab on to the four-argument constructor.
        this(view, listener, groupCode, typeTab);
    }

    public SCMyPackageItemViewHolderV2(View view, AbsInterface.OnPackageHeaderListener listener, String groupCode, int typeTab) {
        super(view);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvCode = view.findViewById(R.id.tvCode);
        tvPoint = view.findViewById(R.id.tvPoint);
        tvValidity = view.findViewById(R.id.tvValidity);
        // The listener is called without a null check, so it must be non-null.
        view.setOnClickListener(v -> listener.onPackageClick(scPackage, AbsInterface.OnPackageHeaderListener.DETAIL_TYPE, groupCode));
        View buy = view.findViewById(R.id.btnBuy);
        // Buy and Gift are optional in the layout; when either view is missing, its handler is
        // skipped.
        if (buy != null) buy.setOnClickListener(v -> listener.onPackageClick(scPackage, AbsInterface.OnPackageHeaderListener.BUY_TYPE, groupCode));
        View gift = view.findViewById(R.id.btnGift);
        if (gift != null) gift.setOnClickListener(v -> listener.onPackageClick(scPackage, AbsInterface.OnPackageHeaderListener.GIFT_TYPE, groupCode));
    }

    public void setElement(SCPackage scPackage) {
        this.scPackage = scPackage;
        tvTitle.setText(scPackage.getName());
        tvCode.setText(scPackage.getCode());
        tvPoint.setText(SCUtils.numberFormat(scPackage.getPrice()) + " Ks");
        // The locale's plural rules pick the form from the validity count, which is also formatted
        // into the text.
        tvValidity.setText(tvValidity.getContext().getResources().getQuantityString(R.plurals.sc_validity_days, scPackage.getValidity(), scPackage.getValidity()));
    }
}
