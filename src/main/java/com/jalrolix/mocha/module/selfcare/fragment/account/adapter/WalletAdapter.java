/*
 * Lists wallets in the shared account-line row: the wallet's number, then its amount as money, or
 * a not-linked text when the amount is null. A tap on the row sends onItemWalletClicked, and the
 * action sends onItemWalletDefaultClicked. The action is shown for the default wallet and for
 * wallets whose update mark is set, and is disabled for the default one.
 */
package com.jalrolix.mocha.module.selfcare.fragment.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.fragment.model.Wallet;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.util.ArrayList;

/**
 * The wallets of the account's numbers: a tap goes to the listener (link, or unlink in edit
 * mode); in edit mode a wallet that is not the default offers "Set default".
 */
public class WalletAdapter extends RecyclerView.Adapter<PhoneNumberAdapter.Holder> {

    public interface OnItemEpisodeListener {
        void onItemWalletClicked(Wallet wallet);

        void onItemWalletDefaultClicked(Wallet wallet);
    }

    private final Context context;
    private final ArrayList<Object> items = new ArrayList<>();
    private OnItemEpisodeListener listener;

    public WalletAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemEpisodeListener(OnItemEpisodeListener listener) {
        this.listener = listener;
    }

    public void bindData(ArrayList<Object> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhoneNumberAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhoneNumberAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_sc_account_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneNumberAdapter.Holder holder, int position) {
        Wallet wallet = (Wallet) items.get(position);
        holder.title.setText(wallet.getPhoneNumber());
        // A null amount marks a wallet as not linked. Zero is a linked wallet with an empty
        // balance and is formatted like any other amount.
        holder.detail.setText(wallet.getAmount() == null ? context.getString(R.string.sc_wallet_not_linked)
                : SCUtils.numberFormatMoney(wallet.getAmount()));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemWalletClicked(wallet);
        });
        holder.action.setText(wallet.isDefaultAccount() ? R.string.sc_default : R.string.set_default);
        // Example: a non-default wallet with update false hides the action. With update true it
        // shows an enabled set-default action. The default wallet shows a disabled default label
        // whatever its update mark.
        holder.action.setVisibility(wallet.isUpdate() || wallet.isDefaultAccount() ? View.VISIBLE : View.GONE);
        holder.action.setEnabled(!wallet.isDefaultAccount());
        holder.action.setOnClickListener(v -> {
            if (listener != null) listener.onItemWalletDefaultClicked(wallet);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
