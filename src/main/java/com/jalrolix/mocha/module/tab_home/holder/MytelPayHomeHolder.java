/*
 * Shows the account's MytelPay wallet on the home header card and routes the card's buttons.
 * bindData picks the wallet and records in linked whether one exists. A tap on the title reads
 * linked to choose between opening the wallet app and linking a wallet. Cash in and top up go to
 * the account listener, and services go to the item listener, which is set separately.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.mytelpay.network.response.Wallet;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;

/**
 * The header's wallet card: the account's default wallet and its balance, or an offer to link
 * one; cash in, top up and the services go to the listeners.
 */
public class MytelPayHomeHolder extends BaseAdapter.ViewHolder {
    private final TextView tvWallet;
    private final LoyaltyHomeHolder.AccountHomeClickListener listener;
    /**
     * Set after construction through setOnItemListener; until then the services button does
     * nothing.
     */
    private AbsInterface.OnSCHomeListener onItemListener;
    /**
     * False until bindData finds a wallet, so a tap before the first bind offers to link a wallet.
     */
    private boolean linked;

    public MytelPayHomeHolder(View itemView, BaseSlidingFragmentActivity activity, LoyaltyHomeHolder.AccountHomeClickListener listener) {
        super(itemView);
        this.listener = listener;
        tvWallet = itemView.findViewById(R.id.tv_title);
        tvWallet.setOnClickListener(v -> {
            if (listener == null) return;
            if (linked) listener.onOpenAppMytelPayClick();
            else listener.onLinkMytelPayClick();
        });
        itemView.findViewById(R.id.btnCashIn).setOnClickListener(v -> {
            if (listener != null) listener.onMytelPayCashInCLick();
        });
        itemView.findViewById(R.id.btnTopUp).setOnClickListener(v -> {
            if (listener != null) listener.onMytelPayTopUpClick();
        });
        itemView.findViewById(R.id.btnServices).setOnClickListener(v -> {
            if (onItemListener != null) onItemListener.onServicesClick();
        });
    }

    public void setOnItemListener(AbsInterface.OnSCHomeListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public void bindData(Object item, int position) {
        AccountHomeModel model = (AccountHomeModel) item;
        // Keeps the first wallet unless a default one follows: for [A, B(default), C] it ends on
        // B. With several defaults the last one wins, and with a null list no wallet is chosen and
        // linked becomes false.
        Wallet wallet = null;
        if (model.getMytelpayWallets() != null) {
            for (Wallet w : model.getMytelpayWallets()) {
                if (wallet == null || w.getDefaultAccount()) wallet = w;
            }
        }
        linked = wallet != null;
        tvWallet.setText(linked ? wallet.getWalletName() + (wallet.getAmount() == null ? "" : ": " + wallet.getAmount().toPlainString() + " Ks")
                : tvWallet.getContext().getString(R.string.home_link_wallet));
    }
}
