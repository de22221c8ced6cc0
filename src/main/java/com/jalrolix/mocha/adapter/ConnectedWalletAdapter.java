/*
 * Adapts a list of AccountMytelPay to swipeable rows. Each ConnectedWalletHolder gets the shared
 * date format and the remove listener. onBindViewHolder fills the row and registers it with the
 * swipe library's item manager, whose swipe layout is found by the swipeLayout id.
 */
package com.jalrolix.mocha.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.holder.ConnectedWalletHolder;
import com.jalrolix.mocha.module.selfcare.model.AccountMytelPay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The wallets linked to the login, one swipe row each; a row's remove view goes to the listener.
 */
public class ConnectedWalletAdapter extends RecyclerSwipeAdapter<ConnectedWalletHolder> {

    public interface ItemClickListener {
        void remove(int position);
    }

    private final BaseSlidingFragmentActivity activity;
    private final ItemClickListener listener;
    /**
     * One formatter shared by every holder: hour:minute, then day/month/year, with US formatting.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US);
    private List<AccountMytelPay> items = new ArrayList<>();

    public ConnectedWalletAdapter(BaseSlidingFragmentActivity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setItems(List<AccountMytelPay> items) {
        // Copies the given list, so later changes to the caller's list don't show here; null
        // becomes an empty list. Nothing is notified, so the rows redraw only when the caller
        // notifies the adapter.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public List<AccountMytelPay> getItems() {
        // Returns the internal copy itself, so edits to it change what the adapter shows.
        return items;
    }

    @NonNull
    @Override
    public ConnectedWalletHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConnectedWalletHolder(LayoutInflater.from(activity).inflate(R.layout.item_connected_wallet, parent, false), sdf, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ConnectedWalletHolder holder, int position) {
        holder.setElement(items.get(position));
        // Registers the row by position with the swipe item manager, which tracks which rows are
        // open.
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeLayout;
    }
}
