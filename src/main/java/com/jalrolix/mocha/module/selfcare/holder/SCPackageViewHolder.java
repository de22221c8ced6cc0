package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

/**
 * A package card of a recommended group: name, short description and price. A tap opens its
 * details; the button buys it, or, for the music group's packages (isDownloadPackage), offers the
 * music app to download.
 */
public class SCPackageViewHolder extends BaseViewHolder {
    private final TextView tvTitle;
    private final TextView tvDescription;
    private final TextView tvPrice;
    private SCPackage data;

    public SCPackageViewHolder(View itemView, AbsInterface.OnPackageHeaderListener listener, boolean isDownloadPackage) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvDescription = itemView.findViewById(R.id.tvDescription);
        tvPrice = itemView.findViewById(R.id.tvPrice);
        TextView btnBuy = itemView.findViewById(R.id.btnBuy);
        btnBuy.setText(isDownloadPackage ? R.string.sc_download : R.string.sc_buy);
        int type = isDownloadPackage ? AbsInterface.OnPackageHeaderListener.DOWNLOAD_TYPE : AbsInterface.OnPackageHeaderListener.BUY_TYPE;
        itemView.setOnClickListener(v -> listener.onPackageClick(data, AbsInterface.OnPackageHeaderListener.DETAIL_TYPE, null));
        btnBuy.setOnClickListener(v -> listener.onPackageClick(data, type, null));
    }

    @Override
    public void setElement(Object obj) {
        data = (SCPackage) obj;
        tvTitle.setText(data.getName());
        tvDescription.setText(data.getShortDes());
        tvPrice.setText(SCUtils.numberFormat(data.getPrice()) + " Ks");
    }
}
