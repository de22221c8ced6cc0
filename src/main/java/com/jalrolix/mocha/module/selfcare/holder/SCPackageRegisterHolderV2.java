/*
 * Binds a registered package row and wires three buttons to OnPackageRegisteredListener: buy
 * again, gift and unsubscribe. The handlers are set once in the constructor and read the package
 * stored by setElement, so each tap reports the package the row shows at that moment.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

/**
 * A package the number bought: name, code, price and expiry; Buy buys it again, Gift gifts it
 * (when it can be gifted) and the cancel icon unsubscribes it, each through the listener.
 */
public class SCPackageRegisterHolderV2 extends BaseViewHolder {
    private final TextView tvTitle;
    private final TextView tvCode;
    private final TextView tvPoint;
    private final TextView tvExpire;
    private final View btnGift;
    private SCPackage data;

    public SCPackageRegisterHolderV2(View itemView, AbsInterface.OnPackageRegisteredListener listener) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvCode = itemView.findViewById(R.id.tvCode);
        tvPoint = itemView.findViewById(R.id.tvPoint);
        tvExpire = itemView.findViewById(R.id.tvExpire);
        btnGift = itemView.findViewById(R.id.btnGift);
        // btnBuy and btnUnSubscribe are looked up and wired without a null check, so the layout
        // must contain both.
        itemView.findViewById(R.id.btnBuy).setOnClickListener(v -> {
            if (listener != null) listener.onBuyAgainClick(data);
        });
        btnGift.setOnClickListener(v -> {
            if (listener != null) listener.onGiftClick(data);
        });
        itemView.findViewById(R.id.btnUnSubscribe).setOnClickListener(v -> {
            if (listener != null) listener.onUnSubscribeClick(data);
        });
    }

    @Override
    public void setElement(Object obj) {
        // The element must be an SCPackage; anything else throws ClassCastException.
        data = (SCPackage) obj;
        tvTitle.setText(data.getName());
        tvCode.setText(data.getCode());
        tvPoint.setText(SCUtils.numberFormat(data.getPrice()) + " Ks");
        // A null expiry shows empty text rather than the string "null".
        tvExpire.setText(data.getExpiredDate() == null ? "" : data.getExpiredDate());
        // Gift is hidden for packages that cannot be gifted, which also blocks its tap.
        btnGift.setVisibility(data.isGiftable() ? View.VISIBLE : View.GONE);
    }
}
